/*
 * Binds InforMationBean notices to rows of infor1layout, showing the image, the message and the
 * time, and uses each item's bj1 to hide the accept, reject and handled areas. onBindViewHolder
 * makes the three areas visible again before applying bj1, so a holder recycled from another row
 * starts from a known state. The image resource ID is loaded through Glide, and each bind sets a
 * click listener on the row view.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class InforMationListAdapter  extends RecyclerView.Adapter<InforMationListAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<InforMationBean> list;
    private Context context;

    public InforMationListAdapter(List<InforMationBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public InforMationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The adapter does not override getItemViewType, so the RecyclerView default of 0 is
        // always passed here and a holder is always created.
        if (0 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.infor1layout, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 0: hide all actions, 1: hide accept/reject, 2: hide the handled label
        int bj1 = list.get(position).getBj1();
        // All areas are made visible first, so a recycled holder does not keep the views hidden by
        // its previous item.
        holder.ll_tongyi.setVisibility(View.VISIBLE);
        holder.ll_jujue.setVisibility(View.VISIBLE);
        holder.ll_chuli.setVisibility(View.VISIBLE);
        // Example: bj1 of 1 hides ll_tongyi and ll_jujue and leaves only ll_chuli; a value such as
        // 3 matches no branch, so all three stay visible.
        if (bj1 == 0) {
            holder.ll_tongyi.setVisibility(View.GONE);
            holder.ll_jujue.setVisibility(View.GONE);
            holder.ll_chuli.setVisibility(View.GONE);
        } else if (bj1 == 1) {
            holder.ll_tongyi.setVisibility(View.GONE);
            holder.ll_jujue.setVisibility(View.GONE);
        } else if (bj1 == 2) {
            holder.ll_chuli.setVisibility(View.GONE);
        }
        holder.tv_inforname1.setText(list.get(position).getInforName());
        holder.tv_infodata1.setText(list.get(position).getInforData());
        // Boxing the int as an Integer makes Glide treat it as a drawable resource ID rather than
        // as a string path.
        Glide.with(context).load(Integer.valueOf(list.get(position).getInforImg())).asBitmap().into(holder.img_infor1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of infor1layout so that each bind avoids calling findViewById. The ll_
     * containers are the ones onBindViewHolder shows and hides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView img_infor1;
        TextView tv_inforname1;
        TextView tv_infodata1;
        LinearLayout ll_tongyi;
        TextView tv_tongyi;
        LinearLayout ll_jujue;
        TextView tv_jujue;
        LinearLayout ll_chuli;
        TextView tv_chuli;

        public ViewHolder(View itemView) {
            super(itemView);
            img_infor1= (RoundImageView) itemView.findViewById(R.id.img_infor1);
            tv_inforname1= (TextView) itemView.findViewById(R.id.tv_inforname1);
            tv_infodata1= (TextView) itemView.findViewById(R.id.tv_infodata1);
            ll_tongyi= (LinearLayout) itemView.findViewById(R.id.ll_tongyi);
            tv_tongyi= (TextView) itemView.findViewById(R.id.tv_tongyi);
            ll_jujue= (LinearLayout) itemView.findViewById(R.id.ll_jujue);
            tv_jujue= (TextView) itemView.findViewById(R.id.tv_jujue);
            ll_chuli= (LinearLayout) itemView.findViewById(R.id.ll_chuli);
            tv_chuli= (TextView) itemView.findViewById(R.id.tv_chuli);
        }
    }




}
