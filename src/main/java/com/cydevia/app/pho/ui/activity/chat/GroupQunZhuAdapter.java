/*
 * Binds a list of group members into RecyclerView rows. Each row shows an avatar, a name, a
 * mute-until label and a level tag, and reports taps through an optional OnItemClickListener. The
 * adapter keeps the list reference it was given, so changes to that list appear after the usual
 * RecyclerView notify calls. On a tap the listener gets the row position, the row's tv_mishu_data
 * view and a mute flag worked out while binding.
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

public class GroupQunZhuAdapter extends RecyclerView.Adapter<GroupQunZhuAdapter.ViewHolder> {
    private Context context;
    private List<GroupChengYuanBean.DataBean> list;

    public GroupQunZhuAdapter(List<GroupChengYuanBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GroupQunZhuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so RecyclerView's default type 0 arrives here for
        // every row. Each row therefore uses groupmishu_adapter_layout.
        switch (i) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.groupmishu_adapter_layout, null);
                viewHolder = new GroupQunZhuAdapter.ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupQunZhuAdapter.ViewHolder holder, final int position) {
        // Avatar source order: a non-empty head other than "/" is appended to Constant.URL_BASE.
        // Otherwise a non-empty thirdHead is URL-decoded and loaded as it stands, and otherwise
        // the default drawable is shown. Example: head "/" with thirdHead "a%2Fb.png" loads
        // "a/b.png".
        if(!TextUtils.isEmpty( list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")){

            Glide.with(context)
                    .load(Constant.URL_BASE+list.get(position).getUser().getHead())
                    .asBitmap()
                    .into(holder.rv_mishu_img);
        }else if(!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
            String url = null;
            try {
                // UTF-8 support is required on every Java platform, so this catch is not expected
                // to run.
                url = URLDecoder.decode(list.get(position).getUser().getThirdHead(),"UTF-8");
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(holder.rv_mishu_img);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            holder.rv_mishu_img.setImageResource(R.drawable.def_head);
        }
        // The colour is set on every bind because row views are recycled.
        holder.tv_mishu_name.setTextColor(Color.parseColor("#FF9F3A"));
        holder.tv_mishu_name.setText( list.get(position).getUser().getName());
        // jinyantime holds epoch milliseconds as text. A non-numeric value makes Long.valueOf
        // throw NumberFormatException. The label is formatted "MM-dd HH:mm:ss" in the device's
        // default time zone. The row's mute flag is 2 with a mute time, else 1.
        final int jinyan_biaoji;
        if (list.get(position).getJinyantime()!=null && !list.get(position).getJinyantime().equals("")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
            String time_format = dateFormat.format(new Date(Long.valueOf(list.get(position).getJinyantime())));
            Date date = new Date();
            date.setTime(Long.valueOf(list.get(position).getJinyantime()));
            holder.jinyan.setText( time_format+"解除禁言");
            jinyan_biaoji = 2;
        } else {
            holder.jinyan.setText("");
            jinyan_biaoji = 1;
        }
        // The listener is looked up at tap time, so setOnItemClickListener takes effect even for
        // rows already bound. position and jinyan_biaoji are the values captured at this bind.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClick(position,holder.tv_mishu_data,jinyan_biaoji);

                }
            }
        });
        // Any level other than 1 or 2, including 0, gets the third label and background.
        if(list.get(position).getPoemLevel() == 1){
            holder.tv_dengji.setText("诗坛新人");
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_lvse);
        }else if(list.get(position).getPoemLevel() == 2){
            holder.tv_dengji.setText("资深诗人");
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_ls);
        }else{
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_hs);
            holder.tv_dengji.setText("大咖诗人");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list passed to the constructor must not be null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rv_mishu_img;
        TextView tv_mishu_name,tv_dengji,tv_mishu_data,jinyan;


        LinearLayout ll_layout;

        public ViewHolder(View view) {
            super(view);
            rv_mishu_img = (RoundImageView)view.findViewById(R.id.rv_mishu_img);
            tv_mishu_name = (TextView)view.findViewById(R.id.tv_mishu_name);
            tv_mishu_data = (TextView)view.findViewById(R.id.tv_mishu_data);
            ll_layout = (LinearLayout)view.findViewById(R.id.ll_layout);
            tv_dengji = (TextView)view.findViewById(R.id.tv_dengji);
            jinyan = (TextView)view.findViewById(R.id.jinyan);
        }
    }

    public interface OnItemClickListener {
        /**
         * v is the row's tv_mishu_data view. This adapter never sets its text.
         */
        void onClick(int pos, TextView v,int jinyan_biaoji);
    }
    /**
     * Passing null turns off tap callbacks, since the row click checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

}
