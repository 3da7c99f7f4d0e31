/*
 * Lists answered verse questions for review. Each row shows the poem title, both correct verses,
 * the poet and a right or wrong icon. The "ju" field picks which verse was the blank. The user's
 * answer is then compared with that verse: an empty answer is wrong and shows the correct verse in
 * the highlight color; an exact match is right; any other answer is shown with its mismatched
 * characters highlighted by showWrongLetter.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.HuiguBean;

import java.util.List;

public class HuiAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setData is called; getItemCount returns 0 in the meantime.
     */
    private List<HuiguBean.DataBean> list;
    private Context mContext;

    public HuiAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<HuiguBean.DataBean> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hui_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HuiguBean.DataBean dataBean = list.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null topic is shown as a single space instead of an empty pair of title brackets.
        if (dataBean.getTi().getTopic() == null) {
            holder.mTvTopicName.setText(" ");
        } else {
            holder.mTvTopicName.setText("《" + dataBean.getTi().getTopic() + "》");
        }
        // The "Show" views always carry both correct verses. mTvVerse1 and mTvVerse2 below hold
        // the answer slot and the given verse.
        holder.mTvVerse1Show.setText(dataBean.getTi().getVerse1());
        holder.mTvVerse2Show.setText(dataBean.getTi().getVerse2());
        holder.mTvPoet.setText(dataBean.getTi().getPoet());

        // Only ju == 1 means the first verse was blank. Any other value is treated as the second
        // verse being blank.
        if (dataBean.getJu() == 1) {//表示空缺的上句
            // Text colors are set explicitly on every branch, because a recycled row may carry the
            // highlight color from an earlier bind.
            holder.mTvVerse2.setTextColor(Color.parseColor("#222222"));
            holder.mTvVerse2.setText(dataBean.getTi().getVerse2());
            // An empty answer counts as wrong. getAnswer() must not be null here, or isEmpty
            // throws.
            if (dataBean.getAnswer().isEmpty()) {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_wrong);
                holder.mTvVerse1.setTextColor(Color.parseColor("#F75645"));
                holder.mTvVerse1.setText(dataBean.getTi().getVerse1());
            } else if (dataBean.getAnswer().equals(dataBean.getTi().getVerse1())) {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_right);
                holder.mTvVerse1.setTextColor(Color.parseColor("#222222"));
                holder.mTvVerse1.setText(dataBean.getAnswer());
            } else {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_wrong);
                // The user's wrong answer is shown, not the correct verse, with the differing
                // characters highlighted.
                showWrongLetter(dataBean.getTi().getVerse1(), dataBean.getAnswer(), holder.mTvVerse1);
            }
        } else {//表示空缺的下句
            holder.mTvVerse1.setTextColor(Color.parseColor("#222222"));
            holder.mTvVerse1.setText(dataBean.getTi().getVerse1());
            if (dataBean.getAnswer().isEmpty()) {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_wrong);
                holder.mTvVerse2.setTextColor(Color.parseColor("#F75645"));
                holder.mTvVerse2.setText(dataBean.getTi().getVerse2());
            } else if (dataBean.getAnswer().equals(dataBean.getTi().getVerse2())) {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_right);
                holder.mTvVerse2.setTextColor(Color.parseColor("#222222"));
                holder.mTvVerse2.setText(dataBean.getAnswer());
            } else {
                holder.ivStatus.setImageResource(R.drawable.ic_answer_wrong);
                showWrongLetter(dataBean.getTi().getVerse2(), dataBean.getAnswer(), holder.mTvVerse2);
            }
        }
    }

    /**
     * Compares the answer with the correct verse character by character at the same index and
     * highlights each index that differs or lies past the verse's end. For example, verse "ABCD"
     * and answer "ABXDE" highlight indexes 2 and 4. Because the comparison is by position, an
     * inserted character shifts everything after it: "AXBCD" highlights indexes 1 to 4.
     */
    private void showWrongLetter(String xuanYan, String error, TextView mTvXuanYan) {
        mTvXuanYan.setTextColor(Color.parseColor("#222222"));
        SpannableStringBuilder word = new SpannableStringBuilder();
        word.append(error);
        for (int i = 0; i < error.length(); i++) {
            // letters beyond the correct verse's length are wrong as well
            if (i >= xuanYan.length() || error.charAt(i) != xuanYan.charAt(i)) {
                // Each span covers exactly one character, from i to i + 1, so matching characters
                // keep the base color set above.
                word.setSpan(new ForegroundColorSpan(Color.parseColor("#F75645")), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        mTvXuanYan.setText(word);
    }

    @Override
    public int getItemCount() {
        // Handles the state before setData, when there is nothing to show.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivStatus;
        private TextView mTvTopicName;
        private TextView mTvVerse1;
        private TextView mTvVerse2;
        private TextView mTvPoet;
        private TextView mTvVerse1Show;
        private TextView mTvVerse2Show;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivStatus = itemView.findViewById(R.id.iv_status);
            mTvTopicName = itemView.findViewById(R.id.tv_topic_name);
            mTvVerse1 = itemView.findViewById(R.id.tv_verse1);
            mTvVerse2 = itemView.findViewById(R.id.tv_verse2);
            mTvPoet = itemView.findViewById(R.id.tv_poet);
            mTvVerse1Show = itemView.findViewById(R.id.tv_verse1_show);
            mTvVerse2Show = itemView.findViewById(R.id.tv_verse2_show);
        }
    }
}
