/*
 * Binds a list of GroupChengYuanBean.DataBean records to RecyclerView rows, each showing an
 * avatar, a name, an optional time when the mute is lifted, and a level label. onBindViewHolder
 * reads each field from the record and its getUser(), and resets every view on each bind. The
 * avatar comes from the server path when present, otherwise from a percent-encoded third-party
 * address, otherwise a bundled default. Row taps go to the OnItemClickListener given to
 * setOnItemClickListener, which may still be null when rows are bound.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.graphics.Color;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupGuanliyAdapter extends RecyclerView.Adapter<GroupGuanliyAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after the caller
     * notifies the adapter.
     */
    private List<GroupChengYuanBean.DataBean> list;
    private Context context;

    public GroupGuanliyAdapter(List<GroupChengYuanBean.DataBean> groupAdapterBeans, Context context) {
        this.list = groupAdapterBeans;
        this.context = context;
    }

    @Override
    public GroupGuanliyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupGuanliyAdapter.ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so every row reports type 0 and takes this branch.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.groupmishu_adapter_layout, null);
            viewHolder = new GroupGuanliyAdapter.ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GroupGuanliyAdapter.ViewHolder holder, final int position) {
        // A head of "/" is handled like an empty one and falls through to the third-party avatar,
        // while a real path such as "img/a.png" is appended to Constant.URL_BASE.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
            Glide.with(context)
                    .load(Constant.URL_BASE + list.get(position).getUser().getHead())
                    .asBitmap()
                    .into(holder.rv_mishu_img);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
                try {
                    String head = URLDecoder.decode(list.get(position).getUser().getThirdHead(), "UTF-8");
                    Glide.with(context)
                            .load(head)
                            .asBitmap()
                            .into(holder.rv_mishu_img);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                // The default is set explicitly because holders are reused; without it a recycled
                // row would keep the previous record's avatar.
                holder.rv_mishu_img.setImageResource(R.drawable.def_head);
            }
        }
        //设置颜色
        holder.tv_mishu_name.setTextColor(Color.parseColor("#FF9F3A"));
        holder.tv_mishu_name.setText(list.get(position).getUser().getName());
        // The listener is read at click time, not at bind time, so one set after binding still
        // gets clicks. It receives the position captured in this bind and this row's tv_mishu_data
        // view.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, holder.tv_mishu_data);
                }
            }
        });

        // The value is parsed as epoch milliseconds. A non-numeric string throws
        // NumberFormatException. When it is empty, the jinyan text is cleared.
        if (list.get(position).getJinyantime() != null && !list.get(position).getJinyantime().equals("")) {
            // The pattern gives a two-digit month-day and a 24-hour time with no year, in the
            // device's default time zone, and the fixed suffix is appended after it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
            String format = simpleDateFormat.format(new Date(Long.valueOf(list.get(position).getJinyantime())));

            Date start2 = new Date();
             start2.setTime(Long.valueOf(list.get(position).getJinyantime()));
            String jianyan = simpleDateFormat.format(start2);
            holder.jinyan.setText(jianyan+"解除禁言");
        } else {
            holder.jinyan.setText("");
        }


        //设置标签
        if (list.get(position).getPoemLevel() == 1) {
            // Levels 1 and 2 get their own label and background, and any other value, including 0
            // or anything above 2, gets the third. Text and background are both set in every
            // branch, so a recycled row never keeps an old label.
            holder.tv_dengji.setText("诗坛新人");
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_lvse);
        } else if (list.get(position).getPoemLevel() == 2) {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_ls);
            holder.tv_dengji.setText("资深诗人");
        } else {
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_hs);
            holder.tv_dengji.setText("大咖诗人");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_mishu_img;
        TextView tv_mishu_name;
        TextView tv_mishu_data;
        LinearLayout ll_layout;
        TextView tv_dengji;
        TextView jinyan;

        public ViewHolder(View itemView) {
            super(itemView);
            rv_mishu_img = (RoundImageView) itemView.findViewById(R.id.rv_mishu_img);
            tv_mishu_name = (TextView) itemView.findViewById(R.id.tv_mishu_name);
            tv_mishu_data = (TextView) itemView.findViewById(R.id.tv_mishu_data);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            tv_dengji = (TextView) itemView.findViewById(R.id.tv_dengji);
            jinyan = (TextView) itemView.findViewById(R.id.jinyan);

        }
    }

    private GroupGuanliyAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(GroupGuanliyAdapter.OnItemClickListener listener) {
        this.listener = listener;

    }

    /**
     * textView is the row's tv_mishu_data view, so the receiver can update that row directly.
     */
    public interface OnItemClickListener {
        void onClick(int position, TextView textView);

    }
}
