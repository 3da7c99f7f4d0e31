/*
 * Binds a list of address entries to rows that show a name, a masked phone, and area plus address,
 * with a marker image chosen from each entry's default flag. Taps are forwarded to the host: the
 * marker and moren_tv call onClick with the entry id, the two delete controls call onClickShanchu
 * with position and id, and the xuanzhe_ll row calls onDiZhi with the unmasked fields. The edit
 * label bypasses the listener and opens StoreAddAddressActivity itself. The caller owns the list
 * and the listener, and setOnItemClickListener has to be called before any tap, because every
 * forwarding handler calls the listener without a null check.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class StoreDizhiAdapter extends RecyclerView.Adapter<StoreDizhiAdapter.ViewHolder> {
    private Context context;
    private List<ShouHuoDiZhiBean.DataBean> list;
    private OnItemClickListener listener;
    private int po;

    /**
     * Callbacks the hosting screen implements; each one receives the entry's getId(), so the host
     * can act on the entry without reading the list itself.
     */
    public interface OnItemClickListener {
        void onClick(int dizhiid);

        void onClickShanchu(int position, int dizhiid);

        void onDiZhi(int dizhiid, String name, String phone, String area, String address);
    }

    public void setDATA(int po) {
        this.po = po;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shanshu_img;
        private TextView shanshu_tv;
        private ImageView xuanzhe_img;
        private TextView name;
        private TextView phone_tv;
        private TextView dizhi_tv;
        private TextView moren_tv;
        private TextView bianji_tv;
        private LinearLayout xuanzhe_ll;
        public ViewHolder(View view) {
            super(view);
            shanshu_tv=view.findViewById(R.id.shanshu_tv) ;
            name=view.findViewById(R.id.name) ;
            xuanzhe_img=view.findViewById(R.id.xuanzhe_img) ;
            shanshu_img=view.findViewById(R.id.shanshu_img) ;
            bianji_tv=view.findViewById(R.id.bianji_tv) ;
            phone_tv=view.findViewById(R.id.phone_tv) ;
            dizhi_tv=view.findViewById(R.id.dizhi_tv) ;
            moren_tv=view.findViewById(R.id.moren_tv) ;
            xuanzhe_ll=view.findViewById(R.id.xuanzhe_ll) ;
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list show up once the adapter is notified.
     */
    public StoreDizhiAdapter(Context context, List<ShouHuoDiZhiBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView passes 0 and a row is always inflated
     * here; any other view type would return null.
     */
    @Override
    public StoreDizhiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_dizhi_adapter, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(StoreDizhiAdapter.ViewHolder holder, final int position) {
        // A defaultset of 2 selects dizhi_xz2 and every other value selects dizhi_xz1. Both
        // branches set the image, so a recycled row never keeps the previous entry's marker.
        if (list.get(position).getDefaultset()==2){
            holder.xuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        }else {
            holder.xuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }
        // Area and address are joined with no separator between them.
        holder.dizhi_tv.setText(list.get(position).getArea()+list.get(position).getAddress());
        // Keeps the first three characters and everything from index 7 on, and puts four asterisks
        // in place of indexes 3 to 6: 12345678901 becomes 123****8901. The phone needs at least
        // seven characters, or substring throws.
        String phone=list.get(position).getPhone().substring(0,3)+"****"+
                list.get(position).getPhone().substring(7,list.get(position).getPhone().length());
        holder.phone_tv.setText(phone);
        holder.name.setText(list.get(position).getName());

        // position is the value captured at this bind, so each handler reads whatever entry sits
        // at that index in the list when it is tapped.
        holder.moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(list.get(position).getId());
            }
        });
        holder.xuanzhe_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(list.get(position).getId());
            }
        });
        holder.shanshu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShanchu(position,list.get(position).getId());
            }
        });
        holder.shanshu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShanchu(position,list.get(position).getId());
            }
        });
        // Opens the edit screen with type 2 and the entry's raw fields, including the full phone
        // and the id. The intent sets no new-task flag, so context has to be an Activity for
        // startActivity to work.
        holder.bianji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoreAddAddressActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("phone",list.get(position).getPhone());
                intent.putExtra("dizhi",list.get(position).getArea());
                intent.putExtra("xq",list.get(position).getAddress());
                intent.putExtra("moren",list.get(position).getDefaultset());
                intent.putExtra("dizhiid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        // Passes the unmasked phone, unlike the text shown in the row.
        holder.xuanzhe_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDiZhi(list.get(position).getId(),list.get(position).getName(),list.get(position).getPhone(),list.get(position).getArea(),list.get(position).getAddress());
            }
        });

    }

    /**
     * Row count follows the list size directly, so the list given to the constructor must not be
     * null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
