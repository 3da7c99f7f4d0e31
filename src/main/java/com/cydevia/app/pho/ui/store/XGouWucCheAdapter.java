/*
 * Backs a two-level shopping cart list: each group is a store entry (DataBean) and its children
 * are cart items (StcarBean), each with a select flag and an amount. Selection lives only in those
 * beans. Every click handler flips flags and calls notifyDataSetChanged, and the next getGroupView
 * pass derives the group and select-all states, the total price and the selected count from the
 * beans. Bottom-bar views passed in by the host are rewritten and given new click listeners on
 * each group bind. Count changes and deletions go to OnChangeCountListener as item ids, while
 * checkout copies the selected items and starts DingDanQrActivity.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级ListView 适配器
 */
public class XGouWucCheAdapter extends BaseExpandableListAdapter {

    //商品数量改变监听
    private OnChangeCountListener mChangeCountListener;
    private Context context;
    //数据源
    private List<GouwucheBean.DataBean> data;

    /**
     * Views of the bottom bar, supplied by the host; the adapter writes text and backgrounds into
     * them and replaces their click listeners each time a group is bound.
     */
    private RelativeLayout quanxuanrl;
    private ImageView quanxian_img;
    private TextView jiesuan, money, shanchu_tv, xuanzhe_num;
    //全选按钮是否被选中，默认不被选中
    private boolean isSelectAll = false;
    //总价
    private double total_price;
    //选中数量
    private int xuanzhongnum;

    /**
     * Collects the comma-joined ids of selected items during one delete click; it is emptied at
     * the end of that click so ids do not pile up across clicks.
     */
    private String shanshuimg = "";


    /**
     * Stores references only. No listeners are set until the list first binds a group view, so the
     * bottom-bar buttons do nothing before a group is shown.
     */
    public XGouWucCheAdapter(Context context, List<GouwucheBean.DataBean> data, RelativeLayout quanxuanrl,
                             ImageView quanxian_img, TextView jiesuan, TextView money, TextView shanchu_tv, TextView xuanzhe_num) {
        this.context = context;
        this.data = data;
        this.quanxuanrl = quanxuanrl;
        this.quanxian_img = quanxian_img;
        this.jiesuan = jiesuan;
        this.money = money;
        this.shanchu_tv = shanchu_tv;
        this.xuanzhe_num = xuanzhe_num;
    }

