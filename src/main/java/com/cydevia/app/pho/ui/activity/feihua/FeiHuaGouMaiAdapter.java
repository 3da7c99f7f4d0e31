/*
 * Displays each hint package as its hint count, its diamond price with a "颗" suffix and a fixed
 * "个提示" label. A tap on a row reports that package's id, price and hint count to the registered
 * listener. The adapter reads the list it was given directly, so items the caller appends appear
 * once notifyDataSetChanged is called.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class FeiHuaGouMaiAdapter extends RecyclerView.Adapter<FeiHuaGouMaiAdapter.ViewHolder> {
    private List<FeiHuaGouMaiListBean.DataBean.ListBean> list;
    private Context context;
    private OnItemClickListener listener;

    public FeiHuaGouMaiAdapter(List<FeiHuaGouMaiListBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * With getItemViewType not overridden, RecyclerView asks for view type 0, the only case that
     * inflates a row.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FeiHuaGouMaiAdapter.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {

            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.feihua_goumaiadapter, null);
                viewHolder = new ViewHolder(view);
                break;

        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Numbers become text by concatenation; a price of 30 shows as "30颗".
        holder.tishi_num.setText(list.get(position).getTishi() + "");
        holder.zhuanshi_num.setText(list.get(position).getJiage() + "颗");
        holder.tishi_tv.setText("个提示");

        // The handler captures the position at bind time and reads the item at that index when
        // tapped.
        holder.goumai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before a row is tapped, since the
                // listener is invoked directly.
                listener.onClick(list.get(position).getId(),list.get(position).getJiage(),list.get(position).getTishi());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the package id, its price in diamonds and the number of hints it buys.
     */
    public interface OnItemClickListener {
        void onClick(int id, int jiage, int tishi);
    }

    /**
     * Each row's views are looked up once when the holder is created and are reused on every
     * rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tishi_num;
        TextView tishi_tv;
        TextView zhuanshi_num;
        RelativeLayout goumai_rl;

        public ViewHolder(View itemView) {
            super(itemView);
            tishi_num = (TextView) itemView.findViewById(R.id.tishi_num);
            goumai_rl = (RelativeLayout) itemView.findViewById(R.id.goumai_rl);
            tishi_tv = (TextView) itemView.findViewById(R.id.tishi_tv);
            zhuanshi_num = (TextView) itemView.findViewById(R.id.zhuanshi_num);
        }
    }

}
