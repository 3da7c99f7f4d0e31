/*
 * Shows a list of strings as selectable tags and highlights the one equal to the value set through
 * setType. Clicking a tag only reports its position and text to OnItemClickListener. The adapter
 * does not move the highlight itself, so the host calls setType with the chosen text to move it.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class XuanZheCiMaAdapter extends BaseAdapter {

    private List<String> list ;
    private Context context;
    /**
     * The text to highlight. It is compared with each entry by equals, so the match is exact and
     * case-sensitive.
     */
    private String page="";

    private OnItemClickListener listener;

    public XuanZheCiMaAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Re-binds all rows so the old highlight clears and the new one shows in one pass.
     */
    public void setType(String page){
        this.page = page;
        notifyDataSetChanged();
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

    public View getView(final  int position, View convertView, ViewGroup parent) {
        final ExcePoetHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xuanzhe_cima_adapter , null);
            holder = new ExcePoetHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExcePoetHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of its previous entry.
        if(page.equals(list.get(position))){
            holder.title_tv.setBackgroundResource(R.drawable.cima_one);
            holder.title_tv.setTextColor(Color.parseColor("#65B17F"));
        }else{
            holder.title_tv.setBackgroundResource(R.drawable.cima_two);
            holder.title_tv.setTextColor(Color.parseColor("#222222"));

        }

        holder.title_tv.setText(list.get(position));
        // A new listener is set on each bind and captures this position, so a recycled row reports
        // its current entry.
        holder.tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(position,list.get(position));
                }
            }
        });
        return convertView;
    }


    private class ExcePoetHolder {
        TextView title_tv;
        LinearLayout tv_layout;


        public ExcePoetHolder(View view) {
            title_tv = view.findViewById(R.id.title_tv);
            tv_layout = view.findViewById(R.id.tv_layout);

        }
    }

    public interface OnItemClickListener{
        void onClick(int position,String str);
    }
    /**
     * Only one listener is kept; with none set, clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
