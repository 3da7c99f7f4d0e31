/*
 * BaseAdapter for the comment list. Each row is inflated only when no view is recycled and is
 * filled with the comment's name, creation time and content. Its head picture is loaded by Glide
 * from Constant.URL_BASE plus the head path, or def_head is shown when that path is empty. Tapping
 * a row passes the comment's id to the optional onCommentRefresh callback. A null list counts as
 * empty.
 */
package com.cydevia.app.pho.ui.adapter;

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
import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuPinLunBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

/**
 * The comments on a fine verse: head, name, time and text. A tap on a comment hands its id to the
 * screen, which then sends the next comment as a reply to it.
 */
public class JiaJuPinLunAdp extends BaseAdapter {
    private Context context;
    private List<JiaJuPinLunBean.DataBean.ArrayListBean> list;
    private Integer userId;
    private int useridsr;
    private int tagKuang;
    private onCommentRefresh refresh;

    public JiaJuPinLunAdp(Context context, List<JiaJuPinLunBean.DataBean.ArrayListBean> list, Integer userId,
                          int useridsr, int tagKuang) {
        this.context = context;
        this.list = list;
        this.userId = userId;
        this.useridsr = useridsr;
        this.tagKuang = tagKuang;
    }

    /**
     * Receives the id of the tapped comment.
     */
    public interface onCommentRefresh {
        void onCommentRe(int commentId);
    }

    public void setOnCommentRefresh(onCommentRefresh refresh) {
        this.refresh = refresh;
    }

    /**
     * Only the reference changes; the ListView shows the new rows after notifyDataSetChanged is
     * called.
     */
    public void setData(List<JiaJuPinLunBean.DataBean.ArrayListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jia_ju_pin_lun_item, parent, false);
        }
        // Final so the click listener below can capture this row's bean.
        final JiaJuPinLunBean.DataBean.ArrayListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.jiaju_pinlun_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.jiaju_pinlun_time)).setText(bean.getCreatetime());
        ((TextView) convertView.findViewById(R.id.jiaju_pinlun_content)).setText(bean.getContent());
        ImageView head = (ImageView) convertView.findViewById(R.id.jiaju_pinlun_head);
        // TextUtils.isEmpty treats both a null and an empty head path as having no picture.
        if (TextUtils.isEmpty(bean.getHead())) {
            head.setImageResource(R.drawable.def_head);
        } else {
            Glide.with(context).load(Constant.URL_BASE + bean.getHead()).asBitmap().into(head);
        }
        // The listener is replaced on every bind, so a recycled view always reports the id of the
        // comment it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refresh != null) {
                    refresh.onCommentRe(bean.getId());
                }
            }
        });
        return convertView;
    }
}
