/*
 * Binds ShiGeZanJiBang.DataBean items to RecyclerView cards, each showing a cover image, an issue
 * label and a pair of names joined by "VS". The cover and the names are derived from
 * comma-separated string fields. Tapping any card's image opens QunPkZanjiActivity.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.QunPkZanjiActivity;
import com.cydevia.app.pho.ui.beans.ShiGeZanJiBang;

import java.util.List;

public class ZhanJiBangAdapter extends RecyclerView.Adapter<ZhanJiBangAdapter.ViewHolder> {

    private Context context;
    private List<ShiGeZanJiBang.DataBean> list;

    public ZhanJiBangAdapter(Context context, List<ShiGeZanJiBang.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        ViewHolder viewHolder = null;
        // RecyclerView's default getItemViewType returns 0, and it is not overridden here, so this
        // branch runs for every holder the adapter creates.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.zhanjibang_adapter, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // fm holds comma-separated image paths, and only the first is loaded; for example,
        // "a.jpg,b.jpg" loads the base URL plus "a.jpg".
        String[] split = list.get(position).getFm().split(",");
        Glide.with(context).load("http://images.example/" + split[0]).asBitmap().into(holder.beijing_tv);
        holder.qi_tv.setText("第" + list.get(position).getEachof() + "期");
        // With no losegroup, win is used if present and lose otherwise. The first two comma parts
        // have 诗社 removed and are joined with VS, so "A诗社,B诗社" yields "AVSB".
        if (list.get(position).getLosegroup() == null) {
            if (list.get(position).getWin() != null) {
                String[] split1 = list.get(position).getWin().split(",");
                String s = split1[0].replace("诗社", "");
                String s1 = split1[1].replace("诗社", "");
                holder.qunname_tv.setText(s + "VS" + s1);
            } else {
                if (list.get(position).getLose() != null) {
                    String[] split1 = list.get(position).getLose().split(",");
                    String s = split1[0].replace("诗社", "");
                    String s1 = split1[1].replace("诗社", "");
                    holder.qunname_tv.setText(s + "VS" + s1);
                }
            }
        } else {
            // With a losegroup, win alone supplies both names when it has at least two comma
            // parts. Otherwise win and lose each give one name; for example, win "A诗社" and lose
            // "B诗社" also yield "AVSB".
            String[] ss = list.get(position).getWin().split(",");
            if (ss.length>=2){
                String s = ss[0].replace("诗社", "");
                String s1 = ss[1].replace("诗社", "");
                holder.qunname_tv.setText(s + "VS" + s1);
            }else {
                String s = list.get(position).getWin().replace("诗社", "");
                String s1 = list.get(position).getLose().replace("诗社", "");
                holder.qunname_tv.setText(s + "VS" + s1);
            }
        }
        holder.beijing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without extras, so every card leads to the same screen.
                context.startActivity(new Intent(context, QunPkZanjiActivity.class));
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView qi_tv;
        private TextView qunname_tv;
        private ImageView beijing_tv;


        /**
         * Child views are looked up once here and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            qi_tv = (TextView) itemView.findViewById(R.id.qi_tv);
            qunname_tv = (TextView) itemView.findViewById(R.id.qunname_tv);
            beijing_tv = (ImageView) itemView.findViewById(R.id.beijing_tv);
        }
    }
}
