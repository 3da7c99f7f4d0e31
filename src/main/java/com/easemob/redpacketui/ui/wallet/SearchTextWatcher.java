/*
 * Text watcher for the branch search in BankListDialog. afterTextChanged reads the dialog's
 * package-visible lists and adapter directly and swaps the data that is shown.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final BankListDialog dialog;

    SearchTextWatcher(BankListDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String searchStr=s.toString();

        // too short or too generic input shows the full list again
        if(searchStr.length()<2||dialog.isInvalidBranchName(searchStr)){
            // Skips the reset when the adapter already holds as many items as the full list.
            if (dialog.adapter.getDataCount() ==dialog.allBanks.size() ){
                return;
            }
            dialog.adapter.updateData(dialog.allBanks);
            return;
        }

        // A match is any branchName containing the query as a substring; with two branches and a
        // query found in one, the adapter shows only that one.
        dialog.filteredBanks.clear();
        for (int i = 0; i < dialog.bankList.size(); i++) {
            if (dialog.bankList.get(i).branchName.contains(searchStr)){
                dialog.filteredBanks.add(dialog.bankList.get(i));
            }
        }

        // With no match the adapter keeps whatever it showed before, not an empty list.
        if (dialog.filteredBanks==null||dialog.filteredBanks.size()<=0)
            return;

        dialog.adapter.updateData(dialog.filteredBanks);

    }


}