    /**
     * Replaces the whole list and re-binds; select flags are read from the new beans, so a
     * selection carries over only if those beans hold it.
     */
    public void setData(List<GouwucheBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    //获得父项的数量
    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the view shows nothing rather than failing.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    //获取当前父项的数据
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    //获得父项的id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    //获取父项的布局
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in its tag; only rows inflated here get a new holder.
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gouwuche_tou_layout, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        //初始化父项item布局
        final int group_id;//父项id
        String dname;//父项名

        final GouwucheBean.DataBean datasBean = data.get(groupPosition);//父项
        group_id = datasBean.getId();
        dname = datasBean.getDname();
        if (dname != null) {
            groupViewHolder.name_tv.setText(dname);
        } else {
            groupViewHolder.name_tv.setText("");
        }

        //判断父项全部子项是否被选中   是否被选中
        for (int i = 0; i < datasBean.getStcar().size(); i++) {
            //如果有一项未被选中，父项全选按钮不被选中
            if (!datasBean.getStcar().get(i).isSelect_shop()) {
                //设置为未被选中
                datasBean.setSelect(false);
                // The first unselected item ends the scan with the group flag false; if every item
                // is selected, the last pass leaves it true. With no items the loop never runs,
                // and the flag keeps whatever it held.
                break;
            } else {////如果所有子项全部选中，父项全选按钮被选中
                //设置为被选中
                datasBean.setSelect(true);
            }
        }
        //父项是否被选中
        final boolean isSelected = datasBean.isSelect();
        if (isSelected) {
            groupViewHolder.xuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        } else {
            groupViewHolder.xuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }

        //父项全选按钮点击事件
        groupViewHolder.xuanzhe_img.setOnClickListener(new View.OnClickListener() {
            //父项全选  点击父项按钮操作
            @Override
            public void onClick(View v) {
                //点击父项全选按钮，改变父项选中状态
                datasBean.setSelect(!isSelected);
                //获取所有子项
                List<GouwucheBean.DataBean.StcarBean> stcar1 = datasBean.getStcar();
                // isSelected was read when this row was bound, so a click sets every item to the
                // opposite of that state: a fully selected group clears all items, and any other
                // group selects all of them.
                for (int j = 0; j < stcar1.size(); j++) {
                    //设置子项全选装状态
                    stcar1.get(j).setSelect_shop(!isSelected);
                }
                // Re-binding is what updates the group icon, the select-all icon and the totals;
                // without it only the beans would change.
                notifyDataSetChanged();
            }
        });
        //判断全部父项是否被选中  被选中
        loop:
        for (int i = 0; i < data.size(); i++) {//遍历整体循环判断

            List<GouwucheBean.DataBean.StcarBean> stcar = data.get(i).getStcar();
            for (int k = 0; k < stcar.size(); k++) {
                //如果有一项未被选中，全选按钮不被选中
                if (!stcar.get(k).isSelect_shop()) {
                    //设置为未被选中
                    isSelectAll = false;
                    // The labeled break leaves both loops at the first unselected item anywhere,
                    // so isSelectAll is true only if every item in every group is selected. If no
                    // group has items, it keeps its previous value.
                    break loop;
                } else {//如果所有子项全部选中，全选按钮被选中
                    //设置为被选中
                    isSelectAll = true;

                }
            }
        }
        //根据操作结果改变全选按钮状态
        if (isSelectAll) {
            quanxian_img.setBackgroundResource(R.drawable.dizhi_xz2);
        } else {
            quanxian_img.setBackgroundResource(R.drawable.dizhi_xz1);
        }

        //底部全选按钮点击事件
        quanxuanrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击全选按钮，改变所有item选中状态
                isSelectAll = !isSelectAll;
                // Same flip-then-apply pattern as the group button, but over every group. For
                // example, with one item unselected, isSelectAll was false, so a click selects
                // everything.
                if (isSelectAll) {
                    for (int i = 0; i < data.size(); i++) {
                        List<GouwucheBean.DataBean.StcarBean> stcar = data.get(i).getStcar();
                        for (int k = 0; k < stcar.size(); k++) {
                            //选中状态为true
                            stcar.get(k).setSelect_shop(true);
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {//  全部取消选中
                        List<GouwucheBean.DataBean.StcarBean> stcar = data.get(i).getStcar();
                        for (int k = 0; k < stcar.size(); k++) {
                            //选中状态为false
                            stcar.get(k).setSelect_shop(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        //遍历数据，计算总金额和已选数量
        xuanzhongnum = 0;
        // Totals are rebuilt from scratch over all groups on every group bind, so after
        // notifyDataSetChanged they match the beans whichever group is drawn.
        total_price = 0.0d;
        // Preset so the price reads ¥0 when nothing is selected, since the loop writes it only for
        // selected items.
        money.setText("¥0");
        for (int index_two = 0; index_two < data.size(); index_two++) {//遍历

            List stcar = data.get(index_two).getStcar();
            for (int k = 0; k < stcar.size(); k++) {//遍历   获取数量 单价

                GouwucheBean.DataBean.StcarBean strcarList = (GouwucheBean.DataBean.StcarBean) stcar.get(k);
                if (strcarList.isSelect_shop()) {

                    String child_num = ((GouwucheBean.DataBean.StcarBean) stcar.get(k)).getAmount() + "";
                    String child_price = strcarList.getSctinfo().getPrice() + "";
                    // Amount and price go through strings into doubles. For example, 2 items at
                    // 19.9 give 39.8, and the "0.##" pattern shows it as ¥39.8.
                    double num = Double.parseDouble(child_num);
                    double price = Double.parseDouble(child_price);
                    total_price = total_price + (price * num);//总金额
                    DecimalFormat decimalFormat = new DecimalFormat("0.##");
                    money.setText("¥" + decimalFormat.format(total_price));
                    // The selected count adds amounts, not items: two selected items with amounts
                    // 2 and 3 give a count of 5.
                    xuanzhongnum = xuanzhongnum +((GouwucheBean.DataBean.StcarBean) stcar.get(k)).getAmount();

                    xuanzhe_num.setText("已选（" + xuanzhongnum + "）");
                }
            }
        }
        //底部结算
        if (total_price == 0.0d) {
            // The bottom state depends on the total alone: a zero total shows a count of 0 and the
            // jiesuan_one backgrounds on both buttons.
            xuanzhe_num.setText("已选（0）");
            jiesuan.setBackgroundResource(R.drawable.jiesuan_one);
            shanchu_tv.setBackgroundResource(R.drawable.jiesuan_one);
        } else {
            jiesuan.setBackgroundResource(R.drawable.jiesuan_two);
            shanchu_tv.setBackgroundResource(R.drawable.jiesuan_two);

        }

        //删除
        shanchu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the ids of selected items across every group, not just the group of the
                // row that set this listener.
                for (int i = 0; i < data.size(); i++) {//遍历整个数据

                    List<GouwucheBean.DataBean.StcarBean> stcar = data.get(i).getStcar();
                    for (int j = 0; j < stcar.size(); j++) {

                        GouwucheBean.DataBean.StcarBean stcarBean = stcar.get(j);
                        if (stcarBean.isSelect_shop()) {

                            int id1 = stcarBean.getId();

                            String a = id1 + ",";

                            shanshuimg = shanshuimg.concat(a);

                        }
                    }
                }
                //没有选中的商品时不回调
                if (mChangeCountListener != null && shanshuimg.length() > 0) {
                    // Drops the trailing comma: selected ids 5 and 9 build "5,9," and the listener
                    // gets "5,9". Nothing is removed from data here; the deletion is left to the
                    // listener.
                    mChangeCountListener.onShanChu(shanshuimg.substring(0, shanshuimg.length() - 1));
                }
                shanshuimg = "";
            }
        });
        //跳转结算页面
        jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a filtered copy of the cart for the order screen, leaving data and its
                // flags untouched.
                List<GouwucheBean.DataBean> tempStores = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    boolean isHaveGood = false;
                    List<GouwucheBean.DataBean.StcarBean> tempcarts = new ArrayList<>();
                    GouwucheBean.DataBean storeEntity = data.get(i);
                    List<GouwucheBean.DataBean.StcarBean> goods = storeEntity.getStcar();
                    for (int j = 0; j < goods.size(); j++) {
                        if (goods.get(j).isSelect_shop()) {
                            isHaveGood = true;
                            // Each selected item is rebuilt from its fields into new beans, so the
                            // passed list does not hold the cart's own objects. The ScinfoBean
                            // copy takes the name, the Sctinfo price and the item id.
                            tempcarts.add(new GouwucheBean.DataBean.StcarBean(goods.get(j).getSid(), goods.get(j).getXid(), goods.get(j).getAmount(),
                                    new GouwucheBean.DataBean.StcarBean.ScinfoBean(goods.get(j).getScinfo().getSname(), goods.get(j).getSctinfo().getPrice(), goods.get(j).getId()),
                                    new GouwucheBean.DataBean.StcarBean.SctinfoBean(goods.get(j).getSctinfo().getType1(), goods.get(j).getSctinfo().getType2(), goods.get(j).getSctinfo().getPrice(),
                                            goods.get(j).getSctinfo().getPhoto(), goods.get(j).getSctinfo().getStock())));

                        }
                    }
                    // Only groups with at least one selected item go into the copy, carrying over
                    // id, name and yun.
                    if (isHaveGood) {
                        GouwucheBean.DataBean tempStore = new GouwucheBean.DataBean();
                        tempStore.setId(storeEntity.getId());
                        tempStore.setDname(storeEntity.getDname());
                        tempStore.setYun(storeEntity.getYun());

                        tempStore.setStcar(tempcarts);
                        tempStores.add(tempStore);
                    }
                }
                // With nothing selected, no screen is started and the click has no visible effect.
                if (tempStores.size() > 0){

                    Log.e("tempStores",tempStores.toString());
                    Intent intent = new Intent(context, DingDanQrActivity.class);
                    // The list is passed as a Serializable extra under the key "person", which the
                    // receiving activity must use to read it.
                    intent.putExtra("person", (Serializable) tempStores);
                    context.startActivity(intent);

                }

            }
        });

