/*
 * Builds the order-confirmation list. Each outer row is one store from the cart data and shows its
 * name, freight, a note field, a nested list of its goods and the store total. Binding a store row
 * sums amount times price over its goods into a subtotal. It applies the store's spend-threshold
 * discount only if the subtotal reaches the threshold, and writes subtotal and total back into the
 * bean list the caller passed. The nested adapter lets the user step each item's amount between 1
 * and its stock and reports each change through the same listener that receives coupon taps.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.List;

public class QueRendingdanAdapter extends RecyclerView.Adapter<QueRendingdanAdapter.ViewHolder> {
    private Context context;
    private List<GouwucheBean.DataBean> list;
    private RelativeLayout re;
    private int xiugaitype;
    /**
     * Scratch sum shared by all binds: it is reset to 0 at the start of each store's bind, so
     * outside onBindViewHolder it holds the last-bound store's subtotal.
     */
    private int tagprice;
    private double total_price;
    private int xuanzhongnum;
    public QueRendingdanAdapter(Context context, List<GouwucheBean.DataBean> list, RelativeLayout re, int xiugaitype) {
        this.context = context;
        this.list = list;
        this.re = re;
        this.xiugaitype = xiugaitype;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so viewType is always 0 and a holder is always
        // created.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.querendingdan_adapter, null);
            viewHolder = new ViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name_tv.setText(list.get(position).getDname()+"");
        holder.yunfei_tv.setText("￥" + list.get(position).getYun());
        // A recycled row drops the watcher of the store it showed before and shows this store's note.
        holder.et_beizhu.removeTextChangedListener(holder.beizhu_watcher);
        // The note is loaded before the new watcher is attached, so loading it does not write
        // back. If the old watcher were still attached, this setText would copy this store's note
        // into the store the row showed before.
        holder.et_beizhu.setText(list.get(position).getPinglun());
        holder.beizhu_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input is stored as an empty note. Other input is stored trimmed,
                // while the field keeps what was typed.
                if (editable.toString().trim().length() == 0) {

                    list.get(position).setPinglun("");
                } else {
                    list.get(position).setPinglun(editable.toString().trim());
                }
            }
        };
        holder.et_beizhu.addTextChangedListener(holder.beizhu_watcher);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        holder.sp_rv.setLayoutManager(llm);
        //商品
        List<GouwucheBean.DataBean.StcarBean> stcar = list.get(position).getStcar();
        // Reset per store so the sum does not carry over from the previously bound row.
        tagprice =0;
        //拿到价格
        for (int i = 0;i<stcar.size();i++){
           int num = stcar.get(i).getAmount();
           int price = stcar.get(i).getSctinfo().getPrice()
                   ;

            // Example: goods of amount 2 at price 30 and amount 1 at price 40 give 60 + 40 = 100.
            tagprice = tagprice+num*price;


        }

        // Stored on the bean so the discount checks below and the coupon click all read the same
        // subtotal.
        list.get(position).setDpnum(tagprice);

          //超过多少满减？
        if (list.get(position).getJian() == 0) {
            holder.xuanzhe_yhj.setText("暂无优惠券");
        } else {
            // The discount applies when the subtotal reaches the threshold, equality included. A
            // subtotal of 100 with man 99 and jian 10 shows the 满99减10 text.
            if (list.get(position).getDpnum() >= list.get(position).getMan()) {
                holder.xuanzhe_yhj.setText("满" + list.get(position).getMan() + "减" + list.get(position).getJian() + "优惠");
            } else {
                holder.xuanzhe_yhj.setText("暂无优惠券");
                // Nothing in this adapter sets jian back above 0. Once it is cleared here, later
                // binds show no coupon even if the subtotal grows past the threshold.
                list.get(position).setJian(0);
            }
        }

        // Example: subtotal 100, freight 8 and jian 10 give 98. With man 120 instead, jian is
        // cleared above and the total is 108.
        int total = tagprice + list.get(position).getYun() - (list.get(position).getJian());
        holder.jiage_tv.setText("￥" + total);
        list.get(position).setZong(total);

        holder.xuanzhe_yhj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the store id, the bound row and the subtotal before freight and
                    // discount.
                    listener.onClick(list.get(position).getId(), position, list.get(position).getDpnum());
                }
            }
        });
        // Repeats the check above on the same subtotal, so the text and the discount stay as it
        // set them.
        if (list.get(position).getJian() == 0) {
            holder.xuanzhe_yhj.setText("暂无优惠券");
        } else {
            if (list.get(position).getDpnum() >= list.get(position).getMan()) {
                holder.xuanzhe_yhj.setText("满" + list.get(position).getMan() + "减" + list.get(position).getJian() + "优惠");
            } else {
                holder.xuanzhe_yhj.setText("暂无优惠券");
                list.get(position).setJian(0);
            }
        }

        // The inner adapter gets the same goods list object, so amount changes made there land in
        // the beans this row sums on its next bind.
        ZQueRenDingdanAdapter zQueRenDingdanAdapter = new ZQueRenDingdanAdapter(stcar,list.get(position).getMan(),tagprice);
        holder.sp_rv.setAdapter(zQueRenDingdanAdapter);





    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        RecyclerView sp_rv;
        TextView xuanzhe_yhj;
        EditText et_beizhu;
        TextView jiage_tv;
        TextView yunfei_tv;
        TextWatcher beizhu_watcher;

        public ViewHolder(View inflate) {
            super(inflate);
            name_tv = inflate.findViewById(R.id.name_tv);
            sp_rv = inflate.findViewById(R.id.sp_rv);
            xuanzhe_yhj = inflate.findViewById(R.id.xuanzhe_yhj);
            et_beizhu = inflate.findViewById(R.id.et_beizhu);
            jiage_tv = inflate.findViewById(R.id.jiage_tv);
            yunfei_tv = inflate.findViewById(R.id.yunfei_tv);
        }
    }


    //二级
    class ZQueRenDingdanAdapter extends RecyclerView.Adapter<ZQueRenDingdanAdapter.ZViewHolder> {

        private List<GouwucheBean.DataBean.StcarBean> list;
        private int mannum;
        private int dpmun;

        public ZQueRenDingdanAdapter(List<GouwucheBean.DataBean.StcarBean> stcar, int man, int dpnum) {
            this.list = stcar;
            this.mannum = man;
            this.dpmun = dpnum;
        }

        @Override
        public ZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ZViewHolder viewHolder = null;
            if (viewType == 0) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.zquerendingdan_adapter, null);
                viewHolder = new ZViewHolder(inflate);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ZViewHolder holder, final int position) {
            holder.xiugai_ll.setVisibility(View.VISIBLE);
            // Shows the scinfo current price, while the subtotal above is summed from the sctinfo
            // price.
            holder.zjiage_tv.setText("￥"+list.get(position).getScinfo().getCurrent());//商品真实价格
            holder.title_tv.setText(list.get(position).getScinfo().getSname()+"");
            holder.cs_tv.setText(list.get(position).getScinfo().getType1name()+list.get(position).getScinfo().getType2name());
            holder.cs_tv.setText(list.get(position).getSctinfo().getType1()+";"+list.get(position).getSctinfo().getType2());
            holder.shuliang_tv.setText(list.get(position).getAmount() + "");
        // The photo field is appended as a path to a fixed host to build the image address.
        Uri uri = Uri.parse("http://pho.example/" + list.get(position).getSctinfo().getPhoto());
        holder.tu_img.setImageURI(uri);

        holder.jian_tv.setOnClickListener(new View.OnClickListener() {  //点击减一
            @Override
            public void onClick(View view) {
                int amount = list.get(position).getAmount();
                // Amounts never go below 1 through this button. At 1, only a toast is shown.
                if (amount > 1) {
                    amount--;
                    holder.shuliang_tv.setText(amount + "");
                    list.get(position).setAmount(amount);
                    // Rebinds only the inner list. The outer row's subtotal, discount and total
                    // are recomputed only when that row is bound again.
                    notifyDataSetChanged();
                    //通知数量已修改
                    if (listener != null) {
                        // The callback carries the item's id and its new amount.
                        listener.onChangeCount(list.get(position).getId(), amount);
                    }
                } else {
                    ToastTools.showToast(context, "商品不能再减少了");
                }
            }
        });

          holder.jia_tv.setOnClickListener(new View.OnClickListener() {  //商品加一
              @Override
              public void onClick(View view) {
                  int amount = list.get(position).getAmount();
                  // Amounts never go above the item's stock. For example, with amount 5 and stock
                  // 5, only the toast is shown.
                  if (amount >= list.get(position).getSctinfo().getStock()) { //已达库存
                      ToastTools.showToast(context, "商品库存不够");
                  } else {
                      amount++;
                      holder.shuliang_tv.setText(amount + "");
                      list.get(position).setAmount(amount);
                      // As with the minus button, only the inner rows are rebound.
                      notifyDataSetChanged();
                      if (listener != null) {
                          listener.onChangeCount(list.get(position).getId(), amount);
                      }

                  }


              }
          });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ZViewHolder extends RecyclerView.ViewHolder {
            TextView title_tv;
            TextView cs_tv;
            TextView shuliang_tv;
            TextView jian_tv;
            TextView jia_tv;
            SimpleDraweeView tu_img;//图
            LinearLayout xiugai_ll;
            TextView zjiage_tv;

            public ZViewHolder(View inflate) {
                super(inflate);
                title_tv = inflate.findViewById(R.id.title_tv);
                cs_tv = inflate.findViewById(R.id.cs_tv);
                shuliang_tv = inflate.findViewById(R.id.shuliang_tv);
                jian_tv = inflate.findViewById(R.id.jian_tv);
                jia_tv = inflate.findViewById(R.id.jia_tv);
                tu_img = inflate.findViewById(R.id.tu_img);
                xiugai_ll = inflate.findViewById(R.id.xiugai_ll);
                zjiage_tv = inflate.findViewById(R.id.zjiage_tv);

            }
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and every call site checks for null, so
     * events before then are dropped.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * dpid is the store id and totalprice is its subtotal before freight and discount.
         */
        void onClick(int dpid, int position, int totalprice);

        /**
         * scid is the goods item's id and count is its amount after the change, between 1 and its
         * stock.
         */
        void onChangeCount(int scid, int count);

    }


}
