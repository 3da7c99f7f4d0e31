package com.beldara.image.view.menu;

import android.content.Context;

/** A menu opened from an item of another: set at its margin (the item's x) just above that menu. */
public class SecondaryListMenuView extends MenuView {

    public SecondaryListMenuView(Context context) {
        super(context);
    }

    @Override
    protected int bottomOffset() {
        return super.bottomOffset() + popup.getHeight();
    }
}
