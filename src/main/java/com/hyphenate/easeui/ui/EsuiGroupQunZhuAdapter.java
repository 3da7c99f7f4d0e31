/*
 * Shows group members as rows with an avatar, a name and a checkbox, and reports each checkbox
 * click to a registered listener. onBindViewHolder picks the avatar source, records each clicked
 * checkbox state in checkedStates and restores it on later binds, while setdata clears those
 * states. The listener must be set through setOnItemClickListener before any checkbox is clicked,
 * because the click handler calls it directly.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class EsuiGroupQunZhuAdapter extends RecyclerView.Adapter<EsuiGroupQunZhuAdapter.ViewHolder> {
    private Context context;
    /**
     * While this is 1, every bind sets the row's checkbox from the state stored for its position,
     * so a recycled row never carries a checked state over from an earlier position.
     */
    private int resetChecked = 1;
    /**
     * Checked states keyed by adapter position; get returns false for a position never stored, so
     * rows that were never clicked bind unchecked.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();
    private List<GroupChengYuanList.DataBean> list;

    public EsuiGroupQunZhuAdapter(List<GroupChengYuanList.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This class does not override getItemViewType, so every row comes with the default type 0
        // and takes the inflate branch.
        ViewHolder holder = null;
        if (viewType == 0) {
            View esui_groupmishu_layout = LayoutInflater.from(context).inflate(R.layout.esui_groupmishu_layout, null);
            holder = new ViewHolder(esui_groupmishu_layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The avatar source is chosen in this order: the head path appended to a fixed image host,
        // unless it is empty or exactly "/"; then the URL-decoded third-party head; then the
        // bundled group_hong drawable.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
            Glide.with(context).load("http://img.example/" + list.get(position).getUser().getHead()).asBitmap()
                    .into(holder.friend_roundImg);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())) {
                try {
                    // Decoding turns escapes such as %2F into "/" before Glide gets the URL; UTF-8
                    // is always supported, so the catch is not expected to run.
                    String headimg = URLDecoder.decode(list.get(position).getUser().getThirdHead(), "UTF-8");
                    Glide.with(context).load(headimg).asBitmap()
                            .into(holder.friend_roundImg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.friend_roundImg.setImageResource(R.drawable.group_hong);
            }
        }
        holder.friend_name.setText(list.get(position).getUser().getName());
        // Each bind sets a new listener, replacing the one from the row's previous position, and
        // it stores state under the position captured at this bind.
        holder.addcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedStates.put(position, holder.addcheckbox.isChecked());
                if (holder.addcheckbox.isChecked()) {
                    listener.onClick(position);
                } else {
                    listener.onClick2(position);
                }
            }
        });
        // setChecked does not fire the OnClickListener, so restoring the state here sends nothing
        // to the listener.
        if (resetChecked==1){
            holder.addcheckbox.setChecked(checkedStates.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Puts the adapter back into clear-on-bind mode and forgets every stored checked state.
     * Nothing in this class ever sets the flag to another value.
     */
    public void setdata(){
        resetChecked=1;
        checkedStates.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView friend_roundImg;
        TextView friend_name;
        CheckBox addcheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            addcheckbox = (CheckBox) itemView.findViewById(R.id.addcheckbox);
            friend_roundImg = (ImageView) itemView.findViewById(R.id.friend_roundImg);
            friend_name = (TextView) itemView.findViewById(R.id.friend_name);
        }
    }


    public interface OnItemClickListener {
        void onClick(int pos);

        void onClick2(int pos);

    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
