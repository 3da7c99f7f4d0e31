/*
 * Dialog for picking a province, city or bank branch from a list passed in its arguments. eventTag
 * picks the title. For branches (296) it also adds a search box, whose SearchTextWatcher changes
 * the adapter's data. A tap reports the chosen BankInfo and the eventTag to the target fragment's
 * BankSelectListener and then dismisses the dialog.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.BankListAdapter;
import com.easemob.redpacketui.callback.ItemTouchListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;

public class BankListDialog extends BaseDialogFragment implements ItemTouchListener.OnItemClickListener2 {
    BankListAdapter adapter;
    ArrayList<BankInfo> bankList;
    /**
     * allBanks is set in onCreate to the same list object as bankList; filteredBanks is only
     * created for the branch search.
     */
    ArrayList<BankInfo> allBanks;
    ArrayList<BankInfo> filteredBanks;
    private BankSelectListener listener;
    private int eventTag;
    private EditText searchEdit;

    public static BankListDialog newInstance(ArrayList<BankInfo> banks, int eventTag) {
        BankListDialog branchListDialog = new BankListDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bank_info_list", banks);
        bundle.putInt("event_tag", eventTag);
        branchListDialog.setArguments(bundle);

        return branchListDialog;
    }

    /**
     * Called only for eventTag 296, after searchEdit has been found.
     */
    public void addSearchWatcher(){
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }
    @Override
    public void onItemClick(View itemView, int position) {
            // searchEdit is assigned only for 296, so the keyboard is closed only in that case.
            if ((this.eventTag == 296)) {
                closeSoftKeyboard(searchEdit);
            }

        // position indexes the adapter's current data, which may be the filtered list rather than
        // bankList.
        listener.onBankSelected(adapter.getData().get(position), eventTag);
        dismiss();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        RPTitleBar titleBar = (RPTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setSubTitleVisibility(View.GONE);

        // 276 and 286 only change the title; any other tag besides 296 keeps the layout's default
        // title.
        if (eventTag == 276)
            titleBar.setTitle(context.getString(R.string.choose_province_title));

        if (eventTag == 286)
            titleBar.setTitle(context.getString(R.string.choose_city_title));

        if (eventTag == 296) {
            titleBar.setTitle(context.getString(R.string.choose_bank_branch_title));
            filteredBanks=new ArrayList<>();
            searchEdit=(EditText) contentView.findViewById(R.id.ed_search);
            searchEdit.setVisibility(View.VISIBLE);
            addSearchWatcher();
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.bank_city_list);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);

        adapter = new BankListAdapter(eventTag);
        recyclerView.setAdapter(adapter);
        // The adapter starts with the full list; the search watcher later swaps its data through
        // updateData.
        adapter.setData(this.bankList);

        recyclerView.addOnItemTouchListener(new ItemTouchListener(context, this));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.rp_bank_city_list_dialog;
    }

    /**
     * Returns true, with a toast, only when the query equals one of the listed generic words
     * exactly; longer queries that contain them pass.
     */
    public  boolean isInvalidBranchName(String branchName) {
        boolean invalid = branchName.equals("支行") || branchName.equals("分行") ||
                branchName.equals("交通") || branchName.equals("工商") ||
                branchName.equals("农业") || branchName.equals("建设") || branchName.equals("华夏");
        if (invalid) {
            showToastMsg("请输入具体的信息");
        }

        return invalid;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.listener = (BankSelectListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement OnItemClickListener");
        }
        // getArguments() is read without a null check, so the dialog has to be created through
        // newInstance.
        this.eventTag = getArguments().getInt("event_tag");
        this.bankList = getArguments().getParcelableArrayList("bank_info_list");
        allBanks=bankList;
    }

    /**
     * Implemented by the target fragment; eventTag lets one fragment tell province, city and
     * branch picks apart.
     */
    public interface BankSelectListener {
        void onBankSelected(BankInfo bankInfo, int eventTag);
    }
}
