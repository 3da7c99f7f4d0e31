/*
 * Turns a list of bank entries into name rows for a RecyclerView. The tag given at construction
 * picks which field of each entry is shown, and setData swaps in a new list and redraws every row.
 */
package com.easemob.redpacketui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the province (276), city (286) or branch (296) picker.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.NameHolder> {

    /**
     * Fixed for the adapter's lifetime, so one instance always shows the same field; a picker for
     * another level needs its own adapter.
     */
    private final int eventTag;
    private List<BankInfo> data = new ArrayList<>();

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView name;

        NameHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_bank_item_name);
        }
    }

    public BankListAdapter(int eventTag) {
        this.eventTag = eventTag;
    }

    public List<BankInfo> getData() {
        return data;
    }

    public void setData(List<BankInfo> banks) {
        // A null list becomes an empty one, so both counts return 0 instead of throwing. A
        // non-null list is kept as the same object, which getData then returns.
        data = banks == null ? new ArrayList<BankInfo>() : banks;
        notifyDataSetChanged();
    }

    public void updateData(List<BankInfo> banks) {
        setData(banks);
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_bank_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        BankInfo bank = data.get(position);
        // Any tag other than 276 or 286 falls through to the branch name, so an unknown tag reads
        // the same field as 296.
        String name = eventTag == 276 ? bank.province : eventTag == 286 ? bank.city : bank.branchName;
        holder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
