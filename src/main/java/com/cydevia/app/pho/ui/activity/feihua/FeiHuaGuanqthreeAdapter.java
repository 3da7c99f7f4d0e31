/*
 * Binds third-tier levels to rows, using the same row layout as the first-tier adapter. The list
 * is the activity's own instance; the activity refills it and notifies, or updateList and addList
 * can change it. Each row shows its pass number and one of two icons chosen by unlock state.
 * Verses appear only in state 1. Tapping a row not in state 3 opens FeiHuaActivity with the level
 * id, state, background path and type2.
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

public class FeiHuaGuanqthreeAdapter extends RecyclerView.Adapter<FeiHuaGuanqthreeAdapter.ViewHolder> {
    /**
     * Same instance as the activity's third-tier list, so changes made here or there are seen by
     * both.
     */
    private List<FeiHuaGuanqBean.DataBean.ThreeBean> list;
    private Context context;
    private String type2;
    /**
     * Background path given by setdataimg. It stays null until the first call and is forwarded on
     * row clicks.
     */
    private String ffbeijing;

    public FeiHuaGuanqthreeAdapter(List<FeiHuaGuanqBean.DataBean.ThreeBean> list, Context context, String type2) {
        this.list = list;
        this.context = context;
        this.type2 = type2;
    }
    //更新适配器的方法
    public void updateList(List<FeiHuaGuanqBean.DataBean.ThreeBean> list) {
        this.list.clear();
        addList(list);
        notifyDataSetChanged();
    }
    public void setdataimg(String ffbeijing) {
        this.ffbeijing=ffbeijing;

    }
    //加载更多适配器
    public void addList(List<FeiHuaGuanqBean.DataBean.ThreeBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();//刷新适配器
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so only view type 0 reaches this switch.
        ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                // A null parent means the RecyclerView is not used to resolve the row root's
                // layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.feihua_guanq_adapter, null);//加载子类布局
                holder = new ViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both state icons are loaded on every bind, and the unlock state below picks which one is
        // shown.
        Glide.with(context)
                .load("http://images.example/uploadPath/pho/feihualing/tubiao/t20.png")
                .asBitmap()
                .into(holder.fanhui_img);
        Glide.with(context)
                .load("http://images.example/uploadPath/pho/feihualing/tubiao/t19.png")
                .asBitmap()
                .into(holder.fanhui_img2);
        // The pass number is wrapped in the label text; for example, 8 shows "第8关".
        holder.guan_tv.setText("第"+list.get(position).getPass()+"关");

        // State 3 shows only the second icon. Every other state shows the first icon and goes on
        // to the verse rules.
        if (list.get(position).getJiesuo().getStat()==3){
            holder.fanhui_img2.setVisibility(View.VISIBLE);
            holder.fanhui_img.setVisibility(View.GONE);
        }else {
            holder.fanhui_img.setVisibility(View.VISIBLE);
            holder.fanhui_img2.setVisibility(View.GONE);
            // Verse text is shown only in state 1; other unlocked states clear the verse views.
            if (list.get(position).getJiesuo().getStat()==1){
                // verse3 must be non-null and non-empty to show the third verse row. verse1 and
                // verse2 are set in both branches.
                if (list.get(position).getVerse3()!=null && !list.get(position).getVerse3().equals("")){
                        holder.title_tv3.setVisibility(View.VISIBLE);
                        holder.title_tv3.setText(list.get(position).getVerse3());
                        holder.title_tv1.setText(list.get(position).getVerse1());
                        holder.title_tv2.setText(list.get(position).getVerse2());
                }else {
                    holder.title_tv3.setVisibility(View.GONE);
                    holder.title_tv1.setText(list.get(position).getVerse1());
                    holder.title_tv2.setText(list.get(position).getVerse2());
                }
            }else {
                holder.title_tv3.setVisibility(View.GONE);
                holder.title_tv1.setText("");
                holder.title_tv2.setText("");
            }
        }


        // The listener is replaced on every bind. At click time it looks up the level by the
        // position captured when bound.
        holder.beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows in state 3 ignore taps. Other rows forward their id, state, background path
                // and type2 to the level screen.
                if (list.get(position).getJiesuo().getStat()!=3) {
                    Intent intent2 = new Intent(context, FeiHuaActivity.class);
                    intent2.putExtra("fid",list.get(position).getId());
                    intent2.putExtra("startrtype",list.get(position).getJiesuo().getStat());

                    intent2.putExtra("ffbeijing", ffbeijing);
                    intent2.putExtra("types",type2);
                    context.startActivity(intent2);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Count of the shared list, which the activity refills before notifying.
        return list.size();
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv1,title_tv2,guan_tv,title_tv3;
        RelativeLayout beijing_ll;
        ImageView fanhui_img,fanhui_img2;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv1 = (TextView) itemView.findViewById(R.id.title_tv1);
            title_tv2 = (TextView) itemView.findViewById(R.id.title_tv2);
            title_tv3 = (TextView) itemView.findViewById(R.id.title_tv3);
            beijing_ll = (RelativeLayout) itemView.findViewById(R.id.beijing_ll);
            guan_tv = (TextView) itemView.findViewById(R.id.guan_tv);
            fanhui_img = (ImageView)itemView.findViewById(R.id.fanhui_img);
            fanhui_img2 = (ImageView)itemView.findViewById(R.id.fanhui_img2);
        }
    }
}
