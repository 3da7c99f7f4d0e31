/*
 * Binds category-filtered products of a store into RecyclerView rows, all inflated from
 * store_jingping_adapter. Each row shows a title, one image sized from its reported dimensions,
 * prices and the origin text. A tap opens ShangPingXQActivity with "spid" for the product and
 * "dpid" for the store given to the constructor. setData replaces the backing list and addData
 * appends to it, and each then redraws every row.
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

/**
 * Same layout and behaviour as DianpuXQAdapter, but bound to DianpuXQFLBean.DataBean items.
 */
public class DianpuXQFLAdapter extends RecyclerView.Adapter<DianpuXQFLAdapter.MyViewHolder> {
    private Context context;
    /**
     * The backing items; getItemCount is their count, and every bind reads from here by position.
     */
    private List<DianpuXQFLBean.DataBean> list;
    /**
     * Store id forwarded to the product page as "dpid".
     */
    private int dpid;

    public DianpuXQFLAdapter(Context context, List<DianpuXQFLBean.DataBean> list, int dpid) {
        this.context = context;
        this.list = list;
        this.dpid = dpid;
    }

    /**
     * Swaps in a new list object; later addData calls append to this one.
     */
    public void setData(List<DianpuXQFLBean.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the held list, which is the same object the caller passed in, then refreshes
     * every row.
     */
    public void addData(List<DianpuXQFLBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public DianpuXQFLAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DianpuXQFLAdapter.MyViewHolder holder = null;
        // With no getItemViewType override, the default type is 0, so this branch runs for every
        // row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_jingping_adapter, parent, false);
            holder = new DianpuXQFLAdapter.MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DianpuXQFLAdapter.MyViewHolder holder, int position) {
        // Fullwidth currency sign U+FFE5, placed before both prices.
        String jiage = "\uffe5";
        String sname = list.get(position).getSname();
        holder.title.setText("" + sname);

        // The click target is the row's rl_xq layout, not the whole item view.
        holder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShangPingXQActivity.class);
                intent.putExtra("spid", list.get(position).getId());
                intent.putExtra("dpid", dpid);
                context.startActivity(intent);
            }
        });

        String sphoto = list.get(position).getSphoto();

        // An empty sphoto clears the image left from any earlier bind of this holder.
        if (!TextUtils.isEmpty(sphoto)) {
            // Only the first of any comma-separated file names is loaded.
            String[] split = sphoto.split(",");
            ViewGroup.LayoutParams layoutParams = holder.img_bj.getLayoutParams();
            if (list.get(position).getSphotoWH() != null) {
                float screenWidth = SystemTools.screenWidth(context) / 2.0F;
                // Height is set by the aspect ratio times half the screen width. For example,
                // 1000x500 with 2000 gives 500/1000*1000 = 500. A zero width yields Infinity or
                // NaN before the int cast.
                int i11 = (int) (list.get(position).getSphotoWH().getHeight() / list.get(position).getSphotoWH().getWidth() * screenWidth);
                layoutParams.height = i11;
                // Width is fixed at half the screen width, matching the width used for the height.
                layoutParams.width = (int) screenWidth;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri parse1 = Uri.parse("http://store-images.example/" + split[0]);
                holder.img_bj.setImageURI(parse1);
            } else {
                // Rows with no size data get a 700-pixel height and a parent-wide image.
                layoutParams.height = 700;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri parse1 = Uri.parse("http://store-images.example/" + split[0]);
                holder.img_bj.setImageURI(parse1);
            }
        } else {
            holder.img_bj.setImageURI((Uri) null);
        }

        // Zero as the original price hides the struck-through view, but its text is still set.
        if (list.get(position).getOriginal() == 0) {
            holder.jiage_tv.setVisibility(View.GONE);
        } else {
            holder.jiage_tv.setVisibility(View.VISIBLE);
        }

        // The strike-through flag is OR-ed in on every bind, so it stays set on reused holders.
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
