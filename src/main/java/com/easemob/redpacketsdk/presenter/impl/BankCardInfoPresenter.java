/*
 * Loads province, city or branch lists for bank setup and routes each result to the matching
 * BankInfoCallback method. All three loaders share one listener and one result handler. Each
 * loader therefore stores a tag in mEventTag, and onSuccess uses that tag to pick the target; only
 * the most recently stored tag is kept.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BankInfoCallback;
import com.easemob.redpacketsdk.service.BankCardListener;
import com.easemob.redpacketsdk.net.impl.BankCardListenerImpl;

import java.util.ArrayList;

public class BankCardInfoPresenter implements RPValueCallback<ArrayList<BankInfo>> {
    private BankInfoCallback mCallback;
    private BankCardListener mBankCardInfoModel;
    private int mEventTag;

    public BankCardInfoPresenter(Context context, BankInfoCallback callback) {
        mCallback = callback;
        mBankCardInfoModel = new BankCardListenerImpl(context, this);
    }

    public void loadBankProvince(int tag) {
        mBankCardInfoModel.queryBankCards();
        mEventTag = tag;
    }

    public void loadBankCity(String provinceCode, int tag) {
        mBankCardInfoModel.queryBankCard(provinceCode);
        mEventTag = tag;
    }

    public void loadBankBranch(String bankCode, String provinceCode, String cityCode, int tag) {
        mBankCardInfoModel.queryBankCardWithBill(bankCode, provinceCode, cityCode);
        mEventTag = tag;
    }

    @Override
    public void onSuccess(ArrayList<BankInfo> data) {

        // An empty list invokes no callback at all, and a tag other than 276, 286 or 296 is
        // ignored.
        if (data.size() > 0) {
            switch (mEventTag) {
                case 276:
                    mCallback.showProvinceList(data);
                    break;
                case 286:
                    mCallback.showCityList(data);
                    break;
                case 296:

                    String commonname = "";
                    // The prefix comes from the first branch only and runs up to and including
                    // "公司". For example, "AB公司CD" gives end 4 and the prefix "AB公司", and each name
                    // loses that text, so "AB公司CD" becomes "CD".
                    String name = data.get(0).branchName;//拿到公司名称
                    if (name.contains("公司")) {
                        // strip the shared company prefix from every branch name
                        int end = name.indexOf("公司") + 2;
                        // When the name ends at "公司", as in "AB公司" with length 4 equal to end, the
                        // prefix stays empty and no name changes.
                        if (name.length() > end) {
                            commonname = name.substring(0, end);
                        }
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).branchName = data.get(i).branchName.replace(commonname, "");
                        }
                    }
                    mCallback.showBankBranchList(data, commonname);
                    break;
            }
        }
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onBankInfoError(error_code, error_msg);
    }
}
