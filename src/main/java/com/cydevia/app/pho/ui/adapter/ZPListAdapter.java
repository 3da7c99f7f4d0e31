/*
 * Shows a list of PersonBean entries, each with an image, a title and a count, and routes a tap on
 * an entry to a screen chosen by that entry's id. The list is given once in the constructor and
 * read directly. getView recycles rows through a ViewHolder kept in the view tag. The title shown
 * depends on the "language" shared preference, and images are fetched with Glide from a fixed base
 * URL plus each entry's photo path.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.CaptionPoemAty;
import com.cydevia.app.pho.ui.activity.CaptionTuAty;
import com.cydevia.app.pho.ui.activity.CollectWorksAty;
import com.cydevia.app.pho.ui.activity.JiaJuShouChangActivity;
import com.cydevia.app.pho.ui.activity.MyReadWorkActivity;
import com.cydevia.app.pho.ui.activity.MyWorksAty;
import com.cydevia.app.pho.ui.activity.YiPingFabuActivity;
import com.cydevia.app.pho.ui.activity.YiPingShouChangActivity;
import com.cydevia.app.pho.ui.activity.chat.ZuoPingZX;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

public class ZPListAdapter extends BaseAdapter {

    private Context context;
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the row id.
        return i;
    }

    private List<ZuoPingZX.DataBean.PersonBean> list;

    public ZPListAdapter(List<ZuoPingZX.DataBean.PersonBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflation uses the parent's context, while image loading, preference reads and
            // activity starts use the context given to the constructor.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zpadapterlayout, null);
            viewHolder.hecheng_img = (ImageView) convertView.findViewById(R.id.hecheng_img);
            viewHolder.tSix = (TextView) convertView.findViewById(R.id.tSix);
            viewHolder.txtWorks = (TextView) convertView.findViewById(R.id.txtWorks);
            viewHolder.relWorks = (RelativeLayout) convertView.findViewById(R.id.relWorks);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The photo field is treated as a path appended to a fixed base URL and is loaded as a
        // bitmap into the row image.
        Glide.with(context).load("http://images.example/" + list.get(position).getPhoto()).asBitmap().into(viewHolder.hecheng_img);
        String string = SharedPrefrenceTools.getStringSP(context, "language");
        // Only when the preference equals "fz" is getTitlecht preferred, falling back to getTitle
        // when it is empty; any other value shows getTitle.
        if (string.equals("fz")) {
            if (TextUtils.isEmpty(list.get(position).getTitlecht())) {
                viewHolder.tSix.setText(list.get(position).getTitle());
            } else {
                viewHolder.tSix.setText(list.get(position).getTitlecht());

            }
        } else {
            viewHolder.tSix.setText(list.get(position).getTitle());

        }

        // Appending an empty string turns the count into text, so setText does not take the number
        // as a string resource id.
        viewHolder.txtWorks.setText(list.get(position).getCount() + "");

        // The listener is reattached on each bind because the position it captures changes when a
        // row is reused.
        viewHolder.relWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch is by the entry's id, not its position. Ids 1 to 8 each open a
                // different activity; id 1 also passes the count as "count1", and id 5 passes
                // "tag" set to 1. Any other id makes the tap do nothing.
                int id = list.get(position).getId();
                if (id==1){
                    Intent i = new Intent(context, MyWorksAty.class);
                    i.putExtra("count1", list.get(position).getCount());
                    context.startActivity(i);
                }else if (id==2){
                    Intent i = new Intent(context, CollectWorksAty.class);
                    context.startActivity(i);
                }else if (id==3){
                    Intent i = new Intent(context, YiPingShouChangActivity.class);
                    context.startActivity(i);
                }else if (id==4){
                    Intent i = new Intent(context, CaptionTuAty.class);
                    context.startActivity(i);
                }else if (id==5){
                    Intent i = new Intent(context, CaptionPoemAty.class);
                    i.putExtra("tag",1);
                    context.startActivity(i);
                }else if (id==6){
                    Intent i = new Intent(context, YiPingFabuActivity.class);
                    context.startActivity(i);
                }else if (id==7){
                    Intent i = new Intent(context, MyReadWorkActivity.class);
                    context.startActivity(i);
                }else if (id==8){
                    Intent i = new Intent(context, JiaJuShouChangActivity.class);
                    context.startActivity(i);
                }
            }
        });

        return convertView;
    }


    /**
     * Holds the four looked-up child views of a row.
     */
    class ViewHolder {
        public ImageView hecheng_img;
        public TextView tSix;
        public TextView txtWorks;
        public RelativeLayout relWorks;

    }
}
