/*
 * Shows a numbered list of poems with title and author, each drawn over one of two fixed
 * background images picked by the url flag. Tapping a row's image opens HistoryWorkActivity for
 * that poem's author and poem id.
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
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.activity.readBean.TheannualJiaZuoBean;

import java.util.List;

public class TheannualJiaZuoAdapter extends RecyclerView.Adapter<TheannualJiaZuoAdapter.ViewHolder> {
    private List<TheannualJiaZuoBean.DataBean> list;
    private Context context;
    private String url;

    public TheannualJiaZuoAdapter(Context context, List<TheannualJiaZuoBean.DataBean> list, String url) {
        this.context = context;
        this.list = list;
        this.url = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so the type is always the default 0 and a holder is
        // always built.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.niandu_jiazuo_adapterlayout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the exact string "0" selects the first background; any other value selects the
        // second.
        if (url.equals("0")) {
            Glide.with(context).load("http://static.example/uploadPath/pho/photo/xd2.png").asBitmap().into(holder.rl_layout);
        } else {
            Glide.with(context).load("http://static.example/uploadPath/pho/photo/nd3.png").asBitmap().into(holder.rl_layout);
        }

        holder.shiren_name.setText("作者：" + list.get(position).getName());
        // Numbers are padded to two digits: position 0 gives "01.", position 8 gives "09.", and
        // position 9 gives "10.".
        if (position < 9) {
            holder.shi_name.setText("0" + (position + 1) + "." + list.get(position).getTitle());
            holder.shi_name.getPaint().setFakeBoldText(true);
        } else {
            holder.shi_name.setText((position + 1) + "." + list.get(position).getTitle());
            holder.shi_name.getPaint().setFakeBoldText(true);
        }
        // The position is captured when the row is bound and is used for the intent's ids.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HistoryWorkActivity.class);
                // Both ids are turned into strings by concatenation before they are put into the
                // intent.
                intent.putExtra("userId", "" + list.get(position).getUid());
                intent.putExtra("id", "" + list.get(position).getPid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView rl_layout;
        TextView shi_name, shiren_name;

        public ViewHolder(View itemView) {
            super(itemView);
            shi_name = (TextView) itemView.findViewById(R.id.shi_name);
            shiren_name = (TextView) itemView.findViewById(R.id.shiren_name);
            rl_layout = (ImageView) itemView.findViewById(R.id.rl_layout);
        }
    }
}
