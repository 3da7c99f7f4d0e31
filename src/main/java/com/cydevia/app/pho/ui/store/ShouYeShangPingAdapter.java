/*
 * Binds the home-page store list: each RecyclerView row shows a store's name and sold count and
 * embeds a grid whose nested BaseAdapter binds that store's products. onBindViewHolder fills a row
 * and builds a fresh ZShangPingAdapter from the row's product list and the store id. Both adapters
 * use the outer context to inflate layouts and start activities. Tapping the store label opens the
 * store detail screen with the store id. Tapping a product opens the product detail screen with
 * both the product id and the store id.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.MyGridView;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ShouYeShangPingAdapter extends RecyclerView.Adapter<ShouYeShangPingAdapter.ViewHolder> {

    /**
     * Shared by this adapter and the nested product adapter, both for inflating layouts and for
     * the startActivity calls.
     */
    private Context context;
    /**
     * Stores backing the rows, held by reference rather than copied; getItemCount reads its size
     * directly, so it must be non-null.
     */
    private List<ShouYeDianPuBean.DataBean.StoreShopBean> list;

    public ShouYeShangPingAdapter(Context context, List<ShouYeDianPuBean.DataBean.StoreShopBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // getItemViewType isn't overridden, so RecyclerView's default passes 0 here and the row
        // layout is inflated for every row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shouyesp_adapter, null, false);
            vh = new ViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getDname());
        final List<ShouYeDianPuBean.DataBean.StoreShopBean.ShangpinBean> shangpin = list.get(position).getShangpin();
        // A new product adapter is built on every bind and carries the store id so product clicks
        // can forward it; setAdapter replaces whatever grid adapter the recycled row held before.
        final ZShangPingAdapter adapter = new ZShangPingAdapter(shangpin, list.get(position).getId());
        holder.sp_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        holder.dianpu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DianPuXingQinActivity.class);
                // position is captured as final, so the click reads the store at that index at the
                // moment of the tap.
                intent.putExtra("dianpuid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        // A count of 12, for example, displays as 12件已售.
        holder.yishou_tv.setText(list.get(position).getScount() + "件已售");
        holder.dianpu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private MyGridView sp_rv;
        private TextView dianpu_tv;
        private ImageView dianpu_img;
        private TextView yishou_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(com.easemob.redpacketui.R.id.tv_name);
            sp_rv = (MyGridView) itemView.findViewById(R.id.sp_rv);
            dianpu_tv = (TextView) itemView.findViewById(R.id.dianpu_tv);
            dianpu_img = (ImageView) itemView.findViewById(R.id.dianpu_img);
            yishou_tv = (TextView) itemView.findViewById(R.id.yishou_tv);

        }
    }

    /**
     * Grid adapter for one store's products; list is the product list from the store bean and
     * dianpuid is that store's id, passed on to the product detail screen.
     */
    class ZShangPingAdapter extends BaseAdapter {
        private List<ShouYeDianPuBean.DataBean.StoreShopBean.ShangpinBean> list;
        private int dianpuid;

        public ZShangPingAdapter(List<ShouYeDianPuBean.DataBean.StoreShopBean.ShangpinBean> list, int dianpuid) {
            this.list = list;
            this.dianpuid = dianpuid;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZViewHolder zViewHolder;
            // convertView reuse: a fresh view gets a ZViewHolder stored as its tag and a recycled
            // view reuses that tag, so every field below is rebound on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zhishangping_adapter, null);
                zViewHolder = new ZViewHolder(convertView);
                convertView.setTag(zViewHolder);
            } else {
                zViewHolder = (ZViewHolder) convertView.getTag();
            }
            // Concatenating "" turns a null name into the text null rather than passing null to
            // setText.
            zViewHolder.ztv_name.setText(list.get(position).getSname() + "");

            zViewHolder.rl_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShangPingXQActivity.class);
                    // The product id goes under spid and the owning store id under dpid.
                    intent.putExtra("spid",list.get(position).getId());
                    intent.putExtra("dpid",dianpuid);
                    context.startActivity(intent);
                }
            });
            String sphoto = list.get(position).getSphoto();
            // When sphoto is null or empty, the image is cleared; prices and tag are still bound.
            if (!TextUtils.isEmpty(sphoto)) {
                // Only the first comma-separated entry is shown; for a value a.jpg,b.jpg the URI
                // becomes the shop host followed by a.jpg.
                String[] split = sphoto.split(",");
                Uri uri = Uri.parse("http://pho.shop.example/" + split[0]);
                zViewHolder.img.setImageURI(uri);
            } else {
                zViewHolder.img.setImageURI((Uri) null);
            }

            // An original price of 0 hides the crossed-out price; any other value shows it.
            if (list.get(position).getOriginal()==0){
                zViewHolder.jiage_tv.setVisibility(View.GONE);
            }else {
                zViewHolder.jiage_tv.setVisibility(View.VISIBLE);
            }

            zViewHolder.jiage_tv.setText("￥" + list.get(position).getOriginal());
            // The strike-through flag is OR'd into the existing flags, so rebinding a recycled
            // view keeps it set without clearing other paint flags.
            zViewHolder.jiage_tv.setPaintFlags(zViewHolder.jiage_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            zViewHolder.xianjia_tv.setText("￥" + list.get(position).getCurrent());
            // Only the tag values HOT and 新品 restyle the badge, and each of them sets the
            // background, the text and the text colour together.
            if (list.get(position).getTag() != null) {
                if (list.get(position).getTag().equals("HOT")) {
                    zViewHolder.jiaobiao_img.setBackgroundResource(R.drawable.juse_hot);
                    zViewHolder.jiaobiao_img.setText(list.get(position).getTag());
                    zViewHolder.jiaobiao_img.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (list.get(position).getTag().equals("新品")) {
                    zViewHolder.jiaobiao_img.setBackgroundResource(R.drawable.heise_xingping);
                    zViewHolder.jiaobiao_img.setText(list.get(position).getTag());
                    zViewHolder.jiaobiao_img.setTextColor(Color.parseColor("#FFE28B"));
                }
            }
            return convertView;
        }


        private class ZViewHolder {
            TextView ztv_name;
            RelativeLayout rl_xq;

            SimpleDraweeView img;
            TextView xianjia_tv;
            TextView jiage_tv;
            TextView jiaobiao_img;

            public ZViewHolder(View itemView) {
                ztv_name = (TextView) itemView.findViewById(R.id.ztv_name);
                rl_xq = (RelativeLayout) itemView.findViewById(R.id.rl_xq);

                img = (SimpleDraweeView) itemView.findViewById(R.id.img);
                xianjia_tv = (TextView) itemView.findViewById(R.id.xianjia_tv);
                jiage_tv = (TextView) itemView.findViewById(R.id.jiage_tv);
                jiaobiao_img = (TextView) itemView.findViewById(R.id.jiaobiao_img);
            }
        }
    }


}
