package com.cydevia.app.pho.ui.store;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The tags of a MyTagFlowLayout: makes each tag's view and hears when one is chosen.
 */
public abstract class MyTagAdapter<T> {
    private final List<T> datas;
    private MyTagFlowLayout layout;

    public MyTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void setLayout(MyTagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Marks the tag at this position as chosen, without telling anyone. */
    public void setSelectedList(int position) {
        if (layout != null) {
            layout.select(position, false);
        }
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changed();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
