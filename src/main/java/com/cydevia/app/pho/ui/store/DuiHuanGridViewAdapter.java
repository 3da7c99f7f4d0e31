/*
 * Grid adapter that shows one image per ShiJingListBean item and opens ThebookofsongsXQActivity
 * with that item's details when the image is tapped. Rows reuse their views through a holder
 * stored in the view's tag.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class DuiHuanGridViewAdapter extends BaseAdapter {
    private Context context;
    private OnItemClickListener listener;
    private String page="";
    private List<ShiJingListBean.DataBean> list;


    /**
     * Stores the given string in page and calls notifyDataSetChanged so the grid is redrawn.
     */
    public void setType(String type){
        page=type;
        notifyDataSetChanged();
    }
    public DuiHuanGridViewAdapter(List<ShiJingListBean.DataBean> beanList,Context context) {
            this.list=beanList;
        this.context = context;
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
        ExcePoetHolder holder;
        // A new view is inflated and tagged with its holder only when the grid has no view to
        // recycle. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.dunhuan_gridview_adapter, null);
            holder = new ExcePoetHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExcePoetHolder) convertView.getTag();
        }
        Uri uri1 = Uri.parse("http://img.example/"+list.get(position).getPhoto());
        holder.shiji_ll.setImageURI(uri1);
        // The click listener is set again on every getView call, so a recycled view always opens
        // the item now at this position.
        holder.shiji_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ThebookofsongsXQActivity.class);
                intent.putExtra("shiingid",list.get(position).getId());
                // Numeric fields are turned into strings with "" + value, so the detail screen
                // gets every one of these extras except the id as text.
                intent.putExtra("yuanjia",""+list.get(position).getOriginal());
                intent.putExtra("xianjia",""+list.get(position).getCurrent());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("zsdui",""+list.get(position).getZsdui());
                intent.putExtra("jfdui",""+list.get(position).getJfdui());
                context.startActivity(intent);
            }
        });
        return convertView;

        }

    private class ExcePoetHolder {
        SimpleDraweeView shiji_ll;

        public ExcePoetHolder(View view) {
            this.shiji_ll = (SimpleDraweeView) view.findViewById(R.id.shiji_ll);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listenere) {
        this.listener = listenere;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    }
