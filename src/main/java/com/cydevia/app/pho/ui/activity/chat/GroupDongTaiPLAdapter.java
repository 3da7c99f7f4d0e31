/*
 * Shows the comments on a group post as rows with avatar, name, text and time. The avatar comes
 * from the first usable source in order: the relative head path, then the third-party head URL,
 * then a built-in drawable. A row tap reaches the listener only if level is 1 or 2, or if the
 * commenter is the logged-in user.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

public class GroupDongTaiPLAdapter extends RecyclerView.Adapter<GroupDongTaiPLAdapter.ViewHolder> {
    /**
     * addData appends into this list, so it must be mutable; setData replaces the reference.
     */
    private List<GroupDongTaiXQBean.DataBean.CommentBean> mList;
    private Context context;
    private int level;

    public GroupDongTaiPLAdapter(List<GroupDongTaiXQBean.DataBean.CommentBean> mList, Context context, int level) {
        this.mList = mList;
        this.context = context;
        this.level = level;
    }

    public void addData(List<GroupDongTaiXQBean.DataBean.CommentBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<GroupDongTaiXQBean.DataBean.CommentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so its default of 0 means every row is inflated here.
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.qun_dongtai_pl_layout, null);
            viewHolder = new ViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A head that is empty or exactly "/" counts as missing. For example, head "/" with a
        // non-empty thirdHead loads thirdHead as a full URL; with both missing, def_head is shown.
        if (!TextUtils.isEmpty(mList.get(position).getUser().getHead()) && !mList.get(position).getUser().getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + mList.get(position).getUser().getHead()).asBitmap().into(holder.rv_dongtai_img);
        } else {
            if (!TextUtils.isEmpty(mList.get(position).getUser().getThirdHead())) {
                Glide.with(context).load(mList.get(position).getUser().getThirdHead()).asBitmap().into(holder.rv_dongtai_img);
            } else {
                holder.rv_dongtai_img.setImageResource(R.drawable.def_head);
            }
        }
        holder.tv_conte.setText(mList.get(position).getContent());
        holder.tv_name.setText(mList.get(position).getUser().getName());
        holder.tv_data.setText(mList.get(position).getCreateTime());
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Levels 1 and 2 may act on any comment; other levels only on their own, checked
                // at tap time against the stored login data.
                if (level == 1 || level == 2) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                } else {
                    if (mList.get(position).getUser().getUserId() == Integer.valueOf(JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId())) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * While this is null, row taps do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rv_dongtai_img;
        TextView tv_name;
        TextView tv_conte;
        TextView tv_data;
        LinearLayout ll_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            rv_dongtai_img = (RoundImageView) itemView.findViewById(R.id.rv_dongtai_img);
            // The name view's id comes from the com.easemob.redpacketui resource class, not the
            // app's own R.
            tv_name = (TextView) itemView.findViewById(com.easemob.redpacketui.R.id.tv_name);
            tv_conte = (TextView) itemView.findViewById(R.id.tv_conte);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }
}
