/*
 * Single-method callback that an adapter calls with an int when one of its items is clicked.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.interfaces;

public interface RecyclerItemClick {

    void itemClick(int type);

}
