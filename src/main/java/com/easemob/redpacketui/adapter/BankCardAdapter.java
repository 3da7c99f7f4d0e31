/*
 * Shows the bound cards in a RecyclerView with bank name and card suffix, and reports remove taps
 * to a listener. The adapter keeps its own list. setCardList replaces the list wholesale, and
 * removeCard drops one row with RecyclerView's removal notice, so callers change rows through
 * these methods rather than through the list they passed in.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;

import java.util.ArrayList;

/**
 * The user's bound cards: bank, last four digits and a remove button each.
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardHolder> {

    private final Context context;
    private final ArrayList<BankInfo> cards = new ArrayList<>();
    /**
     * Optional; taps on remove do nothing while it is null.
     */
    private OnCardRemoveListener listener;

    public interface OnCardRemoveListener {
        void onRemoveClick(BankInfo bankInfo, int position);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView bankName;
        final TextView cardNo;
        final View remove;

        CardHolder(View view) {
            super(view);
            bankName = (TextView) view.findViewById(R.id.tv_bank_name);
            cardNo = (TextView) view.findViewById(R.id.tv_card_no);
            remove = view.findViewById(R.id.tv_remove_card);
        }
    }

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    public void setOnCardRemoveListener(OnCardRemoveListener listener) {
        this.listener = listener;
    }

    public void setCardList(ArrayList<BankInfo> list) {
        cards.clear();
        // Copies the elements, so later changes to the caller's list reach the adapter only
        // through another setCardList call.
        cards.addAll(list);
        notifyDataSetChanged();
    }

    public void removeCard(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position >= 0 && position < cards.size()) {
            cards.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.rp_bankcard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final BankInfo card = cards.get(position);
        holder.bankName.setText(card.bankName);
        // rp_card_suffix is a format string that takes the card suffix as its argument.
        holder.cardNo.setText(String.format(context.getString(R.string.rp_card_suffix), card.cardSuffix));
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // right after earlier rows are removed. It is -1 when the row has left the
                    // adapter, and removeCard ignores that value.
                    listener.onRemoveClick(card, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
