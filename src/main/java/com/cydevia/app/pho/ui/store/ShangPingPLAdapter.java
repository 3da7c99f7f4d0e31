/*
 * Shows a list of bitmaps as rows, each with a thumbnail taken from the list and a second image
 * fetched by Glide from one fixed remote address. Taps on either image go to an optional
 * OnItemClickListener with the row's position: onClick for the thumbnail and onClick2 for the
 * fetched image. addData appends to the list the adapter already holds, while setData swaps in
 * another list object; both redraw every row.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class ShangPingPLAdapter extends RecyclerView.Adapter<ShangPingPLAdapter.ViewHolder> {
    /**
     * Backs getItemCount and the thumbnails; it is the caller's own list object, so addData grows
     * the list the caller passed in.
     */
    private List<Bitmap>           mList;
    private Context                context;
	/**
	 * 构造函数 
	 */
    public ShangPingPLAdapter(List<Bitmap> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public void addData(List<Bitmap> data) {
        // Appends in place and redraws every row; an empty input leaves the rows unchanged but
        // still triggers the redraw.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<Bitmap> mLists) {
        this.mList = mLists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	ViewHolder holder = null;
        // The adapter does not override getItemViewType, so RecyclerView passes 0 here and every
        // row is inflated from this one layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shangping_plun, null);
            holder = new ViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //填充给定数据
    	Glide.with(context)
		.load("http://images.example/uploadPath/pho/shangcheng/48.png")
		.asBitmap()
		.into(holder.img_shanchu);
        // The thumbnail comes straight from the list at this position, with no loading step.
        holder.iv_thum.setImageBitmap(mList.get(position));
        holder.iv_thum.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		//回调图片点击
        		if (listener != null) {
        			listener.onClick(position);
        		}
        	}
        });
        holder.img_shanchu.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		//回调删除点击
        		if (listener != null) {
        			listener.onClick2(position);
        		}
        	}
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** 
     * 定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
    	ImageView iv_thum, iv_add,img_shanchu;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_thum = (ImageView) itemView.findViewById(R.id.iv_thum);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            img_shanchu = (ImageView) itemView.findViewById(R.id.img_shanchu);
        }
    }

    /** 
     * 定义监听器
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position that was bound when the row was filled.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position);
    }
}
