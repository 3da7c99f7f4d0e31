/*
 * Shows a group packet's detail as one list of mixed rows, each drawn as a title and a detail
 * line. The itemType stored on each RedPacketInfo serves as both the RecyclerView view type and
 * the switch in onBindViewHolder, so a row's kind is set on the data itself. Callers build the
 * list with setHeader, addItems and addItem, and drop a row such as the loading row with
 * removeItem.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A group packet's detail: the head (type 0: greeting, how many were taken), one row per taker
 * (type 1), the loading row (type 2) and the entry to the records (type 3).
 */
public class PacketDetailAdapter extends RecyclerView.Adapter<PacketDetailAdapter.RowHolder> {

    private final Context context;
    private final String msgDirect;
    /**
     * Holds the head, taker, loading and records rows in display order; the adapter never reorders
     * them.
     */
    private final List<RedPacketInfo> items = new ArrayList<>();

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_detail_title);
            detail = (TextView) view.findViewById(R.id.tv_detail_text);
        }
    }

    public PacketDetailAdapter(Context context, String msgDirect) {
        this.context = context;
        this.msgDirect = msgDirect;
    }

    /**
     * Overwrites the given object's itemType with 0, then inserts it at index 0 so every other row
     * moves down one. A second call adds a second head.
     */
    public void setHeader(RedPacketInfo header) {
        header.itemType = 0;
        items.add(0, header);
        notifyItemInserted(0);
    }

    /**
     * A null list is ignored. Rows are added at the end, so any loading row already present stays
     * above them.
     */
    public void addItems(List<RedPacketInfo> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(RedPacketInfo item) {
        items.add(item);
        // The new row is the last one, so its index is size - 1 after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        // The position must be a current index; List.remove throws IndexOutOfBoundsException
        // otherwise.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type inflates the same layout and differs only in the text bound below.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.rp_packet_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RedPacketInfo item = items.get(position);
        switch (item.itemType) {
            case 0:
                holder.title.setText(item.redPacketGreeting);
                // The sender sees the total taken so far and a receiver sees their own share. With
                // msgDirect "SEND", takenCount 3, totalCount 5 and takenMoney "6.00", the string
                // gets 3, 5 and 6.00; any other direction puts myAmount in the third place.
                holder.detail.setText(String.format(context.getString(R.string.rp_detail_taken),
                        item.takenCount, item.totalCount, "SEND".equals(msgDirect) ? item.takenMoney : item.myAmount));
                break;
            case 1:
                holder.title.setText(item.toNickName);
                // The amount goes through a format string resource, then two spaces and the
                // formatted date are appended.
                holder.detail.setText(String.format(context.getString(R.string.detail_money_sign), item.redPacketAmount)
                        + "  " + DateUtil.formatDate(item.date));
                break;
            case 2:
                holder.title.setText(R.string.rp_loading);
                holder.detail.setText("");
                break;
            // Type 3 and any other unhandled value show the records entry.
            default:
                holder.title.setText(R.string.title_red_packet_records);
                holder.detail.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