        return convertView;
    }

    //获取当前子项数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty item list gives zero children.
        if (data.get(groupPosition).getStcar() != null && data.get(groupPosition).getStcar().size() > 0) {
            return data.get(groupPosition).getStcar().size();
        } else {
            return 0;
        }
    }

    //获取当前子项的所有数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getStcar().get(childPosition);
    }

    //获得子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so they repeat across groups.
        return childPosition;
    }

    //获取子项的布局
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gouwuche_wei_layout, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Items are read through a raw List and cast to StcarBean at each use; the list is final
        // so the click listeners below can reach it.
        final List stcar = data.get(groupPosition).getStcar();
        //商品数量
        childViewHolder.shuliang_tv.setText(((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getAmount() + "");
        //商品图片
        Uri uri = Uri.parse("http://pho.example/" + ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getSctinfo().getPhoto());
        // The item's photo path is appended to a fixed base address to form the image URI.
        childViewHolder.tu_img.setImageURI(uri);
        //子项是否被选中
        final boolean isSelect = ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).isSelect_shop();
        //子项商品名称
        final String child_name = ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getScinfo().getSname();
        if (child_name != null) {
            childViewHolder.ztitle_tv.setText(((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getScinfo().getSname());
        } else {
            childViewHolder.ztitle_tv.setText("");
        }
        //子项 颜色区分
        childViewHolder.cs_tv.setText(((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getSctinfo().getType1()+";"+((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getSctinfo().getType2());
        //子项 价格
        final String child_price = ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getSctinfo().getPrice() + "";
        childViewHolder.jiage_tv.setText("￥" + child_price);

        //根据子项状态更改子项安按钮背景图
        if (isSelect) {
            childViewHolder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        } else {
            childViewHolder.zxuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }


        //子项  点击事件
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        // Toggles this item's flag against the value read at bind time, then re-binds so the group
        // icon, the select-all icon and the totals follow.
        childViewHolder.zxuanzhe_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).setSelect_shop(!isSelect);

                if (isSelect) {
                    ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).setSelect_shop(false);
                }
                notifyDataSetChanged();
            }
        });


        //加号按钮点击事件
        //默认每次增加一个
        childViewHolder.jia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock check uses the current amount: with amount 5 and stock 5 the toast
                // shows and nothing changes; with amount 4 the new count 5 is sent.
                int child_num = ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getAmount();
                //判断库存
                if (child_num >= ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getSctinfo().getStock()) {
                    ToastTools.showToast(context, "商品库存不够");
                } else {

                    // Only the shown count and the callback get the new value. The bean's amount
                    // is not changed here, so the stored amount changes only through
                    // onChangeCount.
                    child_num++;
                    //更ui
                    finalChildViewHolder.shuliang_tv.setText(child_num + "");
                    notifyDataSetChanged();
                    //数据增加
                    if (mChangeCountListener != null) {
                        mChangeCountListener.onChangeCount(((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getId(), child_num);
                    }
                }

            }
        });

        //减号按钮点击事件
        //默认每次减少一个
        childViewHolder.jian_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int child_num = ((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getAmount();
                // One is the floor: an amount of 1 shows the toast and sends no callback, and an
                // amount of 3 sends 2.
                if (child_num <= 1) {
                    ToastTools.showToast(context, "商品不能再减少了");
                } else {
                    child_num--;
                    //更ui
                    finalChildViewHolder.shuliang_tv.setText(child_num + "");
                    //数据减少
                    if (mChangeCountListener != null) {
                        mChangeCountListener.onChangeCount(((GouwucheBean.DataBean.StcarBean) stcar.get(childPosition)).getId(), child_num);
                    }
                }
                // Unlike the plus button, this re-bind runs on both branches.
                notifyDataSetChanged();
            }
        });

        // The trailing image shows only under the last item of each group.
        if (childPosition == data.get(groupPosition).getStcar().size() - 1) {
            childViewHolder.viewLast.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.viewLast.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children take no list-level clicks; their buttons handle their own.
        return false;
    }

    /**
     * Holds the group row's views so a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        TextView name_tv;
        ImageView xuanzhe_img;

        GroupViewHolder(View root) {
            name_tv = root.findViewById(R.id.name_tv);
            xuanzhe_img = root.findViewById(R.id.xuanzhe_img);
        }


    }

    /**
     * Child row views; ztitle_tv is bound to the title_tv id and viewLast to wei_img.
     */
    static class ChildViewHolder {
        TextView ztitle_tv, cs_tv, jiage_tv, jia_tv, jian_tv, shuliang_tv;
        ImageView zxuanzhe_img,tu_img,viewLast;

        public ChildViewHolder(View convertView) {
            ztitle_tv = convertView.findViewById(R.id.title_tv);
            zxuanzhe_img = convertView.findViewById(R.id.xuanzhe_img);
            viewLast = convertView.findViewById(R.id.wei_img);
            cs_tv = convertView.findViewById(R.id.cs_tv);
            jiage_tv = convertView.findViewById(R.id.jiage_tv);
            jia_tv = convertView.findViewById(R.id.jia_tv);
            jian_tv = convertView.findViewById(R.id.jian_tv);
            shuliang_tv = convertView.findViewById(R.id.shuliang_tv);
            tu_img = convertView.findViewById(R.id.tu_img);

        }

    }
    //自定义接口
    public interface OnChangeCountListener {
        /**
         * Called with an item id and its new amount after a plus or minus click passes its check.
         */
        void onChangeCount(int id, int newCount);
        /**
         * Called with the comma-separated ids of all selected items when delete is clicked and at
         * least one item is selected.
         */
        void onShanChu(String id);
    }

    //外部调用接口
    public void setOnChangeCountListener(OnChangeCountListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null stops all
        // callbacks.
        this.mChangeCountListener = listener;
    }


}
