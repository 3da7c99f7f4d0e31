/*
 * Binds a poet's works to a RecyclerView, one row per ForeignworksBean showing the work's title
 * and its text in the wg_xiangqing_layout layout. The list is held by reference, so the owning
 * activity adds items to it and calls notifyDataSetChanged.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean.WaiGuoXqBean;

import java.util.List;

public class WGJianJieAdapter extends RecyclerView.Adapter<WGJianJieAdapter.ViewHolder> {

    private List<WaiGuoXqBean.DataBean.ForeignworksBean> list;
    private Context context;


    public WGJianJieAdapter(List<WaiGuoXqBean.DataBean.ForeignworksBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so RecyclerView asks only for type 0, the one case
        // that inflates a row.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.wg_xiangqing_layout, parent, false);
                holder = new ViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position ranges over 0 to list.size() - 1, because getItemCount reports the current size
        // of the shared list.
        WaiGuoXqBean.DataBean.ForeignworksBean foreignworksBean = list.get(position);
        holder.wg_xiangqing_tv.setText(foreignworksBean.getWorksname());
        holder.wg_xiangqing_tv2.setText(foreignworksBean.getWorks());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two TextViews once per inflated row so binding skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView wg_xiangqing_tv;
        public TextView wg_xiangqing_tv2;

        public ViewHolder(View itemView) {
            super(itemView);
            wg_xiangqing_tv = (TextView) itemView.findViewById(R.id.wg_xiangqing_tv);
            wg_xiangqing_tv2 = (TextView) itemView.findViewById(R.id.wg_xiangqing_tv2);
        }
    }
}
