/*
 * Fills a list view with one row per GroupCPBean.DataBean, each showing a name, a round avatar and
 * an img_shanchu image. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag. Tapping img_shanchu passes the row position to the OnItemClickListener, so
 * setOnItemClickListener must be called before any row is tapped, because the handler calls it
 * without a check. The avatar comes from head joined to Constant.URL_BASE, else from thirdHead
 * used unchanged, else from the def_head drawable.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GrouppkCaiPanAdapter extends BaseAdapter {

/**
 * Kept by reference, not copied; getCount and getView read it on every call, so it must not be
 * null.
 */
private List<GroupCPBean.DataBean> list;
private Context context;
private OnItemClickListener listener;

public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        }

public GrouppkCaiPanAdapter(List<GroupCPBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        }

@Override
public int getCount() {
        return list.size();
        }

@Override
public Object getItem(int position) {
        return list.get(position);
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
        if (convertView == null) {
        // Passing a null parent means the root size attributes from the XML are not applied to the
        // row.
        convertView = LayoutInflater.from(context).inflate(R.layout.group_quncy_adapter, null);
        holder = new ViewHolder();
                holder.excelletpoet_adp_item_name = (TextView) convertView
                .findViewById(R.id.excelletpoet_adp_item_name);
                holder.excelletpoet_adp_item_img = (RoundImageView) convertView
                .findViewById(R.id.excelletpoet_adp_item_img);
                holder.img_shanchu = (ImageView) convertView
                .findViewById(R.id.img_shanchu);
        convertView.setTag(holder);
        } else {
        holder = (ViewHolder) convertView.getTag();
        }
                // Concatenating with an empty string turns a null name into the text "null" rather
                // than passing null to setText.
                holder.excelletpoet_adp_item_name.setText("" + list.get(position).getName());
        // A head that is empty or exactly "/" counts as having no avatar path; for example, head
        // "/" with thirdHead set loads thirdHead as is.
        if (TextUtils.isEmpty(list.get(position).getHead()) || list.get(position).getHead().equals("/")) {
        if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context)
                .load(list.get(position).getThirdHead())
                .asBitmap()
                .into(holder.excelletpoet_adp_item_img);
        } else {
        // Clearing first cancels any load still pending on this reused view, so an earlier row's
        // picture cannot replace the default afterwards.
        Glide.clear(holder.excelletpoet_adp_item_img);
        holder.excelletpoet_adp_item_img.setImageResource(R.drawable.def_head);
        }
        } else {
        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getHead())
                .asBitmap()
                .into(holder.excelletpoet_adp_item_img);
        }
                holder.img_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                listener.onClick(position);
                }
                });
        return convertView;
        }

class ViewHolder {
    TextView excelletpoet_adp_item_name;
    ImageView img_shanchu;
    RoundImageView excelletpoet_adp_item_img;
}

public interface OnItemClickListener {
    public void onClick(int position);
}
}
