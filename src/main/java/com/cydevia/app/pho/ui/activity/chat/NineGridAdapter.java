/*
 * Shows a list of in-memory Bitmaps in a RecyclerView, one thumbnail per cell, and reports taps
 * through an OnItemClickListener. A tap on the thumbnail calls onClick and a tap on img_shanchu
 * calls onClick2, both with the cell's position. Both handlers check for a null listener, so taps
 * made before setOnItemClickListener are ignored. addData appends to whichever list is current and
 * setData swaps it, and each is followed by a full refresh.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

/**
 * 九宫格图片Adapter
 */
public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.ViewHolder> {
    private List<Bitmap> mList;
    private Context context;
private OnItemClickListener listener;

    public NineGridAdapter(List<Bitmap> List,Context context) {
        this.mList = List;
        this.context = context;
    }

    /**
     * Appends into the list object the adapter holds, so it changes the caller's list too, and it
     * throws if that list cannot grow.
     */
    public void addData(List<Bitmap> List) {
        mList.addAll(List);
        notifyDataSetChanged();
    }


    public void setData(List<Bitmap> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public NineGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (0 == viewType) {
            // The null parent means the root layout attributes from the cell's XML are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_img_dongtai2_1, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With no getItemViewType override the type is always 0, so this branch runs for every
        // cell.
        if (0 == getItemViewType(position)) {
            holder.iv_thum.setImageBitmap(mList.get(position));
            holder.iv_thum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // The position is the one captured at bind time. The full refresh in
                        // addData and setData rebinds the cells, so it matches the current list.
                        listener.onClick(position);
                    }
                }
            });

            holder.img_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onClick2(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thum;
        ImageView iv_add;
        ImageView img_shanchu;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_thum = (ImageView) itemView.findViewById(R.id.iv_thum);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            img_shanchu = (ImageView) itemView.findViewById(R.id.img_shanchu);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
        void onClick2(int position);
    }
}
