/*
 * Binds a list of entries into RecyclerView rows, each showing a pass number, two icons and up to
 * three verse lines. How a row looks depends on its stat value: 3 shows the second icon and
 * ignores taps, 1 shows the verses, and any other value clears them. Tapping any other row opens
 * FeiHuaActivity with the entry's id and stat, the type string given at construction, and the
 * image string set through setdataimg.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class FeiHuaGuanqtwoAdapter extends RecyclerView.Adapter<FeiHuaGuanqtwoAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so a caller that mutates this same list and then calls
     * notifyDataSetChanged sees its changes here.
     */
    private List<FeiHuaGuanqBean.DataBean.TwoBean> list;
    private Context context;
    private String type2;
    /**
     * Stays null until setdataimg is called; it is read when a row is tapped, so a value set after
     * binding still reaches the started activity.
     */
    private String ffbeijing;

    public void setdataimg(String ffbeijing) {
        this.ffbeijing = ffbeijing;
    }

    //第一步：在适配器中定义构造器，参数包含数据源和上下文，将数据源传进来；
    public FeiHuaGuanqtwoAdapter(List<FeiHuaGuanqBean.DataBean.TwoBean> list, Context context, String type2) {
        this.list = list;
        this.context = context;
        this.type2 = type2;
    }

    /**
     * Clears, then appends, so the adapter ends with exactly the given items; passing the
     * adapter's own list empties it because the clear runs before the copy.
     */
    public void updateList(List<FeiHuaGuanqBean.DataBean.TwoBean> list) {
        this.list.clear();
        addList(list);
        notifyDataSetChanged();
    }

    public void addList(List<FeiHuaGuanqBean.DataBean.TwoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //第二步：根据传进来的参数自定义ViewHolder对象；
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv1, title_tv2, title_tv3, guan_tv;
        RelativeLayout beijing_ll;
        ImageView fanhui_img, fanhui_img2;

        //在ViewHolder对象中，获取我们在布局文件写好的对象；
        public ViewHolder(View view) {
            super(view);
            title_tv1 = view.findViewById(R.id.title_tv1);
            title_tv2 = view.findViewById(R.id.title_tv2);
            title_tv3 = view.findViewById(R.id.title_tv3);
            beijing_ll = view.findViewById(R.id.beijing_ll);
            guan_tv = view.findViewById(R.id.guan_tv);
            fanhui_img = view.findViewById(R.id.fanhui_img);
            fanhui_img2 = view.findViewById(R.id.fanhui_img2);
        }

    }

    //第三步：创建一个ViewHolder对象，将加载的布局传进去；
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always the default 0 and every holder
        // uses the feihua_guanq_adapter layout.
        ViewHolder holderr = null;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.feihua_guanq_adapter, null);
            holderr = new ViewHolder(view);
        }
        return holderr;
    }

    //第四步，在onBindViewHolder中定义组件，并实现适配器的功能；
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load("http://media.example/uploadPath/pho/feihualing/tubiao/t20.png").asBitmap().into(holder.fanhui_img);
        Glide.with(context).load("http://media.example/uploadPath/pho/feihualing/tubiao/t19.png").asBitmap().into(holder.fanhui_img2);
        // Example: pass 5 gives the label 第5关.
        holder.guan_tv.setText("第" + list.get(position).getPass() + "关");
        // Stat 3 only swaps the icons; the verse views are not written in this branch.
        if (list.get(position).getJiesuo().getStat() == 3) {
            holder.fanhui_img2.setVisibility(View.VISIBLE);
            holder.fanhui_img.setVisibility(View.GONE);
        } else {
            holder.fanhui_img.setVisibility(View.VISIBLE);
            holder.fanhui_img2.setVisibility(View.GONE);
            // Verse text is set only when stat is 1; for other values the text views are cleared.
            if (list.get(position).getJiesuo().getStat() == 1) {
                // A null or empty third verse hides title_tv3; for example, verse3 "" with verses
                // one and two set shows just two lines.
                if (list.get(position).getVerse3() != null && !list.get(position).getVerse3().equals("")) {
                    holder.title_tv3.setVisibility(View.VISIBLE);
                    holder.title_tv3.setText(list.get(position).getVerse3());
                    holder.title_tv1.setText(list.get(position).getVerse1());
                    holder.title_tv2.setText(list.get(position).getVerse2());
                } else {
                    holder.title_tv3.setVisibility(View.GONE);
                    holder.title_tv1.setText(list.get(position).getVerse1());
                    holder.title_tv2.setText(list.get(position).getVerse2());
                }

            } else {
                holder.title_tv3.setVisibility(View.GONE);
                holder.title_tv1.setText("");
                holder.title_tv2.setText("");
                holder.title_tv3.setText("");
            }
        }
        // The listener reads the entry at this position when tapped, so the stat check uses the
        // list's contents at that moment.
        holder.beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on stat 3 rows do nothing; for every other stat the value is passed on as
                // startrtype.
                if (list.get(position).getJiesuo().getStat() != 3) {
                    Intent intent = new Intent(context, FeiHuaActivity.class);
                    intent.putExtra("fid", list.get(position).getId());
                    intent.putExtra("startrtype", list.get(position).getJiesuo().getStat());
                    intent.putExtra("ffbeijing", ffbeijing);
                    intent.putExtra("types", type2);
                    context.startActivity(intent);
                }


            }
        });

    }

    //第五步，在getItemCount返回列表长度；
    @Override
    public int getItemCount() {
        return list.size();
    }

}
