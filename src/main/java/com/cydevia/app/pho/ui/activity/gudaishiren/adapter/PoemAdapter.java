package com.cydevia.app.pho.ui.activity.gudaishiren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguoxinshi.XiangQingTwoActivity;
import com.cydevia.app.pho.ui.beans.ChinesePoemInfo;

import java.util.List;

/**
 * Backs the poet page's RecyclerView with one row per poem title; notify replaces the whole list
 * and redraws. Tapping a title opens XiangQingTwoActivity with a flag marking the poet page as the
 * source and the poem's id. An optional header view set through setHeaderView turns position 0
 * into a header row, both when the view type is chosen and when the holder is created.
 */
public class PoemAdapter extends RecyclerView.Adapter<PoemAdapter.PoemViewHolder> {
    private Context mContext;
    private List<ChinesePoemInfo> mList;
    private View mHeaderView;

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;

    public PoemAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Registers the header and reports one row inserted at position 0.
     */
    public void setHeaderView(View header) {
        mHeaderView = header;
        notifyItemInserted(0);
    }

    public void notify(List<ChinesePoemInfo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every row is a poem item. With a header only position 0 is TYPE_HEADER.
        if (mHeaderView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public PoemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_HEADER && mHeaderView != null) {
            // The header holder wraps the supplied view as it is, and its constructor still looks
            // up tv_poem inside it.
            return new PoemViewHolder(mHeaderView);
        }
        return new PoemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chinese_poem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PoemViewHolder poemViewHolder, int i) {
        ChinesePoemInfo info = mList.get(i);
        poemViewHolder.mTvInfo.setText(info.getTitle());
        // The click listener sits on the title TextView, not the whole row. It is replaced on
        // every bind so a recycled holder opens the poem it currently shows.
        poemViewHolder.mTvInfo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, XiangQingTwoActivity.class);
            // XiangQingTwoActivity loads the poem by this id (LisaoActivity needs the whole poem
            // bean). Flags that it was opened from the poet page, and passes along the poem id.
            intent.putExtra("from_chinese_poet", true);
            intent.putExtra("id", info.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Before the first call to notify the list is null, and the adapter reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    class PoemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvInfo;

        public PoemViewHolder(View itemView) {
            super(itemView);
            mTvInfo = itemView.findViewById(R.id.tv_poem);
        }
    }
}
