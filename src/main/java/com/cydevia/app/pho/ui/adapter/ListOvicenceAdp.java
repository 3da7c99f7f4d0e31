/*
 * Feeds a ListView from a string array. A few fixed positions use a heading layout and all other
 * positions use a plain item layout. getView first asks getItemViewType for the row's type and
 * inflates that layout only when no recycled view is offered. It stores a holder in the view's
 * tag, so a recycled view gives its TextView back without another lookup. The two holder fields
 * are reassigned on each call and read only within that same call.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class ListOvicenceAdp extends BaseAdapter {

    private String[] provicence;
    private Context context;
    private ExcePoetHolder viewHolder2;
    private ExcePoetHolder viewHolder1;

    public ListOvicenceAdp(Context context, String[] provicence) {
        this.context = context;
        this.provicence = provicence;
    }

    @Override
    public int getCount() {
        // A null array yields zero rows, so getView is never asked for a position.
        return provicence != null ? provicence.length : 0;

    }

    @Override
    public Object getItem(int position) {

        return provicence.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns, 0 and 1. ListView keeps a
        // separate recycle pool per type, so a heading view is never handed back for a plain row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // section headings use the title layout
        if (position == 0 || position == 5 || position == 34 || position == 37) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed before the convertView check because a recycled view always comes
        // from the pool of this same type, so its tag holds the holder for that layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.listrovicence_item_tit, parent, false);
                    viewHolder1 = new ExcePoetHolder(convertView);
                    viewHolder1.listOvicence_text = (TextView) convertView.findViewById(R.id.listOvicence_text);
                    convertView.setTag(viewHolder1);
                    break;

                case 1:
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.listrovicence_item, parent, false);
                    viewHolder2 = new ExcePoetHolder(convertView);
                    viewHolder2.listOvicence_text = (TextView) convertView.findViewById(R.id.listOvicence_text);
                    convertView.setTag(viewHolder2);
                    break;

            }


        } else {
            switch (type) {
                case 0:
                    viewHolder1 = (ExcePoetHolder) convertView.getTag();
                    break;

                case 1:
                    viewHolder2 = (ExcePoetHolder) convertView.getTag();
                    break;

            }
        }


        switch (type) {
            case 0:
                // Positions run from 0 to getCount() - 1, so the index stays inside the array.
                viewHolder1.listOvicence_text.setText(provicence[position]);
                break;

            case 1:
                viewHolder2.listOvicence_text.setText(provicence[position]);
                break;
        }

        return convertView;
    }

    private class ExcePoetHolder {
        private TextView listOvicence_text;

        public ExcePoetHolder(View itemView) {
            listOvicence_text = (TextView) itemView.findViewById(R.id.listOvicence_text);
        }
    }


}
