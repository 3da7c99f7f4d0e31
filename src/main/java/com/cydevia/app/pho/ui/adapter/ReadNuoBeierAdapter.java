/*
 * Shows a list of ListInfoBean rows, each with an image loaded through LoadImage, and opens
 * ReadNuoBeierActivity when a row is tapped. setData swaps in a new list and addData appends to
 * the current one; both then refresh every row. getItemViewType returns the position, so each row
 * has its own view type and holders are never shared between positions.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadNuoBeierActivity;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class ReadNuoBeierAdapter extends RecyclerView.Adapter<ReadNuoBeierAdapter.MyViewHolder> {
    /**
     * Shared with the caller rather than copied, so addData changes the caller's list object too.
     */
    private List<RongYuShiBean.DataBean.ListInfoBean> list;
    private Context context;
    public ReadNuoBeierAdapter(List<RongYuShiBean.DataBean.ListInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * Replaces the reference instead of copying the list, then redraws every row.
     */
    public void setData(List<RongYuShiBean.DataBean.ListInfoBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list object, so the list last given to the constructor or setData
     * grows as well; a full refresh follows rather than a range insert.
     */
    public void addData(List<RongYuShiBean.DataBean.ListInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Replaces the stored context with the parent's context, which the click listener later uses
     * to start the activity.
     */
    @Override
    public ReadNuoBeierAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context=viewGroup.getContext();

             // Passing the parent with attachToRoot false keeps the item's layout params without
             // adding the view, since RecyclerView attaches it itself.
             View view = LayoutInflater.from (context).inflate (R.layout.read_nuobereradapter, viewGroup, false);
        return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReadNuoBeierAdapter.MyViewHolder viewHolder, final int i) {
        // A non-empty poemImage other than "/" is a path appended to Constant.URL_BASE; an empty
        // poemImage shows the def_head drawable.
        if (!TextUtils.isEmpty(list.get(i).getPoemImage()) && !list.get(i).getPoemImage().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + list.get(i).getPoemImage(),viewHolder.iv_honor_tou , true);
        } else if(!TextUtils.isEmpty(list.get(i).getPoemImage())){
            LoadImage.LoadPic(list.get(i).getThirdHead(),viewHolder.iv_honor_tou , true);
        }
        else{
            viewHolder.iv_honor_tou.setImageResource(R.drawable.def_head);
        }
        // A new listener is set on every bind, and the Intent carries no extras, so every row
        // opens ReadNuoBeierActivity the same way.
        viewHolder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ReadNuoBeierActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);


    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_xq;
        RoundImageView iv_honor_tou;
        public MyViewHolder(View view) {
            super(view);
            iv_honor_tou= (RoundImageView) view.findViewById(R.id.iv_honor_tou);
            rl_xq= (RelativeLayout) view.findViewById(R.id.rl_xq);
        }
    }
}
