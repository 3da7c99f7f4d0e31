/*
 * Binds a ranked list of poem entries to rows that show a title, a rank badge and a second user's
 * name. The title is taken from the first line of each entry's content, and the badge look follows
 * the rank. Callers supply data through the constructor, setData or addData, and receive row taps
 * as a position through the listener set with setOnItemClickListener.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class ReadTuijianAdapter extends RecyclerView.Adapter<ReadTuijianAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Held by reference, not copied; it must be non-null because getItemCount and addData use it
     * directly.
     */
    private List<ReadTuijian.DataBean.PoemBean> list;
    public ReadTuijianAdapter(Context context, List<ReadTuijian.DataBean.PoemBean> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void setData(List<ReadTuijian.DataBean.PoemBean> data){
        this.list = data;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list object, which also changes the list the caller passed in
     * earlier, then redraws every row.
     */
    public void addData(List<ReadTuijian.DataBean.PoemBean> data){
        this.list.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmenttjszlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReadTuijian.DataBean.PoemBean dataBean = list.get(position);
        // Only the "\n\r" pair is removed; a "\r\n" sequence stays in the text.
        String string = dataBean.getContent();
        if (string!=null){
            String trim = string.replace("\n\r", "").trim();
            // Because trim() removes leading newlines, this branch and the "\n\n" branch below can
            // never match, so titles always come from the last branch.
            if (trim.startsWith("\n")){
                String[] titlename = trim.split("\n\n");
                String title = titlename[0];
                if (title.charAt(0)=='？'){
                    String mTitlename = title.replace("？", "");
                    holder.mTitlename.setText(mTitlename);
                }else {
                    holder.mTitlename.setText(titlename[0]);
                }
            } else if (trim.startsWith("\n\n")){
                String[] titlename = trim.split("\n\n\n");
                holder.mTitlename.setText(titlename[1]);
            }else {
                String[] titlename = trim.split("\n");
                String title = titlename[0];
                // Every full-width question mark in the title is removed, not just a leading one,
                // so "？静夜思" shows as "静夜思".
                if (title.startsWith("？")){
                    String mTitlename = title.replace("？", "");
                    holder.mTitlename.setText(mTitlename);
                }else {
                    holder.mTitlename.setText(titlename[0]);
                }
            }
        }

        holder.num.setText((position + 1) + "");
        String usertwoname = dataBean.getUserTwoName();
        holder.srname.setText(usertwoname);
        // Ranks 1 to 9 show two digits with a leading zero: 01 to 03 on red, 04 to 06 on yellow
        // and 07 to 09 on green. Rank 10 shows "10" on green. From rank 11 on, the plain number is
        // shown in white on blue, so position 11 shows "12".
        if (position + 1 < 11) {
            if (position + 1 < 10) {
                holder.num.setText("0" + (position + 1));
                if (position + 1 >= 1 && position + 1 < 4) {
                    holder.num.setBackgroundResource(R.drawable.red_log);
                } else if (position + 1 > 3 && position + 1 < 7) {
                    holder.num.setBackgroundResource(R.drawable.yellow_log);
                } else if (position + 1 > 6 && position + 1 < 10) {
                    holder.num.setBackgroundResource(R.drawable.green_log);
                }
            } else if (position + 1 == 10) {
                holder.num.setBackgroundResource(R.drawable.green_log);
            }
        } else {
            holder.num.setText((position + 1) + "");
            holder.num.setTextColor(Color.WHITE);
            holder.num.setBackgroundResource(R.drawable.blue_log);
        }
        // Reports the position captured when this row was bound.
        holder.ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Caches the four views of the row layout so onBindViewHolder does not look them up on each
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitlename,num,srname;
        LinearLayout ll_text;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitlename = itemView.findViewById(R.id.titlename);
            num = itemView.findViewById(R.id.userrank_his);
            srname = itemView.findViewById(R.id.srname);
            ll_text=itemView.findViewById(R.id.ll_text);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
