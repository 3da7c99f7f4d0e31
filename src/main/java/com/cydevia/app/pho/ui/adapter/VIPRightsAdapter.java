/*
 * Binds a list of VIP rights entries to RecyclerView rows, each showing a title, an icon loaded by
 * Glide and a rights text. The adapter is built with only a Context, and data arrives later
 * through notifyList, which swaps the list and redraws every row; until then the row count is
 * zero. The entry's level picks the title's text color and background. Tapping a row whose title
 * holds a fixed phrase opens OpusActivity for that level.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OpusActivity;
import com.cydevia.app.pho.ui.beans.VIPRightsResponse;

import java.util.List;

public class VIPRightsAdapter extends RecyclerView.Adapter<VIPRightsAdapter.ViewHolder> {


    private Context mContext;
    private List<VIPRightsResponse.VIPRightsData.VIPRightsInfo> mList;
    /**
     * Replaces the whole list by reference rather than merging, then refreshes all rows; passing
     * null empties the view.
     */
    public void notifyList(List<VIPRightsResponse.VIPRightsData.VIPRightsInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public VIPRightsAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The second argument is the view type despite its name; there is a single row layout, so it
     * is ignored.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_rights,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VIPRightsResponse.VIPRightsData.VIPRightsInfo info = mList.get(position);
        holder.tvTitle.setText(info.title);
        holder.tvTitle.setText(info.title);
        // The icon URL is the fixed host, then the entry's image name, then ".png", so an image
        // value "a" loads ".../a.png".
        Glide.with(mContext).load("http://icons.example/"+info.image+".png").into(holder.ivImg);
        holder.tvRights.setText(info.rights);
        // Levels 1, 2 and 3 each get their own text color and title background drawable; any other
        // level sets neither.
        switch (info.level){
            case 1:
                holder.tvTitle.setTextColor(Color.parseColor("#005894"));
                holder.tvTitle.setBackgroundResource(R.drawable.bg_vip_rights_title_1);
                break;
            case 2:
                holder.tvTitle.setTextColor(Color.parseColor("#A76009"));
                holder.tvTitle.setBackgroundResource(R.drawable.bg_vip_rights_title_2);
                break;
            case 3:
                holder.tvTitle.setTextColor(Color.parseColor("#D23132"));
                holder.tvTitle.setBackgroundResource(R.drawable.bg_vip_rights_title_3);
                break;
        }

        // Only rows whose title contains that phrase respond to a tap. The level is passed as the
        // string extra "type", so level 2 sends "2".
        holder.mllRoot.setOnClickListener(v -> {
            if (info.title.contains("作品背景")) {
                Intent intent = new Intent(mContext, OpusActivity.class);
                intent.putExtra("type",  ""+info.level);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is null before the first notifyList call, and that reports as an empty list.
        if (mList==null)return 0;
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mllRoot;

        public TextView tvTitle;

        public ImageView ivImg;

        public TextView tvRights;

        public ViewHolder(View itemView) {
            super(itemView);
            mllRoot = itemView.findViewById(R.id.ll_root);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvRights = itemView.findViewById(R.id.tv_rights);
        }
    }
}
