/*
 * Binds UserBean users to grid cells that show an avatar, a star-level badge and a name. The
 * avatar comes from the user's own head path under Constant.URL_BASE, then from the third-party
 * head URL, and otherwise from a default drawable; the remote images load through Glide. setList
 * replaces the data and refreshes the grid.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LruBitMapCache;

import java.util.List;

public class NewHomeGridAdapter extends BaseAdapter {

    private List<UserBean> list;//数据源
    private Activity context;
    private LayoutInflater inflater;//子条目布局填充器对象
    private MyApplication application;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private RequestQueue queue;
    private ImageLoader mImageLoader;

    /**
     * Reads the screen size and builds a Volley ImageLoader on the application's queue; the
     * context must be an Activity whose application is a MyApplication.
     */
    public NewHomeGridAdapter(List<UserBean> list, Activity context) {
        this.list = list;
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();//屏幕参数信息
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        inflater = LayoutInflater.from(this.context);//new对象
        application = (MyApplication) this.context.getApplication();
        queue = application.getQueue();
        mImageLoader = new ImageLoader(queue, new LruBitMapCache());

    }

    public void setList(List<UserBean> list) {
        // Replaces the list reference, then redraws the grid.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set.
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (list != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        HGViewHolder viewHolder = null;
        // New cells inflate and look up their views once; recycled cells take the holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new HGViewHolder();
            // A null parent means the cell root's layout_* attributes are dropped and the grid
            // supplies default params.
            convertView = inflater.inflate(R.layout.fragment_home_gv_item, null);
            viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.frg_home_gv_icon_img);//头像
            viewHolder.level_img = (ImageView) convertView.findViewById(R.id.level_img);//等级
            viewHolder.name = (TextView) convertView.findViewById(R.id.frg_home_gv_name);//名字
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HGViewHolder) convertView.getTag();
        }
        UserBean bean = list.get(index);

        // A head value of "/" counts as empty, so the cell falls through to the third-party URL or
        // the default avatar.
        if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
            // The own head path is relative and gets the server base, while the third-party head
            // below is used as a full URL.
            Glide.with(context).load(Constant.URL_BASE + bean.getHead()).asBitmap().into(viewHolder.icon_img);
        } else if (!TextUtils.isEmpty(bean.getThirdHead())) {//第三方
            Glide.with(context).load(bean.getThirdHead()).asBitmap().into(viewHolder.icon_img);
        } else {//默认头像
            viewHolder.icon_img.setImageResource(R.drawable.def_head);
        }
        // getStarlevel returns an object type, so the null check guards the unboxing in the
        // comparisons; levels outside 1..4 show no badge.
        viewHolder.level_img.setImageDrawable(null);
        if (bean.getStarlevel() != null && !bean.getStarlevel().equals("")) {
            if (bean.getStarlevel() == 1) {
                viewHolder.level_img.setImageResource(R.drawable.tou_star);
            } else if (bean.getStarlevel() == 2) {
                viewHolder.level_img.setImageResource(R.drawable.tou_moon);
            } else if (bean.getStarlevel() == 3) {
                viewHolder.level_img.setImageResource(R.drawable.tou_sun);
            } else if (bean.getStarlevel() == 4) {
                viewHolder.level_img.setImageResource(R.drawable.tou_new_two);
            }
        }
        Log.i("eee", "getView: " + bean.getStarlevel());
        viewHolder.name.setText(bean.getName());
        return convertView;
    }

    /**
     * Cached avatar, level and name views of one grid cell.
     */
    static class HGViewHolder {
        ImageView icon_img, level_img;//头像、等级
        TextView name;//名字


    }
}
