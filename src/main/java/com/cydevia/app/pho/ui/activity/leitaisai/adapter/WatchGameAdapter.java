/*
 * Lists games, each showing two players' avatars and names. Avatars are loaded with Glide from a
 * fixed image-host prefix plus each player's head value, and transformed by the app's
 * RoundedCornersTransformation. Only the watch icon in a row is clickable, and it passes that
 * row's game info to the optional listener. The list is supplied with setList, which rebinds every
 * row.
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
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;

import java.util.List;

public class WatchGameAdapter extends RecyclerView.Adapter<WatchGameAdapter.ViewHolder> {
    private List<GameInfoResponse.GameInfo> mList;
    private Context mContext;
    /**
     * Optional. It is checked at click time, so it can be set before or after setList.
     */
    private onItemOptionClickListener onItemOptionClickListener;

    public void setOnItemClickListener(WatchGameAdapter.onItemOptionClickListener onItemOptionClickListener) {
        this.onItemOptionClickListener = onItemOptionClickListener;
    }

    public void setList(List<GameInfoResponse.GameInfo> list) {
        // Stores the caller's list itself and redraws all rows. A null list shows no rows.
        mList = list;
        notifyDataSetChanged();
    }

    public WatchGameAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_game, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Captured per bind, so after recycling, the click on this row reports the game now bound
        // to it.
        final GameInfoResponse.GameInfo info = mList.get(i);
        // The head value is appended as is; by Java string concatenation, a null value becomes the
        // text "null" in the URL.
        String leftUserImg = "http://images.example/" + info.getAhead();
        // Radius 1000, margin 0, applied to all corners, for both avatars.
        Glide.with(mContext).load(leftUserImg)
                .bitmapTransform(new RoundedCornersTransformation(mContext, 1000, 0, RoundedCornersTransformation.CornerType.ALL ))
                .into(viewHolder.ivLeftUser);
        viewHolder.tvLeftUser.setText(info.getAname());
        String rightUserImg = "http://images.example/" + info.getBhead();
        Glide.with(mContext).load(rightUserImg)
                .bitmapTransform(new RoundedCornersTransformation(mContext, 1000, 0, RoundedCornersTransformation.CornerType.ALL ))
                .into(viewHolder.ivRightuser);
        viewHolder.tvRightuser.setText(info.getBname());
        // Only the watch icon gets a click listener, so taps elsewhere on the row do nothing.
        viewHolder.ivWatch.setOnClickListener(view -> {
            if (onItemOptionClickListener!=null){
                onItemOptionClickListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivLeftUser;
        private final TextView tvLeftUser;
        private final ImageView ivRightuser;
        private final TextView tvRightuser;
        private final ImageView ivWatch;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLeftUser = itemView.findViewById(R.id.iv_left_user_icon);
            tvLeftUser = itemView.findViewById(R.id.tv_left_user_name);
            ivRightuser = itemView.findViewById(R.id.iv_right_user_icon);
            tvRightuser = itemView.findViewById(R.id.tv_right_user_name);
            ivWatch = itemView.findViewById(R.id.iv_watch);
        }
    }

    public interface onItemOptionClickListener {
        public void onItemClick(GameInfoResponse.GameInfo gameInfo);
    }
}
