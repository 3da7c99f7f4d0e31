/*
 * Lists the user's bank cards and handles adding and removing them. initViews sets up a
 * RecyclerView with BankCardAdapter and requests the list, which arrives in showBankCardList or
 * onCardListError. Removal takes two steps: onRemoveClick stores the card and row and shows a
 * confirm dialog, onConfirm sends the removal, and removeBankCard drops the stored row from the
 * adapter. Adding starts the bind-card activity for a result and reloads the list when it returns
 * RESULT_OK.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardListCallback;
import com.easemob.redpacketsdk.callback.RemoveBankCardCallback;
import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.RemoveBankCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.BankCardAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;

import java.util.ArrayList;

public class BankCardListFragment extends RPBaseFragment implements CardListCallback, RemoveBankCardCallback,
        BankCardAdapter.OnCardRemoveListener, HintMessageDialog.HintDialogListener {
    private BankCardAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Row and card id chosen in onRemoveClick and kept until the dialog is confirmed; -1 means no
     * row, and removeBankCard then leaves the adapter alone.
     */
    private int pendingPosition = -1;
    private String pendingCardId = "";

    public static BankCardListFragment newInstance() {
        return new BankCardListFragment();
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        this.emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_view);
        view.findViewById(R.id.btn_add_card).setOnClickListener(new AddCardClickListener(this));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bankcard_list);
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the view itself,
        // so it can skip laying out its own bounds again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new BankCardAdapter(this.context);
        this.adapter.setOnCardRemoveListener(this);
        recyclerView.setAdapter(this.adapter);
        // Both the list callback and the error callback hide this loading.
        new MyBankCardPresenter(this.context, this).getCardList();
        showLoading();
    }

    @Override
    public void onRemoveClick(BankInfo bankInfo, int position) {
        HintMessageDialog newInstance = HintMessageDialog.newInstance(getString(R.string.msg_you_are_remove_bankcard), 102);
        newInstance.setListener(this);
        // Without an activity no dialog appears, but the pending card is still stored. Confirm
        // needs a later tap, so it always sees the values set below.
        if (getActivity() != null) {
            newInstance.show(fragmentManagerOf(getActivity()), "HintMessageDialog");
        }
        this.pendingPosition = position;
        this.pendingCardId = bankInfo.bankCardId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_card_list;
    }

    public void openAddCard() {
        Intent intent = new Intent(this.context, RPBankCardActivity.class);
        // bind_from_tag 5 marks a launch from this list; request code 1 is the one
        // onActivityResult checks.
        intent.putExtra("bind_from_tag", 5);
        startActivityForResult(intent, 1);
    }

    public void reloadCardList() {
        new MyBankCardPresenter(this.context, this).getCardList();
        showLoading();
    }

    @Override
    public void onConfirm() {
        // Removes the card stored by onRemoveClick; the answer comes to removeBankCard or
        // removeBankCardError.
        new RemoveBankCardPresenter(this.context, this).RemoveBankCard(this.pendingCardId);
        showLoading();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads only for request code 1 with RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadCardList();
        }
    }

    @Override
    public void onCardListError(String error_code, String error_msg) {
        showToast(error_msg);
        hideLoading();
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        // The error layout's retry is RetryClickListener, which shows the activity progress that
        // this method and showBankCardList hide.
        showErrorLayout(true, "", new RetryClickListener(this));
        if (TextUtils.equals(getString(R.string.error_not_net_connect), error_msg)) {
            showToast(error_msg);
        }
    }

    @Override
    public void removeBankCard() {
        hideLoading();
        showToast(this.context.getString(R.string.msg_remove_bankcard_success));
        // Only the stored row is removed locally; the list is not fetched again.
        if (this.pendingPosition != -1) {
            this.adapter.removeCard(this.pendingPosition);
        }
    }

    @Override
    public void removeBankCardError(String status, String error_msg) {
        hideLoading();
        showToast(error_msg);
    }

    @Override
    public void showBankCardList(ArrayList<BankInfo> arrayList) {
        hideLoading();
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        // A null or empty list shows the empty view and returns without calling the adapter, so
        // rows from an earlier load stay in it.
        if (arrayList == null || arrayList.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Once cards exist, the empty view is hidden if an earlier empty result had shown it.
        if (this.emptyView.getVisibility() == View.VISIBLE) {
            this.emptyView.setVisibility(View.GONE);
        }
        this.adapter.setCardList(arrayList);
    }
}
