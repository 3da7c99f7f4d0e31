/*
 * Feeds a RecyclerView with received red packet records, where each record's itemType picks its
 * row: 0 a summary header, 1 one received packet, 2 a loading footer. onCreateViewHolder inflates
 * the layout for that type and onBindViewHolder casts the holder back by the same type and fills
 * it, so a record must keep its itemType between creation and binding. The header's name text and
 * avatar URL are fixed by the constructor, while its totals come from whichever record sits at the
 * header's position. The list changes only through the add, prepend and remove methods, each of
 * which notifies the RecyclerView.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.DateUtil;

import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RedPacketInfo> items = new ArrayList<>();
    private String headerText;
    private Context context;
    private String avatarUrl;

    /**
     * A null or empty uname is replaced by the literal "[unknown]" in the received-name format,
     * and the resulting text is reused for every header bind.
     */
    public RecordAdapter(Context context, String uname, String avatarUrl) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        if (TextUtils.isEmpty(uname)) {
            headerText = String.format(context.getResources().getString(R.string.name_str_format_received), "[unknown]");
        } else {
            headerText = String.format(context.getResources().getString(R.string.name_str_format_received), uname);
        }
    }


    /**
     * Totals come from the record at this position, while the name and avatar come from the values
     * the constructor stored; with an empty avatarUrl Glide is not called and no image is loaded.
     */
    private void bindHeader(ReceivedHeaderViewHolder holder, int header_position) {
        RedPacketInfo item = items.get(header_position);
        holder.nameView.setText(headerText);
        // totalMoney is printed as-is after the yuan sign, e.g. 12.50 becomes "￥12.50".
        holder.amountView.setText(String.format("￥%s", item.totalMoney));
        holder.countView.setText(String.valueOf(item.totalCount));
        // bestCount appears only in this received header.
        holder.bestCountView.setText(String.valueOf(item.bestCount));
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context)).into(holder.avatarView);
        }
    }

    private void bindItem(ReceivedItemViewHolder holder, int item_position) {
        RedPacketInfo item = items.get(item_position);
        holder.timeView.setText(DateUtil.formatDate(item.date));
        holder.amountView.setText(String.format("%s元", item.redPacketAmount));
        holder.nameView.setText(item.toNickName);
        // groupMoneyType selects the badge: "rand" shows the random icon, "member" the exclusive
        // icon, any other value hides it; equals is called on the field, so it must be non-null.
        if (item.groupMoneyType.equals("rand")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        } else if (item.groupMoneyType.equals("member")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
        } else {
            // Hiding explicitly is needed because holders are recycled, and a row that last showed
            // a badge would otherwise keep it.
            holder.randomIcon.setVisibility(View.GONE);
        }
        holder.messageView.setText(item.moneyMessage);
        // An empty avatar URL is replaced with "none" and written back into the record itself, so
        // Glide still runs a request on this view, showing the placeholder and then the error
        // avatar if the load fails, instead of keeping a recycled row's image.
        if (TextUtils.isEmpty(item.fromAvatarUrl)) {
            item.fromAvatarUrl = "none";
        }
        Glide.with(context).load(item.fromAvatarUrl)
                .error(R.drawable.rp_avatar)
                .placeholder(R.drawable.rp_avatar)
                .transform(new AvatarTransformation(context)).into(holder.avatarView);
    }

    /**
     * position indexes the whole list, header and footer records included; an index out of range
     * throws from ArrayList before any notification.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(RedPacketInfo red) {
        items.add(red);
        // The new record's index is size minus one after the add, e.g. appending to 5 records
        // notifies an insertion at 4.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(ArrayList<RedPacketInfo> reds) {
        items.addAll(reds);
        // A bulk append refreshes every row instead of notifying the inserted range.
        notifyDataSetChanged();
    }

    /**
     * Every existing record shifts down by one, e.g. a header at index 0 moves to index 1.
     */
    public void prependItem(RedPacketInfo red) {
        items.add(0, red);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the record, so only itemType values 0, 1 and 2 get a
        // row created and bound.
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // The cast must match the holder created for the same type in onCreateViewHolder, or a
        // ClassCastException follows.
        if (type == 0) {
            bindHeader((ReceivedHeaderViewHolder) viewHolder, position);
        } else if (type == 1) {
            bindItem((ReceivedItemViewHolder) viewHolder, position);
        } else if (type == 2) {
            ReceivedFooterViewHolder holder = (ReceivedFooterViewHolder) viewHolder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // For a type outside 0 to 2 no layout is inflated and null is returned, so such itemType
        // values are not supported.
        RecyclerView.ViewHolder holder = null;
        if (type == 0) {
            // attachToRoot is false so the parent's layout params apply while RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_received_record_list_header, viewGroup, false);
            holder = new ReceivedHeaderViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_received_record_list_item, viewGroup, false);
            holder = new ReceivedItemViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_record_list_footer, viewGroup, false);
            holder = new ReceivedFooterViewHolder(view);
        }
        return holder;
    }


    /**
     * Looks up the header's views once when the holder is created, so later binds set text and
     * images without further findViewById calls.
     */
    public static class ReceivedHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView amountView;
        public ImageView avatarView;
        public TextView bestCountView;

        public ReceivedHeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_username);
            countView = (TextView) view.findViewById(R.id.tv_received_count);
            amountView = (TextView) view.findViewById(R.id.tv_received_money_amount);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            bestCountView = (TextView) view.findViewById(R.id.tv_best_count);
        }
    }

    /**
     * randomIcon is the badge that bindItem shows or hides according to groupMoneyType.
     */
    public static class ReceivedItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView amountView;
        public TextView timeView;
        public TextView messageView;
        public ImageView avatarView;
        public ImageView randomIcon;

        public ReceivedItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_money_to_user);
            amountView = (TextView) view.findViewById(R.id.tv_item_money_amount);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            messageView = (TextView) view.findViewById(R.id.tv_item_money_msg);
            avatarView = (ImageView) view.findViewById(R.id.iv_record_avatar_icon);
            randomIcon = (ImageView) view.findViewById(R.id.iv_random_icon);
        }
    }

    /**
     * Uses the footer layout that SendRecordAdapter also inflates; this adapter binds nothing to
     * loadingView.
     */
    public static class ReceivedFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView loadingView;

        public ReceivedFooterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            loadingView = (TextView) view.findViewById(R.id.tv_loading_msg);
        }
    }
}
