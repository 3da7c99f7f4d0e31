/*
 * Draws a row of answer boxes. The box count is the larger of the set length and the length of the
 * chosen letters, and each box shows the letter at its index or stays blank. A single status value
 * styles every box at once as unanswered, right or wrong. Each setter calls notifyDataSetChanged,
 * so every box is redrawn after any change.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class ShowChoosedLetterAdapter extends RecyclerView.Adapter<ShowChoosedLetterAdapter.ViewHolder> {
    private Context context;
    private final LayoutInflater from;
    /**
     * The minimum number of boxes. Letters longer than this add extra boxes instead of being cut
     * off.
     */
    private int length = 0;
    private String mLetters = "";
    /**
     * Values other than 0, 1 and 2 hit the default branch, which sets no style, so a recycled box
     * keeps its previous style.
     */
    private int mStatus = 0;// 0未作答、1：回答正确, 2:回答错误

    public ShowChoosedLetterAdapter(Context context) {
        this.context = context;
        from = LayoutInflater.from(context);
    }

    public void setLength(int count) {
        this.length = count;
        notifyDataSetChanged();
    }

    public void setChooseString(String letters) {
        this.mLetters = letters;
        notifyDataSetChanged();
    }

    /**
     * Returns the last string passed to setChooseString, unchanged.
     */
    public String getChooseString() {
        return mLetters;
    }

    public void setResultStatus(int status) {//展示状态
        this.mStatus = status;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = from.inflate(R.layout.lattice_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShowChoosedLetterAdapter.ViewHolder holder, int position) {
        // The style depends only on mStatus, not on position, so all boxes always share one style.
        switch (mStatus) {
            case 0:
                holder.tv_lattice_text.setTextColor(Color.parseColor("#804000"));
                holder.iv_lattice.setBackgroundResource(R.drawable.start_kk);
                break;

            case 1:
                holder.tv_lattice_text.setTextColor(Color.parseColor("#FFFFFF"));
                holder.iv_lattice.setBackgroundResource(R.drawable.bg_anser_right_green);
                break;
            case 2://回答错误
                holder.tv_lattice_text.setTextColor(Color.parseColor("#FFFFFF"));
                holder.iv_lattice.setBackgroundResource(R.drawable.start_kk_red);
                break;
            default:
                break;
        }

        // With length 5 and letters "春眠", boxes 0 and 1 show letters and boxes 2 to 4 are blank.
        // Blank boxes get an explicit empty text so a recycled box does not keep an old letter.
        if (mLetters != null && position < mLetters.length()) {
            final String ms = String.valueOf(mLetters.charAt(position));
            holder.tv_lattice_text.setText(ms);
        } else {
            holder.tv_lattice_text.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null letter string falls back to the set length. Otherwise the count is max(length,
        // letters), so with length 5 and 7 letters there are 7 boxes.
        return mLetters == null ? length : Math.max(length, mLetters.length());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_lattice;
        private final TextView tv_lattice_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_lattice = itemView.findViewById(R.id.iv_lattice);
            tv_lattice_text = itemView.findViewById(R.id.iv_lattice_text);
        }
    }
}
