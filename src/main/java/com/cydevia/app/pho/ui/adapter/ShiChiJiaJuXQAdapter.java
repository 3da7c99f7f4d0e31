/*
 * Binds each verse record of a RecyclerView list in one of two ways: as a text card or as a single
 * image. A text card shows the line, a dash with the poet's name, a fixed icon and an optional
 * rounded colored background; an image is loaded by Glide from a path on the media host. Every
 * card also shows share, comment and collect counts in parentheses, plus a favorite icon chosen
 * from the record's yon flag. Tap handlers run the same gate in order: an analytics event where
 * one is sent, then a network check that otherwise shows a toast, then a login check that
 * otherwise shows the login dialog. Passing taps open the share, history or comment screens with
 * values from the record, while favorite taps swap the icon and pass the list, count view and icon
 * to the MyItemClick callback set through setOnItemClick.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.cydevia.app.pho.ui.beans.ShiChiShiRenXQBean;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.util.List;

/**
 * 诗词佳句详情适配器
 */
public class ShiChiJiaJuXQAdapter extends RecyclerView.Adapter<ShiChiJiaJuXQAdapter.ViewHolder> {

    //上下文对象
    private Context context;
    //存储界面数据的对象
    private List<ShiChiShiRenXQBean.DataBean.VersesBean> list;
    private int useridsr;
    //当前用户id
    private int userId;
    private String token;

    //构造方法，初始化部分数据
    public ShiChiJiaJuXQAdapter(List<ShiChiShiRenXQBean.DataBean.VersesBean> list, Context context) {
        // The list is kept by reference and read again at bind time and inside every click
        // handler, so a handler sees whatever the list holds when tapped, not when bound.
        this.list = list;
        this.context = context;
    }

    /**
     * 创建镜像对象，也可以返回不同的类型对象
     *
     * @param viewGroup
     * @param viewType
     * @return 返回一个对象
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        ViewHolder holder = null;
        // RecyclerView.Adapter's default getItemViewType returns 0 for every position, so this
        // branch always runs here; any other type would leave holder null.
        if (viewType == 0) {
            //创建镜像
            View shichiShirenAdapter = LayoutInflater.from(context).inflate(R.layout.shichi_jiaju_xq_adapter, null);
            holder = new ViewHolder(shichiShirenAdapter);
            //返回return
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the favorite listener can capture it; it keeps the value from this bind, so
        // repeated taps take the same branch until the item is bound again.
        final int yon;
        ShiChiShiRenXQBean.DataBean.VersesBean versesBean = list.get(position);

        // verse是图片 line是诗词
        if (versesBean.getLine() != null && !versesBean.getLine().isEmpty()) {
            //诗词
            holder.rlLineInfo.setVisibility(View.VISIBLE);
            // The text card and the image exclude each other, and both visibilities are set every
            // time because a recycled holder may have shown the other kind.
            holder.img_shichi.setVisibility(View.GONE);
            //设置一句
            holder.tvLineStr.setText(versesBean.getLine());
            //设置诗人
            holder.tvTitleInfo.setText("—" + versesBean.getPoetname());
            //设置图标
            Glide.with(context)
                    .load("http://media.example/uploadPath/pho/tubiao/yin.png")
                    .asBitmap()
                    .into(holder.ivIcon);
            //设置背景色
            if (versesBean.getBackground() != null && !versesBean.getBackground().equals("0")) {
                // Only a non-null value other than "0" is parsed; Color.parseColor accepts forms
                // such as "#RRGGBB" and throws IllegalArgumentException on text it cannot read.
                // Fill and 1-pixel stroke share the color, so for example "#F5E6C8" gives a flat
                // card with 25-pixel rounded corners.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(versesBean.getBackground()));
                gradientDrawable.setStroke(1,Color.parseColor(versesBean.getBackground()));
                gradientDrawable.setCornerRadius(25f);
                holder.tvBg.setBackground(gradientDrawable);
            } else {
                // Restores the layout's own drawable, captured in the holder, so a recycled card
                // does not keep the previous item's gradient.
                holder.tvBg.setBackground(holder.defaultBackground);
            }

        } else {
            //图片
            holder.rlLineInfo.setVisibility(View.GONE);
            holder.img_shichi.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load("http://media.example/"+ list.get(position).getVerse())
                    .asBitmap()
                    .into(holder.img_shichi);
        }
        // Counts are shown wrapped in parentheses, e.g. a share count of 12 displays "(12)".
        holder.tv_fenxiang.setText("(" + list.get(position).getSharecount() + ")");
        holder.tv_pinglun.setText("(" + list.get(position).getCommentcount() + ")");
        yon = list.get(position).getYon();
        // yon == 1 shows the favorited icon; any other value shows the plain icon.
        if (yon == 1) {
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing3);
        } else {
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
        }
        holder.tv_shouchang.setText("(" + list.get(position).getCollectcount() + ")");
        //注册分享的点击监听
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //注册友盟统计埋点
                // The event is logged before the network and login checks, so it also counts taps
                // that go no further.
                MobclickAgent.onEvent(context, "android_weinixieshi_jiajufenxiang_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                       // The permission request runs only after the network and login checks pass;
                       // the share screen opens only from this lambda, which returns null to fit
                       // the callback's return type.
                       RequestPermissionUtilKt.requestXXPermission(context, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                            //跳转分享界面
                            Intent intent = new Intent(context, JiaJuFenXiangActivity.class);
                            //传值给分享界面
                            intent.putExtra("first", list.get(position).getFirst());
                            intent.putExtra("shareone", list.get(position).getShareone());
                            intent.putExtra("sharetwo", list.get(position).getSharetwo());
                            // The id is passed as a String, e.g. 57 becomes "57", while the three
                            // share texts go as their getters return them.
                            intent.putExtra("sjid", list.get(position).getId() + "");
                            context.startActivity(intent);
                            return null;
                        });
                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }


            }
        });
        holder.shouchang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //注册友盟统计埋点
                MobclickAgent.onEvent(context, "android_weinixieshi_jiajushoucang_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // Branches on the yon value captured at bind: a favorited record (1) shows
                        // the plain icon at once and goes to onItemClick2, and any other value
                        // shows the aixing2 icon and goes to onItemClick. The icon changes before
                        // the callback runs, and the callback receives the count view and icon to
                        // update further.
                        if (yon == 1) {
                            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
                            // myItemClick must have been set through setOnItemClick before the
                            // first tap, otherwise this call throws NullPointerException.
                            myItemClick.onItemClick2(position, list, holder.tv_shouchang, holder.shouchang_img);
                        } else {
                            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing2);
                            myItemClick.onItemClick(position, list, holder.tv_shouchang, holder.shouchang_img);
                        }

                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }
            }
        });


        //注册图片的点击监听
        holder.img_shichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //注册友盟统计埋点
                MobclickAgent.onEvent(context, "android_weinixieshi_jiajuxiangqing_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // Image taps open the history screen with the record's user id and details
                        // id, both converted to Strings, e.g. 8 and 130 become "8" and "130".
                        Intent intent = new Intent(context, HistoryWorkActivity.class);
                        //传值给历史诗词界面
                        intent.putExtra("userId", list.get(position).getUserid() + "");
                        intent.putExtra("id", list.get(position).getDetailsid() + "");
                        context.startActivity(intent);
                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }


            }
        });

        //注册诗词的点击监听
        holder.rlLineInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //注册友盟统计埋点
                MobclickAgent.onEvent(context, "android_weinixieshi_jiajuxiangqing_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // Same destination, extras and event as the image tap, for the text card.
                        Intent intent = new Intent(context, HistoryWorkActivity.class);
                        //传值给历史诗词界面
                        intent.putExtra("userId", list.get(position).getUserid() + "");
                        intent.putExtra("id", list.get(position).getDetailsid() + "");
                        context.startActivity(intent);
                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }


            }
        });

        //注册源主点击监听
        holder.ll_yuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //注册友盟统计埋点
                MobclickAgent.onEvent(context, "android_weinixieshi_jiajuxiangqing_click");
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // A third way into the same history screen, with the same extras and
                        // analytics event.
                        Intent intent = new Intent(context, HistoryWorkActivity.class);
                        //传值给历史诗词界面
                        intent.putExtra("userId", list.get(position).getUserid() + "");
                        intent.putExtra("id", list.get(position).getDetailsid() + "");
                        context.startActivity(intent);
                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }

            }
        });

        //评论
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No analytics event is sent for comment taps; only the network and login checks
                // apply.
                if (HttpTools.isHasNet(context)) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        Intent intent = new Intent(context, JiaJuPinLunActivity.class);
                        //传值给评论界面
                        intent.putExtra("detailsid", list.get(position).getId());
                        intent.putExtra("useridsr", list.get(position).getUserid());
                        context.startActivity(intent);
                    } else {
                        //登录弹出框
                        ShowDialogTools.showDengLu(context);
                    }
                } else {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                }


            }
        });
    }

    /**
     * 获取条目数量方法
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    //定义回调接口
    public interface MyItemClick {
        /**
         * Called when a record that is not favorited (yon other than 1) is tapped.
         */
        void onItemClick(int position, List<ShiChiShiRenXQBean.DataBean.VersesBean> list, TextView textView, ImageView imageView);

