/*
 * Fills the PK member rows using the same row layout as GroupMishusAdapter, but always hides the
 * level badge. Each bind either resets the row for an entry with no user, or loads its avatar and
 * name and wires a row tap. That tap passes the position and the row's tv_mishu_data view to the
 * listener set through setOnItemClickListener. The third-party head URL is loaded as given,
 * without URL decoding.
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

import java.util.List;

public class GroupPkCYAdapter extends RecyclerView.Adapter<GroupPkCYAdapter.ViewHolder> {
    private Context context;
    private List<GroupPKCYBean.DataBean> list;

    public GroupPkCYAdapter(List<GroupPKCYBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so viewType is always 0 and this layout is always
        // inflated.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.groupmishu_adapter_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The badge is hidden on every bind, including the early return for a missing user.
        holder.tv_dengji.setVisibility(View.GONE);
        if (list.get(position).getUser() == null) {
            // A member with no user gets the default avatar, an empty name and no click listener.
            Glide.clear(holder.rv_mishu_img);
            holder.rv_mishu_img.setImageResource(R.drawable.def_head);
            holder.tv_mishu_name.setText("");
            // Removing the listener drops one left by a previous binding of this recycled holder,
            // so a tap cannot reach the wrong member.
            holder.ll_layout.setOnClickListener(null);
            return;
        }
        // A head that is empty or "/" counts as missing; otherwise it is joined to
        // Constant.URL_BASE, so "/a.png" becomes URL_BASE + "/a.png".
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getUser().getHead()).asBitmap().into(holder.rv_mishu_img);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())) {
                Glide.with(context).load(list.get(position).getUser().getThirdHead()).asBitmap().into(holder.rv_mishu_img);
            } else {
                Glide.clear(holder.rv_mishu_img);
                holder.rv_mishu_img.setImageResource(R.drawable.def_head);
            }
        }

        holder.tv_mishu_name.setText(list.get(position).getUser().getName());
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the one captured at this bind; GroupPKCYActivity looks it up in
                    // its own copy of the data.
                    listener.onClick(position, holder.tv_mishu_data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_mishu_img;
        TextView tv_mishu_name, tv_mishu_data, tv_dengji;
        LinearLayout ll_layout;

        public ViewHolder(View view) {
            super(view);
            rv_mishu_img = (RoundImageView) view.findViewById(R.id.rv_mishu_img);
            tv_mishu_name = (TextView) view.findViewById(R.id.tv_mishu_name);
            tv_mishu_data = (TextView) view.findViewById(R.id.tv_mishu_data);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            tv_dengji = (TextView) view.findViewById(R.id.tv_dengji);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int potion, TextView tv);
    }
}
