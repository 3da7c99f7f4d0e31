/*
 * Shows the annotation text of each MeiRiHaoShiDetaBean.DataBean in one notes_layout row. It is
 * package-private, used from this package's NotesFragment. setList appends incoming entries and
 * redraws all rows; binding reads the entry at each adapter position.
 */
package com.cydevia.app.pho.ui.projecttext.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;

import java.util.ArrayList;

class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {

    /**
     * Row source; its size is what getItemCount reports.
     */
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list = new ArrayList<>();
    private final Context context;

    public NoteAdapter(Context context) {
        this.context=context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView viewById;

        public ViewHolder(View itemView) {
            super(itemView);
            viewById = (TextView) itemView.findViewById(R.id.tv_notes);
        }
    }

    @Override
    public NoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives correct layout params without adding the
        // row twice.
        View view = LayoutInflater.from(context).inflate(R.layout.notes_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position is always below list.size(), since RecyclerView only binds positions under
        // getItemCount.
        holder.viewById.setText(list.get(position).getAnnotation());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<MeiRiHaoShiDetaBean.DataBean> list) {
        // Appends, not replaces; earlier entries stay and each call redraws everything.
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
