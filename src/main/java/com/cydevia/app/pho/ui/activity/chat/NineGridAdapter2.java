/*
 * Shows images named by relative paths in a RecyclerView, loading each cell's thumbnail through
 * LoadImage.LoadPic from Constant.URL_BASE joined with its path. Tapping a thumbnail sends that
 * same full address to the OnItemClickListener; the tap is ignored while no listener is set.
 * addData appends into the current list and setData replaces it, and each redraws every cell.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * 九宫格图片Adapter2
 */
public class NineGridAdapter2 extends RecyclerView.Adapter<NineGridAdapter2.ViewHolder> {
    private List<String> mList;
    private Context context;
    private NineGridAdapter2.OnItemClickListener listener;

    public NineGridAdapter2(List<String> List, Context context) {
        this.mList = List;
        this.context = context;
    }

    /**
     * Grows the list object that was passed in, which is shared with the caller, so that list must
     * accept additions.
     */
    public void addData(List<String> List) {
        mList.addAll(List);
        notifyDataSetChanged();
    }


    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public NineGridAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NineGridAdapter2.ViewHolder holder = null;
        if (0 == viewType) {
            // Inflated with a null parent, so the root layout attributes in item_img_dongtai are
            // not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_img_dongtai, null);
            holder = new NineGridAdapter2.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(NineGridAdapter2.ViewHolder holder, final int position) {
        // getItemViewType is not overridden, so the type is 0 and every cell is bound.
        if (0 == getItemViewType(position)) {
            // Example: the path "img/a.jpg" loads URL_BASE + "img/a.jpg", and the click handler
            // below sends the same string.
            LoadImage.LoadPic(Constant.URL_BASE + mList.get(position),
                    holder.iv_thum, false);
            holder.iv_thum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(Constant.URL_BASE + mList.get(position));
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

        public ViewHolder(View itemView) {
            super(itemView);
            iv_thum = (ImageView) itemView.findViewById(R.id.iv_thum);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    public void setOnItemClickListener(NineGridAdapter2.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String thum);
    }
}
