/*
 * Binds group member records to rows showing an avatar, a name, a mute-until time and a poem-level
 * tag, and reports row taps to a listener the owner registers. onBindViewHolder reads the member
 * at the row's position from the shared list. It picks an avatar source, formats the mute
 * timestamp, and sets the level tag. It also wires a click handler that passes the position, the
 * row's tv_mishu_data view and a mute flag to OnItemClickListener.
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

/*
 *群聊设置插入副道员adapter
 *
 */
public class GroupFudaoyuanAdapter extends RecyclerView.Adapter<GroupFudaoyuanAdapter.ViewHolder> {
    /**
     * The caller's list is held by reference, and getItemCount reads its size on each call, so the
     * caller's changes show once the adapter is notified.
     */
    private List<GroupChengYuanBean.DataBean> list;
    /**
     * Stays null until setOnItemClickListener is called; taps on a row are ignored while it is
     * null.
     */
    private com.cydevia.app.pho.ui.activity.chat.GroupFudaoyuanAdapter.OnItemClickListener listener;
    private Context context;

    public GroupFudaoyuanAdapter(List<GroupChengYuanBean.DataBean> datas, Context context) {
        this.list = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view;
        // getItemViewType is not overridden, so RecyclerView's default type 0 reaches this branch
        // for every row.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(    R.layout.groupmishu_adapter_layout   ,   null);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Avatar source priority: first the server path appended to Constant.URL_BASE when it is
        // non-empty and not "/", then the URL-decoded third-party head, and otherwise the bundled
        // def_head drawable.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")){//判断头像不为空，且不为“/”
            Glide.with(context).load(Constant.URL_BASE+list.get(position).getUser().getHead()).asBitmap().into(holder.rv_mishu_img);
        }else if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){//加载第三方登录头像
            try {
                // Third-party heads arrive percent-encoded, and decoding turns for example %2F
                // back into / before Glide loads the URL. UTF-8 is a charset every Java platform
                // must support, so the catch below does not run for this charset name.
                String heads = java.net.URLDecoder.decode(list.get(position).getUser().getThirdHead(),"UTF-8");
                Glide.with(context).load(heads).asBitmap().into(holder.rv_mishu_img);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            //加载默认头像
            holder.rv_mishu_img.setImageResource(R.drawable.def_head);
        }
        holder.tv_mishu_name.setTextColor(Color.parseColor("#FF9F3A"));
        holder.tv_mishu_name.setText(list.get(position).getUser().getName());
        // Declared final so the click listener below can capture it: it is 2 when a mute time is
        // present and 1 otherwise.
        final int jinyan_biaoji;//用于禁言标记
        //禁言状态时间变换
        if (list.get(position).getJinyantime() != null && !list.get(position).getJinyantime().equals("")){
            // getJinyantime holds epoch milliseconds as a string, and Long.valueOf throws
            // NumberFormatException on any non-numeric value. The pattern has no year, so the
            // label shows month-day and 24-hour time in the device time zone, followed by the
            // unmute suffix.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
            String stringtime = sdf.format(new Date(Long.valueOf(list.get(position).getJinyantime())));
            Date date = new Date();
            date.setTime(Long.valueOf(list.get(position).getJinyantime()));
            String strTime = sdf.format(date);
            holder.jinyan.setText(strTime+ "解除禁言");
            jinyan_biaoji = 2;
        } else {
            // Cleared explicitly because holders are recycled and could still show a previous
            // member's mute text.
            holder.jinyan.setText("");
            jinyan_biaoji = 1;
        }
        //点击设置副道员
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured at bind time, so it is the row's index when
                    // the row was last bound.
                    listener.onClick(position,holder.tv_mishu_data,jinyan_biaoji);
                }
            }
        });
        //标签判断
        if (list.get(position).getPoemLevel()==1){//判断当前等级
            // Levels 1 and 2 get their own label and drawable; every other value, including 0 or
            // anything above 2, falls through to the last branch.
            holder.tv_dengji.setText("诗坛新人");
            holder.tv_dengji.setBackgroundResource( R.drawable.qun_biaoqian_lvse);
        }else if (list.get(position).getPoemLevel()==2){
            holder.tv_dengji.setBackgroundResource( R.drawable.qun_biaoqian_ls);
            holder.tv_dengji.setText("资深诗人");
        }else {
            holder.tv_dengji.setBackgroundResource( R.drawable.qun_biaoqian_hs);
            holder.tv_dengji.setText("大咖诗人");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_mishu_img;
        TextView tv_mishu_name,tv_mishu_data,tv_dengji,jinyan;
        LinearLayout ll_layout;
        public ViewHolder(View view) {
            super(view);
            rv_mishu_img = view.findViewById(R.id.rv_mishu_img);
            tv_mishu_name = view.findViewById(R.id.tv_mishu_name);
            tv_mishu_data = view.findViewById(R.id.tv_mishu_data);
            ll_layout = view.findViewById(R.id.ll_layout);
            tv_dengji = view.findViewById(R.id.tv_dengji);
            jinyan = view.findViewById(R.id.jinyan);
        }
    }

    /**
     * 给ITEM添加点击事件
     */
    public interface OnItemClickListener {
        /**
         * biaoji carries the mute flag from onBindViewHolder: 2 with a mute time, 1 without.
         */
        void onClick(int position, TextView textView,int biaoji);
    }

    public void setOnItemClickListener(com.cydevia.app.pho.ui.activity.chat.GroupFudaoyuanAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
