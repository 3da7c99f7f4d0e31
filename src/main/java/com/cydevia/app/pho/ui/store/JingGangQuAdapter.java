/*
 * Binds product entries to grid cells that show the name, current price, an optional
 * struck-through original price, the origin and a photo sized from the entry's stored dimensions.
 * setData swaps in a new list, while addData appends to the list already held; both redraw every
 * cell. Tapping a cell's rl_xq area opens the product detail screen with the product id and its
 * store id.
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

public class JingGangQuAdapter extends RecyclerView.Adapter<JingGangQuAdapter.MyViewHolder> {

    private Context context;
    private List<JingGangQuBean.DataBean> list;

    public JingGangQuAdapter(Context context, List<JingGangQuBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * After this call the adapter stops reading the list it was built with, so later changes to
     * that older list are not shown.
     */
    public void setData(List<JingGangQuBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Appends into whichever list the adapter holds at the time, which may be a list the caller
     * also owns and reads.
     */
    public void addData(List<JingGangQuBean.DataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == 0){
            // Inflated against the parent without attaching to it, so the layout's own size
            // attributes apply to the cell.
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
                Intent intent = new Intent(context,ShangPingXQActivity.class);
                // Both ids are read from the list at tap time, using the position captured at
                // bind.
                intent.putExtra("spid",list.get(position).getId());
                intent.putExtra("dpid",list.get(position).getDid());
                context.startActivity(intent);
            }
        });
        holder.xianjia_tv.setText("\uffe5"+list.get(position).getCurrent());
        // An original price of 0 hides the old-price view; any other value shows it with the same
        // prefix as the current price.
        if (list.get(position).getOriginal() == 0){
            holder.jiage_tv.setVisibility(View.GONE);
        }else {
            holder.jiage_tv.setVisibility(View.VISIBLE);
            holder.jiage_tv.setText("\uffe5"+list.get(position).getOriginal());
        }
        // The flag is OR-ed in on every bind; OR-ing it again leaves it unchanged, and it is set
        // even while the view is hidden.
        holder.jiage_tv.setPaintFlags(holder.jiage_tv.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.diqu_tv.setText(list.get(position).getOrigin());
        String sphoto = list.get(position).getSphoto();
        // With no photo the image is cleared; its size is left as set by the previous bind of a
        // recycled holder.
        if (!TextUtils.isEmpty(sphoto)){
            // Only the first comma-separated path (ss[0]) is loaded.
            String[] ss = sphoto.split(",");
            ViewGroup.LayoutParams layoutParams = holder.img_bj.getLayoutParams();
            // Entries with size data get a width of half the screenWidth value; entries without it
            // fill the parent width.
            if (list.get(position).getSphotoWH() != null){
                // The target height keeps the photo's aspect ratio scaled against half the value
                // returned by screenWidth; e.g. 800x1200 with 1920 gives 1200/800*960 = 1440.
                float screenWidth = (float) SystemTools.screenWidth(context)/2;
                layoutParams.height = (int) (list.get(position).getSphotoWH().getHeight()/list.get(position).getSphotoWH().getWidth()*screenWidth);
                // The width is set to the same half value used for the height.
                layoutParams.width = (int) screenWidth;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri uri = Uri.parse("http://shop.example/"+ss[0]);
                holder.img_bj.setImageURI(uri);
            }else {
                // Without size data, the image fills the parent width at a
                // fixed height of 700 px.
                layoutParams.height = 700;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.img_bj.setLayoutParams(layoutParams);
                Uri uri = Uri.parse("http://shop.example/"+ss[0]);
                holder.img_bj.setImageURI(uri);
            }
        }else {
            holder.img_bj.setImageURI((Uri) null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

         TextView title,jiage_tv,xianjia_tv,diqu_tv;
         RelativeLayout rl_xq;
         SimpleDraweeView img_bj;
         public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            jiage_tv = (TextView) itemView.findViewById(R.id.jiage_tv);
            rl_xq = (RelativeLayout) itemView.findViewById(R.id.rl_xq);
            xianjia_tv = (TextView) itemView.findViewById(R.id.xianjia_tv);
            diqu_tv = (TextView) itemView.findViewById(R.id.diqu_tv);
            img_bj = (SimpleDraweeView) itemView.findViewById(R.id.img_bj);
        }
    }
}
