/*
 * Adapts a list of UserBean poets to ranked rows, each showing a 1-based rank number, a round
 * avatar, a level badge and a name. Tapping a row opens ShiRenZpActivity for that poet. The
 * caller's list is held by reference, so the owner appends to that list and calls
 * notifyDataSetChanged to show new rows. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * Star诗人详情界面
 * adapter
 */
public class TaiYangXsrAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> list;
    private View convertView;
    private LayoutInflater inflater;

    /**
     * The inflater is built once here and reused for every newly inflated row.
     */
    public TaiYangXsrAdapter(Context con, List<UserBean> arrayList) {
        context = con;
        list = arrayList;
        inflater = LayoutInflater.from(context);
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
        // Inflate and cache child views only when no recycled row is offered; otherwise reuse the
        // holder from the tag.
        if (convertView == null) {

            // a item holder
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.yueliang_adapterlayout, null);

            holder.mTv_other_number = (TextView) convertView
                    .findViewById(R.id.tv_other_number);// 排号
            holder.mImg_name = (RoundImageView) convertView
                    .findViewById(R.id.img_name);// 头像

            holder.mImg_dengjilist = (ImageView) convertView
                    .findViewById(R.id.img_dengjilist);// 等级图标
            holder.mTv_other_name = (TextView) convertView
                    .findViewById(R.id.tv_other_name);// 姓名
            holder.mRl_yueliang = (RelativeLayout) convertView
                    .findViewById(R.id.rl_yueliang);// 列表项布局

            // 给convertView设置一个tag（这个tag数据是封装holder）
            convertView.setTag(holder);
        } else {
            // 拿到convertView中的tag转成viewHolder，
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBean data = list.get(position);
        // The rank comes from the position alone, so row 0 shows "1" and the numbering follows
        // list order.
        holder.mTv_other_number.setText(String.valueOf(position + 1));
        // Avatar fallback: a non-empty head other than "/" loads from Constant.URL_BASE + head,
        // then a non-empty thirdHead loads as a full URL, then def_head is shown. This list passes
        // true as the last LoadPic argument.
        if (!TextUtils.isEmpty(data.getHead()) && !data.getHead().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + data.getHead(), holder.mImg_name, true);
        } else if(!TextUtils.isEmpty(data.getThirdHead())) {
            LoadImage.LoadPic(data.getThirdHead() , holder.mImg_name, true);
        }else {
            holder.mImg_name.setImageResource(R.drawable.def_head);
        }
        // Star levels 1, 2 and 3 pick the star, moon and sun images; any other value sets no image
        // here.
        int startLevel = data.getStarlevel();
        if (startLevel == 1) {
            holder.mImg_dengjilist.setImageResource(R.drawable.tou_star);
        } else if (startLevel == 2) {
            holder.mImg_dengjilist.setImageResource(R.drawable.tou_moon);
        } else if (startLevel == 3) {
            holder.mImg_dengjilist.setImageResource(R.drawable.tou_sun);
        }
        holder.mTv_other_name.setText(data.getName());
        final String name = data.getName();
        // Name and id are captured as finals so the listener, created fresh on each bind, opens
        // the poet now shown in this row; the id is sent as a string under "useridname".
        final String userid=String.valueOf(data.getUserId());
        holder.mRl_yueliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到诗人主页
                Intent intent = new Intent(v.getContext(),
                        ShiRenZpActivity.class);
                intent.putExtra("zzname", name);
                intent.putExtra("useridname", userid);
                v.getContext().startActivity(intent);

            }
        });

        return convertView;

    }

    // item的holder，内部封装组件的引用，复用组件
    class ViewHolder {
        TextView mTv_other_number, mTv_other_name;
        ImageView mImg_dengjilist;
        RoundImageView mImg_name;
        RelativeLayout mRl_yueliang;
    }

}
