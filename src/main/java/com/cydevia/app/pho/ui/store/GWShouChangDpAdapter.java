/*
 * Shows a vertical list of saved stores, each row holding the store name, a head image and a
 * horizontal strip of that store's products. onBindViewHolder builds a new ZAdapter for each row
 * from the row's product list and store id, so the nested strip is rebuilt on every bind. Tapping
 * a row's rl_1 area opens the store detail screen with the store id. Tapping a product image opens
 * the product detail screen with both the product id and the store id. Both adapters keep the list
 * references they are given and read them again on each bind and click.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.List;

public class GWShouChangDpAdapter extends RecyclerView.Adapter<GWShouChangDpAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up here after a notify
     * call.
     */
    private List<DianPuShouCang.DataBean> list;
    private Context context;

    public GWShouChangDpAdapter(ArrayList<DianPuShouCang.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so every row has the default view type 0 and takes
        // this branch.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.dianpu_shouchang_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title_tv.setText(list.get(position).getDname());
        // The head path from the data is appended to a fixed host prefix and loaded as a bitmap
        // into img_1.
        Glide.with(context).load("http://shop.example/" + list.get(position).getDhead()).asBitmap().into(holder.img_1);
        // A fresh horizontal LinearLayoutManager and ZAdapter are made on each bind, so a recycled
        // row drops the previous store's strip instead of reusing it.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rl_layout.setLayoutManager(manager);
        List<DianPuShouCang.DataBean.ShangpinBean> shangpin = list.get(position).getShangpin();
        // The store id passed here is the value ZAdapter later sends as the dpid extra.
        ZAdapter zAdapter = new ZAdapter(shangpin, context,list.get(position).getId());
        holder.rl_layout.setAdapter(zAdapter);

        // The listener keeps the bind-time position and reads the id from the list only when
        // tapped, so the list must still hold that store at that index.
        holder.rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DianPuXingQinActivity.class);
                intent.putExtra("dianpuid",list.get(position).getId());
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
        RecyclerView rl_layout;
        RelativeLayout rl_1;
        ImageView img_1;

        public ViewHolder(View view) {
            super(view);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            rl_layout = (RecyclerView) view.findViewById(R.id.rl_layout);
            rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
            img_1 = (ImageView) view.findViewById(R.id.img_1);
        }
    }


    /**
     * Adapter for one store's product strip; did is the owning store's id, fixed for the adapter's
     * lifetime.
     */
    class ZAdapter extends RecyclerView.Adapter<ZAdapter.ViewHolder> {

        private List<DianPuShouCang.DataBean.ShangpinBean> list;
        private Context context;
        private int did;

        public ZAdapter(List<DianPuShouCang.DataBean.ShangpinBean> list, Context context,int did) {
            this.list = list;
            this.context = context;
            this.did = did;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.shouchang_dianp_adapter, null);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String sphoto = list.get(position).getSphoto();
            // A product with an empty photo field gets no image and no click listener; a
            // recycled cell has its previous image and listener cleared.
            if (!TextUtils.isEmpty(sphoto)) {
                // sphoto holds comma-separated paths and only the first is shown; for example
                // "a.jpg,b.jpg" loads a.jpg, and a value with no comma is used whole.
                String s = sphoto.split(",")[0];
                Uri uri = Uri.parse("http://shop.example/" + s);
                holder.img_iv.setImageURI(uri);
                holder.img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ShangPingXQActivity.class);
                        // spid is read from the list at tap time, while dpid comes from the did
                        // fixed at construction.
                        intent.putExtra("spid",list.get(position).getId());
                        intent.putExtra("dpid",did);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.img_iv.setImageURI((Uri) null);
                holder.img_iv.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView img_iv;

            public ViewHolder(View view) {
                super(view);
                img_iv = (SimpleDraweeView) view.findViewById(R.id.img_iv);

            }
        }
    }




}
