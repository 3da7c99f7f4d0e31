/*
 * Displays a list of ShiJingListBean.DataBean entries in a RecyclerView and opens
 * ThebookofsongsXQActivity for the row the user taps. Each row shows the title, a remote image,
 * the place, a struck-through original price and the current price. setData swaps in a new list
 * and addData appends to the current one, and both redraw every row. The constructor keeps the
 * caller's list object, so addData grows that same list.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class ThebookofsongsAdapter extends RecyclerView.Adapter<ThebookofsongsAdapter.MyViewHolder> {

    private Context context;
    private List<ShiJingListBean.DataBean> list;

    public ThebookofsongsAdapter(Context context , List<ShiJingListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<ShiJingListBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<ShiJingListBean.DataBean> data){
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // getItemViewType is not overridden here, so RecyclerView's default returns 0 and this
        // branch runs for every row.
        if(viewType == 0){
            // Passing parent with attachToRoot false applies the row root's layout params but
            // leaves adding the view to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.store_jingping_adapter,parent,false);
            holder = new MyViewHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(list.get(position).getTitle());

        // The relative path from getPhoto2 is appended to a fixed host prefix, and the
        // SimpleDraweeView fetches the resulting URI itself.
        Uri uri = Uri.parse("http://images.example/" + list.get(position).getPhoto2());

        holder.img_bj.setImageURI(uri);
        holder.duihuan_tv.setVisibility(View.VISIBLE);
        holder.diqu_tv.setText(list.get(position).getPlace());
        // OR-ing the flag keeps the view's other paint flags, and because it is set on every bind,
        // recycled rows stay struck through.
        holder.jiage_tv.setPaintFlags(holder.jiage_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // String concatenation renders the number directly, so an original value of 99 shows as
        // "￥99".
        holder.jiage_tv.setText("￥"+list.get(position).getOriginal());
        holder.xianjia_tv.setText("￥"+list.get(position).getCurrent());

        // A recycled row gets a new listener on each bind, which replaces the old one. The
        // captured position stays correct because setData and addData rebind all rows through
        // notifyDataSetChanged.
        holder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ThebookofsongsXQActivity.class);
                intent.putExtra("shiingid",list.get(position).getId());
                // Concatenating with "" turns these values into String extras, so the receiving
                // screen must read them with getStringExtra.
                intent.putExtra("yuanjia",""+list.get(position).getOriginal());
                intent.putExtra("xianjia",""+list.get(position).getCurrent());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("zsdui",""+list.get(position).getZsdui());
                intent.putExtra("jfdui",""+list.get(position).getJfdui());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated layout so that binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,jiage_tv,duihuan_tv,diqu_tv,xianjia_tv;
        SimpleDraweeView img_bj;
        RelativeLayout rl_xq;
        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            jiage_tv = itemView.findViewById(R.id.jiage_tv);
            rl_xq = itemView.findViewById(R.id.rl_xq);
            duihuan_tv = itemView.findViewById(R.id.duihuan_tv);
            diqu_tv= itemView.findViewById(R.id.diqu_tv);
            xianjia_tv= itemView.findViewById(R.id.xianjia_tv);
            img_bj = itemView.findViewById(R.id.img_bj);

        }
    }
}
