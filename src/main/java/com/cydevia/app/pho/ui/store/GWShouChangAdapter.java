/*
 * Binds favorited products to rows showing price, name and first photo, plus a checkbox that
 * appears only while xianshi is non-zero. A checkbox click flips the item's type flag in the list
 * it shares with the activity, notifies the registered listener and rebinds every row. A click on
 * the row body opens the product detail screen with the product and shop ids.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class GWShouChangAdapter extends RecyclerView.Adapter<GWShouChangAdapter.ViewHolder> {

    private List<ShouCangBean.DataBean.ShangpinBean> list;
    private Context context;
    private ImageView xuanzhe_img;
    private RelativeLayout rl_layout;
    private boolean isSelectAll = false;
    /**
     * 0 hides the row checkboxes; any other value shows them.
     */
    private int xianshi = 0;

    public GWShouChangAdapter(List<ShouCangBean.DataBean.ShangpinBean> list, Context context, ImageView xuanzhe_img, RelativeLayout rl_layout) {
        this.list = list;
        this.context = context;
        this.xuanzhe_img = xuanzhe_img;
        this.rl_layout = rl_layout;
    }

    /**
     * The new mode reaches the rows only through the full rebind that follows.
     */
    public void setData(int xianshi) {
        this.xianshi = xianshi;
        notifyDataSetChanged();
    }

    /**
     * Holds the most recently created holder, which onCreateViewHolder returns.
     */
    ViewHolder holder = null;

    @Override
    public GWShouChangAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType is not overridden, so RecyclerView's default view type 0 reaches this
        // method and the branch always runs.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.gwshouchang_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (xianshi == 0) {
            holder.zxuanzhe_img.setVisibility(View.GONE);
        } else {
            holder.zxuanzhe_img.setVisibility(View.VISIBLE);
        }
        // The checkbox visibility is set before this check, so a null entry keeps the text and
        // images from the row's previous binding.
        if (list.get(position) == null) {
            return;
        }
        holder.price_num.setText("￥" + list.get(position).getCurrent());
        holder.title_tv.setText(list.get(position).getSname());
        // sphoto holds comma-separated paths, and only the first is used; for example,
        // "a.jpg,b.jpg" loads a.jpg.
        Uri uri = Uri.parse("http://pho.example/" + list.get(position).getSphoto().split(",")[0]);
        holder.tu_img.setImageURI(uri);
        // The flag is captured at bind time, and the click flips it. The full rebind after each
        // click refreshes this captured value.
        final boolean isSelect = list.get(position).isType();
        if (isSelect) {
            holder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        } else {
            holder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }
        holder.zxuanzhe_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelect) {
                    list.get(position).setType(true);
                } else {
                    list.get(position).setType(false);
                }
                // The listener runs after the flag is changed, so the activity's initXZ reads the
                // new state.
                listener.onClick();
                notifyDataSetChanged();
            }
        });
        holder.shangp_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShangPingXQActivity.class);
                // The detail screen receives the product id as "spid" and the shop id as "dpid".
                intent.putExtra("spid", list.get(position).getId());
                intent.putExtra("dpid", list.get(position).getDid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener A_Listener){
        this.listener = A_Listener;
    }

    //声明一个点击事件接口
    public interface OnItemClickListener {
        /**
         * Called after a row's checkbox changes its item's selection flag.
         */
        void onClick();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv, price_num;
        private ImageView zxuanzhe_img;

        private RelativeLayout shangp_xq;
        private SimpleDraweeView tu_img;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView)itemView.findViewById(R.id.title_tv);
            zxuanzhe_img = (ImageView)itemView.findViewById(R.id.xuanzhe_img);
            shangp_xq = (RelativeLayout)itemView.findViewById(R.id.shangp_xq);
            tu_img = (SimpleDraweeView)itemView.findViewById(R.id.tu_img);
            price_num=(TextView)itemView.findViewById(R.id.price_num);
        }
    }
}
