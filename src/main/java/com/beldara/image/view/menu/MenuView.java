/*
 * Wraps a GridView in a PopupWindow. The grid has one column per item, so the items lie in a
 * single row, and each cell is a TextView with its icon above its label. images and texts may
 * differ in length: the item count is the longer of the two, a missing label shows empty and a
 * missing icon shows nothing. Item taps and the popup's dismissal go to the listener when one is
 * set.
 */
package com.beldara.image.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The photo editor's pop-up menu: a row of items, each an icon over its label, shown at the bottom
 * of the screen. A tap goes to the OnMenuClickListener; when the menu goes away, its hideMenu runs.
 */
public class MenuView {

    protected final Context context;
    protected final PopupWindow popup;
    private final GridView grid;
    private int[] images = new int[0];
    private String[] texts = new String[0];
    private float textSize = 14f;
    protected int margin;
    private OnMenuClickListener listener;

    public MenuView(Context context) {
        this.context = context;
        grid = new GridView(context);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new Items());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onMenuItemClick(parent, view, position);
                }
            }
        });
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.hideMenu();
                }
            }
        });
    }

    public void setBackgroundResource(int resId) {
        grid.setBackgroundResource(resId);
    }

    public void setWidth(int width) {
        popup.setWidth(width);
    }

    public void setHeight(int height) {
        popup.setHeight(height);
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setImageRes(int[] images) {
        this.images = images;
        // The column count follows the longer of the two arrays, and never drops below one, so all
        // items share one row.
        grid.setNumColumns(Math.max(1, Math.max(images.length, texts.length)));
    }

    public void setText(int[] textIds) {
        String[] strings = new String[textIds.length];
        for (int i = 0; i < textIds.length; i++) {
            // Resource ids are turned into strings through the context and passed to the String
            // overload, which also refreshes the grid.
            strings[i] = context.getString(textIds[i]);
        }
        setText(strings);
    }

    public void setText(String[] texts) {
        this.texts = texts;
        grid.setNumColumns(Math.max(1, Math.max(images.length, texts.length)));
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!popup.isShowing()) {
            // The context must be an Activity, because the popup is anchored to its window's decor
            // view. A call while the menu is already showing is skipped. margin sets the gap from
            // the left edge and bottomOffset the gap from the bottom.
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT,
                    margin, bottomOffset());
        }
    }

    /** Above the editor's bottom bar. */
    protected int bottomOffset() {
        // Converts 56 dp to pixels for the screen's density; at density 3 this gives 168.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
    }

    public void hide() {
        popup.dismiss();
    }

    /** Closes the menu for good: no hideMenu call follows. */
    public void dismiss() {
        // The listener is cleared first, so the dismiss callback finds null and skips hideMenu,
        // which hide does not do.
        listener = null;
        popup.dismiss();
    }

    public boolean isShow() {
        return popup.isShowing();
    }

    private class Items extends BaseAdapter {

        @Override
        public int getCount() {
            return Math.max(images.length, texts.length);
        }

        @Override
        public Object getItem(int position) {
            return position < texts.length ? texts[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell can be cast to TextView because getView only ever creates TextViews.
            // Its size, label and top drawable are all set again, so nothing carries over from its
            // old position.
            TextView item = convertView != null ? (TextView) convertView : new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(textSize);
            item.setText(position < texts.length ? texts[position] : "");
            // Each array is checked against the position on its own. A resource id of 0 puts no
            // drawable on top.
            item.setCompoundDrawablesWithIntrinsicBounds(0, position < images.length ? images[position] : 0, 0, 0);
            return item;
        }
    }
}
