/*
 * Binds a list of daily entries to a RecyclerView, with every row inflated from one item layout.
 * Each row shows a photo loaded by Glide, solar and lunar dates, the weekday, the poet and a verse
 * spread over two text views. The list given to the constructor or to setDat is kept by reference
 * and read on every bind and count, so new data should go through setDat, which redraws every row.
 */
package com.cydevia.app.pho.ui.projecttext.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.bean.evnet.MriHshiBean;

import java.util.List;

public class VpAdapter extends RecyclerView.Adapter {
    private List<MriHshiBean.DataBean> list;
    private Context context;

    public VpAdapter(List<MriHshiBean.DataBean> list,
                     Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the held list and redraws every row. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void setDat(List<MriHshiBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root's layout params from the item XML
        // are not resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MriHshiBean.DataBean data = list.get(position);
        // This cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder vh= (ViewHolder) holder;
        Glide.with(context).load(data.getPhoto()).into(vh.mIvImage);
        vh.mTvTimeMeiri.setText(data.getSolar());
        vh.mTvMonthMeiri.setText(data.getLunar());
        vh.mTvAuthorMeiri.setText(data.getPoet());
        vh.mTvTimeWeek.setText(data.getWeeks());
        // The verse is split at the full-width comma into two lines
        String[] split = data.getVerse().split("，");
        // For a verse "A，B", split[0] is "A" and split[1] is "B". With no full-width comma, the
        // whole verse goes on the first line and the second line is set to "", which also clears
        // text left in a recycled row.
        vh.mTvVerseMeiri.setText(split[0]);
        vh.mTvVerse1Meiri.setText(split.length > 1 ? split[1] : "");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row's views once per inflated item, so binding does not repeat findViewById
     * calls.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mClMeiri;
        private TextView mTvTimeMeiri;
        private TextView mTvMonthMeiri;
        private TextView mTvAuthorMeiri;
        private TextView mTvVerseMeiri;
        private TextView mTvVerse1Meiri;
        private ImageView mIvImage;
        private TextView mTvTimeWeek;
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mIvImage = (ImageView) rootView.findViewById(R.id.iv_image);
            mTvTimeMeiri = (TextView) rootView.findViewById(R.id.tv_time_meiri);
            mTvTimeWeek = (TextView) rootView.findViewById(R.id.tv_time_week);
            mTvMonthMeiri = (TextView) rootView.findViewById(R.id.tv_month_meiri);
            mTvAuthorMeiri = (TextView) rootView.findViewById(R.id.tv_author_meiri);
            mTvVerseMeiri = (TextView) rootView.findViewById(R.id.tv_verse_meiri);
            mTvVerse1Meiri = (TextView) rootView.findViewById(R.id.tv_verse1_meiri);
            mClMeiri = (ConstraintLayout) rootView.findViewById(R.id.cl_meiri);
        }
    }

}
