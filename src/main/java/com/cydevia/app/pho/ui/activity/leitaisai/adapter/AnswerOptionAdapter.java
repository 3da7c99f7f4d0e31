/*
 * Shows one selectable cell per character of a string. Cells whose positions are in the checked
 * list get the selected background and white text, and the rest get the default style. Callers
 * supply the string with setShowStr and the selection with setChoosePositionList, and each call
 * rebinds every cell. A tap reports the cell's position and character to the registered listener,
 * and it is up to the listener to change the selection.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionAdapter extends RecyclerView.Adapter<AnswerOptionAdapter.ViewHolder> {
    private final LayoutInflater from;
    private Context context;
    /**
     * getItemCount returns this string's length, so an empty string shows no cells.
     */
    private String mStr = "";//显示在答案选项里的汉字
    public AnswerOptionAdapter.ItemOnClickInterface itemOnClickInterface;
    /**
     * Holds the positions of selected cells. setChoosePositionList stores the caller's list
     * itself, so it must not be null, because onBindViewHolder calls contains on it.
     */
    private List<Integer> mCheckedPositionList;

    public AnswerOptionAdapter(Context context) {
        this.context = context;
        from = LayoutInflater.from(context);
        mCheckedPositionList = new ArrayList<>();
    }

    //供外面调用的方法,设置显示在答案选项里的汉字
    public void setShowStr(String str) {
        this.mStr = str;
        notifyDataSetChanged();
    }

    public void setChoosePositionList(List<Integer> list) {
        this.mCheckedPositionList = list;
        notifyDataSetChanged();
    }

    //item点击事件设置
    public void setItemOnClickInterface(AnswerOptionAdapter.ItemOnClickInterface i) {
        this.itemOnClickInterface = i;
    }

    @NonNull
    @Override
    public AnswerOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = from.inflate(R.layout.answer_item, parent, false);
        AnswerOptionAdapter.ViewHolder viewHolder = new AnswerOptionAdapter.ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Captured at bind time and used both for the character and inside the click listener.
        // Because every change calls notifyDataSetChanged, the listener is rebound with the
        // current position.
        final int itemPosition = viewHolder.getAdapterPosition();
//设置每一个item显示的内容
        final String s = String.valueOf(mStr.charAt(itemPosition));
        viewHolder.tvZi.setText(s);
        // The int is boxed to Integer, so contains compares by value against the stored positions.
        if (mCheckedPositionList.contains(itemPosition)) {//判断是否选中
            viewHolder.tvZi.setBackgroundResource(R.drawable.bg_zi_green);
            viewHolder.tvZi.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.tvZi.setBackgroundResource(R.drawable.anniu_start);
            viewHolder.tvZi.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at tap time, so cells bound before
                // setItemOnClickInterface still report taps once it is set.
                if (itemOnClickInterface != null) {
                    itemOnClickInterface.onItemClick(itemPosition, s);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStr.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvZi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvZi = itemView.findViewById(R.id.tv_zi);
        }
    }

    public interface ItemOnClickInterface {
        public void onItemClick(int position, String yuanShiZi);
    }
}
