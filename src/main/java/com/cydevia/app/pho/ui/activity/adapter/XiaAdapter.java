/*
 * Supplies grid_item cells for photo beans to an AdapterView and loads each photo path with Glide.
 * Instead of starting an activity, it passes taps to an optional OnClickItemClick listener, which
 * receives the bean at the tapped position.
 */
package com.cydevia.app.pho.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class XiaAdapter extends BaseAdapter {

    private List<Vip_PhotoBean.DataBean.ChunBean> mList = new ArrayList<>();
    private Context context;
    private ImageView iv;
    private OnClickItemClick onClickItemClick;

    public XiaAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemClick(OnClickItemClick onClickItemClick) {
        this.onClickItemClick = onClickItemClick;
    }

    public void setList(List<Vip_PhotoBean.DataBean.ChunBean> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, so setList(null) shows no cells instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        iv = convertView.findViewById(R.id.iv_item);
        Glide.with(context).load(mList.get(position).getPhotopath()).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs when tapped, so a listener registered after binding still
                // receives taps, and with no listener taps do nothing.
                if (onClickItemClick != null) {
                    onClickItemClick.onClickItem(mList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the bean read from the current list at tap time.
     */
    public interface OnClickItemClick {
        void onClickItem(Vip_PhotoBean.DataBean.ChunBean chunBean);
    }
}
