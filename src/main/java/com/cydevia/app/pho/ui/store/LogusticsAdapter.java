/*
 * Binds tracking entries to RecyclerView rows, showing each entry's remark and datetime and a dot
 * whose background marks position 0. The list is held by reference, so the activity's changes
 * appear once it calls notifyDataSetChanged.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class LogusticsAdapter extends RecyclerView.Adapter<LogusticsAdapter.ViewHolder> {
   /**
    * This is the activity's list itself, not a copy. Its size drives getItemCount.
    */
   private List<LogisticsbeanBean.ResultBean.ListBean> list;
    private Context context;

    public LogusticsAdapter(List<LogisticsbeanBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public LogusticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder =null;
        // getItemViewType is not overridden, so the default type 0 applies and every row is
        // inflated from the same layout.
        if (viewType == 0) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.logustice_adapterlayout, null);
                viewHolder = new ViewHolder(inflate);
                }
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogusticsAdapter.ViewHolder holder, int position) {
            // Text comes straight from the entry at this position. No value is formatted.
            holder.paijian_tv.setText(list.get(position).getRemark());
        holder.paijian_data.setText(list.get(position).getDatetime());
        // the first (latest) entry gets a highlighted dot
        if (position==0){
                // Recycled holders are rebound, so both branches set a background. Otherwise a
                // recycled row could keep the highlight.
                holder.tv_dian.setBackgroundResource(R.drawable.touxiang_luse_beij);
                }else {
                holder.tv_dian.setBackgroundResource(R.drawable.wuliu_dian_hui);
                }
        }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView paijian_tv,paijian_data,tv_dian;
        public ViewHolder(View inflate) {
            super(inflate);
            paijian_tv = inflate.findViewById(R.id.paijian_tv);
            paijian_data = inflate.findViewById(R.id.paijian_data);
            tv_dian = inflate.findViewById(R.id.tv_dian);
        }
    }
}
