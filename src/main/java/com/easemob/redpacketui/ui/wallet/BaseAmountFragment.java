/*
 * Base fragment for red packet screens that runs the pay-then-send flow through a chain of
 * dialogs. SDK payment callbacks and dialog callbacks lead into handlePayType or the show*Dialog
 * methods. These keep one password dialog and one no-password dialog in fields and reuse each
 * while its Dialog still exists. After payment succeeds or an SMS code is confirmed, a
 * SendPacketPresenter sends packetInfo and answers through sendPacketToChat or sendPacketError. On
 * success the packet data goes back to the hosting activity as RESULT_OK and the activity
 * finishes. initView must run first, since it sets sendCallback, greetings and the amount limits,
 * and showPopupAt only shows anything once initPopup has created the popup.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PayInfoCallback;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.StatisticsPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.ui.base.RPBaseFragment;

/**
 * 各类型红包Fragment的基类，主要处理实现支付相关逻辑
 */
public class BaseAmountFragment extends RPBaseFragment implements View.OnClickListener,PayInfoCallback,SendPacketCallback,
        AddBankCardCallback,PayDialogCallback,TipsDialog.OnRetryClickListener,ChoosePayDialog.Callback,SmsDialogFragment.OnSmsDialogListener {

    /**
     * Starts as an empty info. onCreate replaces it with the "money_info" argument when arguments
     * exist, and onPaySuccess replaces it with the paid info before sending.
     */
    public RedPacketInfo packetInfo = new RedPacketInfo();
    /**
     * Both bounds are only defaults until loadLimits overwrites them from RPPreferenceManager
     * during initView.
     */
    public double maxAmount = 100.0;
    public double minAmount = 0.01f;
    /**
     * Starts at 0 and is incremented once in initView, so it is 1 once the view has been set up.
     */
    public int greetingIndex;
    private DialogFragment dialogFragment;
    /**
     * Assigned this fragment in initView, and both send paths hand it to SendPacketPresenter, so
     * sending relies on initView having run.
     */
    private SendPacketCallback sendCallback; //发送红包的回调
    /**
     * Filled in initView from the stored greetings, or from the bundled R.array.greetings resource
     * when the stored array is empty.
     */
    public String[] greetings;
    private PopupWindow popupWindow;
    private View popupView;
    public View contentView;
    /**
     * Kept so handlePayType and onResume can show, hide or dismiss the same dialogs again; each
     * show*Dialog call replaces the reference with a new instance.
     */
    private NoPwdPayDialog noPwdDialog;
    private PayPasswordDialog pwdDialog;
    /**
     * Last pay info handed to a dialog; onRetry rebuilds the password dialog from it and onResume
     * reads its payType.
     */
    private PayInfo payInfo;
    /**
     * The message view inside the popup layout, looked up by initPopup when the window is first
     * created and null before that.
     */
    public TextView popupMsg;
    /**
     * 根据支付信息中的payType和hasPwd显示、隐藏或关闭相应的支付Dialog
     */
    private void handlePayType(RedPacketInfo packetInfo, PayInfo pInfo) {
        int payType = pInfo.payType;
        // Stored before branching, so later onRetry and onResume calls see this info even on the
        // branches that return early.
        payInfo = pInfo;
        // Branches first on hasPwd and then on payType; a payType outside 0 to 4 matches no branch
        // and changes nothing but payInfo.
        if(pInfo.hasPwd){ //有密
            if(payType == 0 || payType == 1) {
                // A password dialog whose Dialog still exists is shown again and given the new
                // info; otherwise a fresh instance is created and shown.
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().show();
                    pwdDialog.updatePayInfo(pInfo);
                } else {
                    showPwdDialog(packetInfo, pInfo);
                }
            }else if(payType == 2) {
                // This branch only closes things: the password dialog if present, then the
                // no-password dialog if present, and nothing new is shown.
                if (pwdDialog != null) {
                    pwdDialog.dismiss();//拿下密码Dialog
                }
                if (noPwdDialog == null) {
                    return;
                }
                noPwdDialog.dismiss();
            }else if(payType == 3 || payType == 4) {
                // The password dialog is hidden rather than dismissed, so the same instance can be
                // shown again by a later call, while the no-password dialog is shown or created.
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().hide();
                }
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.refreshPayView();
                } else {
                    showNoPwdDialog(packetInfo, pInfo);
                }
            }
        }else { //无密
            // Without a password, payType 0 leads to the no-password dialog and payType 1 to the
            // password dialog, whereas with hasPwd both 0 and 1 use the password dialog.
            if (payType == 0) {
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.refreshPayView();
                }else {
                    showNoPwdDialog(packetInfo, pInfo);
                }
            }else if(payType == 1) {
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().show();
                    pwdDialog.updatePayInfo(pInfo);
                } else {
                    showPwdDialog(packetInfo, pInfo);
                }
            }else if(payType == 2) {
                // Unlike the hasPwd branch for payType 2, the password dialog is left untouched
                // here.
                if (noPwdDialog == null) {
                    return;
                }
                noPwdDialog.dismiss();
            }else if(payType ==3 || payType == 4){
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.refreshPayView();
                }else {
                    showNoPwdDialog(packetInfo, pInfo);
                }
            }
        }
    }
    /**
     * 上报统计数据
     */
    private void reportStatistics() {
        // The statistics result arrives in GreetingsCallback, which holds a reference back to this
        // fragment.
        StatisticsPresenter presenter = new StatisticsPresenter(context, new GreetingsCallback(this));
        presenter.sendStatistics();
    }


    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the empty RedPacketInfo from the field initializer is kept.
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must be set before any send happens, because onPaySuccess and onSmsConfirmed both pass
        // sendCallback to SendPacketPresenter.
        sendCallback = this;
        if (RPPreferenceManager.getInstance().getGreetings().length == 0) {
            greetings = getResources().getStringArray(R.array.greetings);
        }else {
            greetings = RPPreferenceManager.getInstance().getGreetings();
        }
        greetingIndex ++;
        // Runs after the greetings are chosen and replaces the 100.0 and 0.01 defaults with the
        // stored limits; statistics are reported afterwards.
        loadLimits();
        reportStatistics();
    }
    @Override
    protected int getLayoutId() {
        return 0;
    }
    /**
     * 展示类似Tip的Popup view
     * @param parent popup显示位置的参照view
     * @param msgView 显示消息的TextView
     * @param msg 消息内容
     */
    public void showPopupAt(View parent, TextView msgView, String msg) {
        msgView.setText(msg);
        int height = parent.getHeight();
        int[] location  = new int[2];
        parent.getLocationOnScreen(location);
        // Places the popup just under parent and aligned to the left edge: a parent at screen y
        // 200 with height 48 gives y 248.
        int y = location[1] + height;
        // Nothing is shown before initPopup or while the popup is already showing, but the message
        // text is updated in either case.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, y);
        }
    }
    @Override
    public void onChangePayType(RedPacketInfo redPacketInfo, PayInfo info) {
        DialogFragment choosePayDialog = ChoosePayDialog.newInstance(redPacketInfo, info);
        // Targeting this fragment lets the dialog reach it through getTargetFragment.
        choosePayDialog.setTargetFragment(this, 0);
        if (choosePayDialog.isAdded() || getActivity() == null) {
            return;
        }
        choosePayDialog.show(obtainFragmentManager(getActivity()), "choosePayDialog");
    }
    @Override
    public void onPaySuccess(RedPacketInfo redPacketInfo) {
        // The paid info replaces packetInfo before sending, so sendPacketToChat later reads the
        // greeting, type and receiver from this object.
        packetInfo = redPacketInfo;
        SendPacketPresenter presenter = new SendPacketPresenter(context, sendCallback);
        presenter.sendRedPacket(packetInfo);
        // The loading indicator stays up until sendPacketToChat or sendPacketError hides it.
        showLoading();
    }
    @Override
    public void onPayStateChanged(RedPacketInfo redPacketInfo, PayInfo info) {
        handlePayType(redPacketInfo, info);
    }
    @Override
    public void onPayRetry(RedPacketInfo redPacketInfo, PayInfo info) {
        handlePayType(redPacketInfo, info);
    }
    @Override
    public void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo info) {
        // After a card is added, payment always continues with the password dialog, whatever the
        // payType.
        showPwdDialog(redPacketInfo, info);
    }

    @Override
    public void onRetry() {
        // Rebuilds the password dialog from the stored packetInfo and the last payInfo recorded by
        // a show method or handlePayType.
        showPwdDialog(packetInfo, payInfo);
    }

    /**
     * 发送红包成功回调
     * @param packetId 红包ID
     */
    @Override
    public void sendPacketToChat(String packetId) {
        hideLoading();
        // The extras return the greeting, the new packet ID, the group money type, the receiver ID
        // and, under "from_user_id", the sender's nickname.
        Intent intent = new Intent();
        intent.putExtra("money_greeting", packetInfo.redPacketGreeting);
        intent.putExtra("ID", packetId);
        intent.putExtra("red_packet_type", packetInfo.groupMoneyType);
        intent.putExtra("money_receiver_id", packetInfo.toUserId);
        intent.putExtra("from_user_id", packetInfo.fromNickName);

        // Checked after the intent is built; if the fragment is already detached, the result is
        // dropped and no activity is finished.
        if (getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void sendPacketError(int code, String message) {
        hideLoading();
        // onRetry, the retry callback this fragment offers TipsDialog, reopens the password
        // dialog.
        TipsDialog tipsDialog = TipsDialog.newInstance(code, message);
        tipsDialog.setTargetFragment(this, 0);
        // As in the other show paths, the dialog is created and targeted first and is only shown
        // while an activity is attached.
        if (getActivity() == null) {
            return;
        }
        tipsDialog.show(obtainFragmentManager(getActivity()), "tipsDialog");
    }
    @Override
    public void showPayTipDialog(int code, PayInfo info) {
        hideLoading();
        TipsDialog tipsDialog = TipsDialog.newInstance(code, info);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() == null) {
            return;
        }
        tipsDialog.show(obtainFragmentManager(getActivity()),"tipsDialog");
    }
    @Override
    public void showPayInfoError(String code, String message) {
        hideLoading();
        // Only shows a toast; no dialog is opened or closed.
        showToastMsg(message);
    }

    @Override
    public void onSmsConfirmed() {
        // Closes the SMS dialog stored by showDeviceSmsDialog, then sends packetInfo as
        // onPaySuccess does but without replacing it.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        SendPacketPresenter presenter = new SendPacketPresenter(context, sendCallback);
        presenter.sendRedPacket(packetInfo);
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the password dialog is still visible on return while payType is 3, its Dialog is
        // hidden, matching how handlePayType hides it for that payType.
        if(pwdDialog != null && pwdDialog.getDialog() != null && payInfo.payType == 3 && pwdDialog.isVisible()){
            pwdDialog.getDialog().hide();
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps the popup from staying on screen after the fragment has left its activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 密码支付密码框
     * @param redPacketInfo 红包信息
     * @param info 支付信息
     */
    @Override
    public void showPwdDialog(RedPacketInfo redPacketInfo, PayInfo info) {
        hideLoading();
        // Recorded so that onRetry can rebuild this dialog with the same pay info.
        this.payInfo = info;

        // Each call creates a new instance and replaces pwdDialog, so handlePayType and onResume
        // act on the most recent one.
        pwdDialog = PayPasswordDialog.newInstance(redPacketInfo, info, 0);
        pwdDialog.setTargetFragment(this, 0);
        if (getActivity() == null){
            return ;
        }
        pwdDialog.show(obtainFragmentManager(getActivity()), "pwdPayDialog");
    }

    @Override
    public void showDeviceSmsDialog(String phone, String billRef) {
        hideLoading();
        // Both pay dialogs are dismissed before the SMS step so neither stays on screen behind the
        // SMS dialog.
        if (pwdDialog != null) {
            pwdDialog.dismiss();//拿下密码Dialog
        }
        if (noPwdDialog != null) {
            noPwdDialog.dismiss();
        }
        showToastMsg(context.getString(R.string.str_send_sms_code));
        // Stored so that onSmsConfirmed can dismiss it.
        dialogFragment = SmsDialogFragment.newInstance(phone, billRef);
        dialogFragment.setTargetFragment(this, 0);
        if (getActivity() == null){
            return;
        }
        dialogFragment.show(obtainFragmentManager(getActivity()), "SmsDialog");
    }

    @Override
    public void showNoPwdDialog(RedPacketInfo redPacketInfo, PayInfo info) {
        hideLoading();
        payInfo = info;
        // Replaces noPwdDialog with a new instance, which handlePayType reuses while its Dialog
        // exists.
        noPwdDialog = NoPwdPayDialog.newInstance(redPacketInfo,info);
        noPwdDialog.setTargetFragment(this, 0);
        if (getActivity() == null){
            return ;
        }
        noPwdDialog.show(obtainFragmentManager(getActivity()), "noPwdPayDialog");
    }


    @Override
    public void showPayPwdErrorDialog(String code, String message) {
        hideLoading();
        // Dismissed rather than hidden, so a retry from the tips dialog goes through showPwdDialog
        // and gets a new instance.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        TipsDialog tipsDialog = TipsDialog.newInstance(5, message);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() == null){
            return ;
        }
        tipsDialog.show(obtainFragmentManager(getActivity()), "tipsDialog");
    }

    @Override
    public void showAddCardPayDialog(RedPacketInfo redPacketInfo, PayInfo info, int type) {
        hideLoading();
        // The type is passed through unchanged; onBankCardAdded is the AddBankCardCallback method
        // this fragment provides for the next step.
        DialogFragment addCardDialog = AddBankCardDialog.newInstance(redPacketInfo, info, type);
        addCardDialog.setTargetFragment(this, 0);
        if (getActivity() == null){
            return ;
        }
        addCardDialog.show(obtainFragmentManager(getActivity()), "addCardDialog");
    }

    /**
     * Creates the popup view and window only once, and repeated calls reuse them. It needs an
     * attached activity for the inflater, and popupMsg is only looked up when the window is first
     * made.
     */
    public void initPopup() {
        if (popupView == null) {
            popupView = getActivity().getLayoutInflater().inflate(R.layout.rp_popup_layout, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMsg = (TextView) popupView.findViewById(R.id.tv_popup_msg);

            popupWindow.setOutsideTouchable(false);
        }
    }

    public void dismissPopup() {
        // Does nothing before initPopup or when the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void loadLimits() {
        // Called from initView, replacing both default bounds with the limits held by
        // RPPreferenceManager.
        maxAmount = Double.valueOf(RPPreferenceManager.getInstance().getLimit());
        minAmount = Double.valueOf(RPPreferenceManager.getInstance().getMinLimit());
    }

}
