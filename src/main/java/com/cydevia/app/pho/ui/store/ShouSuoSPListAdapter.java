/*
 * Shows a list of Strings in a RecyclerView, one platform simple_list_item_1 row each, with no
 * click handling.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The search screen's list of suggested goods names, one text a row. */
public class ShouSuoSPListAdapter extends RecyclerView.Adapter<ShouSuoSPListAdapter.Holder> {
    /**
     * Held by reference. After changing it, the caller must notify the adapter, or the view shows
     * stale rows or may index past the end.
     */
    private final List<String> list;
    private final Context context;

    public ShouSuoSPListAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the TextView inside simple_list_item_1, so the two must change
            // together.
            text = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
