/*
 * Renders one ranking row per PaiBean.DataBean, showing its name, its renshu value, a rank counted
 * from 1 and a rounded avatar loaded with Glide. The list starts empty, so no rows show until the
 * activity passes server data to setList.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.PaiBean.PaiBean;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class Pai_Xiang_Adapter extends RecyclerView.Adapter<Pai_Xiang_Adapter.ViewHolder> {
    private Context context;
    /**
     * Backing rows in display order; a row's index also gives the rank shown for it.
     */
    private List<PaiBean.DataBean> List = new ArrayList<>();

    public Pai_Xiang_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public Pai_Xiang_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches item views
        // itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pai_xiang_layout, parent, false);
        Pai_Xiang_Adapter.ViewHolder viewHolder = new Pai_Xiang_Adapter.ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaiBean.DataBean dataBean = List.get(position);
        String name = dataBean.getName();
        String head = dataBean.getHead();
        int renshu = dataBean.getRenshu();
        holder.tvNamePai.setText(name);
        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // string resource id.
        holder.tvParentNum.setText(renshu + "");
        // Rank is the position plus one, so position 0 shows "1".
        holder.tvNumPai.setText((position + 1) + "");

        // head is appended to the server base address. Glide applies a rounded-corner
        // transformation to all corners and fades the image in over 1000 ms.
        Glide.with(context).load("http://pho.example/" + head).bitmapTransform(new RoundedCornersTransformation(context, 90, 0,
                RoundedCornersTransformation.CornerType.ALL)).crossFade(1000).into(holder.iv_tou_pai);
    }

    @Override
    public int getItemCount() {
        // Zero until setList first runs, because the list starts empty.
        return List.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_tou_pai;
        private final TextView  tvNamePai;
        private final TextView  tvParentNum;
        private final TextView  tvNumPai;

        public ViewHolder(View view) {
            super(view);
            iv_tou_pai = (ImageView) view.findViewById(R.id.iv_tou_pai);
            tvNamePai = (TextView) view.findViewById(R.id.tv_name_pai);
            tvParentNum = (TextView) view.findViewById(R.id.tv_parent_num);
            tvNumPai = (TextView) view.findViewById(R.id.tv_num_pai);
        }
    }

    /**
     * Appends to the rows already held instead of replacing them, then notifyDataSetChanged
     * redraws every row.
     */
    public void setList(List<PaiBean.DataBean> list) {
        this.List.addAll(list);
        notifyDataSetChanged();
    }
}
