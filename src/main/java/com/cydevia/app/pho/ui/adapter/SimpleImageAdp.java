/*
 * Fills a GridView with the avatars of users who liked a poem, but loads images only for the first
 * five positions. Each avatar URL is either a relative path joined to Constant.URL_BASE or, when
 * that path is empty or "/", the third-party head URL. Tapping one of the first five cells opens
 * OtherPersonInforAty for that user.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * 首次点赞显示图片
 */
public class SimpleImageAdp extends BaseAdapter {

    private Context context;
    private List<PoemZanBean> list;
    private GridView gView;

    public SimpleImageAdp(Context context, List<PoemZanBean> list, GridView gView) {
        this.context = context;
        this.list = list;
        this.gView = gView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position; the grid's click handler reads this id as the list index.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflated rows keep their ViewHolder in the view tag, so recycled rows skip the
        // findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.simpleimgview_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.simple_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions 5 and above load no image.
        if (position < 5) {
            //set image resource
            String url = list.get(position).getUrl();
            // An empty path or a bare "/" counts as missing. In that case the third-party head URL
            // is used unchanged, while a real path is made absolute with URL_BASE.
            if (TextUtils.isEmpty(url) || url.equals("/")) {
                url = list.get(position).getThirdHead();
                LoadImage.LoadPic(url, viewHolder.imageView, false);
            } else {
                url = Constant.URL_BASE + url;
                LoadImage.LoadPic(url, viewHolder.imageView, false);
            }

        }
        // The grid gets a new listener on every getView call, replacing the previous one. Each has
        // the same behaviour.
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // l is the value from getItemId, which is the position, so only cells 0 to 4 open
                // a profile.
                if (l < 5) {

                    Integer userId = list.get((int) l).getUserId();
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

}
