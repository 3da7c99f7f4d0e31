/*
 * Binds a list of saved collection entries to RecyclerView rows, each showing an image, share and
 * favourite counts, and tap targets for sharing, favouriting, viewing the author's works and
 * commenting. Each bind reads the entry at its position and wires click listeners that start other
 * activities with that entry's fields as extras. Share, works and comment taps first check for a
 * network connection and a saved login, and show a toast or a login dialog instead when either
 * fails. Favourite taps swap the heart icon and hand the row to a MyItemClick callback, which must
 * be set with setOnItemClick beforehand.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ShouChangShiJuBean;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.util.List;

public class ShiChiJiaJuSCAdapter extends RecyclerView.Adapter<ShiChiJiaJuSCAdapter.ViewHolder> {

    private String token;
    private int userId;
    private int useridsr;
    /**
     * Backing data, held by reference. getItemCount and every bind read it directly, so changes
     * made by the caller only appear after a notify call on this adapter.
     */
    private List<ShouChangShiJuBean.DataBean.BeautyCollectBean> list;
    private Context context;


    public ShiChiJiaJuSCAdapter(List<ShouChangShiJuBean.DataBean.BeautyCollectBean> list, Context context) {
        this.list = list;
        this.context = context;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so RecyclerView passes 0 and this branch runs for
        // every row.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.shichi_jiaju_xq_adapter, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The image address is a fixed base joined with the entry's verse value, loaded as a
        // bitmap into the row's image view.
        Glide.with(context).load("http://images.example/" + list.get(position).getVerse())
                .asBitmap().into(holder.img_shichi);

        holder.tv_fenxiang.setText("(" + list.get(position).getSharecount() + ")");

        // A yon of 1 marks the entry as already favourited; any other value shows the empty heart.
        // The value is read once per bind and captured by the favourite listener below.
        int yon = list.get(position).getYon();
        if (yon==1){
//            已收藏
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing3);
        } else {
            holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
        }
        holder.tv_shouchang.setText("("+list.get(position).getCollectcount()+")");



        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    // The share screen opens only from inside the permission callback; that
                    // callback has a return value, so the lambda returns null.
                    RequestPermissionUtilKt.requestXXPermission(context, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {

                        Intent intent = new Intent(context, JiaJuFenXiangActivity.class);
                        intent.putExtra("first", list.get(position).getFirst());
                        intent.putExtra("shareone", list.get(position).getShareone());
                        intent.putExtra("sharetwo", list.get(position).getSharetwo());
                        // The id goes out as a String under sjid, while the comment screen below
                        // receives the same id unconverted, so each receiver must read the
                        // matching type.
                        intent.putExtra("sjid", list.get(position).getId() + "");
                        context.startActivity(intent);


                        return null;
                    });
                } else {
                    ShowDialogTools.showDengLu(context);
                }

            }
        });
//      收藏
        holder.shouchang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch follows yon as read at bind time, not the icon's current state. The
                // icon is swapped at once, and the callback receives the count text and the icon
                // so it can update them.
                if (yon==1) {

//                    已收藏
                    holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing);
                    // myItemClick is called without a null check, so setOnItemClick must run
                    // before any favourite tap.
                    myItemClick.onItemClick2(position, list, holder.tv_shouchang, holder.shouchang_img);


                } else {
                  //  未收藏
                    holder.shouchang_img.setImageResource(R.drawable.shouchang_aixing3);
                    myItemClick.onItemClick(position, list, holder.tv_shouchang, holder.shouchang_img);

                }

            }
        });

        holder.ll_yuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }

                if (SharedPrefrenceTools.getBolLogin(context)) {
                    Intent intent = new Intent(context, HistoryWorkActivity.class);
                    // Both extras become Strings by joining with an empty string.
                    intent.putExtra("userId", list.get(position).getUserid() + "");
                    intent.putExtra("id", list.get(position).getDetailsid() + "");
                    context.startActivity(intent);
                } else {
                    ShowDialogTools.showDengLu(context);
                }

            }
        });


//        评论

        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    Intent intent = new Intent(context, JiaJuPinLunActivity.class);
                    // The comment screen gets the entry's own id as detailsid and its user id as
                    // useridsr.
                    intent.putExtra("detailsid", list.get(position).getId());
                    intent.putExtra("useridsr", list.get(position).getUserid());
                    context.startActivity(intent);

                } else {
                    ShowDialogTools.showDengLu(context);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binds reuse them without searching the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_shichi;

        LinearLayout ll_fenxiang;
        TextView tv_fenxiang;

        LinearLayout ll_pinglun;
        LinearLayout ll_yuanzhu;

        TextView tv_pinglun;
        TextView tv_shouchang;

        LinearLayout shouchang_ll;
        ImageView shouchang_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_shichi = itemView.findViewById(R.id.img_shichi);

            ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
            ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
            ll_yuanzhu = itemView.findViewById(R.id.ll_yuanzhu);

            tv_fenxiang = itemView.findViewById(R.id.tv_fenxiang);
            tv_pinglun = itemView.findViewById(R.id.tv_pinglun);
            tv_shouchang = itemView.findViewById(R.id.tv_shouchang);
            shouchang_ll = itemView.findViewById(R.id.shouchang_ll);
            shouchang_img = itemView.findViewById(R.id.shouchang_img);

        }
    }

    /**
     * Replaces any earlier receiver; only one is held at a time.
     */
    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    private MyItemClick myItemClick;

    /**
     * Both methods get the position, the whole list, and the row's count text and heart icon.
     * onItemClick fires for an entry not yet favourited, onItemClick2 for one already favourited.
     */
    public interface MyItemClick {
        void onItemClick(int position, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> list, TextView textView, ImageView imageView);

        void onItemClick2(int position, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> list, TextView textView, ImageView imageView);
    }


}
