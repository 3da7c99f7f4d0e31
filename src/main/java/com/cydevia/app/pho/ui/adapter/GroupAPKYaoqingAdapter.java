/*
 * Lists a group's members with an avatar, a name and a checkbox for multi-selection, reporting
 * each tick to the listener's onClick and each clear to onClick2. Ticked state lives in
 * checkedStates, keyed by adapter position, and is restored on every bind so recycled rows show
 * the right box. The avatar uses the member's head path unless it is empty or "/", then the
 * third-party head as given, then the bundled default.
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
import com.cydevia.app.pho.ui.activity.chat.GroupXiangQingBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupAPKYaoqingAdapter extends RecyclerView.Adapter<GroupAPKYaoqingAdapter.ViewHolder> {
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Records the last clicked state per position; a position never clicked reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public GroupAPKYaoqingAdapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public GroupAPKYaoqingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so every row has type 0 and is inflated here.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_yaoqing_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final GroupAPKYaoqingAdapter.ViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.friend_roundImg);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                // Unlike the head path, the third-party URL is loaded without the base URL prefix.
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.friend_roundImg);
            } else {
                // Setting the default explicitly replaces any image left in a recycled row.
                holder.friend_roundImg.setImageResource(R.drawable.def_head);
            }
        }
        holder.friend_name.setText(list.get(position).getName());
        // setChecked does not fire the click listener, so restoring the state here reports nothing
        // to the listener.
        holder.addcheckbox.setChecked(checkedStates.get(position));

        holder.addcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when this runs, so the stored and reported state is
                // the new one.
                checkedStates.put(position, holder.addcheckbox.isChecked());
                if (holder.addcheckbox.isChecked()) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before the user taps a box.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
