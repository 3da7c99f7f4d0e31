/*
 * Adapts the shared list of groups for a RecyclerView. Each row shows eight comma-separated names
 * from getType1 in two lines of four, and tapping the row opens FeiHuaMuluActivity with the full
 * type1 string. updateList and addList change the list the caller passed in, since the adapter
 * holds that object itself.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class FeiHuaShouyeAdapter extends RecyclerView.Adapter<FeiHuaShouyeAdapter.ViewHolder> {
    private Context context;
    private List<FeiHuaShouyeBean.DataBean> list;

    public FeiHuaShouyeAdapter(List<FeiHuaShouyeBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * The argument must not be the held list itself, because the held list is cleared before the
     * argument's items are copied in.
     */
    public void updateList(List<FeiHuaShouyeBean.DataBean> list) {
        this.list.clear();
        addList(list);
        notifyDataSetChanged();
    }
    public void addList(List<FeiHuaShouyeBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType is not overridden, so viewType is 0 for every row and the default branch
        // is not reached.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(context).inflate(R.layout.feihua_shuoye_adapter, null);
                return new ViewHolder(v);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (list.get(position) == null) {
            return;
        }
        String a = list.get(position).getType1();
        // Expects at least eight entries; fewer throws ArrayIndexOutOfBoundsException, and entries
        // past the eighth are not shown. For example, "a,b,c,d,e,f,g,h" shows a to d on the first
        // line and e to h two lines below.
        String[] aa = a.split(",");
        viewHolder.title_tv.setText(aa[0]+"      "+aa[1]+"      "+aa[2]+"      "+aa[3]+"\n\n"+aa[4]+"      "+aa[5]+"      "+aa[6]+"      "+aa[7]);
        viewHolder.beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 章节目录
                Intent intent = new Intent(context, FeiHuaMuluActivity.class);
                // Reads the entry at click time, using the position captured when the row was
                // bound.
                intent.putExtra("type1", list.get(position).getType1());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        LinearLayout beijing_ll;
        public ViewHolder(View view) {
            super(view);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            beijing_ll = (LinearLayout) view.findViewById(R.id.beijing_ll);
        }
    }
}
