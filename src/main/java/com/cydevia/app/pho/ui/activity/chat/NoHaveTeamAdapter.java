/*
 * A BaseAdapter for a grid: getView reuses convertView when given, fills the picture from URL_BASE
 * plus the name's head and the name text, and sets a blue background only on the row whose
 * position equals selected. setData swaps the whole list and setData2 moves the mark, each calling
 * notifyDataSetChanged so the grid redraws.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * The grid of group names to pick from when creating a group without a team: each name with its
 * picture; the picked one (setData2) is marked. A tap hands the position, its column in the
 * three-column grid and the picture's path to the listener.
 */
public class NoHaveTeamAdapter extends BaseAdapter {
    private List<NoHaveBean.DataBean> list;
    private final Context context;
    /**
     * -1 means nothing is picked, so no row gets the background until setData2 is called.
     */
    private int selected = -1;
    private OnItemClickListener listener;

    public NoHaveTeamAdapter(List<NoHaveBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(List<NoHaveBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData2(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nohave_team_item, parent, false);
        }
        final NoHaveBean.DataBean name = list.get(position);
        LoadImage.LoadPic(Constant.URL_BASE + name.getHead(), (RoundImageView) convertView.findViewById(R.id.nohave_img), false);
        TextView text = convertView.findViewById(R.id.nohave_name);
        text.setText(name.getName());
        // Set on every bind, and cleared with 0 otherwise, because a reused view may still carry
        // the mark from the row it showed before.
        convertView.setBackgroundResource(position == selected ? R.drawable.select_site_lanse : 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The column is position % 3 for a three-column grid: position 7 gives column
                    // 1. The tap does not mark the row itself; setData2 does.
                    listener.onClick(position, position % 3, name.getHead());
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onClick(int position, int column, String str);
    }
}
