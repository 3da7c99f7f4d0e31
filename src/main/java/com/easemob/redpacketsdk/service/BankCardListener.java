/*
 * Contract for three bank lookups: provinces, cities of a province, and branches.
 */
package com.easemob.redpacketsdk.service;

public interface BankCardListener {
    void queryBankCards();

    void queryBankCard(String province);

    void queryBankCardWithBill(String cityId , String provinceId , String bankId);
}