        /**
         * Called when a favorited record (yon equal to 1) is tapped.
         */
        void onItemClick2(int position, List<ShiChiShiRenXQBean.DataBean.VersesBean> list, TextView textView, ImageView imageView);
    }


    //声明接口变量
    private MyItemClick myItemClick;

    //定义set方法
    public void setOnItemClick(MyItemClick myItemClick) {
        // Must be called before any favorite tap; the adapter holds a single callback and a later
        // call replaces it.
        this.myItemClick = myItemClick;
    }


    /**
     * 创建内部类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_shichi;
        LinearLayout ll_fenxiang;
        LinearLayout ll_pinglun;
        LinearLayout ll_yuanzhu;
        TextView tv_fenxiang;
        TextView tv_pinglun;
        TextView tv_shouchang;
        LinearLayout shouchang_ll;
        ImageView shouchang_img;
        RelativeLayout rlLineInfo;
        TextView tvLineStr;
        TextView tvTitleInfo;
        TextView tvBg;
        ImageView ivIcon;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item is inflated without a parent, so its root layout parameters are lost; these
            // give it full width and content height instead.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            img_shichi = itemView.findViewById(R.id.img_shichi);
            ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
            ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
            ll_yuanzhu = itemView.findViewById(R.id.ll_yuanzhu);
            tv_fenxiang = itemView.findViewById(R.id.tv_fenxiang);
            tv_pinglun = itemView.findViewById(R.id.tv_pinglun);
            tv_shouchang = itemView.findViewById(R.id.tv_shouchang);
            shouchang_ll = itemView.findViewById(R.id.shouchang_ll);
            shouchang_img = itemView.findViewById(R.id.shouchang_img);
            rlLineInfo = itemView.findViewById(R.id.rl_line_info);
            tvLineStr = itemView.findViewById(R.id.title_tv);
            tvTitleInfo = itemView.findViewById(R.id.biaoti_tv);
            tvBg = itemView.findViewById(R.id.tv_shichi);
            // Read before any bind, so it keeps the layout's original background, which the
            // plain-card case restores.
            defaultBackground = tvBg.getBackground();
            ivIcon = itemView.findViewById(R.id.yinzhang_img);
        }
    }
}
