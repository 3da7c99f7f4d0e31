/*
 * Feeds a RecyclerView with records of red packets the user sent, using each record's itemType to
 * choose a summary header (0), a sent packet row (1) or a loading footer (2). The same type drives
 * inflation in onCreateViewHolder and the cast in onBindViewHolder, so the record at a position
 * must keep its type. The header's name text and avatar URL are set once by the constructor, while
 * totals and per-packet figures are read from the records at bind time. The list changes only
 * through the add, prepend and remove methods, each of which notifies the RecyclerView.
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

public class SendRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RedPacketInfo> items = new ArrayList<>();
    private String headerText;
    private Context context;
    private String avatarUrl;

    /**
     * A null or empty uname becomes the literal "[unknown]" in the sent-name format, and the text
     * is reused for every header bind.
     */
    public SendRecordAdapter(Context context, String uname, String avatarUrl) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        if (TextUtils.isEmpty(uname)) {
            headerText = String.format(context.getResources().getString(R.string.name_str_format_send), "[unknown]");
        } else {
            headerText = String.format(context.getResources().getString(R.string.name_str_format_send), uname);
        }
    }

    /**
     * Shows name, total money and packet count from the record at this position; unlike the
     * received header there is no best count, and an empty avatarUrl skips the image load.
     */
    private void bindHeader(SendHeaderViewHolder holder, int header_position) {
        RedPacketInfo item = items.get(header_position);
        holder.nameView.setText(headerText);
        holder.amountView.setText(String.format("￥%s", item.totalMoney));
        holder.countView.setText(String.valueOf(item.totalCount));
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl).error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context)).into(holder.avatarView);
        }
    }

    private void bindItem(SendItemViewHolder holder, int item_position) {
        RedPacketInfo item = items.get(item_position);
        holder.timeView.setText(DateUtil.formatDate(item.date));
        holder.amountView.setText(String.format("%s元", item.redPacketAmount));
        // groupMoneyType is shown as raw text here instead of being mapped to an icon.
        holder.typeView.setText(item.groupMoneyType);
        holder.dealerView.setText(item.moneyMessage);
        int recd_count = item.takenCount;
        int packet_count = item.totalCount;

        // Taken and total counts pick the string: 3 of 5 taken uses money_record_status and 5 of 5
        // uses money_record_status_all, and both are formatted with taken first, then total.
        final String record_status = recd_count == packet_count ? context.getString(R.string.money_record_status_all) :
                context.getString(R.string.money_record_status);
        holder.statusView.setText(String.format(record_status, recd_count, packet_count));
    }


    /**
     * position counts header and footer records too; out of range throws from ArrayList before
     * notifying.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(RedPacketInfo red) {
        items.add(red);
        // The index is size minus one after the add, e.g. 5 records become 6 and insertion is
        // notified at 4.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(ArrayList<RedPacketInfo> reds) {
        // Notifies a full refresh rather than the appended range.
        items.addAll(reds);
        notifyDataSetChanged();
    }

    public void prependItem(RedPacketInfo red) {
        // Existing records, a header at 0 included, move down one index.
        items.add(0, red);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only itemType values 0, 1 and 2 are handled by the create and bind switches.
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeader((SendHeaderViewHolder) viewHolder, position);
        } else if (type == 1) {
            bindItem((SendItemViewHolder) viewHolder, position);
        } else if (type == 2) {
            SendFooterViewHolder holder = (SendFooterViewHolder) viewHolder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any type outside 0 to 2 leaves this null and inflates nothing.
        RecyclerView.ViewHolder holder = null;
        if (type == 0) {
            // attachToRoot is false so RecyclerView attaches the view while the parent's layout
            // params still apply.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_send_record_list_header, viewGroup, false);
            holder = new SendHeaderViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_send_record_list_item, viewGroup, false);
            holder = new SendItemViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rp_record_list_footer, viewGroup, false);
            holder = new SendFooterViewHolder(view);
        }
        return holder;
    }


    public static class SendHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView amountView;
        public ImageView avatarView;

        public SendHeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_username);
            countView = (TextView) view.findViewById(R.id.tv_send_money_count);
            amountView = (TextView) view.findViewById(R.id.tv_send_money_amount);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Caches the five text views of a sent-packet row so bindItem only sets their text.
     */
    public static class SendItemViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView amountView;
        public TextView timeView;
        public TextView statusView;
        public TextView dealerView;

        public SendItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            typeView = (TextView) view.findViewById(R.id.tv_money_type);
            amountView = (TextView) view.findViewById(R.id.tv_item_money_amount);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            statusView = (TextView) view.findViewById(R.id.tv_item_status);
            dealerView = (TextView) view.findViewById(R.id.tv_dealer_name);
        }
    }

    /**
     * Holds the shared footer layout's loading text view, which this adapter does not bind.
     */
    public static class SendFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView loadingView;

        public SendFooterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            loadingView = (TextView) view.findViewById(R.id.tv_loading_msg);
        }
    }
}
