/*
 * Binds a ranking list of users into RecyclerView rows, one row per entry of the list given to the
 * constructor. The type value fixed at construction picks the captions placed around each entry's
 * read count. The row's position picks between a medal image pair for the first three places and a
 * plain rank number for the rest. Each row shows a head picture taken from a server path, a
 * third-party URL or a default drawable, and tapping the row opens OtherPersonInforAty for that
 * entry's userId.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.ShiGeLieBiaoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class ShiGeLieBiaoAdapter extends RecyclerView.Adapter<ShiGeLieBiaoAdapter.ViewHolder>{

    private Context context;
    private List<ShiGeLieBiaoBean.DataBean> list;
    /**
     * Selects the caption set in onBindViewHolder: 1, 2 or 3; any other value sets none of the
     * three caption views.
     */
    private int type;

    public ShiGeLieBiaoAdapter(List<ShiGeLieBiaoBean.DataBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public ShiGeLieBiaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShiGeLieBiaoAdapter.ViewHolder holder = null;
        // The adapter doesn't override getItemViewType, whose RecyclerView default is 0, so this
        // branch is the one that inflates the row; holder stays null only for another view type.
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.shigepaihang_listadapter, null);
            holder = new ShiGeLieBiaoAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ShiGeLieBiaoAdapter.ViewHolder holder, final int position) {
        holder.name_tv.setText(list.get(position).getName());
        if (type==1){
            holder.leiji_tv.setText("累计被收听");
            // All three types show the same getReadCount value behind a leading space; only the
            // captions around it differ.
            holder.num_tv.setText(" "+list.get(position).getReadCount());
            holder.tv_shou.setText("次");
        }else if (type==2){
            holder.leiji_tv.setText("共朗诵诗作");
            holder.num_tv.setText(" "+list.get(position).getReadCount());
            holder.tv_shou.setText("首");
        }else if (type==3){
            holder.leiji_tv.setText("累计被朗诵");
            holder.num_tv.setText(" "+list.get(position).getReadCount());
            holder.tv_shou.setText("首");
        }

        // Positions 0 to 2 are the top three, and each loads its own numbered head and xun images
        // while hiding the rank text. Every branch sets all three visibilities because a recycled
        // holder keeps whatever the last bound row left.
        if (position==0){
            holder.img_beij.setVisibility(View.VISIBLE);
            holder.img_tb.setVisibility(View.VISIBLE);
            holder.dengji_tv.setVisibility(View.GONE);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/head1.png").asBitmap().into(holder.img_beij);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/xun1.png").asBitmap().into(holder.img_tb);
        }else if (position==1){
            holder.img_beij.setVisibility(View.VISIBLE);
            holder.img_tb.setVisibility(View.VISIBLE);
            holder.dengji_tv.setVisibility(View.GONE);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/head2.png").asBitmap().into(holder.img_beij);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/xun2.png").asBitmap().into(holder.img_tb);
        }else  if (position==2){
            holder.img_beij.setVisibility(View.VISIBLE);
            holder.img_tb.setVisibility(View.VISIBLE);
            holder.dengji_tv.setVisibility(View.GONE);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/head3.png").asBitmap().into(holder.img_beij);
            Glide.with(context).load("http://cdn.example/uploadPath/pho/tubiao/xun3.png").asBitmap().into(holder.img_tb);
        }else {
            // From position 3 on, the medal images are hidden and the rank shown is position plus
            // one, so position 3 shows 4.
            holder.img_beij.setVisibility(View.GONE);
            holder.img_tb.setVisibility(View.GONE);
            holder.dengji_tv.setVisibility(View.VISIBLE);
            holder.dengji_tv.setText(""+(position+1));
        }

        // A head that is null, empty or a lone slash counts as absent; otherwise it is a path
        // appended to Constant.URL_BASE. thirdHead is loaded as a full URL, and the default
        // drawable is set last so a recycled view never keeps an earlier row's picture.
        if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+list.get(position).getHead(),holder.img_rv,false);
        }else if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
            LoadImage.LoadPic(list.get(position).getThirdHead(),holder.img_rv,false);
        }else {
            holder.img_rv.setImageResource(R.drawable.def_head);
        }

        // The listener captures this bind's position and replaces the one set by the last bind; it
        // reads list only at click time, so the list must still hold that index when tapped.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId",list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // list is used unchecked, so the constructor must receive a non-null list.
        return list.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView dengji_tv;
        TextView num_tv;
        RoundImageView img_rv;
        TextView tv_shou;
        TextView leiji_tv;
        ImageView img_tb;
        ImageView img_beij;
        RelativeLayout rl_layout;

        /**
         * Looks up each child view once per inflated row so binding only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            img_rv = (RoundImageView) itemView.findViewById(R.id.img_rv);
            dengji_tv = (TextView) itemView.findViewById(R.id.dengji_tv);
            tv_shou = (TextView) itemView.findViewById(R.id.tv_shou);
            leiji_tv = (TextView) itemView.findViewById(R.id.leiji_tv);
            img_tb = (ImageView) itemView.findViewById(R.id.img_tb);
            img_beij  = (ImageView) itemView.findViewById(R.id.img_beij);
            rl_layout  = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }

    }
}
