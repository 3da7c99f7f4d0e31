/*
 * Builds one child view per adapter item and tracks a single chosen index. changed() rebuilds
 * every child from the adapter, and select() moves the chosen mark between children. setAdapter
 * must come first, because it links the adapter back to this layout and builds the first views.
 * Until then the adapter's notifyDataChanged and setSelectedList do nothing.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a MyTagAdapter, one of which can be chosen: a tap selects it (and unselects
 * the one chosen before), tells the adapter and the listeners.
 */
public class MyTagFlowLayout extends FlowLayout {
    private MyTagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    /**
     * -1 means nothing is chosen. The value may also point past the last tag; it is then shown
     * once enough tags exist.
     */
    private int selected = -1;

    public MyTagFlowLayout(Context context) {
        super(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adapter must not be null, since setLayout is called on it directly.
     */
    public void setAdapter(MyTagAdapter adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        changed();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changed() {
        // Child index must equal adapter position, because select() finds tags with
        // getChildAt(position). Adding any other child would break that.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // Restores the chosen mark after a rebuild. With selected = 5 and only 3 items, no tag
            // is marked; after the data grows to 6 and notifyDataChanged runs, tag 5 comes back
            // selected.
            tag.setSelected(i == selected);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                    if (onTagClickListener != null) {
                        // The boolean the listener returns is ignored, since the selection has
                        // already happened.
                        onTagClickListener.onTagClick(tag, position, MyTagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    void select(int position, boolean tell) {
        // Retapping the chosen tag skips this unselect, so onSelected fires again for the same
        // position.
        if (selected >= 0 && selected < getChildCount() && selected != position) {
            getChildAt(selected).setSelected(false);
            adapter.unSelected(selected, getChildAt(selected));
        }
        // Stored before the range check, so select(-1, false) clears the choice. In that case the
        // unSelected call above still runs even though tell is false.
        selected = position;
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        getChildAt(position).setSelected(true);
        if (tell) {
            adapter.onSelected(position, getChildAt(position));
            if (onSelectListener != null) {
                // The listener always receives a set holding exactly one position, since only one
                // index is kept.
                Set<Integer> set = new HashSet<>();
                set.add(position);
                onSelectListener.onSelected(set);
            }
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
