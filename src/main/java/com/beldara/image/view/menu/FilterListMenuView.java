package com.beldara.image.view.menu;

import android.content.Context;

/** The menu of the picture effects (自然, 美白, ...), each its sample icon over its name. */
public class FilterListMenuView extends MenuView {

    public FilterListMenuView(Context context) {
        super(context);
    }
}
