/*
 * Lists poets in a ListView, showing each poet's short name, an intro text and a head image
 * fetched with Glide. Tapping a row's container opens the detail activity, passing that poet's id
 * under the extra key "shirenid". Views are reused through a holder kept in the view's tag.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.NuoBeiErXQActivity;
import com.cydevia.app.pho.ui.beans.NuoBeiERShiRenBean;

import java.util.List;

public class NuoBeiErShiRenListAdapter extends BaseAdapter {
    private Context context;
    private List<NuoBeiERShiRenBean.DataBean> list;

    public NuoBeiErShiRenListAdapter(List<NuoBeiERShiRenBean.DataBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return list != null ? i : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.nuobeiershiren_adapter, null);
            holder.name_tv = view.findViewById(R.id.name_tv);
            holder.data_tv = view.findViewById(R.id.data_tv);
            holder.img_tx = view.findViewById(R.id.img_tx);
            holder.shiren_ll = view.findViewById(R.id.shiren_ll);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name_tv.getPaint().setFakeBoldText(true);
        // Keeps only the text after the last "·": "A·B·C" gives "C". A name with no "·" gives
        // lastIndexOf -1, so substring(0) keeps the whole name.
        String name = (list.get(position).getName()).substring((list.get(position).getName()).lastIndexOf("·")+1);

        holder.name_tv.setText(name);
        holder.data_tv.setText(list.get(position).getPageintroduce());
        // The list head value is a path appended to a fixed image host, and asBitmap makes Glide
        // decode it as a still bitmap.
        Glide.with(context).load("http://poetry-images.example/"+list.get(position).getListhead()).asBitmap().into(holder.img_tx);

        // A new listener is set on each bind, so a recycled view opens the poet at its current
        // position, captured through the final parameter.
        holder.shiren_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,NuoBeiErXQActivity.class);
                intent.putExtra("shirenid",list.get(position).getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    static class ViewHolder {
        private TextView name_tv, data_tv;
        private ImageView img_tx;
        private LinearLayout shiren_ll;
    }
}
