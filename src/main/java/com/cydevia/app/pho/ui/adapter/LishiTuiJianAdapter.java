/*
 * Binds a list of production entries to RecyclerView rows. Each row gets a rounded image that
 * Glide loads from a fixed image host prefix plus the entry's image address, the author name, a
 * 1-based rank and a title cut from the entry's content. The list reference is kept as given, so
 * getItemCount and every bind read whatever that list holds at the time. Tapping a row starts
 * HistoryWorkActivity with the logged-in user's id and the tapped entry's production id.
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
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.beans.ZuoRTuiJianBean;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

public class LishiTuiJianAdapter extends RecyclerView.Adapter<LishiTuiJianAdapter.ViewHolder> {
    private List<ZuoRTuiJianBean.DataBean.ProductionBean> list;
    private Context context;

    public LishiTuiJianAdapter(List<ZuoRTuiJianBean.DataBean.ProductionBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden here, so RecyclerView passes its default type 0 and
        // case 0 always inflates the row layout.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.lishi_tuijian_adapter, null);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // asBitmap has Glide decode the image to a still bitmap, and GlideRoundTransform is then
        // applied to that bitmap.
        Glide.with(context).load("http://img.example/" + list.get(position).getImageAddress()).asBitmap()
                .transform(new GlideRoundTransform(context, 10)).into(holder.shi_img);
        holder.num_tv.setText("作者：" + list.get(position).getUserOneName());
        String content = list.get(position).getContent();
        String contet_one = "";
        // A null content leaves s null, so no title is set for that row; otherwise every "\n\r"
        // pair is removed before the text is split.
        String s = content == null ? null : content.replace("\n\r", "");
        // The 1 is added before the string concatenation, so position 0 shows "1" and position 9
        // shows "10".
        holder.tv_dj.setText(position + 1 + "");
        if (s != null) {
            s = s.trim();
            if (s.startsWith("\n")) {
                String[] aa = s.split("\n\n");
                if (aa[0].charAt(0) == '？') {
                    String h = aa[0].replace("？", "");
                    holder.shi_title.setText(h);
                } else {
                    holder.shi_title.setText(aa[0]);
                }
                for (int i = 2; i < aa.length; i++) {
                    contet_one += aa[i];
                }
            } else if (s.startsWith("\n\n")) {
                String[] a = s.split("\n\n\n");
                holder.shi_title.setText(a[1]);
                for (int i = 2; i < a.length; i++) {
                    contet_one += a[i];
                }
            } else {
                // trim has already dropped leading whitespace, so a[0] is the first visible line.
                // Every full-width ？ in that line is removed, not just a leading one, so "？春晓？"
                // becomes "春晓".
                String[] a = s.split("\n");
                if (a[0].startsWith("？")) {
                    String h = a[0].replace("？", "");
                    holder.shi_title.setText(h);
                } else {
                    holder.shi_title.setText(a[0]);
                }
            }
        }
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryWorkActivity.class);
                // The user id is parsed from the stored login data on each click, so it is the
                // viewer's id, not the author's.
                intent.putExtra("userId", "" + JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId());
                intent.putExtra("id", "" + list.get(position).getPrductionId() + "");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binds do not repeat the findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shi_img;
        private TextView shi_title,num_tv,tv_dj;
        private RelativeLayout rl_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            shi_img = (ImageView) itemView.findViewById(R.id.shi_img);
            shi_title = (TextView) itemView.findViewById(R.id.shi_title);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            tv_dj = (TextView) itemView.findViewById(R.id.tv_dj);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }
}
