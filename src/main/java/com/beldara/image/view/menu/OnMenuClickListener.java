package com.beldara.image.view.menu;

import android.view.View;
import android.widget.AdapterView;

/** What the photo editor's pop-up menus tell their screen: an item was tapped, or the menu went away. */
public interface OnMenuClickListener {

    void onMenuItemClick(AdapterView<?> l, View v, int position);

    void hideMenu();
}
