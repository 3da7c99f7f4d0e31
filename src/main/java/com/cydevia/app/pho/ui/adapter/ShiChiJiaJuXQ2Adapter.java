/*
 * Binds a list of JiaJuXQ2Bean verse records into RecyclerView rows, each showing a Glide-loaded
 * image, share, comment and collect counts, and a collect icon. onBindViewHolder fills a recycled
 * ViewHolder and attaches click listeners. Most of them log a MobclickAgent event, check login
 * state and usually network, then start another activity or show a login dialog or no-network
 * toast. Collect taps only swap the icon locally and hand the row to the MyItemClick callback
 * registered through setOnItemClick.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.activity.JiaJuFenXiangActivity;
import com.cydevia.app.pho.ui.activity.JiaJuPinLunActivity;
import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuXQ2Bean;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.util.List;

public class ShiChiJiaJuXQ2Adapter extends RecyclerView.Adapter<ShiChiJiaJuXQ2Adapter.ViewHolder> {
    private Context context;
    /**
     * Backing data, read by position on every bind and click; it must be non-null because
     * getItemCount calls size() on it directly.
     */
    private List<JiaJuXQ2Bean.DataBean.VersesBean> list;
    private int useridsr;
    private String token;
    private int userId;


    /**
     * The list is stored by reference, so changes the caller makes to it show up only after the
     * caller notifies the adapter.
     */
    public ShiChiJiaJuXQ2Adapter(List<JiaJuXQ2Bean.DataBean.VersesBean> list, int useridsr, Context context) {
        this.list = list;
        this.useridsr = useridsr;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always 0 and this branch always runs;
        // any other view type would return a null holder.
        ViewHolder holder = null;
        if (viewType == 0) {
            // Inflated with a null parent, so the layout's root params are dropped; the ViewHolder
            // constructor sets MATCH_PARENT width and WRAP_CONTENT height to make up for that.
            View view = LayoutInflater.from(context).inflate(R.layout.shichi_jiaju_xq_adapter, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Hidden on every bind, so no row ever shows the rl_line_info header, even in a recycled
        // holder.
        holder.rlTop.setVisibility(View.GONE);

        Glide.with(context).load("http://images.example/" + list.get(position).getVerse()).asBitmap()
                .into(holder.img_shichi);
        // Counts are shown in parentheses, so a share count of 12 displays as "(12)".
        holder.tv_fenxiang.setText("(" + list.get(position).getSharecount() + ")");
        holder.tv_pinglun.setText("(" + list.get(position).getCommentcount() + ")");
        holder.tv_shouchang.setText("(" + list.get(position).getCollectcount() + ")");
        // Captured together with position by the listeners below, so a tap acts on the values
        // current at bind time, not values read again at tap time.
        int yon = list.get(position).getYon();
        // The else branch resets the icon, so a recycled holder that once showed yon == 1 does
        // not keep the filled icon for a row with another value.
        if (yon == 1) {
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing3);
        } else {
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
        }
        // Share flow: network check, then login check, then a storage permission request; the
        // activity starts only from the permission callback.
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context,"android_weinixieshi_jiajufenxiang_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // The lambda returns null because the callback expects a Kotlin
                        // Unit-returning function; it runs only after the permission step reports
                        // success.
                        RequestPermissionUtilKt.requestXXPermission(context, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                            Intent intent = new Intent(context, JiaJuFenXiangActivity.class);
                            intent.putExtra("shareone", list.get(position).getShareone());
                            intent.putExtra("sharetwo", list.get(position).getSharetwo());
                            intent.putExtra("first", list.get(position).getFirst());
                            // The id is sent as a String by appending "", so the receiving
                            // activity must read it as a String extra.
                            intent.putExtra("sjid", list.get(position).getId() + "");
                            context.startActivity(intent);
                            return null;
                        });

                    } else {
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }
            }
        });
        // Collect checks only login, not network. yon == 1 sends onItemClick2 after resetting the
        // icon; any other value sends onItemClick after setting the aixing2 icon. A callback must
        // have been set through setOnItemClick before a logged-in user taps here.
        holder.shouchang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context,"android_weinixieshi_jiajushoucang_click");
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (yon == 1) {
                        holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
                        myItemClick.onItemClick2(position, list, holder.tv_shouchang, holder.shouchang_img);
                    } else {
                        holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing2);
                        myItemClick.onItemClick(position, list, holder.tv_shouchang, holder.shouchang_img);
                    }
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });
        // The image and the ll_yuanzhu row run the same logic and open HistoryWorkActivity for the
        // row's author and detail record.
        holder.img_shichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context,"android_weinixieshi_jiajuxiangqing_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        Intent intent = new Intent(context, HistoryWorkActivity.class);
                        // Both extras are sent as Strings, built by appending to "", for example
                        // userid 7 becomes "7".
                        intent.putExtra("userId", "" + list.get(position).getUserid());
                        intent.putExtra("id", "" + list.get(position).getDetailsid());
                        context.startActivity(intent);
                    } else {
                        ShowDialogTools.showDengLu(context);
                    }


                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }

            }
        });

        holder.ll_yuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context,"android_weinixieshi_jiajuxiangqing_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        Intent intent = new Intent(context, HistoryWorkActivity.class);
                        intent.putExtra("userId", "" + list.get(position).getUserid());
                        intent.putExtra("id", "" + list.get(position).getDetailsid());
                        context.startActivity(intent);
                    } else {
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }

            }
        });
        // The comment entry logs no analytics event. It passes getId(), not getDetailsid(), as
        // "detailsid", and sends both values without string conversion.
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        Intent intent = new Intent(context, JiaJuPinLunActivity.class);
                        intent.putExtra("detailsid", list.get(position).getId());
                        intent.putExtra("useridsr", list.get(position).getUserid());
                        context.startActivity(intent);


                    } else {
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once at creation, so binds reuse the references instead of calling
     * findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_shichi;
        LinearLayout ll_fenxiang;
        LinearLayout ll_pinglun, ll_yuanzhu, shouchang_ll;
        TextView tv_fenxiang, tv_pinglun, tv_shouchang;
        ImageView shouchang_img;
        RelativeLayout rlTop;


        public ViewHolder(View itemview) {
            super(itemview);
            itemview.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            img_shichi = (ImageView) itemview.findViewById(R.id.img_shichi);
            ll_fenxiang = (LinearLayout) itemview.findViewById(R.id.ll_fenxiang);
            ll_pinglun = (LinearLayout) itemview.findViewById(R.id.ll_pinglun);
            ll_yuanzhu = (LinearLayout) itemview.findViewById(R.id.ll_yuanzhu);
            tv_fenxiang = (TextView) itemview.findViewById(R.id.tv_fenxiang);
            tv_pinglun = (TextView) itemview.findViewById(R.id.tv_pinglun);
            tv_shouchang = (TextView) itemview.findViewById(R.id.tv_shouchang);
            shouchang_ll = (LinearLayout) itemview.findViewById(R.id.shouchang_ll);
            shouchang_img = (ImageView) itemview.findViewById(R.id.shouchang_img);
            // The field is named rlTop but is bound to R.id.rl_line_info.
            rlTop = (RelativeLayout) itemview.findViewById(R.id.rl_line_info);


        }
    }

    /**
     * Receives the tapped position, the whole list, the collect count TextView and the icon, so
     * the listener can update the count and icon after its own work. onItemClick handles rows
     * whose yon is not 1, and onItemClick2 handles rows whose yon is 1.
     */
    public interface MyItemClick {
        public void onItemClick(int position, List<JiaJuXQ2Bean.DataBean.VersesBean> list, TextView textView, ImageView img);

        public void onItemClick2(int position, List<JiaJuXQ2Bean.DataBean.VersesBean> list, TextView textView, ImageView img);
    }

    private MyItemClick myItemClick;


    /**
     * Replaces any earlier callback; the adapter keeps just one listener.
     */
    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }
}
