/*
 * Shows a group's entries, each with an avatar, a name and a checkbox, in the group_yaoqing_layout
 * row for multi-selection. The avatar is chosen in this order: the head path with
 * Constant.URL_BASE, then the third-party URL, then the bundled default. Each checkbox click
 * stores the new state in checkedStates by position and calls onClick when ticked or onClick2 when
 * cleared. Binding restores the stored state.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.GroupCPBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupCaiPanAdapter extends RecyclerView.Adapter<GroupCaiPanAdapter.ViewHolder> {

    private List<GroupCPBean.DataBean> list;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Per-position checked state; positions never clicked read as false, and entries are not
     * shifted if the list changes.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public GroupCaiPanAdapter(List<GroupCPBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public GroupCaiPanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == 0) {
            // The row layout must provide addcheckbox, friend_roundImg and friend_name, which the
            // ViewHolder looks up.
            View view = LayoutInflater.from(context).inflate(R.layout.group_yaoqing_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final GroupCaiPanAdapter.ViewHolder holder, final int position) {
        // "/" counts as no head, as does an empty or null value, both of which TextUtils.isEmpty
        // accepts.
        if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.friend_roundImg);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.friend_roundImg);
            } else {
                // The default is set explicitly so a recycled row does not keep a previous avatar.
                holder.friend_roundImg.setImageResource(R.drawable.def_head);
            }
        }

        holder.friend_name.setText(list.get(position).getName());
        // Restored before the listener is attached; setChecked never triggers the click listener,
        // so binding reports nothing.
        holder.addcheckbox.setChecked(checkedStates.get(position));

        holder.addcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has toggled before this runs, so isChecked() gives the state after
                // the click.
                checkedStates.put(position, holder.addcheckbox.isChecked());
                if (holder.addcheckbox.isChecked()) {
                    // No null check here: a listener must be set before the first tap.
                    listener.onClick(position);
                } else {
                    listener.onClick2(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView friend_roundImg;
        TextView friend_name;
        CheckBox addcheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            addcheckbox = itemView.findViewById(R.id.addcheckbox);
            friend_roundImg = itemView.findViewById(R.id.friend_roundImg);
            friend_name = itemView.findViewById(R.id.friend_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position);
    }

    /**
     * Later clicks use whichever listener was set last.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
