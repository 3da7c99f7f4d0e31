/*
 * Shows a RecyclerView list of read works. Each row has a rounded cover image, the second user's
 * name as author, a 1-based rank and a title taken from the first line of the content. A tap opens
 * PoemUserDetailsActivity with the item's fields, plus the reader name, head images and reader id
 * fixed when the adapter was built. setData replaces the list, while addData appends into the
 * current list object.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldara.image.view.GlideRoundTransform;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.PoemUserDetailsActivity;
import com.cydevia.app.pho.ui.beans.DuGuoDeShiBean;

import java.util.List;

/**
 * 读过的
 */
public class DuGuoShiAdapter extends RecyclerView.Adapter<DuGuoShiAdapter.ViewHolder> {

    /**
     * Held by reference, so addData grows this same object, which is also the caller's list.
     */
    private List<DuGuoDeShiBean.DataBean> list;

    private Context context;
    /**
     * Reader name, head path, third-party head and reader id. The same values are sent to the
     * detail screen for every row.
     */
    private String name;

    private String head;

    private String threed;
    private int sid;


    public DuGuoShiAdapter(List<DuGuoDeShiBean.DataBean> list, Context context, String name, String head, String threed, int sid) {
        this.list = list;
        this.context = context;
        this.name = name;
        this.head = head;
        this.threed = threed;
        this.sid = sid;
    }

    public void setData(List<DuGuoDeShiBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and then redraws every row rather than only the inserted range.
     */
    public void addData(List<DuGuoDeShiBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;

        // Only view type 0 is inflated. getItemViewType is not overridden, so every row gets type
        // 0.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.lishi_tuijian_adapter, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover URL is a fixed host prefix plus the item's image address, loaded as a bitmap
        // with corners rounded at radius 10.
        Glide.with(context).load("http://media.example/" + list.get(position).getImageAddress()).asBitmap()
                .transform(new GlideRoundTransform(context, 10))
                .into(holder.shi_img);
        holder.num_tv.setText("作者：" + list.get(position).getUserTwoName());

        String content = list.get(position).getContent();
        String substring = "";
        String title1 = "";
        String title3 = "";
        // Every "\n\r" pair is removed, then trim strips leading and trailing whitespace before
        // the title is picked.
        String replace = content.replace("\n\r", "");
        // The rank is position + 1, so the first row shows 1.
        holder.tv_dj.setText(position + 1 + "");
        if (replace != null) {
            String trim = replace.trim();
            if (trim.startsWith("\n")) {
                String[] split = trim.split("\n\n");
                if (split[0].charAt(0) == '？') {
                    title3 = split[0].replace("？", "");
                    holder.shi_title.setText(title3);
                } else {
                    holder.shi_title.setText(split[0]);
                }
                for (int i = 2; i < split.length; i++) {
                    substring += split[i];
                }
            } else if (trim.startsWith("\n\n")) {
                String[] split = trim.split("\n\n\n");

                title1 = split[1];
                holder.shi_title.setText(title1);

                for (int i = 2; i < split.length; i++) {
                    substring += split[i];
                }
            } else {
                // The title is the first line. When that line starts with a full-width question
                // mark, every such mark in it is removed, so "？A？B" becomes "AB".
                String[] split = trim.split("\n");
                if (split[0].startsWith("？")) {
                    title1 = split[0].replace("？", "");
                    holder.shi_title.setText(title1);
                } else {
                    holder.shi_title.setText(split[0]);
                }
            }
        }
        // The listener reads list.get(position) at click time, so it uses whatever list is current
        // at that index.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoemUserDetailsActivity.class);

                intent.putExtra("imageAddress", list.get(position).getImageAddress());
                intent.putExtra("userOneName", list.get(position).getUserOneName());
                intent.putExtra("userTwoName", list.get(position).getUserTwoName());
                intent.putExtra("content", list.get(position).getContent());
                // Title is the text before the first newline; titleneir is the rest, starting at
                // that newline. If content has no "\n", the whole content is the title and
                // titleneir is empty.
                String text = list.get(position).getContent();
                int newline = text.indexOf("\n");
                if (newline < 0) {
                    newline = text.length();
                }
                String substring1 = text.substring(0, newline);

                String substring2 = text.substring(newline);


                intent.putExtra("titleneir", substring2);
                intent.putExtra("title", substring1);

                // imagetoux and imagetoux2 carry the head and threed strings given to the
                // constructor.
                intent.putExtra("imagetoux", head);
                intent.putExtra("imagetoux2", threed);


                intent.putExtra("readuserName", name);
                intent.putExtra("startPath", list.get(position).getAudioAddress());
                intent.putExtra("shiid", list.get(position).getId());
                // The id extra carries the read count. shiid, zpid (as text) and user_id_one all
                // carry the item id.
                intent.putExtra("id", list.get(position).getReadCount());
                intent.putExtra("readuserId", sid);
                intent.putExtra("zpid", list.get(position).getId() + "");
                intent.putExtra("user_id_one", list.get(position).getId());


                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shi_img;
        private TextView shi_title;
        private TextView num_tv;
        private TextView tv_dj;
        private RelativeLayout rl_layout;

        public ViewHolder(View view) {
            super(view);
            shi_img = (ImageView) view.findViewById(R.id.shi_img);
            shi_title = (TextView) view.findViewById(R.id.shi_title);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            tv_dj = (TextView) view.findViewById(R.id.tv_dj);
            rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        }
    }
}
