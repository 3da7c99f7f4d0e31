/*
 * Shows a list of already decoded Bitmaps, one per row, in a single ImageView. Rows are recycled
 * through HLViewHolder, and each bind sets the bitmap at that position directly, with no loading
 * or caching step. There is no setter, so each call reads from the list passed to the constructor.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.network.LruBitMapCache;

import java.util.List;

public class NewHomeListAdapter extends BaseAdapter {

    private List<Bitmap> list;//数据源
    private Activity context;
    private LayoutInflater inflater;//子条目布局填充器对象
    private MyApplication application;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private RequestQueue queue;
    private int type;
    private ImageLoader mImageLoader;

    /**
     * The context must be an Activity whose application is a MyApplication, because the request
     * queue is read from it.
     */
    public NewHomeListAdapter(List<Bitmap> list, Activity context, int type) {
        this.list = list;
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();//屏幕参数信息
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        inflater = LayoutInflater.from(this.context);//new对象
        application = (MyApplication) this.context.getApplication();
        queue = application.getQueue();
        this.type = type;
        mImageLoader = new ImageLoader(queue, new LruBitMapCache());
    }

    @Override
    public int getCount() {
        // Logs the screen size on every call and reports zero rows when no list was given.
        Log.i("HomeNewFragment", "-----screenWidth----->" + screenWidth);
        Log.i("HomeNewFragment", "------screenHeight------>" + screenHeight);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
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
    public View getView(int index, View convertView, ViewGroup parent) {
        HLViewHolder viewHolder = null;
        // Views are looked up only for a new row; recycled rows reuse the tagged holder.
        if (convertView == null) {
            viewHolder = new HLViewHolder();
            convertView = inflater.inflate(R.layout.fragemnt_home_ry_item, null);
            viewHolder.banner_img = (ImageView) convertView.findViewById(R.id.frg_home_lv_banner_img);//图片
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HLViewHolder) convertView.getTag();
        }
        // Setting the current params back on the view only asks for a new layout pass; the size
        // does not change here.
        ViewGroup.LayoutParams params = viewHolder.banner_img.getLayoutParams();
        viewHolder.banner_img.setLayoutParams(params);
        // The bitmap is shown as it is, with no scaling done in code.
        viewHolder.banner_img.setImageBitmap(list.get(index));
        Log.d("MainActivity",list.get(index)+"d");


        return convertView;
    }

    /**
     * Cached image view of one row.
     */
    static class HLViewHolder {
        ImageView banner_img;//图片
    }
}
