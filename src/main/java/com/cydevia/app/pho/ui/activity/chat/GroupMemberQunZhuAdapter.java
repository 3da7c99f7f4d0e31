/*
 * Fills each row of a group member list from member beans that the caller owns and can change. The
 * adapter keeps the list reference, so the caller must notify it after edits. onBindViewHolder
 * picks the avatar source, sets the name in a fixed colour, and chooses one of three level badges
 * from the member's level. It also wires a row tap that opens OtherPersonInforAty for that
 * member's userId, reading the list by position on every bind and every tap.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GroupMemberQunZhuAdapter extends RecyclerView.Adapter<GroupMemberQunZhuAdapter.ViewHolder> {

    private Context context;
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;

    public GroupMemberQunZhuAdapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden here, so RecyclerView passes 0 and this branch always
        // inflates the row layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.groupmemberlist_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.groupName.setText(list.get(position).getName());
        holder.groupName.setTextColor(Color.parseColor("#FF9F3A"));

        // Avatars are tried in order: first a server head path joined to Constant.URL_BASE, unless
        // it is empty or exactly "/"; then the third-party head URL; then the bundled default. For
        // example, a head of "/" with an empty third head shows def_head.
        if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead())
                    .asBitmap().into(holder.groupImg);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                try {
                    // The third-party head is URL-decoded as UTF-8 first, so escapes such as %2F
                    // turn back into / before Glide loads it.
                    String decode = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8");
                    Glide.with(context).load(decode)
                            .asBitmap().into(holder.groupImg);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.groupImg.setImageResource(R.drawable.def_head);

            }
        }

        // Levels 1 and 2 each get their own badge and text; every other value, including 0 or a
        // negative, falls to the third badge.
        if (list.get(position).getGidlevel() == 1) {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_lvse);
            holder.tv_dengji.setText("诗坛新人");
        } else if (list.get(position).getGidlevel() == 2) {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_ls);
            holder.tv_dengji.setText("资深诗人");
        } else {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_hs);
            holder.tv_dengji.setText("大咖诗人");
        }

        holder.shiren_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, OtherPersonInforAty.class);
                // The position captured at bind time indexes the list when the row is tapped, so
                // the list must not be reordered without a rebind.
                intent.putExtra("userId", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView groupImg;
        TextView groupName, tv_dengji;
        RelativeLayout shiren_ll;

        public ViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.groupName);
            groupImg = (RoundImageView) view.findViewById(R.id.groupImg);

            tv_dengji = (TextView) view.findViewById(R.id.tv_dengji);
            shiren_ll = (RelativeLayout) view.findViewById(R.id.shiren_ll);
        }
    }
}
