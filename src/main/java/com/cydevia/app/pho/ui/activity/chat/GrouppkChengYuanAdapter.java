/*
 * Lists the members of a group, one UserListBean per row, using the same row layout and avatar
 * rules as the group list adapter. Each row shows the member's name and a round avatar. The avatar
 * is loaded from head joined to Constant.URL_BASE, or from thirdHead used as a full address when
 * head is empty or "/", or else from the def_head drawable. Inflated rows are reused through a
 * ViewHolder stored in the view tag. A tap on img_shanchu reports the row position to the
 * OnItemClickListener, so the listener must be set before rows can be tapped.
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

public class GrouppkChengYuanAdapter extends BaseAdapter {

/**
 * Kept by reference, not copied; getCount and getView read it directly, so it must be non-null
 * before the list view asks for rows.
 */
private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;
private Context context;
    private OnItemClickListener listener;

public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        }

public GrouppkChengYuanAdapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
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
        // With a null parent, the XML root layout parameters are not applied to the inflated row.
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
                // Prefixing with "" makes a null name display as the text "null".
                holder.excelletpoet_adp_item_name.setText("" + list.get(position).getName());
        if (TextUtils.isEmpty(list.get(position).getHead()) || list.get(position).getHead().equals("/")) {
        if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context)
                .load(list.get(position).getThirdHead())
                .asBitmap()
                .into(holder.excelletpoet_adp_item_img);
        } else {
        // The clear stops any pending Glide request that was started for this recycled view by
        // another member, so that request cannot overwrite the default avatar.
        Glide.clear(holder.excelletpoet_adp_item_img);
        holder.excelletpoet_adp_item_img.setImageResource(R.drawable.def_head);
        }
        } else {
        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getHead())
                .asBitmap()
                .into(holder.excelletpoet_adp_item_img);
        }
                // A new handler is set on each bind, so the position it reports is always the one
                // this row was last bound to.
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
