/*
 * Binds a list of photo beans to RecyclerView tiles and loads each photopath into an ImageView
 * with Glide. setList swaps in the caller's list and origin and triggers a full rebind.
 * onBindViewHolder then loads the image and attaches a click listener. That listener starts
 * DialogActivity with origin as type and the photo path as tu. The dialog is started without
 * asking for a result, so nothing comes back through this adapter.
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

public class Chun_XiangAdapter extends RecyclerView.Adapter<Chun_XiangAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setList runs. setList stores the given list
     * reference in its place, and a null list would throw in size().
     */
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> chunBean = new ArrayList<>();
    private String origin;

    public Chun_XiangAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<Vip_PhotoBean.DataBean.ChunBean> chunBean, String origin) {
        this.chunBean = chunBean;
        this.origin = origin;
        // notifyDataSetChanged rebinds every visible tile, because no finer-grained change is
        // tracked.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself and the
        // layout's parameters still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String photopath = chunBean.get(position).getPhotopath();

        Glide.with(context)
                .load(photopath)
                .asBitmap()
                .into(holder.ivItemPhoto);

        // Each bind sets a new listener, replacing the one left from the holder's previous
        // position. The listener looks up the list at the bound position only when it is clicked.
        holder.ivItemPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", origin);
                bundle.putString("tu", chunBean.get(position).getPhotopath());
                // The keys type and tu match the ones Chun_XiangActivity puts directly on its own
                // DialogActivity intent.
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return chunBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivItemPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItemPhoto = (ImageView) itemView.findViewById(R.id.iv_item_photo);
        }
    }
}
