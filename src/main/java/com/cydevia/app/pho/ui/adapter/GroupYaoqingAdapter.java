/*
 * Shows a list of people as rows with an avatar, a name and a checkbox, and reports each checkbox
 * tap to a listener that the caller registers. Check states live in the adapter, keyed by row
 * position, so they survive view recycling. A tap that checks a box calls onClick and a tap that
 * unchecks it calls onClick2, each with that row's position.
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
import com.cydevia.app.pho.ui.activity.chat.GroupYaoqingListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupYaoqingAdapter extends RecyclerView.Adapter<GroupYaoqingAdapter.ViewHolder> {
    private List<GroupYaoqingListBean.DataBean> list;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Maps adapter position to checked state; positions never tapped are absent and read as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public GroupYaoqingAdapter(List<GroupYaoqingListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The adapter does not override getItemViewType, whose default is 0, so this branch
        // inflates every row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_yaoqing_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Avatar choice: a non-empty head other than "/" is a path appended to Constant.URL_BASE;
        // otherwise a non-empty thirdHead is loaded as a complete URL; otherwise the bundled
        // default head is shown.
        if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.friend_roundImg);
        }else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {

                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.friend_roundImg);
            } else {
                holder.friend_roundImg.setImageResource(R.drawable.def_head);
            }
        }
        holder.friend_name.setText(list.get(position).getName());
        // Set from the stored state on every bind, because a recycled holder still shows the check
        // of the row it last displayed.
        holder.addcheckbox.setChecked(checkedStates.get(position));
        holder.addcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the checkbox has already toggled, so isChecked is the new
                // state, and it is stored before the listener is told. The listener is called
                // without a null check, so setOnItemClickListener must run before the first tap.
                checkedStates.put(position, holder.addcheckbox.isChecked());
                if(holder.addcheckbox.isChecked()){
                    listener.onClick(position);
                }else{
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

        TextView friend_name;
        CheckBox addcheckbox;
        RoundImageView friend_roundImg;

        public ViewHolder(View view) {
            super(view);
            addcheckbox = view.findViewById(R.id.addcheckbox);
            friend_roundImg = (RoundImageView) view.findViewById(R.id.friend_roundImg);
            friend_name = (TextView) view.findViewById(R.id.friend_name);
        }


    }

    public interface OnItemClickListener {

        void onClick2(int i);

        void onClick(int i);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
