/*
 * A RecyclerView adapter that shows a list of beans as rows with two user names and a read count,
 * and opens ReadShiActivity with that row's data when the row image is tapped. onCreateViewHolder
 * inflates the row layout, and MyViewHolder looks up its views once. onBindViewHolder then fills
 * those views from the list entry at the given position. The list is kept by reference, so the row
 * count follows whatever the caller's list holds when RecyclerView asks.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ReadShiActivity;
import com.cydevia.app.pho.ui.beans.QiTaYongHuBean;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class MyOtherAdapter extends RecyclerView.Adapter<MyOtherAdapter.MyViewHolder> {

    /**
     * Shared with the caller rather than copied; a null list makes getItemCount throw.
     */
    private List<QiTaYongHuBean.DataBean.ListInfoBean> list;
    private Context context;
    private MyOtherAdapter.OnRecyclerItemClickListener mOnItemClickListener;

    interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);
    }

    public MyOtherAdapter(List<QiTaYongHuBean.DataBean.ListInfoBean> list,Context c) {
        this.list = list;
        this.context = c;
    }

    @Override
    public MyOtherAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false applies the layout's params but lets RecyclerView
        // attach the view itself.
        View view = layoutInflater.inflate(R.layout.recycler_item__honor, parent, false);

        MyOtherAdapter.MyViewHolder myViewHolder = new MyOtherAdapter.MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyOtherAdapter.MyViewHolder holder, final int i) {

        holder.tv_honor_shizuo.setText(list.get(i).getUserOneName());
        // Prefixing "" makes the count a String, so setText shows it as text instead of treating a
        // number as a string resource id.
        holder.tv_honor_number.setText("" + list.get(i).getReadCount());

        holder.tv_honor_shirenname.setText(list.get(i).getUserTwoName());

        final String imgshiurl= "http://img.example/"+list.get(i).getImageAddress();
        final String shirenurl="http://img.example/"+list.get(i).getPoemImage();
        final String shiyouname=list.get(i).getUserOneName();
        final String shirenname=list.get(i).getUserTwoName();
        final String zhengwen=list.get(i).getContent();
        // Each bind replaces the previous listener, so a recycled holder opens its current row's
        // data, not an older row's.
        holder.img_honor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ReadShiActivity.class);
                intent.putExtra("imageAddress",imgshiurl);
                intent.putExtra("poemImage",shirenurl);
                intent.putExtra("userOneName",shiyouname);
                intent.putExtra("userTwoName",shirenname);
                intent.putExtra("content",zhengwen);
                v.getContext().startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_honor;
        RoundImageView iv_honor_tou;
        TextView tv_honor_number;
        TextView tv_honor_name;
        TextView tv_honor_shizuo;
        TextView tv_honor_shirenname;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind; a layout whose view
            // types differ makes these casts throw.
            img_honor = (ImageView) itemView.findViewById(R.id.img_honor);
            iv_honor_tou=(RoundImageView)itemView.findViewById(R.id.iv_honor_tou);
            tv_honor_shizuo=(TextView)itemView.findViewById(R.id.tv_honor_shizuo);
            tv_honor_name=(TextView)itemView.findViewById(R.id.tv_honor_name);
            tv_honor_number=(TextView)itemView.findViewById(R.id.tv_honor_number);
            tv_honor_shirenname=(TextView)itemView.findViewById(R.id.tv_honor_shirenname);
        }
    }
}
