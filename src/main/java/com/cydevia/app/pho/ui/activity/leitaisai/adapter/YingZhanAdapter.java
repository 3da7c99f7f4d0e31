/*
 * Lists challenge entries as rows with a level badge, rounded avatar, name, diamond count and an
 * option icon whose image is chosen by the creator. Data arrives through setList, which swaps the
 * whole list and redraws every row. A tap on a row's option icon hands that row's entry to the
 * listener set by setOnItemClickListener, if one is set. When an entry carries a nested user, the
 * badge and avatar come from that user; otherwise a fixed badge image and the entry's own head are
 * used.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.YingZhanBean;
import com.cydevia.app.pho.ui.activity.leitaisai.util.GameUtilKt;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;

import java.util.List;

public class YingZhanAdapter extends RecyclerView.Adapter<YingZhanAdapter.ViewHolder> {

    private Context mContext;
    private List<YingZhanBean.DataBean.ChallengeInfo> mList;
    //option图标资源
    private int mOptionResId;
    /**
     * Optional; taps on the option icon do nothing while this is null.
     */
    private onItemOptionClickListener onItemOptionClickListener;

    /**
     * Replaces any earlier listener, and rows that are already bound reach the new one, because
     * the click lambda reads this field at tap time.
     */
    public void setOnItemClickListener(YingZhanAdapter.onItemOptionClickListener onItemClickListener) {
        this.onItemOptionClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's reference and redraws all rows; null shows zero rows.
     */
    public void setList(List<YingZhanBean.DataBean.ChallengeInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public YingZhanAdapter(Context context, int optionResId) {
        this.mContext = context;
        this.mOptionResId = optionResId;

    }

    @NonNull
    @Override
    public YingZhanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zhanshu_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YingZhanAdapter.ViewHolder holder, int position) {
        YingZhanBean.DataBean.ChallengeInfo info = mList.get(position);
        //level
        if (info.getUser() != null) {
            // The level badge is set through GameUtilKt.userLevel from the nested user's
            // getArenazong value, drawn into the row's level image view.
            GameUtilKt.userLevel(mContext, info.getUser().getArenazong(), info.getUser().getArenazong(), null, holder.ivLevel);
            Glide.with(mContext).load("http://media.example/" + info.getUser().getHead())
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.ivUserIcon);
        }else{
            // With no nested user, the badge falls back to a fixed image and the avatar uses the
            // entry's own head.
            Glide.with(mContext).load("https://media.example/uploadPath/pho/photo/sclt/60.png").into(holder.ivLevel);
            Glide.with(mContext).load("http://media.example/" + info.getHead())
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.ivUserIcon);
        }

        //用户名
        holder.tvNameYing.setText(info.getName());
        //钻石数
        holder.tvDiamondCount.setText(info.getDiamondcount() + "钻");
        //option
        holder.ivOption.setImageResource(mOptionResId);
        // The click handler is installed again on every bind, so a recycled row reports the entry
        // it shows now, not the one it showed before.
        holder.ivOption.setOnClickListener(v -> {
            if (onItemOptionClickListener != null) {
                onItemOptionClickListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the five row views once per inflated row so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivLevel;
        private final TextView tvNameYing;
        private final ImageView ivUserIcon;
        private final TextView tvDiamondCount;
        private final ImageView ivOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLevel = itemView.findViewById(R.id.iv_user_level);
            tvNameYing = itemView.findViewById(R.id.title);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            tvDiamondCount = itemView.findViewById(R.id.tv_diamond_count);
            ivOption = itemView.findViewById(R.id.iv_option);
        }
    }


    /**
     * Callback for the option icon; it receives the ChallengeInfo bound to the tapped row.
     */
    public interface onItemOptionClickListener {
        void onItemClick(YingZhanBean.DataBean.ChallengeInfo info);
    }
}
