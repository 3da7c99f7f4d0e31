/*
 * Lists who sent roses, one row per entry, showing the sender's user name and the number of roses
 * sent. Rows are reused through a holder stored in each view's tag. The list is set only at
 * construction.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ShortPeomShiBean;

import java.util.List;

public class WhoSenRoseAdp extends BaseAdapter {


    private Context context;
    private List<ShortPeomShiBean> list;

    public WhoSenRoseAdp(Context context, List<ShortPeomShiBean> list){

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed in must be non-null, because its size is read directly.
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

        WhoSendHolder holder;
        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.single_some_tv, null);
            holder = new WhoSendHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (WhoSendHolder) convertView.getTag();
        }

        ShortPeomShiBean bean = list.get(position);
        holder.whoName.setText(bean.getUserName());
        // Concatenating with an empty string turns the count into text; setText with a bare int
        // would be read as a string resource id instead.
        holder.roseCount.setText(""+bean.getRoseCount());


        return convertView;
    }


    class WhoSendHolder{

        TextView whoName;

        TextView roseCount;

        public WhoSendHolder (View view){

            whoName = (TextView) view.findViewById(R.id.whosendrose_me);
            roseCount = (TextView) view.findViewById(R.id.whosendrose_roseCount);

        }

    }
}
