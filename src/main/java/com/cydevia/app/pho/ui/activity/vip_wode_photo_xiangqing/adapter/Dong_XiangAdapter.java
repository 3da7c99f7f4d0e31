/*
 * Adapts a list of photo beans to grid tiles, using the same item layout as the other group
 * adapters. Dong_XiangActivity creates it empty and calls setList once its server response
 * arrives, passing the list and the origin string. Each bind loads the photo path with Glide and
 * attaches a click that starts DialogActivity. That intent carries origin as type and the photo
 * path as tu, and no result is requested.
 */
package com.cydevia.app.pho.ui.activity.vip_wode_photo_xiangqing.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Dialog.DialogActivity;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class Dong_XiangAdapter extends RecyclerView.Adapter<Dong_XiangAdapter.ViewHolder> {

    private Context context;
    /**
     * Empty until setList, so the grid shows zero tiles while the request is pending. setList
     * replaces this with the caller's list reference, which must not be null because getItemCount
     * calls size().
     */
    private List<Vip_PhotoBean.DataBean.ChunBean> dongBeanList = new ArrayList<>();
    private String origin;

    public Dong_XiangAdapter(Context context) {
        this.context = context;

    }

    public void setList(List<Vip_PhotoBean.DataBean.ChunBean> dongBeanList, String origin) {
        this.dongBeanList = dongBeanList;
        this.origin = origin;
        // A full refresh; every visible tile is bound again with the new list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String photopath = dongBeanList.get(position).getPhotopath();

        Glide.with(context)
                .load(photopath)
                .asBitmap()
                .into(holder.ivItemPhoto);

        // position is final so the anonymous listener can capture it; the list entry is read at
        // that index at click time.
        holder.ivItemPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", origin);
                bundle.putString("tu", dongBeanList.get(position).getPhotopath());
                intent.putExtras(bundle);
                // Started from the context given to the constructor; Dong_XiangActivity passes
                // itself, so the dialog opens on top of it.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dongBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivItemPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItemPhoto = (ImageView) itemView.findViewById(R.id.iv_item_photo);
        }
    }

}
