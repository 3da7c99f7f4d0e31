/*
 * Fills a grid with the avatars of users who liked a poem and opens OtherPersonInforAty for the
 * tapped avatar's userId. A non-empty url other than "/" is loaded from Constant.URL_BASE, a url
 * of exactly "/" switches to the third-party head, and an empty url shows the bundled default.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

/**
 * 点赞头像的适配器
 */
public class GridViewAdp extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<PoemZanBean> list;
    /**
     * Glide request manager bound to the activity; it is created when a row is first inflated and
     * then reused for every later row.
     */
    private RequestManager glideRequest;

    public GridViewAdp(Activity context, List<PoemZanBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // New rows are inflated only when no recycled view is passed in; the holder goes into the
        // tag for reuse.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.zan_item, null);
            holder.starLevel = (ImageView) rowView.findViewById(R.id.imgFansLevel);
            holder.imgView = (ImageView) rowView.findViewById(R.id.imgFansCircular);
            glideRequest = Glide.with(context);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final PoemZanBean beans = list.get(position);

        final String thumbnail = beans.getUrl();
        if (!TextUtils.isEmpty(thumbnail) && !thumbnail.equals("/")) {
            glideRequest
                    .load(Constant.URL_BASE + thumbnail)
                    .into(holder.imgView);
        } else {
            // Reached only when thumbnail is empty or "/", so it is non-empty here only when it
            // equals "/". For example, a url of "/" loads getThirdHead() as given, while an empty
            // url goes to the default.
            if (!TextUtils.isEmpty(thumbnail)) {
                glideRequest.load(beans.getThirdHead()).into(holder.imgView);
            } else {
                glideRequest.load(R.drawable.def_head).into(holder.imgView);
            }
        }
        // The listener is replaced on every call so it captures the bean this row shows now.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", beans.getUserId());
                // Because context is an Activity, the new screen starts in the current task
                // without extra flags.
                context.startActivity(intent);
            }
        });
        return rowView;
    }

    class ViewHolder {
        ImageView starLevel;
        ImageView imgView;
    }
}
