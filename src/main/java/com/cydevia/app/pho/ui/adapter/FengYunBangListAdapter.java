/*
 * Binds a page of leaderboard entries to rows that show a rank, an avatar, a score and a name, and
 * opens OtherPersonInforAty with the row's userId when the row is tapped. How the rank is shown
 * depends on two values, bj and page, which come from the constructor or from setData. With bj
 * equal to 1, positions are shifted so the first row is rank 4, and ranks up to 10 use a picture
 * badge; otherwise every row shows a numeric rank. The avatar comes from the entry's own head
 * path, then its third-party head URL, then a bundled default.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.XFengYunBangBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 风云榜列表
 */
public class FengYunBangListAdapter extends RecyclerView.Adapter<FengYunBangListAdapter.ViewHolder> {

    /**
     * When 1, row position 0 is ranked 4 and ranks 4 to 10 show a picture badge; any other value
     * numbers rows from 1.
     */
    private int bj = 0;

    /**
     * One-based page number; each page after the first adds 10 to the numeric rank.
     */
    private int page = 1;
    private List<XFengYunBangBean.DataBean.FengyunbangBean> list;
    private Context context;

    public FengYunBangListAdapter(List<XFengYunBangBean.DataBean.FengyunbangBean> list, Context context, int bj) {
        this.list = list;
        this.context = context;
        this.bj = bj;
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged, so rows already bound keep
     * their old ranks until the caller refreshes the adapter.
     */
    public void setData(int bj, int page) {
        this.bj = bj;
        this.page = page;
    }

    @Override
    public FengYunBangListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FengYunBangListAdapter.ViewHolder holder = null;
        // getItemViewType is not overridden, so every row has type 0 and takes this branch.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.xfeihual_layout, null);
            holder = new FengYunBangListAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FengYunBangListAdapter.ViewHolder holder, int position) {

        if (bj == 1) {
            // Rank within the page when the list starts at rank 4: position 0 gives 4 and position
            // 6 gives 10.
            int yul = position + 4;
            // This test looks only at yul and not at page, so it gives the same result on every
            // page.
            if (yul <= 10) {
                holder.rl_1.setVisibility(View.VISIBLE);
                holder.paihang_img.setVisibility(View.VISIBLE);
                holder.paihang_tv.setVisibility(View.INVISIBLE);
                Glide.with(context).load("http://pho.example/uploadPath/pho/shou/tuoyuan.png").asBitmap().into(holder.rl_1);
                if (yul == 4) {
                    initData(holder.paihang_img, "disi");
                } else if (yul == 5) {
                    initData(holder.paihang_img, "diwu");
                } else if (yul == 6) {
                    initData(holder.paihang_img, "diliu");
                } else if (yul == 7) {
                    initData(holder.paihang_img, "diqi");
                } else if (yul == 8) {
                    initData(holder.paihang_img, "diba");
                } else if (yul == 9) {
                    initData(holder.paihang_img, "dijiu");
                } else if (yul == 10) {
                    initData(holder.paihang_img, "dishi");
                }
            } else {
                // Each branch sets the visibility of all three views because a recycled row may
                // still show the badge state of a previous rank.
                holder.rl_1.setVisibility(View.INVISIBLE);
                holder.paihang_img.setVisibility(View.INVISIBLE);
                holder.paihang_tv.setVisibility(View.VISIBLE);
                // For example, page 2 at position 7 gives yul 11, so the text is (2 - 1) * 10 + 11
                // = 21.
                holder.paihang_tv.setText((page - 1) * 10 + yul + "");
            }
        } else {
            holder.rl_1.setVisibility(View.INVISIBLE);
            holder.paihang_img.setVisibility(View.INVISIBLE);
            holder.paihang_tv.setVisibility(View.VISIBLE);
            // For example, page 3 at position 0 gives (3 - 1) * 10 + 0 + 1 = 21.
            holder.paihang_tv.setText((page - 1) * 10 + position + 1 + "");
        }


        String img = list.get(position).getHead();
        // A path of "/" counts as no head, so the row falls through to the third-party image.
        if (!TextUtils.isEmpty(img) && !img.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + img, holder.rl_img, false);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                try {
                    // The third-party head is stored URL-encoded and is decoded as UTF-8 before
                    // loading; UTF-8 is always supported, so the catch is not expected to run.
                    LoadImage.LoadPic(URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8"), holder.rl_img, false);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Setting the default explicitly replaces any avatar left in a recycled row.
                holder.rl_img.setImageResource(R.drawable.def_head);
            }
        }
        // A new listener replaces the old one on each bind, so a recycled row opens the profile of
        // the entry it shows now.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
        // Appending an empty string turns the score into text; setText with a bare int would look
        // it up as a string resource id.
        holder.num_tv.setText(list.get(position).getFeihualing_fen() + "");
        holder.tv_name.setText(list.get(position).getName() + "");

    }


    /**
     * Loads the badge picture named tp from the fixed image folder into imageView as a bitmap.
     */
    public void initData(ImageView imageView, String tp) {
        Glide.with(context).load("http://pho.example/uploadPath/pho/shou/" + tp + ".png").asBitmap().into(imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView paihang_tv, num_tv, tv_name;
        private ImageView rl_1, paihang_img;
        private RoundImageView rl_img;
        private LinearLayout ll_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            paihang_tv = itemView.findViewById(R.id.paihang_tv);
            rl_1 = itemView.findViewById(R.id.rl_1);
            rl_img = itemView.findViewById(R.id.rl_img);
            num_tv = itemView.findViewById(R.id.num_tv);
            tv_name = itemView.findViewById(R.id.tv_name);
            paihang_img = itemView.findViewById(R.id.paihang_img);
            ll_layout = itemView.findViewById(R.id.ll_layout);
        }
    }
}
