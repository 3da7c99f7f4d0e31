/*
 * Builds the group red-packet form. Two text watchers check the amount and count fields while the
 * user types, and a send click runs a final check in validateAmount and hands packetInfo to
 * PayInfoPresenter. Three modes share the form: random and fixed per-packet amounts, switched
 * through isRandom, and a member mode entered from the member picker's result, which locks the
 * count to 1. The count and amount typed in the other modes are saved before the picker opens and
 * put back by reportStatistics when "all members" is chosen again. newInstance must be used so
 * onCreate finds packetInfo before initView reads it.
 */
package com.easemob.redpacketui.ui.wallet;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.ui.activity.RPGroupMemberActivity;
import com.easemob.redpacketui.utils.ClickUtil;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;

import java.util.ArrayList;

/**
 * The widgets and flags below are package-private because GroupPacketAmountWatcher and
 * CountTextWatcher read and set them directly.
 */
public class GroupPacketFragment extends BaseAmountFragment {

    EditText moneyAmountEdit;
    EditText moneyCountEdit;
    private EditText greetingsEdit;
    TextView changeTypeText;
    TextView typeInfoText;
    TextView moneyText;
    private TextView receiveNameText;
    private TextView groupCountText;
    TextView totalMoneyText;
    Button putMoneyButton;
    ImageView randomIcon;
    private View moneyAmountLayout;

    /**
     * The trimmed amount text captured on a send click and read by validateAmount.
     */
    private String moneyInput;
    /**
     * Written by CountTextWatcher on each count edit and parsed again from the field on a send
     * click.
     */
    int packetCount = 1;
    /**
     * True means the amount field holds the total to split at random; false means it holds one
     * packet's amount and the total is amount times count.
     */
    boolean isRandom = true;
    /**
     * Set only from the member picker result: true when a specific member rather than the "all"
     * entry was chosen.
     */
    private boolean isMemberMode = false;
    /**
     * Form values from random or fixed mode kept across a trip to the member picker; empty until
     * the picker is first opened.
     */
    private String savedAmount = "";
    private String savedCount = "";
    private RPUserBean selectedMember;
    /**
     * The picker's last selection, sent back to the picker when it is opened again.
     */
    private ArrayList<RPUserBean> selectedMembers;

    /**
     * Stores the info under "money_info", the key onCreate reads back.
     */
    public static GroupPacketFragment newInstance(RedPacketInfo moneyInfo) {
        Bundle args = new Bundle();
        args.putParcelable("money_info", moneyInfo);
        GroupPacketFragment fragment = new GroupPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent,savedInstanceState);
        randomIcon = (ImageView) parent.findViewById(R.id.iv_random_icon);
        groupCountText = (TextView)parent.findViewById(R.id.tv_group_count);

        // A non-positive member count hides the member-count label instead of formatting it.
        if(packetInfo.groupMemberCount <= 0){
            groupCountText.setVisibility(View.GONE);
        }else{
            String groupText = String.format(getResources().getString(R.string.group_member_count),packetInfo.groupMemberCount);
            groupCountText.setText(groupText);
        }

        // The member picker row appears only when a group member listener has been registered with
        // RPGroupMemberUtil.
        if(RPGroupMemberUtil.getInstance()!=null && RPGroupMemberUtil.getInstance().getGroupMemberListener() != null){
            parent.findViewById(R.id.layout_members).setVisibility(View.VISIBLE);
        }
        moneyAmountLayout = parent.findViewById(R.id.money_amount_layout);
        // The activity's title bar is the anchor for every popup shown by this fragment and both
        // watchers.
        contentView = getActivity().findViewById(R.id.title_bar);

        putMoneyButton = (Button)parent.findViewById(R.id.btn_group_put_money);
        putMoneyButton.setOnClickListener(this);
        changeTypeText = (TextView)parent.findViewById(R.id.tv_change_type);
        changeTypeText.setOnClickListener(this);
        typeInfoText = (TextView)parent.findViewById(R.id.tv_type_info);
        parent.findViewById(R.id.btn_layout).setOnClickListener(this);
        // The send button starts disabled; only the watchers make it clickable.
        putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
        putMoneyButton.setClickable(false);
        TextView moneyCountText = (TextView) parent.findViewById(R.id.tv_money_count);
        TextView countUnit = (TextView)parent.findViewById(R.id.tv_count_unit);
        totalMoneyText = (TextView) parent.findViewById(R.id.tv_total_money);
        TextView moneyUnitText = (TextView) parent.findViewById(R.id.tv_money_unit);
        moneyAmountEdit = (EditText) parent.findViewById(R.id.et_money_amount);
        moneyCountEdit = (EditText) parent.findViewById(R.id.et_money_count);
        moneyText = (TextView) parent.findViewById(R.id.tv_money);
        greetingsEdit = (EditText)parent.findViewById(R.id.et_greetings);
        greetingsEdit.setHint(greetings[0]);
        receiveNameText = (TextView)parent.findViewById(R.id.tv_receive_name);
        parent.findViewById(R.id.layout_members).setOnClickListener(this);
        initPopup();

