/*
 * Renders a row of page-number buttons and highlights the one whose label matches the stored
 * selection. setData changes that selection, and a tap on any number hands its label text to the
 * registered OnItemClickListener. setData does not refresh the list itself, so the caller must
 * notify the adapter before the new highlight appears.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.ShuZhiBean;

import java.util.List;

public class ShuZhiFenYeAdapter extends RecyclerView.Adapter<ShuZhiFenYeAdapter.ViewHolder> {

    private Context context;
    private List<ShuZhiBean> list;
    /**
     * Holds the most recently created holder. onCreateViewHolder overwrites it and returns it, so
     * each call still yields the new holder.
     */
    private ShuZhiFenYeAdapter.ViewHolder holder = null;
    private OnItemClickListener listener;
    /**
     * Defaults to "1", so page 1 is highlighted until setData is called.
     */
    private String biaojiString1 = "1";



    public ShuZhiFenYeAdapter(List<ShuZhiBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only stores the selected label. Rows already bound keep their colours until they are
     * rebound.
     */
    public void setData(String biaojiString1) {
        this.biaojiString1 = biaojiString1;

    }

    @Override
    public ShuZhiFenYeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shuzhi_fenyelayout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Appending "" turns the page number into text. That text is also the key compared with
        // the selection and sent on click.
        holder.num_tv.setText(list.get(position).getAa() + "");

        // The selection is matched by the displayed text, so "1" highlights the row showing 1 and
        // every other row gets the grey style.
        if (biaojiString1.equals(holder.num_tv.getText().toString())) {
            holder.num_tv.setTextColor(Color.parseColor("#78C5A0"));
            holder.num_tv.setBackgroundResource(R.drawable.fyb_ann_beij2);
        } else {
            holder.num_tv.setTextColor(Color.parseColor("#999999"));
            holder.num_tv.setBackgroundResource(R.drawable.fyb_ann_beij);
        }
        holder.num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so setOnItemClickListener must be called before the user
                // can tap a number.
                listener.onClick(holder.num_tv.getText().toString());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 声明自己定义的监听器接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped page's label as text, for example "3".
         */
        void onClick(String i);
    }

    /**
     * 向外界暴露自己定义的监听器接口
     */
    public void setOnItemClickListener(ShuZhiFenYeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView num_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);


        }
    }
}
