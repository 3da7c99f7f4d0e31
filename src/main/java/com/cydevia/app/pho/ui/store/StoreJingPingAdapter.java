/*
 * Shows items in a RecyclerView: title, current price, an optional struck-through original price,
 * origin text, and a picture whose height follows the stored width and height of the image.
 * Tapping a card opens ShangPingXQActivity with the entry's getId() as spid and getDid() as dpid.
 * setData swaps in a new list, while addData appends to the list already held, and both redraw
 * every row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class StoreJingPingAdapter extends RecyclerView.Adapter<StoreJingPingAdapter.MyViewHolder> {
    private Context context;
    private List<JingGangQuBean.DataBean> list;

    public StoreJingPingAdapter(Context context, List<JingGangQuBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Replaces the held reference, and the caller still shares the new list, so later addData
     * calls append to that same list.
     */
    public void setData(List<JingGangQuBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list itself, so the list passed to the constructor or to setData grows
     * as well.
     */
    public void addData(List<JingGangQuBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * The default view type is 0, so a row is always inflated. Passing parent with attach set to
     * false lets the row take the parent's layout params without being added to it yet.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_jingping_adapter, parent, false);
            holder = new MyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getSname());
        holder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ShangPingXQActivity.class);
                intent.putExtra("spid",list.get(position).getId());
                intent.putExtra("dpid",list.get(position).getDid());
                context.startActivity(intent);
            }
        });
        holder.xianjia_tv.setText("￥"+list.get(position).getCurrent());
        // An original price of 0 hides the old price; any other value shows it with a "￥" prefix.
        if (list.get(position).getOriginal()==0){
            holder.jiage_tv.setVisibility(View.GONE);
        }else {
            holder.jiage_tv.setVisibility(View.VISIBLE);
            holder.jiage_tv.setText("￥"+list.get(position).getOriginal());
        }
        // The strike-through flag is added on every bind, whether the view is visible or not.
        holder.jiage_tv.setPaintFlags(holder.jiage_tv.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        holder.diqu_tv.setText(list.get(position).getOrigin());
        // sphoto holds comma-separated image names, and only the first name is loaded, appended to
        // a fixed base URL.
        String tra = list.get(position).getSphoto();
        if (!TextUtils.isEmpty(tra)) {
            String[] strings = tra.split(",");
            ViewGroup.LayoutParams pp = holder.img_bj.getLayoutParams();
            // With known dimensions, the image is half the screen width and keeps its ratio. On a
            // 1080-pixel-wide screen, bb is 540, and an image of width 800 and height 1200 gets a
            // height of 1200 / 800 × 540 = 810.
            if (list.get(position).getSphotoWH()!=null){
                float bb=SystemTools.screenWidth(context)/2.0F;
                float height=list.get(position).getSphotoWH().getHeight();
                float width=list.get(position).getSphotoWH().getWidth();
                int h=(int)(height/width*bb);
                pp.height=h;
                pp.width=(int) bb;
                holder.img_bj.setLayoutParams(pp);
                Uri uri = Uri.parse("http://img.example/"+strings[0]);
                holder.img_bj.setImageURI(uri);
            }else {
                // Without dimensions, a fixed 700-pixel height and full width are used. Both
                // branches set width and height because this LayoutParams object belongs to a
                // recycled view.
                pp.height=700;
                pp.width= ViewGroup.LayoutParams.MATCH_PARENT;
                holder.img_bj.setLayoutParams(pp);
                Uri uri = Uri.parse("http://img.example/"+strings[0]);
                holder.img_bj.setImageURI(uri);
            }
        }else {
            // Clears the picture so a recycled view does not keep the previous entry's image.
            holder.img_bj.setImageURI((Uri) null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's views, looked up once for each inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, jiage_tv,xianjia_tv,diqu_tv;
        RelativeLayout rl_xq;//商品信息
        SimpleDraweeView img_bj;//图片

        public MyViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            jiage_tv=view.findViewById(R.id.jiage_tv);
            rl_xq=view.findViewById(R.id.rl_xq);
            xianjia_tv=view.findViewById(R.id.xianjia_tv);
            diqu_tv=view.findViewById(R.id.diqu_tv);
            img_bj=view.findViewById(R.id.img_bj);
        }
    }
}
