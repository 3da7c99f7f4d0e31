/*
 * Adapter for a grid of saved items that can be redeemed with points. Each row shows a title, a
 * points price, an image and a selection icon. Selection state lives in each item's type flag
 * inside the caller's list, so a toggle changes the caller's data, notifies the registered
 * listener and redraws all rows. setData switches the mode: 0 hides the selection icons, and any
 * other value shows them. Tapping a row opens a detail activity and passes the item's id, prices
 * and redemption values as extras.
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

public class DHShouChangAdapter extends RecyclerView.Adapter<DHShouChangAdapter.ViewHolder> {


    private List<ShouCangBean.DataBean.KeduihuanBean> list;
    private boolean isSelectAll = false;
    private Context context;

    public DHShouChangAdapter(List<ShouCangBean.DataBean.KeduihuanBean> keduihuan, Context context, ImageView xuanzhe_img, RelativeLayout rl_layout) {
        this.list = keduihuan;
        this.context = context;
        this.xuanzhe_img = xuanzhe_img;
        this.rl_layout = rl_layout;

    }
    private int xianshi=0;
    public void setData(int xianshi) {

        this.xianshi=xianshi;
        notifyDataSetChanged();
    }

    ViewHolder holder = null;
    private ImageView xuanzhe_img;
    private RelativeLayout rl_layout;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is ever requested, since getItemViewType is not overridden and defaults
        // to 0.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.gwshouchang_layout, null);
            holder = new ViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(DHShouChangAdapter.ViewHolder holder, final int position) {

        if (xianshi==0){
            holder.zxuanzhe_img.setVisibility(View.GONE);
        }else {
            holder.zxuanzhe_img.setVisibility(View.VISIBLE);
        }
        // The price text is the jfdui value followed by the points suffix at 17sp; for example,
        // 300 becomes "300积分".
        holder.price_num.setText(list.get(position).getJfdui()+"积分");
        holder.price_num.setTextSize(17);
        //图片
        Uri uri = Uri.parse("http://pho.example/"+list.get(position).getPhoto2());
        holder.tu_img.setImageURI(uri);
        //选择
        final boolean isSelect = list.get(position).isType();
        if (isSelect) {
            holder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        } else {
            holder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }
        //选择点击事件
        holder.zxuanzhe_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelect) {
                    list.get(position).setType(true);
                } else {
                    list.get(position).setType(false);
                }
                // The listener is called on every toggle without a null check, so
                // setOnItemClickListener must be called before the user can tap a selection icon.
                listener.onClick();
                notifyDataSetChanged();
            }
        });
        holder.shangp_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value except shiingid is turned into a String with "" +, so the detail
                // screen reads those extras as strings.
                Intent intent = new Intent(context, ThebookofsongsXQActivity.class);
                intent.putExtra("shiingid", list.get(position).getId());
                intent.putExtra("yuanjia",""+list.get(position).getOriginal());
                intent.putExtra("xianjia",""+list.get(position).getCurrent());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("zsdui",""+list.get(position).getZsdui());
                intent.putExtra("jfdui",""+list.get(position).getJfdui());
                context.startActivity(intent);

            }
        });

        //主标题
        holder.title_tv.setText(list.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv;
        private ImageView zxuanzhe_img;
        private RelativeLayout shangp_xq;
        private SimpleDraweeView tu_img;
        private TextView price_num;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            zxuanzhe_img = itemView.findViewById(R.id.xuanzhe_img);
            shangp_xq = itemView.findViewById(R.id.shangp_xq);
            tu_img = itemView.findViewById(R.id.tu_img);
            price_num = itemView.findViewById(R.id.price_num);

        }
    }

    private OnItemClickListener listener;

    /**
     * The callback has no arguments, so receivers read the selection state back from the list they
     * passed in.
     */
    public interface OnItemClickListener {
        void onClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
