/*
 * Binds coupon beans to rows. Each row shows the coupon's man and jian and a button whose label
 * and enabled state depend on total. A press reaches the listener only when the row is usable,
 * passing the coupon id and the row position. total is fixed at construction, so a different total
 * needs a new adapter.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

/**
 * A shop's coupons ("满man减jian"). On the goods page (total 0) each can be taken; on the order
 * page only those whose threshold the shop's total reaches can be used.
 */
public class YouHuiJuanAdapter extends RecyclerView.Adapter<YouHuiJuanAdapter.Holder> {
    private final Context context;
    private final List<YouHuiJuanBean.DataBean> list;
    private final int total;
    private OnItemClickListener listener;

    public YouHuiJuanAdapter(Context context, List<YouHuiJuanBean.DataBean> list, int total) {
        this.context = context;
        this.list = list;
        this.total = total;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.youhuijuan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final YouHuiJuanBean.DataBean bean = list.get(position);
        holder.yhj_tv.setText("满" + bean.getMan() + "减" + bean.getJian());
        // With total 150, a coupon with man 100 is usable and gets the use label, while man 200
        // gets the not-reached label and a disabled button. A negative total never reaches a
        // positive man.
        final boolean usable = total == 0 || total >= bean.getMan();
        // The total == 0 test must come first, because usable is also true then and the use label
        // would otherwise show on the goods page.
        holder.yhj_lingqu.setText(total == 0 ? R.string.youhuijuan_lingqu : usable ? R.string.youhuijuan_shiyong : R.string.youhuijuan_weiman);
        holder.yhj_lingqu.setEnabled(usable);
        holder.yhj_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at press time, so a listener set after rows are bound
                // still gets presses; a null listener makes the press do nothing.
                if (listener != null && usable) {
                    // position is captured at bind time, so it can stop matching the row if items
                    // are inserted or removed without rebinding.
                    listener.onClick(bean.getId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView yhj_tv;
        final TextView yhj_lingqu;

        Holder(View itemView) {
            super(itemView);
            yhj_tv = (TextView) itemView.findViewById(R.id.yhj_tv);
            yhj_lingqu = (TextView) itemView.findViewById(R.id.yhj_lingqu);
        }
    }

    public interface OnItemClickListener {
        /** id is the coupon's id, position its place in this list. */
        void onClick(int id, int position);
    }
}
