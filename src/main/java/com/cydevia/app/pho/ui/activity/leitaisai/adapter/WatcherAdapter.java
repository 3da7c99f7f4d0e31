/*
 * Shows a list of watcher entries in a RecyclerView, one row per entry with a rounded avatar and a
 * name. The owner builds it with a Context, then hands data in through setList, which replaces the
 * whole list and redraws every row. Until a list is set, getItemCount reports zero, so
 * onBindViewHolder is never reached with a null list. Each bind loads the avatar from a fixed
 * media host prefix joined with the entry's head value.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.WatcherResponse;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;

import java.util.List;

public class WatcherAdapter extends RecyclerView.Adapter<WatcherAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and as the Glide scope for every avatar load.
     */
    private Context mContext;
    private List<WatcherResponse.WatcherInfo> mList;

    /**
     * Keeps the given reference rather than a copy, and redraws all rows at once; passing null
     * empties the view because getItemCount treats null as zero rows.
     */
    public void setList(List<WatcherResponse.WatcherInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public WatcherAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public WatcherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watcher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WatcherAdapter.ViewHolder holder, int position) {
        WatcherResponse.WatcherInfo info = mList.get(position);
        // The head value is appended straight after the fixed host prefix, so it must already be a
        // path relative to that host.
        Glide.with(mContext).load("http://media.example/" + info.getHead())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.ivUser);
        holder.tvtUser.setText(info.getName());

    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the avatar and name views once per inflated row so that each bind skips repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivUser;
        private final TextView tvtUser;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.iv_user);
            // The name text lives in the layout's title view.
            tvtUser = itemView.findViewById(R.id.title);
        }
    }
}
