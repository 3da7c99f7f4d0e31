/*
 * Adapts a list of users who cleared a level for a ListView. Each row shows the date part of the
 * clear time, the user's name and a rank that starts at 4. The avatar comes from the uploaded
 * head, then the third-party head, then a default drawable. Tapping the row opens
 * OtherPersonInforAty for that user. setData3 swaps in a new list object, while addData appends to
 * whichever list is held.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class FeiHuaYingXiongAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be the caller's list or the one last passed to setData3; addData changes that object
     * directly.
     */
    private List<FeiHuaYingXiongBean.DataBean> list;
    private OnItemClickListener listener;

    public FeiHuaYingXiongAdapter(List<FeiHuaYingXiongBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData3(List<FeiHuaYingXiongBean.DataBean> result) {
        list = result;
        notifyDataSetChanged();
    }

    public void addData(List<FeiHuaYingXiongBean.DataBean> result) {
        list.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.feihua_yingxiong_adapter, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView)view.findViewById(R.id.name_tv);
            holder.img_rl = (RoundImageView) view.findViewById(R.id.img_rl);
            holder.dengji_tv = (TextView)view.findViewById(R.id.dengji_tv);
            holder.tguan_tv = (TextView)view.findViewById(R.id.tguan_tv);
            holder.riv = (RelativeLayout) view.findViewById(R.id.riv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if(list.get(position) != null){
            String sTime = list.get(position).getCreateTime();
            // Only the text before the first space is shown, so a value "DAY TIME" shows DAY
            // followed by 通关; a value with no space is shown whole.
            String[] split = sTime.split(" ");
            holder.tguan_tv.setText(split[0]+"通关");
            holder.name_tv.setText(list.get(position).getUser().getName()+"");
            // The first three take the podium above the list, so row 0 is 4th.
            holder.dengji_tv.setText((position+4)+"");

            // A head that is empty or just "/" counts as no uploaded avatar.
            if ((TextUtils.isEmpty(list.get(position).getUser().getHead())) || ((list.get(position).getUser().getHead().equals("/")))) {
                if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())) {
                    Glide.with(context).load(list.get(position).getUser().getThirdHead()).asBitmap().into(holder.img_rl);
                } else {
                    // Cancels any load still pending for this recycled view, so an image from an
                    // earlier row cannot replace the default head.
                    Glide.clear(holder.img_rl);
                    holder.img_rl.setImageResource(R.drawable.def_head);
                }
            } else {
                // Uploaded heads are prefixed with Constant.URL_BASE, while third-party heads are
                // loaded as given.
                Glide.with(context).load(Constant.URL_BASE+list.get(position).getUser().getHead()).asBitmap().into(holder.img_rl);
            }
            holder.riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    // Reads the uid at click time, using the position bound to this row.
                    intent.putExtra("userId", list.get(position).getUid());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
    class ViewHolder {
        TextView dengji_tv;
        TextView name_tv;
        TextView tguan_tv;
        RelativeLayout riv;
        RoundImageView img_rl;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
