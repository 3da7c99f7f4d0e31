/*
 * Binds category entries into rows that show the entry's type2 with its current and total pass
 * counts. Tapping a row opens FeiHuaGuanQActivity for that entry's type2. FeiHuaMuluActivity hands
 * over the list it fills from the server, so the adapter always shows that list's current
 * contents.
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

public class FeiHuaMuluAdapter extends RecyclerView.Adapter<FeiHuaMuluAdapter.ViewHolder> {
    /**
     * Same object the caller passed in; updateList and addList change it in place.
     */
    private List<FeiHuaMuluBean.DataBean> list;
    private Context context;

    //第一步：在适配器中定义构造器，参数包含数据源和上下文，将数据源传进来；
    public FeiHuaMuluAdapter(List<FeiHuaMuluBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * Clears, then appends, leaving exactly the given items; passing the adapter's own list
     * empties it because the clear runs first.
     */
    public void updateList(List<FeiHuaMuluBean.DataBean> list) {
        this.list.clear();
        addList(list);
        notifyDataSetChanged();
    }

    public void addList(List<FeiHuaMuluBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //第二步：根据传进来的参数自定义ViewHolder对象；
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        LinearLayout beijing_ll;

        //在ViewHolder对象中，获取我们在布局文件写好的对象；
        public ViewHolder(View view) {
            super(view);
            title_tv = view.findViewById(R.id.title_tv);
            beijing_ll = view.findViewById(R.id.beijing_ll);
        }

    }

    //第三步：创建一个ViewHolder对象，将加载的布局传进去；
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holderr = null;
        View view;
        // No view types are defined, so viewType is always the default 0 and every row uses
        // fiehua_mulu_adapter.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.fiehua_mulu_adapter, null);
            holderr = new ViewHolder(view);
        }
        return holderr;
    }

    //第四步，在onBindViewHolder中定义组件，并实现适配器的功能；
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: type2 "花", nowpass 3 and allpass 10 give 带有花的诗词 -3/10.
        holder.title_tv.setText("带有" + list.get(position).getType2() + "的诗词 -" + list.get(position).getNowpass()
                + "/" + list.get(position).getAllpass());
        holder.beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type2 is passed on; the next screen receives no id or counts.
                Intent intent = new Intent(context, FeiHuaGuanQActivity.class);
                intent.putExtra("type2", list.get(position).getType2());
                context.startActivity(intent);
            }
        });

    }

    //第五步，在getItemCount返回列表长度；
    @Override
    public int getItemCount() {
        return list.size();
    }

}
