/*
 * Shows poem words one per row, each in the color its PoemColor item names by resource id, with
 * every row disabled so none can be clicked or selected. setData does not notify, so callers must
 * call notifyDataSetChanged themselves.
 */
package com.cydevia.app.pho.ui.adapter.readPoem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PoemColor;

import java.util.List;

public class ReadPoemWordAdapter extends BaseAdapter {
    private List<PoemColor> lists;
    private Context mContext;

    public ReadPoemWordAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PoemColor> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        if (lists != null && lists.size() > 0) {
            return lists.size();
        }
        return 0;
    }

    @Override
    public PoemColor getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes each row unclickable and unselectable.
        return false;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.poem_word_item, null);
            holder.wordTV = (TextView)convertView.findViewById(R.id.wordTV);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        PoemColor bean = lists.get(i);
        holder.wordTV.setText(bean.getPoemWord());
        // getColor here yields a color resource id, not a color value; it is resolved through the
        // context's resources, which throw if no such resource exists.
        holder.wordTV.setTextColor(mContext.getResources().getColor(bean.getColor()));
        return convertView;
    }

    private class ViewHolder{
        TextView wordTV;
    }
}
