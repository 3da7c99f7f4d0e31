/*
 * Runs three lookups that share one callback for lists of bank info: provinces, then the cities of
 * a province, then branches for a bill reference, province and bank. Each method creates its own
 * helper, so calls share no request state, and each URL comes from the RedPacketRequestFactory
 * singleton.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.BankBranchHelper;
import com.easemob.redpacketsdk.helper.BankCityHelper;
import com.easemob.redpacketsdk.helper.BankProvinceHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.BankCardListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

import java.util.ArrayList;

public class BankCardListenerImpl implements BankCardListener {
    /**
     * Shared by all three queries, so one listener's callback receives provinces, cities and
     * branches alike.
     */
    private RPValueCallback<ArrayList<BankInfo>> callback;
    private Context context;

    public BankCardListenerImpl(Context context, RPValueCallback<ArrayList<BankInfo>> callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void queryBankCards() {
        BankProvinceHelper helper = new BankProvinceHelper(context);
        helper.setCallback(callback);
        helper.requestUrl(RedPacketRequestFactory.getInstance().getProvinces());
    }

    @Override
    public void queryBankCard(String province) {
        BankCityHelper helper = new BankCityHelper(context);
        helper.setCallback(callback);
        helper.requestUrl(RedPacketRequestFactory.getInstance().getCities(province));
    }

    @Override
    public void queryBankCardWithBill(String billRef, String province, String bank) {
        BankBranchHelper helper = new BankBranchHelper(context);
        helper.setCallback(callback);
        // The arguments pass through in the order they arrive, so callers must follow this
        // parameter order.
        helper.requestUrl(RedPacketRequestFactory.getInstance().getBranches(billRef, province, bank));
    }
}
