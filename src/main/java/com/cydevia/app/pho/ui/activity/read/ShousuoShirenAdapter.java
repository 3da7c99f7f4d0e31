/*
 * Binds a list of UserBean search results to rows showing a poet's name, avatar and optional star
 * and VIP badges. Tapping a row opens ShiRenZpActivity with that poet's name and id. The list is
 * held by reference: setData swaps it, addData appends to it, and both call notifyDataSetChanged
 * so the ListView queries getCount and getView again. getView recycles rows through a ViewHolder
 * stored as each row's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;

import java.util.List;

/**
 * 搜索界面中
 * 搜索 诗人 后 诗人adapter
 */
public class ShousuoShirenAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> list;
    private View convertView;
    private String userId;

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it appear on the next notifyDataSetChanged.
     */
    public ShousuoShirenAdapter(Context con, List<UserBean> arrayList) {
        context = con;
        list = arrayList;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows.
        return list.size();
    }

    public void setData(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so it also changes the list the caller passed to the
     * constructor or to setData; that list must therefore be mutable.
     */
    public void addData(List<UserBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the user, so the same id can point at a different user
        // after setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a ViewHolder; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shousuoshirenlayout, null);

            vh.mTv_other_name = (TextView) convertView
                    .findViewById(R.id.shirenname_tv);
            vh.img = (ImageView) convertView
                    .findViewById(R.id.search_poet_adp_item_img);
            vh.starLevel = (ImageView) convertView
                    .findViewById(R.id.search_poet_adp_item_starLevel);
            vh.vipLevel = (ImageView) convertView
                    .findViewById(R.id.search_poet_adp_item_viplevel);
            vh.search_poet_adp_item_ll = (LinearLayout) convertView
                    .findViewById(R.id.search_poet_adp_item_ll);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final UserBean user = list.get(position);

        userId = String.valueOf(user.getUserId());
        vh.mTv_other_name.setText(user.getName());
        final String name = user.getName();
        Integer starlevel = user.getStarlevel();
        int viplevel = user.getViplevel();

        // Each badge branch sets visibility as well as the image because a recycled row may still
        // show the badge of the user bound before. For example, starlevel 2 shows the moon image,
        // while any value outside 1 to 4 hides the badge.
        if (starlevel == 1) {
            vh.starLevel.setVisibility(View.VISIBLE);
            vh.starLevel.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            vh.starLevel.setVisibility(View.VISIBLE);
            vh.starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            vh.starLevel.setVisibility(View.VISIBLE);
            vh.starLevel.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            vh.starLevel.setVisibility(View.VISIBLE);
            vh.starLevel.setImageResource(R.drawable.tou_new_two);
        } else {
            vh.starLevel.setVisibility(View.GONE);
        }

        // VIP levels 1, 2 and 3 map to the primary, highgrade and vip images; 0 or any other value
        // hides the badge.
        if (viplevel == 1) {
            vh.vipLevel.setVisibility(View.VISIBLE);
            vh.vipLevel.setImageResource(R.drawable.primary);
        } else if (viplevel == 2) {
            vh.vipLevel.setVisibility(View.VISIBLE);
            vh.vipLevel.setImageResource(R.drawable.highgrade);
        } else if (viplevel == 3) {
            vh.vipLevel.setVisibility(View.VISIBLE);
            vh.vipLevel.setImageResource(R.drawable.vip);
        } else {
            vh.vipLevel.setVisibility(View.GONE);
        }

        // A non-empty head other than "/" is treated as a path under Constant.URL_BASE. Otherwise
        // a non-empty thirdHead is loaded as a full URL, and otherwise def_head is shown. For
        // example, head "/a.jpg" loads URL_BASE + "/a.jpg", while head "/" with an empty thirdHead
        // falls back to def_head.
        if (!TextUtils.isEmpty(user.getHead()) && !user.getHead().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + user.getHead(), vh.img, false);
        } else if(!TextUtils.isEmpty(user.getThirdHead())) {
            LoadImage.LoadPic(user.getThirdHead(), vh.img, false);
        }else {
            vh.img.setImageDrawable((BitmapInputTools
                    .readBitMap(context, R.drawable.def_head)));
        }

        // A new listener is set on every bind so that the click captures the user now shown in
        // this possibly recycled row; the id is sent as a string extra.
        vh.search_poet_adp_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到诗人主页
                Intent intent = new Intent(v.getContext(),ShiRenZpActivity.class);
                intent.putExtra("zzname", name);
                intent.putExtra("useridname", String.valueOf(user.getUserId()));
                v.getContext().startActivity(intent);
            }
        });
        return convertView;


    }


    /**
     * Cached child views for one inflated row, stored as its tag so findViewById runs only once
     * per row.
     */
    class ViewHolder {

        private TextView mTv_other_name;
        private ImageView img;
        private ImageView starLevel, vipLevel;
        private LinearLayout search_poet_adp_item_ll;
    }
}
