/*
 * Shows an ordinary red packet and lets the user open it, close it, or view who received it.
 * newInstance stores the packet in arguments and the callback in a static field. onCreate reads
 * the packet, and onViewCreated calls bindViews, which sets texts and visibilities from chatType,
 * groupMoneyType, status and moneyMsgDirect. The open button hands the packet to
 * ReceivePacketPresenter. Its answer arrives in showReceivePacket, the two sold-out callbacks or
 * onReceivePacketError, each of which hides loading and makes the button clickable again.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class OpenPacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {

    private RedPacketInfo packetInfo;
    private TextView greetingView;
    private Button openButton;
    private TextView checkLuckyView;
    /**
     * Static, so the most recent newInstance call sets it for every instance; only
     * showReceivePacket uses it.
     */
    private static RPCallback callback;

    public static OpenPacketDialog newInstance(RedPacketInfo redPacketInfo, RPCallback rpCallback) {
        OpenPacketDialog dialog = new OpenPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        dialog.setArguments(bundle);
        callback = rpCallback;
        return dialog;
    }

    private void bindViews(View view) {
        ImageView openBgView = (ImageView) view.findViewById(R.id.iv_open_bg);
        openButton = (Button) view.findViewById(R.id.btn_open_money);
        View closedView = view.findViewById(R.id.layout_closed);
        TextView usernameView = (TextView) view.findViewById(R.id.tv_username);
        greetingView = (TextView) view.findViewById(R.id.tv_greeting);
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView openTitleView = (TextView) view.findViewById(R.id.tv_open_title);
        checkLuckyView = (TextView) view.findViewById(R.id.tv_check_lucky);
        // The check-lucky link, like the close area and open button below, is wired before any
        // early return, so it responds in every state, though later steps may hide it.
        checkLuckyView.setOnClickListener(this);

        // Avatar and background load only for non-empty URLs; the background falls back to
        // rp_open_packet_bg if its load fails.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            RequestManager requestManager = Glide.with(context);
            requestManager.load(packetInfo.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(avatarView);
        }

        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context).load(RPPreferenceManager.getInstance().getOpenUrl()).error(R.drawable.rp_open_packet_bg).into(openBgView);
        }

        closedView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        int status = packetInfo.status;
        usernameView.setText(packetInfo.fromNickName);
        // Only two paths reach the open button and greeting at the end: chatType 2 with status 0,
        // and chatType 1 with status 0; every other combination returns early, with the button
        // left as inflated or hidden.
        if (packetInfo.chatType == 2) {
            checkLuckyView.setVisibility(View.VISIBLE);
            // groupMoneyType "rand" picks the random title, and "avg" or "randpri" picks the
            // normal one; any other value leaves the layout's title, and the value must be
            // non-null since equals is called on it.
            if (packetInfo.groupMoneyType.equals("rand")){
                openTitleView.setText(R.string.title_random_money);
            } else if(packetInfo.groupMoneyType.equals("avg") || packetInfo.groupMoneyType.equals("randpri")){
                openTitleView.setText(R.string.title_normal_money);
            }
            switch (status) {
                case 0:
                    // With status 0, a packet whose moneyMsgDirect is "RECEIVE" hides the
                    // check-lucky link, then the switch breaks to show the open button.
                    if (packetInfo.moneyMsgDirect.equals("RECEIVE")) {
                        checkLuckyView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    openTitleView.setVisibility(View.GONE);
                    // Status 1 shows one of two sold-out texts; the "avg" and "randpri" types also
                    // hide the check-lucky link.
                    if (packetInfo.groupMoneyType.equals("avg") || packetInfo.groupMoneyType.equals("randpri")) {
                        checkLuckyView.setVisibility(View.INVISIBLE);
                        greetingView.setText(R.string.money_is_out_avg);
                    } else {
                        greetingView.setText(R.string.money_is_out);
                    }
                    openButton.setVisibility(View.GONE);
                    return;
                case -1:
                    openTitleView.setVisibility(View.GONE);
                    greetingView.setText(R.string.money_expired_str);
                    checkLuckyView.setVisibility(View.INVISIBLE);
                    openButton.setVisibility(View.GONE);
                    return;
                // Statuses other than 0, 1 and -1 return without changing the button or greeting.
                default:
                    return;
            }
        } else if(packetInfo.chatType == 1) {
            // chatType 1 never shows the check-lucky link; status -1 shows the expired text, and
            // any non-zero status returns before the button is made visible.
            checkLuckyView.setVisibility(View.INVISIBLE);
            if (status != 0) {
                if (status == -1) {
                    openButton.setVisibility(View.GONE);
                    usernameView.setText(packetInfo.fromNickName);
                    openTitleView.setVisibility(View.GONE);
                    greetingView.setText(R.string.money_expired_str);
                }
                return;
            }
        } else {
            // Any other chatType returns without setting the greeting.
            return;
        }
        openButton.setVisibility(View.VISIBLE);
        greetingView.setText(packetInfo.redPacketGreeting);
    }

    @Override
    protected View getTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onClick(View view) {
        // ClickUtil.isFastClick drops rapid repeat taps.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_open_money) {
            // Clicks stay blocked until one of the presenter callbacks makes the button clickable
            // again.
            new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
            showLoading();
            openButton.setClickable(false);
        } else if(view.getId() == R.id.layout_closed || view.getId() == R.id.tv_check_lucky){
            // The check-lucky link first opens the detail screen for this packet's redPacketId;
            // both it and the close area then dismiss.
            if(view.getId() == R.id.tv_check_lucky){
                Intent intent = new Intent(getActivity(), RPDetailActivity.class);
                intent.putExtra("ID", packetInfo.redPacketId);
                intent.putExtra("chat_type", packetInfo.chatType);
                intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
                intent.putExtra("to_user_id", packetInfo.toNickName);
                intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
                intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
                startActivity(intent);
            }

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onViewCreated, so packetInfo is set when bindViews reads it.
            packetInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // A null parent means the root's layout params are ignored; onResume sizes the window.
        return layoutinflater.inflate(R.layout.rp_open_packet_dialog, null, false);
    }

    @Override
    public void onReceivePacketError(String error, String message) {
        hideLoading();
        openButton.setClickable(true);
        // Code "3014" opens the detail screen and closes; other codes toast the message and keep
        // the dialog open.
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
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void showRandomPacketOut() {
        // Random and average sold-out results differ only in the check-lucky link: shown here,
        // removed in showAveragePacketOut.
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingView.setText(R.string.money_is_out);
        checkLuckyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAveragePacketOut() {
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingView.setText(R.string.money_is_out);
        checkLuckyView.setVisibility(View.GONE);
    }

    @Override
    public void showReceivePacket(String hbId) {
        hideLoading();
        openButton.setClickable(true);

        // Without a callback, only the loading indicator is cleared and the dialog stays open;
        // with one, the host is told first, then the detail screen opens with hbId and the dialog
        // closes.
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
