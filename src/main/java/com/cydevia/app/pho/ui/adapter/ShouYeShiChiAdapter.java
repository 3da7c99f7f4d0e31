/*
 * Shows poem lines as rounded, coloured cards in a RecyclerView. Each item shows a line of verse,
 * the poet's name after a dash, and a fixed stamp image. A tap opens JiaJuXiangQinActivity with
 * the item id. The card colour comes from the item's background string, and the layout's own
 * background is kept in the holder so recycled cards can be reset.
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
import com.bumptech.glide.RequestManager;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.JiaJuXiangQinActivity;
import com.cydevia.app.pho.ui.beans.ShouYeRYBean;

import java.util.List;

public class ShouYeShiChiAdapter extends RecyclerView.Adapter<ShouYeShiChiAdapter.ViewHolder>{
    private Context context;
    private List<ShouYeRYBean.DataBean.BeautyPoetryBean> list;
    private RequestManager glideRequest;

    public ShouYeShiChiAdapter(List<ShouYeRYBean.DataBean.BeautyPoetryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // viewType is always 0 here because getItemViewType is not overridden.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shouye_shichi_layout, null);
            holder = new ViewHolder(view);
            glideRequest=Glide.with(context);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener sits on the text card itself, so only taps on the card open the detail
        // screen, passing the id under "idjj".
        holder.img_shichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,JiaJuXiangQinActivity.class);
                int id=list.get(position).getId();
                list.get(position).getUserid();
                intent.putExtra("idjj",id);
                context.startActivity(intent);
            }
        });
        // Adds 15 pixels of extra spacing between lines while keeping the normal line-height
        // multiplier of 1.0.
        holder.title_tv.setLineSpacing(15f,1.0f);
        holder.title_tv.setText(list.get(position).getLine());
        holder.biaoti_tv.setText("—"+list.get(position).getPoetname());
        // Every row loads the same stamp image from a fixed URL as a bitmap.
        Glide.with(context).load("http://media.example/uploadPath/pho/shou/yinzhang.png").asBitmap().into(holder.yinzhang_img);
        // A null background or "0" means no custom colour. Any other value goes to
        // Color.parseColor, which accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        if (list.get(position).getBackground()!=null&&!list.get(position).getBackground().equals("0")){
            GradientDrawable myGrad2 = new GradientDrawable();
            myGrad2.setColor(Color.parseColor(list.get(position).getBackground()));  //填充颜色
            myGrad2.setStroke(1,Color.parseColor(list.get(position).getBackground()));  //边框粗细及颜色
            // Corner radius is in pixels. Fill and 1-pixel stroke share one colour, so the border
            // does not show as a separate line.
            myGrad2.setCornerRadius(25);
            holder.img_shichi.setBackground(myGrad2);
        } else {
            // Holders are recycled, so without this reset a card would keep the coloured drawable
            // from an earlier item.
            holder.img_shichi.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView img_shichi;
        TextView title_tv;
        TextView biaoti_tv;
        ImageView yinzhang_img;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            img_shichi=itemView.findViewById(R.id.img_shichi);
            // The layout's original background is captured before any bind replaces it. It is the
            // value restored for items with no colour.
            defaultBackground=img_shichi.getBackground();
            title_tv=itemView.findViewById(R.id.title_tv);
            biaoti_tv=itemView.findViewById(R.id.biaoti_tv);
            yinzhang_img=itemView.findViewById(R.id.yinzhang_img);
        }
    }
}
