/*
 * Shows a red packet meant for one named receiver and lets the current user act on it. newInstance
 * packs the packet and user id into arguments, and onCreate reads them back. onViewCreated then
 * calls bindViews, which fills the views and picks openState from the packet's status and from
 * whether currentUserId matches toUserId. onClick either asks ReceivePacketPresenter to receive
 * the money, reveals the amount in place, or closes. The presenter answers through
 * showReceivePacket or onReceivePacketError, which either open RPDetailActivity and dismiss or
 * leave the dialog up.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ReceivePacketCallback;
import com.easemob.redpacketsdk.presenter.impl.ReceivePacketPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.ClickUtil;

/**
 * 专属红包打开dialog
 *
 */

public class ExclusivePacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {

    private RedPacketInfo packetInfo;
    private FrameLayout avatarLayout;
    private TextView greetingView;
    private TextView amountView;
    private TextView usernameView;
    private TextView titleView;
    private Button openButton;
    /**
     * Static, so each newInstance call replaces it for every instance of this class; only
     * showReceivePacket reads it.
     */
    private static RPCallback callback;
    private String currentUserId;

    //按钮状态：0表示接收者可拆开，1表示点击即关闭，2表示可偷偷看已领取的红包
    private int openState = 0;

    public static ExclusivePacketDialog newInstance(RedPacketInfo redPacketInfo, String currentUserId, RPCallback rpCallback) {
        ExclusivePacketDialog dialog = new ExclusivePacketDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        bundle.putString("current_user_id", currentUserId);
        dialog.setArguments(bundle);
        callback = rpCallback;
        return dialog;
    }

    private void bindViews(View view) {
        avatarLayout = (FrameLayout) view.findViewById(R.id.layout_exclusive_avatar);
        openButton = (Button) view.findViewById(R.id.btn_exclusive_open_money);
        greetingView = (TextView) view.findViewById(R.id.tv_exclusive_greeting);
        amountView = (TextView) view.findViewById(R.id.tv_exclusive_amount);
        usernameView = (TextView) view.findViewById(R.id.tv_exclusive_username);
        titleView = (TextView) view.findViewById(R.id.tv_exclusive_title);
        View closedView = view.findViewById(R.id.layout_exclusive_closed);
        ImageView openBgView = (ImageView) view.findViewById(R.id.iv_open_bg);
        ImageView sendAvatarView = (ImageView) view.findViewById(R.id.iv_send_avatar);
        ImageView receiveAvatarView = (ImageView) view.findViewById(R.id.iv_receive_avatar);

        closedView.setOnClickListener(this);
        openButton.setOnClickListener(this);

        RequestManager requestManager;
        // Each avatar is loaded only when its URL is non-empty; otherwise its image view is left
        // untouched.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            requestManager = Glide.with(context);
            requestManager.load(packetInfo.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(sendAvatarView);
        }
        if (!TextUtils.isEmpty(packetInfo.specialAvatarUrl)) {
            requestManager = Glide.with(context);
            requestManager.load(packetInfo.specialAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(receiveAvatarView);
        }

        // The open background comes from a URL kept in RPPreferenceManager, falling back to
        // rp_open_packet_bg if the load fails.
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context).load(RPPreferenceManager.getInstance().getOpenUrl()).error(R.drawable.rp_open_packet_bg).into(openBgView);
        }

        int status = packetInfo.status;
        usernameView.setText(packetInfo.fromNickName);
        // Status -1 returns before openState is set, so it stays 0, but the open button is hidden
        // and cannot be clicked.
        if (status == -1) {
            openButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }
        // For a non-receiver, status 0 makes the button close the dialog (openState 1) and status
        // 1 lets them peek at the amount (openState 2); any other status leaves openState at 0.
        if(!TextUtils.equals(currentUserId, packetInfo.toUserId)) {
            // 当前用户不是专属接收者
            if (status == 0) {
                SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                // The colour span runs from index 1 to the nickname length plus one, so it lines
                // up only when the formatted string has exactly one character before the nickname;
                // a 3-character nickname is coloured at indices 1 to 3.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)), 1, packetInfo.specialNickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
                openButton.setText(R.string.btn_silence_turn_off);
                openState = 1;
            } else if (status == 1) {
                SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)), 1, packetInfo.specialNickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
                openButton.setText(R.string.btn_secretly_look);
                openState = 2;
            }
        } else {
            // The receiver keeps the button's layout text, and openState 0 makes a click receive
            // the money.
            titleView.setText(R.string.send_you_money);
            openState = 0;
        }
    }

    @Override
    protected View getTargetLayout() {
        // Valid only after onCreateView, since it searches the inflated view.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onClick(View view) {
        // ClickUtil.isFastClick drops rapid repeat taps before any state is read.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_exclusive_open_money) {
            // openState 0 starts the receive call and blocks further clicks until
            // showReceivePacket or onReceivePacketError makes the button clickable again.
            if (openState == 0) {
                new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
                showLoading();
                openButton.setClickable(false);
                return;
            } else if (openState == 1) {

            } else if (openState == 2) {
                openButton.setClickable(false);
                // View.findViewById returns the view itself when the id matches, so this hides
                // avatarLayout.
                avatarLayout.findViewById(R.id.layout_exclusive_avatar).setVisibility(View.GONE);
                usernameView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                greetingView.setVisibility(View.VISIBLE);
                amountView.setVisibility(View.VISIBLE);
                greetingView.setText(packetInfo.redPacketGreeting);
                amountView.setText(String.format(context.getString(R.string.detail_money_sign), packetInfo.redPacketAmount));
                openButton.setText(R.string.btn_silence_turn_off);
                openState = 1;
                openButton.setClickable(true);
                return;
            } else {
                return;
            }
        } else if (view.getId() == R.id.layout_exclusive_closed) {

        } else {
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so packetInfo and currentUserId are set by the time
        // bindViews reads them.
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
            currentUserId = getArguments().getString("current_user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Inflating with a null parent means the root's layout params are not applied; the window
        // size is set in onResume instead.
        return layoutinflater.inflate(R.layout.rp_open_exclusive_packet_dialog, null, false);
    }

    @Override
    public void onReceivePacketError(String error, String message) {
        hideLoading();
        openButton.setClickable(true);
        // Error code "3014" opens the detail screen for this packet's redPacketId and closes the
        // dialog; every other code shows the message as a toast and keeps the dialog open with the
        // button clickable.
        if (error.equals("3014")) {
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetInfo.redPacketId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int width = (int) (0.85F * screenWidth); //对话框内容部分宽度设定为屏幕宽度的85%
        int height = 0; //对话框内容部分高度根据设备屏幕大小的不同作不同设定
        if (isTablet()) { //如果是平板设备,取屏幕高度的65%
            height = (int) (0.65f * screenHeight);
        } else { //如果是手机设备,取屏幕高度的70%
            height = (int) (0.7f * screenHeight);
        }
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Both sold-out callbacks are empty here, so they change nothing in this dialog.
     */
    @Override
    public void showRandomPacketOut() {

    }

    @Override
    public void showAveragePacketOut() {

    }

    @Override
    public void showReceivePacket(String hbId) {
        hideLoading();
        openButton.setClickable(true);

        // Success needs a callback: with one, the host is told first, then the detail screen opens
        // with hbId and the dialog closes; without one, only loading is hidden and the dialog
        // stays.
        if(callback != null) {
            callback.onSuccess();
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", hbId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);

            dismiss();
        }
    }
}
