/*
 * Feeds a RecyclerView with verse cards. Each card shows a line of verse, the poet's name, a seal
 * image and an optional custom card colour. Tapping a card opens the verse detail screen with its
 * id. updateList and addList change the same list object passed to the constructor, so the
 * caller's list is cleared or extended along with the adapter's contents. Each bind rebuilds the
 * card from its item and restores the layout's own background when no colour is given.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.JiaJuXiangQinActivity;
import com.cydevia.app.pho.ui.beans.ShouYeShiChiBean;

import java.util.List;

public class ShiChiJiaJuAdapter extends RecyclerView.Adapter<ShiChiJiaJuAdapter.ViewHolder> {

    private List<ShouYeShiChiBean.DataBean.VerseBean> list;
    private Context context;

    public ShiChiJiaJuAdapter(List<ShouYeShiChiBean.DataBean.VerseBean> list, Context context) {
        this.list=list;
        this.context=context;
    }
    /**
     * Empties the held list in place, then refills it through addList.
     */
    public void updateList(List<ShouYeShiChiBean.DataBean.VerseBean> list){
        this.list.clear();
        addList(list);
        notifyDataSetChanged();
    }
    public void addList(List<ShouYeShiChiBean.DataBean.VerseBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType is not overridden, so RecyclerView passes 0 and this branch inflates the
        // card layout.
        ViewHolder holder = null;
        View view = null;
        if (viewType == 0) {
            // Inflating without a parent drops the layout's root parameters, which is why the
            // ViewHolder sets its own width and height.
            view = LayoutInflater.from(context).inflate(R.layout.shichi_jiaju_adapter_layout, null);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click reads list.get(position) at tap time and sends only the verse id, under
        // "idjj".
        holder.img_shichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, JiaJuXiangQinActivity.class);
                int idjj = list.get(position).getId();
                int userjj = list.get(position).getUserid();
                intent.putExtra("idjj",idjj);
                context.startActivity(intent);
            }
        });
        // Adds 17 px of extra space between lines, with a multiplier of 1 so line height is not
        // scaled.
        holder.title_tv.setLineSpacing(17,1);
        holder.title_tv.setText(list.get(position).getLine());
        holder.biaoti_tv.setText("—"+list.get(position).getPoetname());
        // The same fixed seal image URL is loaded on every bind.
        Glide.with(context).load("http://images.example/uploadPath/pho/tubiao/yin.png").asBitmap().into(holder.yinzhang_img);
        // A colour string other than null or "0" is parsed with Color.parseColor. It accepts forms
        // such as "#RRGGBB" and throws IllegalArgumentException for text it cannot read.
        if (list.get(position).getBackground()!=null && !list.get(position).getBackground().equals("0")){
            // The fill and the 1 px stroke use the same colour, with corners rounded to a 25 px
            // radius.
            GradientDrawable shape_guanbi = new GradientDrawable();
            shape_guanbi.setColor(Color.parseColor(list.get(position).getBackground()));
            shape_guanbi.setStroke(1, Color.parseColor(list.get(position).getBackground()));
            shape_guanbi.setCornerRadius(25);
            holder.img_shichi.setBackground(shape_guanbi);
        } else {
            // Restoring the captured drawable keeps a recycled card from showing the previous
            // item's custom colour.
            holder.img_shichi.setBackground(holder.defaultBackground);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView img_shichi;
        TextView title_tv;
        TextView biaoti_tv;
        ImageView yinzhang_img;
        Drawable defaultBackground;
        public ViewHolder(View itemView) {
            super(itemView);
            // Full parent width and content height replace the parameters lost by inflating with a
            // null parent.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            img_shichi = itemView.findViewById(R.id.img_shichi);
            // Captured before any bind changes it, so this is the background defined in the
            // layout.
            defaultBackground = img_shichi.getBackground();
            title_tv = itemView.findViewById(R.id.title_tv);
            biaoti_tv = itemView.findViewById(R.id.biaoti_tv);
            yinzhang_img = itemView.findViewById(R.id.yinzhang_img);
        }
    }
}
