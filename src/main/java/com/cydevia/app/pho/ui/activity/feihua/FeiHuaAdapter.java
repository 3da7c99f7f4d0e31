/*
 * Feeds a list view with one tile per FeiHuaBean, taken from the list passed to the constructor.
 * The adapter keeps that list itself and does not copy it. Each tile shows the bean's character as
 * its text, and its background shows whether the slot holds a character.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class FeiHuaAdapter extends BaseAdapter {

    private List<FeiHuaBean> list;
    private Context context;
    private Integer userId;
    private final LinearLayout.LayoutParams params;
    private final LinearLayout.LayoutParams params2;

    public FeiHuaAdapter(List<FeiHuaBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        int width = SystemTools.dipTopx(context, 50);
        params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

        // Item ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExcePoetHolder holder;
        // A view is inflated only when there is none to reuse, and it keeps its holder in its tag;
        // a reused view just gets new text and a new background.
        if (convertView == null) {
            // 优化ListView
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.feihua_adapter_layout, null);

            holder = new ExcePoetHolder(convertView);
            // Each new tile is given wrap-content size and is centred horizontally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ExcePoetHolder) convertView.getTag();
        }

        FeiHuaBean bean = list.get(position);
        // The text is set before the null check, so a null name shows as empty text. The check
        // then writes "" back into the bean in the shared list, so later calls see "" instead of
        // null.
        holder.name_1.setText(bean.getName());
        if (bean.getName() == null) {
            bean.setName("");
        }
        // Both branches set a background, which matters for reuse: without that, a recycled tile
        // would keep the background of its previous position.
        if (!bean.getName().equals("")) {
            holder.name_1.setBackgroundResource(R.drawable.feihuatwo_img);
        } else {
            holder.name_1.setBackgroundResource(R.drawable.feihuaone_img);
        }
        return convertView;
    }

    private class ExcePoetHolder {

        private TextView name_1;

        public ExcePoetHolder(View view) {
            name_1 = (TextView) view.findViewById(R.id.name_1);
        }

    }

}
