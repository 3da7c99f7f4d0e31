/*
 * Fills each row of a group member list built from GroupChengYuanBean entries, reading user
 * details through getUser(). onBindViewHolder sets the avatar in the order head, then third-party
 * head, then default, and writes the name. It shows when a mute ends if the entry has a mute time,
 * and picks a badge from the poem level. A row tap hands the position, the row's tv_mishu_data
 * view and a mute flag to the listener registered through setOnItemClickListener; with none
 * registered, the tap does nothing.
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

public class GroupMishusAdapter extends RecyclerView.Adapter<GroupMishusAdapter.ViewHolder> {
    private Context context;
    private List<GroupChengYuanBean.DataBean> list;
    public GroupMishusAdapter(List<GroupChengYuanBean.DataBean> list, Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        // RecyclerView's default view type is 0 and getItemViewType is not overridden, so every
        // row gets this layout.
        if (viewType==0){
            View view= LayoutInflater.from(context).inflate(R.layout.groupmishu_adapter_layout,null);
            holder=new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
         // getUser() is dereferenced without a check, so each entry must carry a user; a head that
         // is empty or just "/" falls through to the third-party head.
         if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
             Glide.with(context).load(Constant.URL_BASE + list.get(position).getUser().getHead()).asBitmap().into(holder.rv_mishu_img);
         }else{
             if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
                 try {
                     // Escaped characters in the third-party URL are decoded as UTF-8 before Glide
                     // loads it.
                     String decode = URLDecoder.decode(list.get(position).getUser().getThirdHead(),"UTF-8");
                     Glide.with(context).load(decode).asBitmap().into(holder.rv_mishu_img);
                 } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                 }
             }else{
                 holder.rv_mishu_img.setImageResource(R.drawable.def_head);
             }
         }

        holder.tv_mishu_name.setTextColor(Color.parseColor("#FF9F3A"));
        holder.tv_mishu_name.setText(list.get(position).getUser().getName());
         // The mute time is epoch milliseconds held as a string; a value that is not numeric
         // throws NumberFormatException here. The row's mute flag is 2 with a mute time, else 1.
         final int jinyan_biaoji;
         if (list.get(position).getJinyantime()!=null && !list.get(position).getJinyantime().equals("")){
             SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
             String date = dateFormat.format(new java.util.Date(Long.valueOf(list.get(position).getJinyantime())));

             Date date1 = new Date();
             // SimpleDateFormat uses the device time zone and the pattern has no year;
             // Locale.CHINA does not change the zone. For example, a mute time of "86400000" shows
             // as "01-02 08:00:00" plus the suffix on a UTC+8 device.
             date1.setTime(Long.valueOf(list.get(position).getJinyantime()));
             holder.jinyan.setText(dateFormat.format(date1)+"解除禁言");
             jinyan_biaoji=2;
         } else {
             // Clearing the text matters because a recycled holder may still show the previous
             // row's mute time.
             holder.jinyan.setText("");
             jinyan_biaoji=1;
         }
         holder.ll_layout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                if (listener!=null){
                    // The listener receives the tv_mishu_data view so the caller can anchor a
                    // popup to it, together with the row's mute flag.
                    listener.onClick(position,holder.tv_mishu_data,jinyan_biaoji);
                }

             }
         });

        // Levels 1 and 2 each get a badge; any other value, 0 included, gets the third.
        if (list.get(position).getPoemLevel() == 1) {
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

    public class ViewHolder extends RecyclerView.ViewHolder{

        RoundImageView rv_mishu_img;
        TextView tv_mishu_name,tv_mishu_data,tv_dengji,jinyan;
        LinearLayout ll_layout;
        public ViewHolder(View view){
            super(view);
            rv_mishu_img=(RoundImageView) view.findViewById(R.id.rv_mishu_img);
            tv_mishu_name=(TextView)view.findViewById(R.id.tv_mishu_name);
            tv_mishu_data=(TextView)view.findViewById(R.id.tv_mishu_data);
            ll_layout=(LinearLayout)view.findViewById(R.id.ll_layout);
            tv_dengji=(TextView)view.findViewById(R.id.tv_dengji);
            jinyan=(TextView) view.findViewById(R.id.jinyan);
        }
    }
    private OnItemClickListener listener;
    /**
     * The listener can be set before or after binding, because the click handler reads this field
     * at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener{
        /**
         * potion is the adapter position captured when the row was bound.
         */
        void onClick(int potion, TextView tv,int jinyan_biaoji);
    }
}
