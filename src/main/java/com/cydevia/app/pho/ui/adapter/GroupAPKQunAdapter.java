/*
 * Lists groups with a picture, a name and a checkbox, and tells a listener when a box is ticked
 * (onClick) or cleared (onClick2). On bind, the box state comes from one of two sources. With
 * selectMode 2, only the row at selectedPosition is checked, and both values are set through
 * setData. In any other mode, the state is the one recorded in checkedPositions when that row's
 * box was last clicked. A listener must be set before the user taps a box, since the click handler
 * calls it without a null check.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.GroupPKQunXZBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupAPKQunAdapter extends RecyclerView.Adapter<GroupAPKQunAdapter.ViewHolder> {
    /**
     * Set together by setData; both start at 0, so before setData is called the adapter uses the
     * per-row mode.
     */
    private int selectedPosition, selectMode;
    private List<GroupPKQunXZBean.DataBean> list;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Keyed by adapter position, not by group; get returns false for a position never clicked, and
     * the entries do not shift if the list is reordered.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public GroupAPKQunAdapter(List<GroupPKQunXZBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds and picks up the new single
     * selection.
     */
    public void setData(int selectedPosition, int selectMode) {
        this.selectedPosition = selectedPosition;
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public GroupAPKQunAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_pka_adapter, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final GroupAPKQunAdapter.ViewHolder holder, final int position) {

        // The picture is loaded as a bitmap from the group head path appended to
        // Constant.URL_BASE.
        Glide.with(context).load(Constant.URL_BASE + list.get(position).getGrouphead()).asBitmap().into(holder.friend_roundImg);
        holder.friend_name.setText(list.get(position).getGroupname());

        // The listener is attached before setChecked below, and setChecked does not fire click
        // listeners, so binding never reports a click.
        holder.addcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() here
                // gives the new state.
                checkedPositions.put(position, holder.addcheckbox.isChecked());
                if (holder.addcheckbox.isChecked()) {
                    listener.onClick(position);
                } else {
                    listener.onClick2(position);
                }
            }
        });
        // The adapter sets the checkbox only in mode 2. For example, selectedPosition 3 checks row
        // 3 and clears every other row. In other modes the box shows the state last clicked for its row.
        if (selectMode == 2) {
            if (selectedPosition == position) {
                holder.addcheckbox.setChecked(true);
            } else {
                holder.addcheckbox.setChecked(false);
            }
        } else {
            holder.addcheckbox.setChecked(checkedPositions.get(position));
        }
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
     * Must be called before any box is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