        // Watchers are attached last because they touch fields assigned above, such as moneyText
        // and totalMoneyText.
        moneyAmountEdit.addTextChangedListener(new GroupPacketAmountWatcher(this,moneyUnitText,moneyCountText,countUnit));

        moneyCountEdit.addTextChangedListener(new CountTextWatcher(this,moneyCountText,countUnit,moneyUnitText));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_group_chat_packet;
    }


    /**
     * Restores the saved count before the amount, so the amount watcher runs last and checks the
     * restored amount against the restored count. It then relabels the form for the current mode.
     */
    public void reportStatistics() {
        moneyCountEdit.setText(savedCount);
        moneyAmountEdit.setText(savedAmount);
        randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        if (isRandom) {
            totalMoneyText.setText(context.getString(R.string.group_money_total));
            randomIcon.setVisibility(View.VISIBLE);
            typeInfoText.setText(context.getString(R.string.group_rule_tips_random));
            changeTypeText.setText(context.getString(R.string.group_change_normal));
        } else {
            totalMoneyText.setText(context.getString(R.string.group_money_every));
            randomIcon.setVisibility(View.GONE);
            typeInfoText.setText(context.getString(R.string.group_rule_tips_normal));
            changeTypeText.setText(context.getString(R.string.group_change_random));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data==null){
            return;
        }
        // Request code 1 is the one used when the member picker is started from the layout_members
        // click.
        if(requestCode==1 && resultCode==Activity.RESULT_OK){
            selectedMember = data.getParcelableExtra("group_member");
            selectedMembers = data.getParcelableArrayListExtra("group_members");
            receiveNameText.setText(selectedMember.userNickname);
            // Any choice other than the "all" entry switches to member mode: the count is fixed at
            // 1 and disabled, and the cleared amount makes the amount watcher disable the send
            // button.
            if(!TextUtils.equals(selectedMember.userNickname,context.getString(R.string.tv_all_person))){
                isMemberMode = true;
                moneyCountEdit.setEnabled(false);
                moneyCountEdit.setText("1");
                moneyAmountEdit.setText("");
                totalMoneyText.setText("");
                putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                putMoneyButton.setClickable(false);
                randomIcon.setVisibility(View.VISIBLE);
                randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
                changeTypeText.setVisibility(View.GONE);
                totalMoneyText.setText(context.getString(R.string.group_money_total));
                // With no known member count, the label that initView may have hidden is shown
                // again with a text that does not need the number.
                if(packetInfo.groupMemberCount <= 0){
                    groupCountText.setVisibility(View.VISIBLE);
                    groupCountText.setText(R.string.group_choose_few_person2);
                }else{
                    String groupText = String.format(getResources().getString(R.string.group_choose_few_person),packetInfo.groupMemberCount);
                    groupCountText.setText(groupText);
                }
                typeInfoText.setText(context.getString(R.string.msg_choose_few_person_red_packet));
            }else{
                // Choosing "all" leaves member mode and restores the values saved before the
                // picker opened.
                isMemberMode  = false;
                moneyCountEdit.setEnabled(true);
                changeTypeText.setVisibility(View.VISIBLE);
                if(packetInfo.groupMemberCount <= 0){
                    groupCountText.setVisibility(View.GONE);
                }else{
                    String groupText = String.format(getResources().getString(R.string.group_member_count),packetInfo.groupMemberCount);
                    groupCountText.setText(groupText);
                }
                reportStatistics();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_group_put_money) {
            // Repeated fast taps are ignored before any field is read.
            if (ClickUtil.isFastClick()) {
                return;
            } else {
                hideKeyboard();
            }
            moneyInput = moneyAmountEdit.getText().toString().trim();
            // Parsed without a guard; the watchers make this button clickable only after a
            // non-empty amount and a positive count within the limit have passed.
            packetCount = Integer.valueOf(moneyCountEdit.getText().toString());
            String inputGreetings = greetingsEdit.getText().toString().trim();
            // validateAmount returns true after it has shown a popup, so sending stops here.
            if (validateAmount()) return;
            //no redPacketGreeting then default
            String redPacketGreeting = TextUtils.isEmpty(inputGreetings) ? greetingsEdit.getHint().toString() : inputGreetings;
            packetInfo.redPacketGreeting = redPacketGreeting;
            double singleAmount;
            String moneyType;
            // Member and random modes send the entered amount as the total; fixed mode sends the
            // entered amount times the count, so 5 per packet over 4 packets sends 20.
            if(isMemberMode){
                singleAmount = Double.valueOf(moneyInput);
                packetInfo.toUserId = selectedMember.userId;
                moneyType = "member";
            }else{
                if (isRandom) {
                    singleAmount = Double.valueOf(moneyInput);
                    moneyType = "rand";
                } else {
                    singleAmount = Double.valueOf(moneyInput) * packetCount;
                    moneyType = "avg";
                }
            }
            packetInfo.redPacketAmount = formatAmount(singleAmount);
            packetInfo.groupMoneyType = moneyType;
            packetInfo.totalCount = packetCount;
            // The request is made in every case; the loading indicator is shown only while a
            // network connection exists.
            new PayInfoPresenter(context, this).getPayInfo(packetInfo);
            if(NetworkUtils.isNetworkConnected(context)){
                showLoading();
            }

        }
        if(v.getId()==R.id.btn_layout){
            String greeting;
            // Cycles through the greetings: when the index reaches the array length it wraps to 0,
            // so with three greetings the fourth tap shows the first again and leaves the index at
            // 1.
            if(greetingIndex<greetings.length){
                greeting = greetings[greetingIndex];
            }else{
                greetingIndex = 0;
                greeting = greetings[greetingIndex];
            }
            greetingIndex++;
            greetingsEdit.setText(greeting);

        }
        if(v.getId()==R.id.tv_change_type){
            isRandom = !isRandom;
            // Slides the amount row in from its own width back to 0 over 300 ms after the mode
            // flag flips.
            ObjectAnimator animator = ObjectAnimator.ofFloat(moneyAmountLayout, "translationX", moneyAmountLayout.getWidth(), 0);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new ModeAnimatorListener(this));

        }
        if(v.getId()==R.id.layout_members){
            // Values are saved only outside member mode, so the forced count of 1 never replaces
            // the user's group values.
            if(!isMemberMode){
                savedAmount = moneyAmountEdit.getText().toString();
                savedCount = moneyCountEdit.getText().toString();
            }
            Intent intent = new Intent(context, RPGroupMemberActivity.class);
            intent.putExtra("group_id", packetInfo.toGroupId);
            intent.putParcelableArrayListExtra("group_members", selectedMembers);
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the info stored by newInstance; initView uses packetInfo, so the fragment must
            // be created through newInstance.
            packetInfo = getArguments().getParcelable("money_info");
        }
    }


    /**
     * Rejects an empty amount, a non-positive one, or one whose per-packet amount exceeds maxAmount;
     * in random mode that is the total divided by the count. Example: 100 over 4 packets checks 25.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(moneyInput)) {
            showPopupAt(contentView,popupMsg,context.getString(R.string.input_money_amount));
            return true;
        }
        if (Double.valueOf(moneyInput) <= 0) {
            showPopupAt(contentView,popupMsg,context.getString(R.string.input_money_zero));
            return true;
        }
        // Member mode divides by the count, which is fixed at 1, so the entered amount itself is
        // checked; fixed mode checks the entered per-packet amount, so 30 per packet passes a
        // maximum of 200 whatever the count.
        if((isRandom || isMemberMode ? Double.valueOf(moneyInput) / packetCount : Double.valueOf(moneyInput)) > maxAmount){
            String error = String.format(context.getResources().getString(R.string.input_money_limited),formatAmount(maxAmount));
            showPopupAt(contentView,popupMsg,error);
            return true;
        }
        return false;
    }

    @Override
    protected View getContentView() {
        // Returns the target_layout view from this fragment's own layout.
        return getView().findViewById(R.id.target_layout);
    }
}
