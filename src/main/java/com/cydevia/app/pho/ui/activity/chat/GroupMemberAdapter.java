/*
 * Shows group members from GroupMingPianBean as rows with a name, a round avatar and a role label,
 * using the group_member_adapterlayout row layout. getItemCount reports the size of the list
 * passed in, onCreateViewHolder inflates one row, and onBindViewHolder fills that row from the
 * member at the given position. The avatar is taken from the server path, then from a URL-decoded
 * third-party address, then from the default drawable. The label's text and tag colour follow the
 * identity number.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as is, and both getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<GroupMingPianBean.DataBean.GroupBean.UserListBean> list;

    public GroupMemberAdapter(List<GroupMingPianBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is created only for view type 0. No getItemViewType override appears here, so
        // every position reports the RecyclerView default of 0.
        ViewHolder holder = null;
        //获取View
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_member_adapterlayout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_groupName.setText(list.get(position).getName());
        // A null or empty head and the value "/" both mean there is no own avatar path. Only any
        // other head string is appended to Constant.URL_BASE.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            if (!list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rv_groupimg);
            } else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                    try {
                        // thirdHead is percent-encoded, so it is decoded as UTF-8 first. For
                        // example, "x%20y.jpg" becomes "x y.jpg".
                        String s = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"); //解码
                        Glide.with(context).load(s).asBitmap().into(holder.rv_groupimg);
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 support is required of every Java runtime, so this catch should
                        // not trigger. Nothing is loaded if it does.
                        e.printStackTrace();
                    }
                } else {
                    // The "/" head without a thirdHead falls back to the bundled def_head image.
                    holder.rv_groupimg.setImageResource(R.drawable.def_head);
                }
            }
        } else {
            // This branch covers an empty head and repeats the thirdHead decode and default
            // fallback.
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                try {
                    String s = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"); //解码
                    Glide.with(context).load(s).asBitmap().into(holder.rv_groupimg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.rv_groupimg.setImageResource(R.drawable.def_head);
            }
        }


        // Values 1–2 get the yellow tag, 3–4 the blue one, and 5 select_site_lanse. Other values
        // set nothing, so a recycled row keeps its old label state.
        if (list.get(position).getGidentity() == 1) {
            //群主
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_huang);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群主");

        } else if (list.get(position).getGidentity() == 2) {
            //群管理
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_huang);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群理员");

        } else if (list.get(position).getGidentity() == 3) {
            //群秘书
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_lan);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群秘书");

        } else if (list.get(position).getGidentity() == 4) {
            //群辅导
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_lan);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群辅导");
        } else if (list.get(position).getGidentity() == 5) {
            //群成员
            holder.dengji_tv.setBackgroundResource(R.drawable.select_site_lanse);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群成员");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the row's name, avatar and label views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_groupName;
        RoundImageView rv_groupimg;

        TextView dengji_tv;

        public ViewHolder(View view) {
            super(view);
            tv_groupName = ((TextView) view.findViewById(R.id.tv_groupName));
            rv_groupimg = ((RoundImageView) view.findViewById(R.id.rv_groupimg));

            dengji_tv = view.findViewById(R.id.dengji_tv);
        }
    }
}
