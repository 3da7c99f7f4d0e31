/*
 * Shows the products of a single order as rows: name, price with "￥", amount with "x", type text
 * and an image. The list and context come from the constructor, and each bind reads straight from
 * the list item at that position.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class DingDanXiangQingAdapter extends RecyclerView.Adapter<DingDanXiangQingAdapter.ViewHolder> {

    private List<DingDanJsonBean.CommodityArrayBean> list;
    private Context context;

    public DingDanXiangQingAdapter(List<DingDanJsonBean.CommodityArrayBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View view;
      // Only view type 0 inflates a row. That is the default type, because getItemViewType is not
      // overridden.
      if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.dingdanxq_adapter, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       holder. title_tv.setText(list.get(position).getSname());
       holder. jiage_tv.setText("￥"+list.get(position).getCurrent());
       holder. amount_tv.setText("x"+list.get(position).getAmount());
       holder.cs_tv.setText(list.get(position).getType());
        // The photo path is joined to a fixed image host prefix, and the resulting URI is handed
        // to the SimpleDraweeView to load.
        Uri uri = Uri.parse("http://img.example/"+list.get(position).getPhoto());
         holder.tu_img.setImageURI(uri);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView jiage_tv;
        TextView amount_tv;
        TextView cs_tv;
        SimpleDraweeView tu_img;


        public ViewHolder(View itemView) {
            super(itemView);
          title_tv=(TextView) itemView.findViewById(R.id.title_tv);
          jiage_tv=(TextView) itemView.findViewById(R.id.jiage_tv);
          amount_tv=(TextView) itemView.findViewById(R.id.amount_tv);
           cs_tv=(TextView) itemView.findViewById(R.id.cs_tv);
           tu_img=(SimpleDraweeView) itemView.findViewById(R.id.tu_img);

        }

    }

}
