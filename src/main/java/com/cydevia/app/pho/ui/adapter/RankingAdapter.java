/*
 * Binds each reading to a row inflated from ranking_read_item, numbers rows by position, and loads
 * the reader's head with Glide or a default drawable. The list is kept as passed, so changes to it
 * show only after the caller notifies the adapter. Clicks go to the one listener set through
 * setOnItemClickListener; until one is set, taps do nothing.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;

import java.util.List;

/**
 * The readings of a poem, in rank order: rank, reader's head and name, and a listen button. A tap
 * on the row calls onClick, a tap on the listen button onClick2.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> list;
    private Context context;
    private OnItemClickListener listener;

    public RankingAdapter(List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Both callbacks get the position the row was bound at; onClick2 also gets the listen button
     * itself, so the caller can act on that exact view.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position, ImageView iv_shiting);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ranking_read_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean bean = list.get(position);
        // Ranks are 1-based and come from the position alone, not from the bean: position 0 shows
        // "1", position 4 shows "5".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(bean.getReaduserName());
        // A null or empty image URL falls back to def_head. Rows are recycled, so both branches
        // set the head, and a reused row does not keep another reader's picture.
        if (TextUtils.isEmpty(bean.getImage())) {
            holder.head.setImageResource(R.drawable.def_head);
        } else {
            Glide.with(context).load(bean.getImage()).asBitmap().into(holder.head);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets taps on
                // rows already shown.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.shiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(position, holder.shiting);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before its data arrives.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name;
        ImageView head, shiting;

        ViewHolder(View v) {
            super(v);
            rank = (TextView) v.findViewById(R.id.ranking_read_rank);
            name = (TextView) v.findViewById(R.id.ranking_read_name);
            head = (ImageView) v.findViewById(R.id.ranking_read_head);
            shiting = (ImageView) v.findViewById(R.id.ranking_read_shiting);
        }
    }
}
