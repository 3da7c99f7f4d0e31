/*
 * Lists poem works as numbered rows, each with a rank badge whose background depends on its
 * position, a title taken from the poem's first line and a shortened creation time. setData only
 * swaps the list, so the caller must call notifyDataSetChanged for the view to redraw.
 */
package com.cydevia.app.pho.ui.adapter.readPoem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.MyWorksBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReadPoemListAdapter extends BaseAdapter {
    private List<MyWorksBean> lists;
    private Context mContext;

    public ReadPoemListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MyWorksBean> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows.
        if (lists != null && lists.size() > 0) {
            return lists.size();
        }
        return 0;
    }

    @Override
    public MyWorksBean getItem(int i) {
        // No null check: valid only while a list is set and the index is in range.
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.poem_vip_works_item_child, null);
            holder.poemNameTv = (TextView)convertView.findViewById(R.id.poemNameTv);
            holder.tabTv = (TextView)convertView.findViewById(R.id.tabTv);
            holder.dateTv = (TextView)convertView.findViewById(R.id.dateTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyWorksBean bean = lists.get(i);
        // Badge background by position: 0–2 red_log, 3–5 green_log, 6–9 yellow_log, 10 and later
        // blue_log; the text is position plus one, so row 0 reads "1".
        if(i == 0 || i == 1 || i == 2){
            holder.tabTv.setBackgroundResource(R.drawable.red_log);
        }else if(i == 3 || i == 4 || i == 5){
            holder.tabTv.setBackgroundResource(R.drawable.green_log);
        }else if(i == 6 || i == 7 || i == 8 || i == 9){
            holder.tabTv.setBackgroundResource(R.drawable.yellow_log);
        }else{
            holder.tabTv.setBackgroundResource(R.drawable.blue_log);
        }
        holder.tabTv.setText(""+(i+1));
        String chtStrings[] = bean.getContentcht().split("\n");
        String simpStrings[] = bean.getContent().split("\n");
        String poemName = "";
        // The title is the first line of content, falling back to the first line of contentcht
        // when that is empty; for content "A\nB" it is "A".
        if(simpStrings[0] != null && !simpStrings[0].equals(""))
            poemName = simpStrings[0];
        else
            poemName = chtStrings[0];
        holder.poemNameTv.setText(poemName);
        SimpleDateFormat sdfTime = new SimpleDateFormat("MM-dd HH:mm");
        // Keeps characters 5 through 15; on a value laid out as yyyy-MM-dd HH:mm:ss that is the
        // MM-dd HH:mm part, and a value shorter than 16 characters throws.
        String date = bean.getCreateDateTime().substring(5, 16);
        holder.dateTv.setText(date);
        return convertView;
    }
    private class ViewHolder{
        TextView poemNameTv;
        TextView tabTv;
        TextView dateTv;
    }
}
