/*
 * Lists group members as tappable rows with a black name, a round avatar and a poet-level badge,
 * reading GroupXiangQingBean members. onCreateViewHolder inflates groupmemberlist_layout, and
 * onBindViewHolder fills the row and attaches a click handler. The handler opens
 * OtherPersonInforAty for that member's userId. The avatar falls back from the server path, to the
 * decoded third-party address, to the default drawable.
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

public class GroupMemberChengyuanAdapter extends RecyclerView.Adapter<GroupMemberChengyuanAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller by reference. Its size is the item count, and each click handler
     * reads it again when tapped.
     */
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;

    public GroupMemberChengyuanAdapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 0 is inflated. Without a getItemViewType override the default type 0 is
        // used for all rows.
        ViewHolder holder = null;
        //获取View
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.groupmemberlist_layout, null);

            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.groupName.setText(list.get(position).getName());
        // Set on every bind so the name colour does not depend on what the recycled row showed
        // before.
        holder.groupName.setTextColor(Color.parseColor("#000000"));

        // If head is non-empty and not "/", URL_BASE + head is loaded. Otherwise a non-empty
        // thirdHead is URL-decoded and loaded. Otherwise def_head is shown.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            if (!list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.groupImg);
            } else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                    try {
                        // For example, the encoded value "p%2Fq.png" is loaded as "p/q.png".
                        String s = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"); //解码
                        Glide.with(context).load(s).asBitmap().into(holder.groupImg);
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always available in Java, so this is not expected. The avatar
                        // would then stay unchanged.
                        e.printStackTrace();
                    }

                } else {
                    holder.groupImg.setImageResource(R.drawable.def_head);
                }
            }
        } else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                try {
                    String s = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"); //解码
                    Glide.with(context).load(s).asBitmap().into(holder.groupImg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                holder.groupImg.setImageResource(R.drawable.def_head);
            }
        }

        // Level 1 and level 2 get their own badges. Every other value, including 0 or negative
        // numbers, falls to the third badge, so the badge is always reset on bind.
        if (list.get(position).getGidlevel() == 1) {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_lvse);
            holder.tv_dengji.setText("诗坛新人");


        } else if (list.get(position).getGidlevel() == 2) {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_ls);
            holder.tv_dengji.setText("资深诗人");

        } else{
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_hs);

            holder.tv_dengji.setText("大咖诗人");

        }

        // A new listener replaces the old one on each bind, so a recycled row opens the member it
        // now shows.
        holder.shiren_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);

                // Uses the position captured at bind time. If the list changes without a rebind,
                // the click reads whichever member now sits at that index.
                intent.putExtra("userId", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the name, avatar, badge and clickable container views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupName;
        RoundImageView groupImg;

        TextView tv_dengji;
        RelativeLayout shiren_ll;

        public ViewHolder(View view) {
            super(view);

            groupName = (TextView) view.findViewById(R.id.groupName);
            groupImg = (RoundImageView) view.findViewById(R.id.groupImg);
            tv_dengji = view.findViewById(R.id.tv_dengji);
            shiren_ll = view.findViewById(R.id.shiren_ll);

        }
    }
}
