/*
 * Lists shops in a RecyclerView, each row showing the shop's name, head image, on-sale count and a
 * grid of its products fed by a nested BaseAdapter. onBindViewHolder builds a fresh
 * ZShangPingAdapter for every bound row, handing it that shop's product list and shop id. Tapping
 * a row opens DianPuXingQinActivity with the shop id under "dianpuid"; tapping a product cell
 * opens ShangPingXQActivity with the product id under "spid" and the shop id under "dpid". Both
 * adapters keep the lists they are given and index into them again when a click arrives, so those
 * lists must not shrink while their views are on screen.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.MyGridView;

import java.util.List;

/**
 * Holds the caller's list by reference and getItemCount reads its current size, so after changing
 * the list the caller must call one of RecyclerView's notify methods.
 */
public class PingPaiDianpuAdapter extends RecyclerView.Adapter<PingPaiDianpuAdapter.ViewHolder> {

    private Context context;
    private List<DianPuListBean.DataBean> list;

    public PingPaiDianpuAdapter(Context context, List<DianPuListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PingPaiDianpuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so RecyclerView passes 0 for every row and this
        // branch always runs; with a null parent the inflater does not apply the layout root's
        // layout_ parameters.
        if (viewType == 0) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.pingpai_dianpu1, null);
                viewHolder = new ViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Appending "" means a null name is shown as the text "null" rather than passed to setText
        // as null.
        holder.tv_name.setText(list.get(position).getDname()+"");
        Glide.with(context).load("http://media.example/"+list.get(position).getDhead()).asBitmap().into(holder.dianpuimg);
        final List<DianPuListBean.DataBean.ShangpinBean> shangpin=list.get(position).getShangpin();
        // The count comes from getScount, not from the size of shangpin, so it can differ from the
        // number of cells in the grid.
        holder.quanbu_tv.setText("店铺有"+list.get(position).getScount()+"件宝贝在售");
        // A new grid adapter is made on every bind, carrying this shop's id so each product click
        // can send it along with the product id.
        ZShangPingAdapter zsp=new ZShangPingAdapter(shangpin,list.get(position).getId());
        holder.sp_rv.setAdapter(zsp);
        // The listener is replaced on every bind; it reads the list at the captured position only
        // when tapped, so it opens whichever shop is at that index at that moment.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,DianPuXingQinActivity.class);
                intent.putExtra("dianpuid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private  TextView tv_name,quanbu_tv;
        private MyGridView sp_rv;
        private RelativeLayout rl;
        private ImageView dianpuimg;

        public ViewHolder(View itemView){
            super(itemView);
            tv_name = (TextView) itemView.findViewById(com.easemob.redpacketui.R.id.tv_name);
            sp_rv=(MyGridView) itemView.findViewById(R.id.sp_rv);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
            quanbu_tv=(TextView) itemView.findViewById(R.id.quanbu_tv);
            dianpuimg=(ImageView)itemView.findViewById(R.id.dianpuimg);
        }
    }
    /**
     * Inner, not static, so it can use the outer adapter's context to inflate cells and start
     * activities.
     */
    class ZShangPingAdapter extends BaseAdapter{
        private List<DianPuListBean.DataBean.ShangpinBean> list;
        private int dpid;
        public ZShangPingAdapter(List<DianPuListBean.DataBean.ShangpinBean> list,int dpid) {
            this.list=list;
            this.dpid=dpid;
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
            ZViewHolder viewHolder = null;
            // Standard convertView reuse: a new cell gets a ZViewHolder stored as its tag, and a
            // recycled cell gets its holder back from the tag, so findViewById runs once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zhishangping_adapter, null);
                viewHolder = new ZViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ZViewHolder)convertView.getTag();
            }
            viewHolder.ztv_name.setText(list.get(position).getSname()+"");
            viewHolder.rl_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ShangPingXQActivity.class);
                    intent.putExtra("spid",list.get(position).getId());
                    intent.putExtra("dpid",dpid);
                    context.startActivity(intent);
                }
            });
            String sphoto= list.get(position).getSphoto();
            // When sphoto is null, the image is cleared; prices and tag are still bound, so a
            // reused cell does not keep another product's values.
            if (sphoto!=null){
                // sphoto may hold several comma-separated paths and only the first is shown; for
                // "a.jpg,b.jpg" the URI is built from "a.jpg".
                Uri uri=Uri.parse("http://media.example/"+sphoto.split(",")[0]);
                viewHolder.img.setImageURI(uri);
            }else {
                viewHolder.img.setImageURI((Uri) null);
            }
            // An original price of 0 hides the struck-through label; its text is still set below,
            // so it is ready if the cell is reused for a product with a price.
            if (list.get(position).getOriginal()==0){
                viewHolder.jiage_tv.setVisibility(View.GONE);
            }else {
                viewHolder.jiage_tv.setVisibility(View.VISIBLE);
            }
            viewHolder.jiage_tv.setText("￥"+list.get(position).getOriginal());
            // OR-ing the flag keeps the other paint flags, and repeating it on a reused cell has
            // no further effect.
            viewHolder.jiage_tv.setPaintFlags(viewHolder.jiage_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.xianjia_tv.setText("￥"+list.get(position).getCurrent());
            // Only the tags "HOT" and "新品" change the corner badge; each gets its own background
            // drawable and text colour.
            if (list.get(position).getTag()!=null){
                if (list.get(position).getTag().equals("HOT")){
                    viewHolder.jiaobiao_img.setBackgroundResource(R.drawable.juse_hot);
                    viewHolder.jiaobiao_img.setText(list.get(position).getTag());
                    viewHolder.jiaobiao_img.setTextColor(Color.parseColor("#FFFFFF"));
                }else if (list.get(position).getTag().equals("新品")){
                    viewHolder.jiaobiao_img.setBackgroundResource(R.drawable.heise_xingping);
                    viewHolder.jiaobiao_img.setText(list.get(position).getTag());
                    viewHolder.jiaobiao_img.setTextColor(Color.parseColor("#FFE28B"));
                }
            }
            return convertView;
        }
        /**
         * Caches the cell's child views so getView can rebind a recycled cell without looking them
         * up again.
         */
        private class ZViewHolder{
            private TextView ztv_name;
            private RelativeLayout rl_xq;
            private TextView xianjia_tv,jiage_tv,jiaobiao_img;
            private SimpleDraweeView img;
            public ZViewHolder(View view){
                ztv_name = (TextView) view.findViewById(R.id.ztv_name);
                rl_xq=(RelativeLayout) view.findViewById(R.id.rl_xq);
                xianjia_tv=(TextView) view.findViewById(R.id.xianjia_tv);
                jiage_tv=(TextView) view.findViewById(R.id.jiage_tv);
                jiage_tv=(TextView) view.findViewById(R.id.jiage_tv);
                img = (SimpleDraweeView)view.findViewById(R.id.img);
                jiaobiao_img = (TextView)view.findViewById(R.id.jiaobiao_img);
            }
        }
    }

}
