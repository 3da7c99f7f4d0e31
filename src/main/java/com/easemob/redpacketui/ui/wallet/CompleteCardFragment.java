/*
 * Fills in the card's location and branch. initViews reads withdrawInfo from the arguments and
 * wires the three picker fields and the submit button. A tap starts a BankCardInfoPresenter load
 * tagged 276, 286 or 296, and the presenter answers through showProvinceList, showCityList or
 * showBankBranchList, each of which opens a BankListDialog with that tag. onBankSelected writes
 * the pick into withdrawInfo and clears the fields that depend on it. Submit needs a branch code
 * and then runs CompleteCardPresenter; finishAndRefresh pops this screen and asks the target
 * fragment for the password dialog. Every request shows the spinner, and every answer or error
 * hides it.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BankInfoCallback;
import com.easemob.redpacketsdk.callback.CompleteCardCallBack;
import com.easemob.redpacketsdk.presenter.impl.BankCardInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.CompleteCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.RPBaseFragment;

import java.util.ArrayList;

/**
 * Before the first withdrawal the bound card needs its province, city and branch: each is picked
 * from the server's list (tags 276, 286, 296), then the card is updated and the withdraw password
 * dialog opens.
 */
public class CompleteCardFragment extends RPBaseFragment implements View.OnClickListener, BankInfoCallback,
        CompleteCardCallBack, BankListDialog.BankSelectListener {

    private WithdrawInfo withdrawInfo;
    /**
     * Kept so the next list request can send provinceNo and cityNo. city is reset when the
     * province changes.
     */
    private BankInfo province;
    private BankInfo city;
    private TextView provinceView;
    private TextView cityView;
    private TextView branchView;
    private BankCardInfoPresenter bankInfoPresenter;

    public interface CompleteCardCallback {
        void showWithdrawPwdDialog();
    }

    public static CompleteCardFragment newInstance(WithdrawInfo withdrawInfo) {
        CompleteCardFragment fragment = new CompleteCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", withdrawInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_complete_card;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // newInstance sets this argument, and the code below needs withdrawInfo to be non-null.
        withdrawInfo = getArguments().getParcelable("args_withdraw_info");
        provinceView = (TextView) view.findViewById(R.id.tv_card_province);
        cityView = (TextView) view.findViewById(R.id.tv_card_city);
        branchView = (TextView) view.findViewById(R.id.tv_card_branch);
        ((TextView) view.findViewById(R.id.tv_complete_bank_name)).setText(withdrawInfo.bankName);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        branchView.setOnClickListener(this);
        view.findViewById(R.id.btn_complete_card).setOnClickListener(this);
        // The presenter answers through the BankInfoCallback methods of this fragment.
        bankInfoPresenter = new BankCardInfoPresenter(context, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_card_province) {
            showLoading();
            bankInfoPresenter.loadBankProvince(276);
        } else if (id == R.id.tv_card_city && province != null) {
            showLoading();
            bankInfoPresenter.loadBankCity(province.provinceNo, 286);
        } else if (id == R.id.tv_card_branch && city != null) {
            showLoading();
            // The branch list needs the bank number together with the province and city numbers.
            bankInfoPresenter.loadBankBranch(withdrawInfo.bankNo, province.provinceNo, city.cityNo, 296);
        } else if (id == R.id.btn_complete_card) {
            // branchCode is emptied whenever the province or city changes, so a branch must be
            // picked again before submitting.
            if (TextUtils.isEmpty(withdrawInfo.branchCode)) {
                showToast(getString(R.string.complete_card_information));
                return;
            }
            showLoading();
            // A new presenter is made for each submit. The result returns through finishAndRefresh
            // or onError.
            new CompleteCardPresenter(context, this).completeCardInfo(withdrawInfo);
        }
    }

    private void showList(ArrayList<BankInfo> list, int tag) {
        hideLoading();
        DialogFragment dialog = BankListDialog.newInstance(list, tag);
        // Makes this fragment the dialog's target. The tag given here is the eventTag that
        // onBankSelected branches on.
        dialog.setTargetFragment(this, 0);
        // A detached fragment shows no dialog, so that list is dropped.
        if (getActivity() != null) {
            dialog.show(fragmentManagerOf(getActivity()), "BankListDialog");
        }
    }

    @Override
    public void showProvinceList(ArrayList<BankInfo> provinceList) {
        showList(provinceList, 276);
    }

    @Override
    public void showCityList(ArrayList<BankInfo> cityList) {
        showList(cityList, 286);
    }

    @Override
    public void showBankBranchList(ArrayList<BankInfo> bankBranchList, String commonName) {
        showList(bankBranchList, 296);
    }

    @Override
    public void onBankInfoError(String errorCode, String errorMessage) {
        // Both error paths clear the spinner and toast the server's message.
        hideLoading();
        showToast(errorMessage);
    }

    @Override
    public void onBankSelected(BankInfo bankInfo, int eventTag) {
        if (eventTag == 276) {
            province = bankInfo;
            // Example: picking a new province after a branch has been chosen clears city and
            // branchCode. Submit then shows the complete-information toast until a city and branch
            // are picked again.
            city = null;
            withdrawInfo.province = bankInfo.province;
            provinceView.setText(bankInfo.province);
            cityView.setText("");
            branchView.setText("");
            withdrawInfo.branchCode = "";
        } else if (eventTag == 286) {
            city = bankInfo;
            withdrawInfo.city = bankInfo.city;
            cityView.setText(bankInfo.city);
            branchView.setText("");
            withdrawInfo.branchCode = "";
        } else if (eventTag == 296) {
            withdrawInfo.branchName = bankInfo.branchName;
            // branchCode is the value that the submit check requires.
            withdrawInfo.branchCode = bankInfo.branchCode;
            branchView.setText(bankInfo.branchName);
        }
    }

    @Override
    public void finishAndRefresh() {
        hideLoading();
        // The screen is popped before the target is told, so the password dialog opens over the
        // previous screen.
        getFragmentManager().popBackStack();
        // Without a target that implements CompleteCardCallback, no password dialog follows.
        if (getTargetFragment() instanceof CompleteCardCallback) {
            ((CompleteCardCallback) getTargetFragment()).showWithdrawPwdDialog();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Submit errors follow the same path as list errors.
        hideLoading();
        showToast(errorMessage);
    }
}
