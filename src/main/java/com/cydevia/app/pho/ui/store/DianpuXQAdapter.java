/*
 * Binds a store's product list into RecyclerView rows that share one layout. Each row shows the
 * name, an image, a struck-through original price, the current price and the origin text. Tapping
 * a row opens ShangPingXQActivity with that product's id and the store id. setData swaps the list
 * and addData appends to it, and both redraw every row.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class DianpuXQAdapter extends RecyclerView.Adapter<DianpuXQAdapter.MyViewHolder> {
    private Context context;
    /**
     * The rows read this list directly; its size is the item count.
     */
    private List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> list;
    /**
     * Store id passed on to the product page as "dpid".
     */
    private int dpid;

    public DianpuXQAdapter(Context context, List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> list, int dpid) {
        this.context = context;
        this.list = list;
        this.dpid = dpid;
    }

    /**
     * Replaces the list reference, so later addData calls append to this new list object.
     */
    public void setData(List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list object this adapter already holds, so the caller's list grows as well.
     */
    public void addData(List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public DianpuXQAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DianpuXQAdapter.MyViewHolder holder = null;
        // getItemViewType is not overridden, so RecyclerView's default type 0 applies and every
        // row inflates store_jingping_adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_jingping_adapter, parent, false);
            holder = new DianpuXQAdapter.MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DianpuXQAdapter.MyViewHolder holder, int position) {
        // The fullwidth currency sign U+FFE5, used as the price prefix.
        String jiage = "\uffe5";
        String sname = list.get(position).getSname();
        holder.title.setText("" + sname);

        holder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShangPingXQActivity.class);
                // Sends the product id as "spid" and the store id as "dpid".
                intent.putExtra("spid", list.get(position).getId());
                intent.putExtra("dpid", dpid);
                context.startActivity(intent);
            }
        });

        String sphoto = list.get(position).getSphoto();

        // With an empty sphoto, the image is cleared, so a recycled holder does not keep the
        // previous item's image.
        if (!TextUtils.isEmpty(sphoto)) {
            // sphoto may list several comma-separated file names, and only the first one is shown.
            String[] split = sphoto.split(",");
            ViewGroup.LayoutParams layoutParams = holder.img_bj.getLayoutParams();
            if (list.get(position).getSphotoWH() != null) {
                float screenWidth = SystemTools.screenWidth(context) / 2.0F;
                // The image's height-to-width ratio times half the screen width. For example, 1000
                // high by 500 wide on a 1080-pixel screen gives 2 × 540 = 1080.
                int i11 = (int) (list.get(position).getSphotoWH().getHeight() / list.get(position).getSphotoWH().getWidth() * screenWidth);
                layoutParams.height = i11;
                // Width is the same half of screenWidth (the screen width, one column of the
                // two), so the aspect ratio is kept.
                layoutParams.width = (int) screenWidth;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri parse1 = Uri.parse("http://store-images.example/" + split[0]);
                holder.img_bj.setImageURI(parse1);
            } else {
                // Without size data, the image gets a fixed height of 700 pixels and the parent's
                // full width.
                layoutParams.height = 700;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri parse1 = Uri.parse("http://store-images.example/" + split[0]);
                holder.img_bj.setImageURI(parse1);
            }
        } else {
            holder.img_bj.setImageURI((Uri) null);
        }

        // An original price of 0 hides the struck-through price; its text is still set below.
        if (list.get(position).getOriginal() == 0) {
            holder.jiage_tv.setVisibility(View.GONE);
        } else {
            holder.jiage_tv.setVisibility(View.VISIBLE);
        }

        // OR-ing the strike-through flag leaves it set on every bind, even when the holder is
        // reused.
        holder.jiage_tv.setPaintFlags(holder.jiage_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.jiage_tv.setText(jiage + list.get(position).getOriginal());
        holder.xianjia_tv.setText(jiage + list.get(position).getCurrent());
        holder.diqu_tv.setText(list.get(position).getOrigin());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView jiage_tv;
        RelativeLayout rl_xq;
        TextView xianjia_tv;
        ImageView img_bj;
        TextView diqu_tv;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            jiage_tv = view.findViewById(R.id.jiage_tv);
            rl_xq = view.findViewById(R.id.rl_xq);
            xianjia_tv = view.findViewById(R.id.xianjia_tv);
            img_bj = view.findViewById(R.id.img_bj);
            diqu_tv = view.findViewById(R.id.diqu_tv);

        }
    }
}
