/*
 * Binds group notices to rows of a swipe list. Each row is wider than the screen, so the area past
 * the content can be swiped into view. onBindViewHolder fills the text, shows the pin state from
 * kind, and wires three taps to the OnItemClickListener set by the caller. The delete and pin
 * actions first close the open swipe row and are passed on only when level is 1 or 2; other levels
 * get a no-permission toast. The list reference is shared with the caller: setData3 swaps it, and
 * addData appends to whichever list is current.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SwipeRecycler;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.List;

/**
 * 群公告列表
 */
public class QunGongGaoListAdapter extends RecyclerView.Adapter<QunGongGaoListAdapter.ViewHolder> {

    private   Context context;
    private   List<QunGongGaoBean.DataBean> list;
    private SwipeRecycler swipeRecycler;
    /**
     * Caller's permission level; only 1 and 2 may pin, unpin and delete.
     */
    private int level;
    private QunGongGaoListAdapter.OnItemClickListener listener;

    public QunGongGaoListAdapter(Context context, List<QunGongGaoBean.DataBean> list, SwipeRecycler swipeRecycler,int level) {
        this.context = context;
        this.list = list;
        this.swipeRecycler = swipeRecycler;
        this.level = level;
    }

    @Override
    public QunGongGaoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = null;
        // Only viewType 0 is handled. getItemViewType is not overridden, so every position reports
        // 0 and gets this layout.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(context).inflate(R.layout.qungonggaolist_layout, swipeRecycler, false);
                ViewGroup.LayoutParams lp1 = view1.getLayoutParams();
                // Example: on a 360 px screen, if dp2px(180) returns 540, the row is 360 + 540 =
                // 900 px wide. The inner txt block is held at 360 px so it fills the screen, and
                // the other 540 px lie past its edge.
                lp1.width = swipeRecycler.getScreenWidth() + swipeRecycler.dp2px(180);
                view1.setLayoutParams(lp1);
                LinearLayout txt1 = (LinearLayout) view1.findViewById(R.id.txt);
                ViewGroup.LayoutParams lp = txt1.getLayoutParams();
                lp.width = swipeRecycler.getScreenWidth();
                txt1.setLayoutParams(lp);
                holder = new ViewHolder(view1);
                break;
        }
        return holder;
    }

    public void setData3(List<QunGongGaoBean.DataBean> data3) {
        // Replaces the reference rather than copying it, so later addData calls and any changes
        // the caller makes to data3 act on that same list.
        this.list = data3;
        notifyDataSetChanged();
    }

    public void addData(List<QunGongGaoBean.DataBean> dataBeanList) {
        // Appends to the current list, which after setData3 is the list that was passed there.
        this.list.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final QunGongGaoListAdapter.ViewHolder holder, final int position) {

        holder.tv_gonggao_title.setText(list.get(position).getContent());
        holder.tv_gonggaoname.setText(list.get(position).getUser().getName());
        holder.tv_gonggaodata.setText(list.get(position).getCreateTime());
        holder.tv_gonggaoyidu.setText(list.get(position).getReadnumber()+"人已读");

        // kind 1 is a normal notice; any other value is shown as pinned, with the pin icon and the
        // unpin label.
        if (list.get(position).getKind()==1){
            holder.btnTop.setText("置顶");
            holder.img_zhiding.setVisibility(View.GONE);
        }else {
            holder.btnTop.setText("取消置顶");
            holder.img_zhiding.setVisibility(View.VISIBLE);
        }
        // position is the index at bind time and is passed along with the adapter's current list
        // so the listener can look up the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position,list);
                }
            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the open swipe row before the permission check, so the row closes even
                // when the action is refused.
                swipeRecycler.closeEx();
                if (level    ==  1 ||level ==2) {
                    if (listener != null) {
                        listener.onClick3(position,list);
                    }
                }else {
                    ToastTools.showToast(context,"您没有此权限");
                }
            }
        });

        holder.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRecycler.closeEx();
                if (level    ==  1 ||level ==2) {
                    if (listener != null) {
                        // The button's own label decides the action: "置顶" goes to onClick2 and any
                        // other label goes to onClick2_1. The label set in onBindViewHolder
                        // therefore acts as the pin state.
                        if (holder.btnTop.getText().toString().equals("置顶")){
                            listener.onClick2(position,list);
                        }else {
                            listener.onClick2_1(position,list);
                        }
                    }
                }else {
                    ToastTools.showToast(context,"您没有此权限");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Button btnTop;
        private Button btnDel;
        private LinearLayout txt;


        TextView tv_gonggao_title,tv_gonggaoname,tv_gonggaodata,tv_gonggaoyidu;
        ImageView img_zhiding ;

        public ViewHolder(View view) {
            super(view);
            btnDel = (Button) view.findViewById(R.id.btn_del);
            btnTop = (Button) view.findViewById(R.id.btn_top);
            txt = (LinearLayout) view.findViewById(R.id.txt);
            tv_gonggao_title = (TextView) view.findViewById(R.id.tv_gonggao_title);
            tv_gonggaoname = (TextView) view.findViewById(R.id.tv_gonggaoname);
            tv_gonggaodata = (TextView) view.findViewById(R.id.tv_gonggaodata);
            tv_gonggaoyidu = (TextView) view.findViewById(R.id.tv_gonggaoyidu);
            img_zhiding = (ImageView) view.findViewById(R.id.img_zhiding);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the row index and the adapter's list. onClick is the row tap, onClick3 is
     * delete, and onClick2 and onClick2_1 are the two pin-button cases.
     */
    public interface OnItemClickListener {
        void onClick(int i, List<QunGongGaoBean.DataBean> list);
        void onClick2(int i, List<QunGongGaoBean.DataBean> list);
        void onClick2_1(int i, List<QunGongGaoBean.DataBean> list);
        void onClick3(int i, List<QunGongGaoBean.DataBean> list);
    }

}
