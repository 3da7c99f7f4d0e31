/*
 * Binds each member entry in the supplied list to one RecyclerView row showing avatar, name, an
 * optional mute-end time and a level label. ViewHolder looks up the row views once per inflated
 * layout; onBindViewHolder fills them and installs a click handler that reports the position, a
 * row TextView and a mute flag to the registered listener. The flag is held in a field shared by
 * all rows and written during binding. gettime is a separate static formatter.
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupChengYuanAdapter extends RecyclerView.Adapter<GroupChengYuanAdapter.ViewHolder> {
    /**
     * Shared by every row: it starts at 1 and is set to 2 whenever a row with a mute time is
     * bound; the shown code never sets it back to 1.
     */
    private int jinyan_biaoji=1;
    private Context context ;
    private List<GroupChengYuanBean.DataBean> list;
    private OnItemClickListener listener;
    public GroupChengYuanAdapter(List<GroupChengYuanBean.DataBean> list, Context context) {

        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder  holder = null;
        if (viewType == 0 ){
            View view = LayoutInflater.from(context).inflate(R.layout.groupmishu_adapter_layout, null);
            holder = new ViewHolder(view);

        }

        return holder;
    }




    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A head path that is non-empty and not "/" is appended to Constant.URL_BASE; otherwise a
        // non-empty third-party head is URL-decoded and loaded as is; otherwise the default
        // drawable is used.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")){
            Glide.with(context).load(Constant.URL_BASE+list.get(position).getUser().getHead()).asBitmap().into(holder.rv_mishu_img);
        }else if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below does not
                // run for this call.
                String touxiang = URLDecoder.decode(list.get(position).getUser().getThirdHead(), "UTF-8");
                Glide.with(context).load(touxiang).asBitmap().into(holder.rv_mishu_img);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Setting the default image here keeps a recycled row from showing the previous
            // member's avatar.
            holder.rv_mishu_img.setImageResource(R.drawable.def_head);
        }

        holder.tv_mishu_name.setText(list.get(position).getUser().getName());
        // The mute time is read as epoch milliseconds; Long.valueOf throws NumberFormatException
        // on non-numeric text. For example, "0" with a UTC default zone shows "01-01
        // 00:00:00解除禁言".
        if (list.get(position).getJinyantime()!=null&&!list.get(position).getJinyantime().equals("")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date(Long.valueOf(list.get(position).getJinyantime()));
            String str = simpleDateFormat.format(date);

            Date date1 = new Date();
            date1.setTime(Long.valueOf(list.get(position).getJinyantime()));

            holder.jinyan.setText(simpleDateFormat.format(date1)+"解除禁言");
            jinyan_biaoji=2;
        } else {
            // Clearing the text stops a recycled row from keeping an earlier member's mute time.
            holder.jinyan.setText("");
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null) {
                    // members without a mute time are reported as not muted
                    int biaoji = TextUtils.isEmpty(list.get(position).getJinyantime()) ? 1 : jinyan_biaoji;
                    // Passes the row's tv_mishu_data view itself, so the listener can write into
                    // that row.
                    listener.onClick(position,holder.tv_mishu_data,biaoji);
                }
            }
        });
       // Level 1 and level 2 each get their own label and background; any other value, including 0
       // or a negative, gets the third.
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

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into month-day-hour text. A time on the whole hour,
     * such as minute 0 at hour 9, gives "M月D日9点". Otherwise the minutes are added, giving
     * "M月D日9点5分".
     */
    public static String gettime(String time){
        String returnTime ="";
        String format = "yyyy-MM-dd HH:mm:ss";
        // Uses the default locale and time zone; input must match the pattern exactly, such as a
        // two-digit month and a 24-hour clock.
        DateFormat df = new SimpleDateFormat(format);
        Date date = null;

        try {
            // If parsing fails, date stays null, and Calendar.setTime then throws
            // NullPointerException when it reads it.
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        int year = cd.get(Calendar.YEAR);              //获取年份
        // Calendar months start at 0, which is why one is added when the text is built.
        int month=cd.get(Calendar.MONTH);              //获取月份
        int day=cd.get(Calendar.DATE);                 //获取日
        int hour=cd.get(Calendar.HOUR_OF_DAY);     //小时
        int minute=cd.get(Calendar.MINUTE);            //分
        // Minutes are not zero-padded: hour 14 and minute 5 give "14点5分".
        if (minute == 0 ){
            returnTime = (month+1)+"月"+day+"日"+hour+"点";
        }else {
            returnTime = (month+1)+"月"+day+"日"+hour+"点"+minute+"分";
        }

        return returnTime;
    }



    @Override
    public int getItemCount() {
        // The count follows the constructor's list, so changes to that list need a notify call
        // before the view reflects them.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rv_mishu_img;
        TextView tv_mishu_name,tv_mishu_data,jinyan;
        LinearLayout ll_layout;
        TextView tv_dengji;
        public ViewHolder(View itemView) {
            super(itemView);
            rv_mishu_img = itemView.findViewById(R.id.rv_mishu_img);
            tv_mishu_name = itemView.findViewById(R.id.tv_mishu_name);
            tv_mishu_data = itemView.findViewById(R.id.tv_mishu_data);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_dengji = itemView.findViewById(R.id.tv_dengji);
            jinyan = itemView.findViewById(R.id.jinyan);
        }
    }
    /**
     * The third argument is 1 for a member with no mute time, otherwise the shared field's current
     * value.
     */
    public interface OnItemClickListener{
        void onClick(int position,TextView tv_mishu_data,int jinyan_biaoji);
    }
    /**
     * Read at click time, so it can be set or replaced after binding; while it is null, clicks do
     * nothing.
     */
    public void setOnItemClickListener( OnItemClickListener listener) {
        this.listener = listener;
    }
}
