/*
 * Adapter that shows one row per store type, with its name and its icon loaded from
 * Constant.URL_BASE plus the item's icon path. Rows are recycled through a view holder kept in
 * each view's tag. Tapping a row opens JingGangQuSPActivity with the type name as the "bookname"
 * extra, or, for the type whose id is 8, shows a modal dialog from appUpdate instead.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

public class StoreShouYeFenLeiAdapter extends BaseAdapter {
    private List<ShouYeDianPuBean.DataBean.StoreTypeBean> list;
    private Context context;
    private Integer userId;

    public StoreShouYeFenLeiAdapter(List<ShouYeDianPuBean.DataBean.StoreTypeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since the count and each item are
        // read straight from it.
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

        View view = null;
        ExcePoetHolder holder;

        // A new row is inflated only when there is no view to recycle; otherwise the cached holder
        // is reused and its views are rebound below.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sroreshouye_fenlei_layout, null);
            holder = new ExcePoetHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExcePoetHolder) view.getTag();
        }


        holder.name_tv.setText(list.get(position).getStypename());
        // A fresh listener is set on each bind, with the final position captured, so a recycled
        // row always acts on the item it now shows.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(position).getId() == 8) {
                    appUpdate();
                } else {
                    Intent intent = new Intent(context, JingGangQuSPActivity.class);
                    intent.putExtra("bookname", list.get(position).getStypename());
                    context.startActivity(intent);

                }


            }
        });
        Glide.with(context).load(Constant.URL_BASE + list.get(position).getIcon()).asBitmap().into(holder.rv_tx);


        return view;
    }

    private void appUpdate() {
        View view = LayoutInflater.from(context).inflate(R.layout.tupian_chichun_img_layout, null);

        // setCancelable(false) means the back key and outside taps do not close it; only a tap on
        // qued dismisses it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView qued = (TextView) view.findViewById(R.id.qued);
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);
        titlejj.setText("请升级应用到最新版本");

        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Caches the three child views once per inflated row so that rebinding does not repeat
     * findViewById.
     */
    private class ExcePoetHolder {
        TextView name_tv;
        LinearLayout ll_1;
        ImageView rv_tx;


        public ExcePoetHolder(View view) {

            name_tv = (TextView) view.findViewById(R.id.name_tv);
            ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
            rv_tx = (ImageView) view.findViewById(R.id.rv_tx);
        }
    }
}
