/*
 * Binds a list of group members from GroupXiangQingBean into rows that each show a name, a round
 * avatar and a role label. RecyclerView sizes the list through getItemCount, creates holders in
 * onCreateViewHolder and fills each one in onBindViewHolder from the member at that position. The
 * avatar tries the server path first, then a percent-encoded third-party address, then a bundled
 * default image. The role label is chosen from the numeric identity value.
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

public class GroupMember1Adapter extends RecyclerView.Adapter<GroupMember1Adapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so later changes the caller makes to this list are what getItemCount and
     * onBindViewHolder read.
     */
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;

    public GroupMember1Adapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 gets a holder. This class declares no getItemViewType, so
        // RecyclerView's default of 0 applies to every row.
        ViewHolder holder = null;
        //获取View
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_member1_adapterlayout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_groupName.setText(list.get(position).getName());

        // Avatar order: a non-empty head other than "/" wins, otherwise a non-empty thirdHead,
        // otherwise def_head. For example, head "/" with thirdHead "a%2Fb.png" loads "a/b.png".
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            if (!list.get(position).getHead().equals("/")) {
                // head is a relative path, so "img/1.png" is loaded from Constant.URL_BASE +
                // "img/1.png".
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rv_groupimg);
            } else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                    try {
                        // The third-party address arrives percent-encoded, so "%2F" becomes "/"
                        // and "+" becomes a space before Glide loads it.
                        String s = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"); //解码
                        Glide.with(context).load(s).asBitmap().into(holder.rv_groupimg);
                    } catch (UnsupportedEncodingException e) {
                        // Every Java runtime must support UTF-8, so this branch is not expected to
                        // run. If it did, the image view would keep whatever it last showed.
                        e.printStackTrace();
                    }

                } else {
                    holder.rv_groupimg.setImageResource(R.drawable.def_head);
                }
            }
        } else {
            // An empty or null head goes straight to the same thirdHead-then-default fallback as
            // "/".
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


        // Identities 1 and 2 use the yellow tag, 3 and 4 the blue tag, and 5 the select_site_lanse
        // tag. Any other value leaves dengji_tv's text, background and visibility as a previously
        // bound row set them.
        if (list.get(position).getGidentity() == 1) {
            //群主
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_huang);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群主");

        } else if (list.get(position).getGidentity() == 2) {
            //群管理
            holder.dengji_tv.setBackgroundResource(R.drawable.qun_biaoqian_huang);
            holder.dengji_tv.setVisibility(View.VISIBLE);

            holder.dengji_tv.setText("群管理");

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
     * Looks up the three views once per inflated row, so binding only sets their contents.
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
