/*
 * Binds a list of orders to rows showing creation time, total money, item count, a status line, up
 * to three action buttons and a nested list of the order's products. For each row, the raw info
 * string is parsed into a DingDanJsonBean, and its commodity array feeds a ZQueRenDingdanAdapter
 * inside the row's own RecyclerView. The numeric order state picks the paid/due label, the status
 * text and which buttons are shown. The same state also decides what each button does when tapped.
 * Taps are passed to the host through the OnItemClickListener, except the logistics button, which
 * starts LogisticsActivity directly.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.List;

public class DingDanListAdapter extends RecyclerView.Adapter<DingDanListAdapter.ViewHolder> {
    private Context context;
    private List<DingDanQuanbuBean.DataBean> list;
    private int url;
    private OnItemClickListener listener;
    /**
     * Scratch buffer for the cancel handler. It is filled during one click and reset to "" right
     * after, so it is empty between clicks.
     */
    private String xidstring="";
    /**
     * Scratch sum shared by every bind. onBindViewHolder sets it back to 0 after writing the
     * count, so each row starts counting from zero.
     */
    private int aonum;//商品件数
    private int type;


    /**
     * The list is kept as given, not copied, so changes the host makes to it show up after a
     * notify call. The listener is supplied separately through setOnItemClickListener.
     */
    public DingDanListAdapter(Context context, List<DingDanQuanbuBean.DataBean> list, int url) {
        this.context = context;
        this.list = list;
        this.url = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View view;
      // getItemViewType is not overridden, so RecyclerView's default of 0 applies and this inflate
      // branch is the one taken for every row.
      if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.dingdan_listadapter, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name_tv.setText(list.get(position).getOrdercreateTime());
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.sp_rv.setLayoutManager(manager);
        String info = list.get(position).getInfo();
        // Drops the first and last character of info and wraps what remains in braces before
        // parsing. A 10-character info keeps characters 1 to 8, so info must be at least two
        // characters long.
        String info1 = info.substring(1, info.length() - 1);
        // Each row keeps its own order, which the cancel handler below reads.
        final DingDanJsonBean dingDanQuanbuBean = GsonUtil.getBeanFromJson("{" + info1 + "}", DingDanJsonBean.class);
        final List<DingDanJsonBean.CommodityArrayBean> commodityArray = dingDanQuanbuBean.getCommodityArray();
        holder.jiage_tv.setText("￥" + dingDanQuanbuBean.getMoney());
        // Besides the products, the nested adapter gets order-level values (aid, raw info, order
        // number, pay type, state, money), so that tapping a product row can open the order detail
        // screen.
        ZQueRenDingdanAdapter adapter = new ZQueRenDingdanAdapter(commodityArray, dingDanQuanbuBean.getAid(),
                list.get(position).getInfo(),
                list.get(position).getOrdernumber(),list.get(position).getPaytype(),list.get(position).getState(),dingDanQuanbuBean.getMoney(),dingDanQuanbuBean.getBeizhu());
        holder.sp_rv.setAdapter(adapter);
        //用来决定底部显示应付款或实付款
        final int state =list.get(position).getState();
        // Adds up the amount of every product in the order. For example, amounts 2 and 3 give
        // "共5件".
        for (int i = 0; i < commodityArray.size(); i++) {
            int amount = commodityArray.get(i).getAmount();
            aonum=aonum+amount;
        }
        holder.jian_tv.setText("共"+aonum+"件");
        // Clears the shared sum so that the next bound row does not add onto this one.
        aonum=0;
        // States 2, 3, 4 and 6 count as already paid and get "实付". Every other state gets "应付".
        if (state==2||state==3||state==4||state==6){
            holder.tv_2.setText("实付");
        }else {
            holder.tv_2.setText("应付");
        }

        // Each state sets the status text and the visible buttons. tex_3 is visible in every
        // branch, tex_2 only in states 1, 2, 3, 4 and 6, and tex_1 only in states 1 and 3.
        if (state == 1) {//待支付
            holder.zhuangtai_tv.setText("订单待支付");
            holder.tex_1.setVisibility(View.VISIBLE);
            holder.tex_2.setVisibility(View.VISIBLE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_1.setText("联系客服");
            holder.tex_2.setText("取消订单");
            holder.tex_3.setText("去支付");
        } else if (state == 2) {//待发货
            holder.zhuangtai_tv.setText("订单待发货");
            holder.tex_1.setVisibility(View.GONE);
            holder.tex_2.setVisibility(View.VISIBLE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_2.setText("查看物流");
            holder.tex_3.setText("联系客服");
        } else if (state == 3) {//待收货
            holder.zhuangtai_tv.setText("订单待收货");
            holder.tex_1.setVisibility(View.VISIBLE);
            holder.tex_2.setVisibility(View.VISIBLE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_1.setText("联系客服");
            holder.tex_2.setText("查看物流");
            holder.tex_3.setText("确认收货");
        } else if (state == 4) {//已完成
            holder.zhuangtai_tv.setText("订单已完成");
            holder.tex_1.setVisibility(View.GONE);
            holder.tex_2.setVisibility(View.VISIBLE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_2.setText("查看物流");
            holder.tex_3.setText("联系客服");
        } else if (state == 5) {//异常
            holder.zhuangtai_tv.setText("订单异常");
            holder.tex_1.setVisibility(View.GONE);
            holder.tex_2.setVisibility(View.GONE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_3.setText("联系客服");
        }else if (state == 6) {//已退款
            holder.zhuangtai_tv.setText("订单已退款");
            holder.tex_1.setVisibility(View.GONE);
            holder.tex_2.setVisibility(View.VISIBLE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_2.setText("查看物流");
            holder.tex_3.setText("联系客服");
        }else if (state == 7) {//取消交易
            holder.zhuangtai_tv.setText("订单已取消");
            holder.tex_3.setVisibility(View.GONE);
            holder.tex_1.setVisibility(View.GONE);
            holder.tex_2.setVisibility(View.GONE);
            holder.tex_3.setVisibility(View.VISIBLE);
            holder.tex_3.setText("联系客服");
        }
        // The captured state picks the action: state 1 pays through onClick, state 3 confirms
        // receipt through onQueren, and states 2, 4, 5, 6 and 7 contact support through onKeFu.
        // The listener is used without a null check, so it must be set before any tap.
        holder.tex_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1) {//待支付
                listener.onClick(position, list.get(position).getOrdernumber());
                } else if (state == 3) {//待收货
                    listener.onQueren(list.get(position).getInfo(), list.get(position).getOrdernumber());
                } else if (state == 2 || state == 4|| state == 5|| state == 6 || state == 7) {//联系客服
                    listener.onKeFu();
                } else if (state == 4) {
                    context.startActivity(new Intent(context, SPPingLunActivity.class));
                }
            }
        });
        holder.tex_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state==1){
                    // Joins every product xid with a trailing comma. For example, xids 7 and 9
                    // give "7,9,", which is sent with the order number and the parsed yid.
                    for (int i = 0; i < commodityArray.size(); i++) {
						xidstring=xidstring.concat(commodityArray.get(i).getXid()+",");
					      }
                    listener.onClickQuXiao(xidstring,list.get(position).getOrdernumber(),dingDanQuanbuBean.getYid());
                    // Resets the shared buffer so that the next cancel click does not carry these
                    // ids.
                    xidstring="";
                }else if(state==2||state==3||state==4){
                    // Opens the logistics screen with the order number and the first product's
                    // photo URL. This needs at least one product in commodityArray.
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("biaohao",list.get(position).getOrdernumber());
                    intent.putExtra("imgtu","http://img.example/"+commodityArray.get(0).getPhoto());
                    context.startActivity(intent);
                }
            }
        });
        // tex_1 is visible in states 1 and 3 but only acts in state 1, where it contacts support.
        holder.tex_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state==1){//联系客服
                 listener.onKeFu();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once, so each bind reuses them instead of searching the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        RecyclerView sp_rv;
        TextView jiage_tv;
        TextView jian_tv;
        TextView zhuangtai_tv;
        TextView tex_1;
        TextView tex_2;
        TextView tex_3;
        TextView  tv_2;


        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            sp_rv = (RecyclerView) itemView.findViewById(R.id.sp_rv);
            jiage_tv = (TextView) itemView.findViewById(R.id.jiage_tv);
            jian_tv = (TextView) itemView.findViewById(R.id.jian_tv);
            zhuangtai_tv = (TextView) itemView.findViewById(R.id.zhuangtai_tv);
            tex_1 = (TextView) itemView.findViewById(R.id.tex_1);
            tex_2 = (TextView) itemView.findViewById(R.id.tex_2);
            tex_3 = (TextView) itemView.findViewById(R.id.tex_3);
            tv_2= (TextView) itemView.findViewById(R.id.tv_2);
        }

    }

    /**
     * Inner, non-static adapter for one order's products. It uses the outer context for inflating
     * rows and starting activities, and it keeps the order-level values passed in by the outer
     * bind.
     */
    class ZQueRenDingdanAdapter extends RecyclerView.Adapter<ZQueRenDingdanAdapter.ZViewHolder> {
        private List<DingDanJsonBean.CommodityArrayBean> list;
        private int aids;
        private String infos;
        private String bianhaos;
        private int zifufs;
        private int start;
        private String beizhu;
        private int money;

        public ZQueRenDingdanAdapter(List<DingDanJsonBean.CommodityArrayBean> list, int aids, String infos,
                                     String bianhaos, int zifufs, int start,int money,String beizhu) {
            this.list = list;
            this.aids = aids;
            this.infos = infos;
            this.bianhaos = bianhaos;
            this.zifufs = zifufs;
            this.start = start;
            this.money=money;
            this.beizhu=beizhu;

        }

        @Override
        public ZQueRenDingdanAdapter.ZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ZQueRenDingdanAdapter.ZViewHolder viewHolder = null;
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.zdingdan_listadapter, null);
                viewHolder = new ZQueRenDingdanAdapter.ZViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ZQueRenDingdanAdapter.ZViewHolder holder, final int position) {
            holder.title_tv.setText(list.get(position).getSname());
            // Tapping any product row opens DingDanXQActivity with the whole order's data under
            // these extra keys, not the data of the tapped product.
            holder.rl_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, DingDanXQActivity.class);
                    intent.putExtra("aids", aids);
                    intent.putExtra("info", infos);
                    intent.putExtra("bianhao", bianhaos);
                    intent.putExtra("zhifu", zifufs);
                    intent.putExtra("start", start);
                    intent.putExtra("money",money);
                    context.startActivity(intent);
                }
            });
            holder.cs_tv.setText(list.get(position).getType());
            // The photo field holds a path, which is appended to a fixed image host prefix before
            // Fresco loads it.
            Uri uri = Uri.parse("http://img.example/" + list.get(position).getPhoto());
            holder.tu_img.setImageURI(uri);
            holder.amount_tv.setText("x"+list.get(position).getAmount());
            holder.jiage_tv2.setText("￥"+list.get(position).getCurrent());
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ZViewHolder extends RecyclerView.ViewHolder {
            TextView title_tv;
            TextView cs_tv;
            SimpleDraweeView tu_img;
            RelativeLayout rl_v;
            TextView amount_tv;
            TextView jiage_tv2;


            public ZViewHolder(View itemView) {
                super(itemView);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                rl_v = (RelativeLayout) itemView.findViewById(R.id.rl_v);
                cs_tv = (TextView) itemView.findViewById(R.id.cs_tv);
                tu_img = (SimpleDraweeView) itemView.findViewById(R.id.tu_img);
                amount_tv = (TextView) itemView.findViewById(R.id.amount_tv);
                jiage_tv2 = (TextView) itemView.findViewById(R.id.jiage_tv2);

            }

        }

    }

    public void setOnItemClickListener(OnItemClickListener listenere) {
        this.listener = listenere;
    }

    /**
     * Callbacks for the order row buttons. onClick gets the position and order number to pay,
     * onQueren gets the raw info and order number, onClickQuXiao gets the comma-joined xids, order
     * number and yid, and onKeFu takes no data.
     */
    public interface OnItemClickListener {
        void onClick(int position, String name);

        void onQueren(String info, String name);

        void onClickQuXiao(String id,String biaohao,int yid);

        void onKeFu();
    }
}
