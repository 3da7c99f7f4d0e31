/*
 * Shows one review row per order entry. Each bind decodes the entry's info JSON into a
 * PingJiaListBean, shows its names and a rounded photo, and makes the confirm text open
 * SPPingLunActivity for that item. The adapter keeps the caller's list by reference, so the owning
 * fragment refills that same list and then calls notifyDataSetChanged.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.beldara.image.view.GlideRoundTransform;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.List;

public class OrderPingJiaAdapter extends RecyclerView.Adapter<OrderPingJiaAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * This is the list passed in by the caller, not a copy. Its size is the row count, and rows
     * are read from it by position at bind and click time.
     */
    private List<DingDanQuanbuBean.DataBean> list;
    private int type;
    private int url;
    private String xidstring ="";

    public OrderPingJiaAdapter(Context context, List<DingDanQuanbuBean.DataBean> list, int url) {
        this.context = context;
        this.list = list;
        this.url = url;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter does not override getItemViewType, so RecyclerView passes viewType 0 for
        // every row and case 0 always builds the holder.
        ViewHolder holder = null;

        switch (viewType) {
            case 0:
                // The layout is inflated with a null parent, so its root layout params are not
                // taken from the RecyclerView.
                View view = LayoutInflater.from(context).inflate(R.layout.shangping_pjia_layout, null);
                holder = new ViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // name_tv is set again below from the decoded dname, so that value is the one that shows.
        holder.name_tv.setText(list.get(position).getRemark());
        String info = list.get(position).getInfo();
        // info is a JSON string nested inside the entry and is parsed again on every bind. The
        // result is final so the click listener can read its sid and photo.
        final PingJiaListBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(info, PingJiaListBean.class);
        // The photo path from info is appended to the image host base and drawn with rounded
        // corners of radius 10.
        Glide.with(context)
                .load("http://images.example/" + dingDanQuanbuBean.getSphoto())
                .asBitmap()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)})//圆角
                .into(holder.tu_img);
        holder.name_tv.setText(dingDanQuanbuBean.getDname());
        holder.title_tv.setText(dingDanQuanbuBean.getSname());
        // A new listener is attached on every bind, so a recycled holder always opens the item it
        // currently shows. The captured position is read from the list only when the tap happens.
        holder.queren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SPPingLunActivity.class);
                intent.putExtra("dingdan",list.get(position).getOrdernumber());
                intent.putExtra("sid",dingDanQuanbuBean.getSid());
                intent.putExtra("shengpingimg",dingDanQuanbuBean.getSphoto());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each holder looks up its child views once, and binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv, title_tv, queren_tv;
        ImageView tu_img;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            tu_img = itemView.findViewById(R.id.tu_img);
            queren_tv = itemView.findViewById(R.id.queren_tv);
            title_tv = itemView.findViewById(R.id.title_tv);

        }
    }



    public interface OnItemClickListener {
        void onClick(int position, String string);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
