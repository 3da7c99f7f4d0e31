/*
 * Holds row view references for a ranked user item: rank, name, authority text and images.
 */
package com.cydevia.app.pho.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
    TextView authorityName;
    ImageView imgView;
    ImageView levelImg;
    TextView username;
    TextView userrank;
}
