/*
 * Shows a payment dialog for a membership tier that slides in from the bottom, and reports the
 * confirmed choice over EventBus. onAttach stores the host as context, and onCreateDialog inflates
 * dialog_pay and calls initView. initView reads the "month" and "viplevel" arguments to set the
 * price and fill the labels. onClick then either records the chosen payment method in isRecharge
 * or, on the confirm button, posts a CommentChangeEvent whose code combines tier and method. Both
 * arguments must be set before the dialog is created, since initView reads them with no default.
 */
package com.beldara.image.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.image.util.CommentChangeEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cydevia.app.pho.ui.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener, so every widget registered in initView is handled in onClick and
 * told apart by view id.
 */
public class PayWayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Price as a whole number, set by initView from tier and month count. It is shown both as a ¥
     * amount and as a diamond count, so one unit of price equals one diamond.
     */
    private int money;
    private ImageView tvClose, ivWeixin, ivZhifuBao1, ivDiamonds;
    private TextView tvSubmit, tvMoney, tvDiamonds;
    private Dialog dialog;
    private View.OnClickListener onClickListener;
    private Context context;
    private View view;
    private LayoutInflater inflater;
    //支付方式:1微信,3钻石
    private int isRecharge = 1;
    private LinearLayout llWeixin, llDiamonds, llZhifubao1;
    private IWXAPI iwxapi;
    private String month;
    private String viplevel;
    private Activity activity;
    private TextView tv_huiyuan_name;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the context saved in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.BottomDialog);
        view = inflater.inflate(R.layout.dialog_pay, null);
        // Must come after inflate, because initView looks up every widget inside view.
        initView();
        // Android requires window features to be requested before setContentView, so these two
        // calls cannot swap order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(com.hyphenate.easeui.R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is three fifths of the display height in pixels, multiplying before the integer
        // division: a 1920-pixel display gives 1920 * 3 / 5 = 1152.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);
        // isRecharge starts at 1, so on creation the ll_weixin row gets the xuanzhong icon and the
        // diamonds row gets moren, matching the default method.
        if (isRecharge == 1) {
            ivWeixin.setImageResource(R.drawable.xuanzhong);
            ivDiamonds.setImageResource(R.drawable.moren);
        }
        return dialog;
    }

    public void initView() {
        tvSubmit = (TextView) view.findViewById(R.id.dialog_confirm_pay);
        tvClose = (ImageView) view.findViewById(R.id.recharge_dialog_close);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvDiamonds = (TextView) view.findViewById(R.id.tv_diamonds);
        llWeixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        llDiamonds = (LinearLayout) view.findViewById(R.id.ll_diamonds);
        llWeixin.setOnClickListener(this);
        llDiamonds.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivWeixin = (ImageView) view.findViewById(R.id.iv_weixin);
        ivDiamonds = (ImageView) view.findViewById(R.id.iv_diamonds);
        tv_huiyuan_name = (TextView) view.findViewById(R.id.tv_huiyuan_name);
        //获取传递来的对应月份数
        month = getArguments().getString("month");
        viplevel = getArguments().getString("viplevel");
        //判断会员类型和月数
        if (viplevel.equals("1")) {
            if (month.equals("1")) {
                money = 12;
            } else if (month.equals("3")) {
                money = 30;
            } else if (month.equals("6")) {
                money = 60;
            } else if (month.equals("12")) {
                money = 108;
            }
            tv_huiyuan_name.setText("开通初级会员");
        } else if (viplevel.equals("2")) {
            if (month.equals("1")) {
                money = 18;
            } else if (month.equals("3")) {
                money = 50;
            } else if (month.equals("6")) {
                money = 98;
            } else if (month.equals("12")) {
                money = 168;
            }
            tv_huiyuan_name.setText("开通高级会员");
        } else if (viplevel.equals("3")) {
            if (month.equals("1")) {
                money = 25;
            } else if (month.equals("3")) {
                money = 68;
            } else if (month.equals("6")) {
                money = 128;
            } else if (month.equals("12")) {
                money = 288;
            }
            tv_huiyuan_name.setText("开通VIP会员");
        }

        // The ".00" is fixed text because money is an int; money 30 shows "¥30.00" and a line
        // offering 30 diamonds.
        tvMoney.setText("¥" + money + ".00");
        tvDiamonds.setText("使用" + money + "颗钻石进行兑换");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing only dismisses the dialog; no event is posted.
            case R.id.recharge_dialog_close:
                dismiss();
                break;

            case R.id.dialog_confirm_pay:
                // 按会员等级和支付方式发送对应的事件(1-9)
                if (viplevel.equals("1")) {
                    if (isRecharge == 1) {
                        // The event is posted from a new background thread, so subscribers using
                        // EventBus's default POSTING mode run on that thread, not the UI thread.
                        // The 200 ms sleep comes after the post and only delays the thread's end.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(1));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(2));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 3) {
                        //钻石兑换
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(3));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else if (viplevel.equals("2")) {
                    if (isRecharge == 1) {
                        // Same pattern as tier "1", shifted by three: codes 4, 5 and 6 for
                        // viplevel "2".
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(4));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(5));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 3) {
                        //钻石兑换
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(6));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else if (viplevel.equals("3")) {
                    if (isRecharge == 1) {
                        // Codes 7, 8 and 9 belong to viplevel "3"; a viplevel matching none of the
                        // three tiers posts nothing.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(7));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(8));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (isRecharge == 3) {
                        //钻石兑换
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CommentChangeEvent(9));
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
            // Selecting a row moves the xuanzhong icon to it and gives the other row moren, so
            // only one method ever appears selected. The value stored in isRecharge is what the
            // confirm branch reads.
            case R.id.ll_weixin:
                ivWeixin.setImageResource(R.drawable.xuanzhong);
                ivDiamonds.setImageResource(R.drawable.moren);
                isRecharge = 1;
                break;
            // Mirror of the ll_weixin case. It sets isRecharge to 3, which the confirm branch maps
            // to the diamond codes 3, 6 and 9.
            case R.id.ll_diamonds:
                ivWeixin.setImageResource(R.drawable.moren);
                ivDiamonds.setImageResource(R.drawable.xuanzhong);
                isRecharge = 3;
                break;
        }
    }

    public void setRechargeNum(Editable s, Double rate) {

    }


}
