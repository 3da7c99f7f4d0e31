/*
 * Shows a list of photo beans in a RecyclerView, inflating one item_chun row per entry and loading
 * each entry's photo path into that row's image with Glide. setList replaces the list and asks for
 * a full refresh, and getItemCount and onBindViewHolder both read whichever list was set last.
 */
package com.cydevia.app.pho.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class ChunAdapter extends RecyclerView.Adapter<ChunAdapter.ViewHolder> {

    private List<Vip_PhotoBean.DataBean.ChunBean> chunBeans = new ArrayList<>();
    private Context context;

    public ChunAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference, so later edits the caller makes show only after another
     * notify, and passing null makes getItemCount throw.
     */
    public void setList(List<Vip_PhotoBean.DataBean.ChunBean> chunBeans) {
        this.chunBeans = chunBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself, while passing
        // parent lets the layout's params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chun, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws if a photo path is null. An empty path loads nothing and leaves the view unchanged.
        Vip_PhotoBean.DataBean.ChunBean chunBean = chunBeans.get(position);
        Log.e("TAG", "onBindViewHolder: 123");
        if (chunBean.getPhotopath().length() > 0) {
            Glide.with(context).load(chunBean.getPhotopath()).asBitmap().into(holder.ivItemPhoto);
        }
    }


    @Override
    public int getItemCount() {
        return chunBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivItemPhoto;

        public ViewHolder(View view) {
            super(view);
            ivItemPhoto = (ImageView) view.findViewById(R.id.iv_item_photo);

        }
    }
}
