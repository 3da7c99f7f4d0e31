/*
 * Callback pair: onClick receives a clicked position, onAdd an add request.
 */
package com.cydevia.app.pho.ui.activity;

public interface OnPicturesClickListener {

    public void onClick(int pos);

    public void onAdd();

}
