/*
 * Always reports one item, so the RecyclerView shows exactly one row: a bare TextView built in
 * code with the fixed message, with no layout inflated.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

/**
 * The "no inactive members" list of the activity reminder: a single row that says so.
 */
public class GroupWuHuoYueAdapter extends RecyclerView.Adapter<GroupWuHuoYueAdapter.ViewHolder> {
    private final Context context;

    public GroupWuHuoYueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setText(R.string.chat_wuhuoyue);
        return new ViewHolder(text);
    }

    /**
     * Nothing to bind, because the text is set once when the row is created and does not depend on
     * position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView view) {
            super(view);
        }
    }
}
