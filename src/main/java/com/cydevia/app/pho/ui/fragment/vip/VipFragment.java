/*
 * Shows the VIP purchase page. The user picks one of four plan buttons, which sets price and
 * monthsValue, then taps the open button to raise a PayWayDialog. The payment way chosen in that
 * dialog arrives as a CommentChangeEvent over EventBus, and onEvent posts a WeChat, Alipay or
 * diamond order. handleMsg reads the JSON reply by request code and either hands the order to a
 * payment SDK on a worker thread or shows the result. Alipay results come back through mHandler,
 * and a reported success on the Alipay or diamond path finishes the collected activities and the
 * host activity.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beldara.image.util.CommentChangeEvent;
import com.beldara.image.util.HPay;
import com.beldara.image.view.PayWayDialog;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipBgAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends VipCommonFragment {

    /**
     * A new dialog is created in initDialog on each tap of the open button, and onEvent dismisses
     * it. An event must therefore follow an initDialog call.
     */
    PayWayDialog payWayDialog;

    /**
     * Price of the selected plan in whole units. The defaults of 25 and "1" match rbtOne, so
     * ordering without tapping a plan buys the one-month plan. submitWXOrder sends this value
     * multiplied by 100, while the Alipay and diamond requests send it unchanged.
     */
    private int price = 25;
    /**
     * Months of the selected plan. It is kept as a String because it goes straight into the
     * request map and the dialog arguments.
     */
    private String monthsValue = "1";
    private VipBgAdapter adapter;

    /**
     * This is half of a lazy-load pair with onViewCreated. Becoming visible sets isUIVisible, and
     * lazyLoad proceeds only once the view has also been created, whichever of the two happens
     * first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Read from the "viplevel" argument in initViews. Bundle.getInt yields 0 when the key is
     * absent, and 0 leaves the open button usable.
     */
    private int viplevel;

    /**
     * Fills the shared plan buttons with this page's four plans (25 for 1, 68 for 3, 128 for 6,
     * 228 for 12) and sets up the benefit grid. rbtSix is made invisible, and rbtFive's visibility
     * is left unchanged.
     */
    @Override
    public void initViews() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            viplevel = bundle.getInt("viplevel");
        }
        // Sets the unchecked look on all six buttons. onClick later swaps the tapped button to the
        // checked background.
        vipRankImg.setImageResource(R.drawable.vip);
        rbtOne.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtTwo.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtThree.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtFour.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtFive.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtSix.setBackgroundResource(R.drawable.select_vip_rbtn);
        rbtFour.setVisibility(View.VISIBLE);
        rbtSix.setVisibility(View.INVISIBLE);
        // Each label fills str_manyvipfee with a price and a month count. Keep these in step with
        // the price and monthsValue that onClick sets for the same button.
        rbtOne.setText(getString(R.string.str_manyvipfee, "25", "1"));
        rbtTwo.setText(getString(R.string.str_manyvipfee, "68", "3"));
        rbtThree.setText(getString(R.string.str_manyvipfee, "128", "6"));
        rbtFour.setText(getString(R.string.str_manyvipfee, "228", "12"));
        vip_four_ll.setVisibility(View.VISIBLE);
        dredgeVipBtn.setBackgroundResource(R.drawable.select_vip_press_bt);
        dredgeVipBtn.setText(getString(R.string.dredgevipbtn_str, "VIP"));
        dredgeVipTitle.setText(getString(R.string.dredgeviptitle_str, "VIP"));
        // The trailing 2 is passed to VipBgAdapter as given, together with the two benefit arrays.
        adapter = new VipBgAdapter(getActivity(), imgArr, textArr, 2);
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);

        // Any non-zero level removes the open button, so its onClick branch can no longer start an
        // order from this page.
        if (viplevel != 0) {
            dredgeVipBtn.setClickable(false);
            dredgeVipBtn.setVisibility(View.GONE);
            dredgeVipBtn.setTextColor(getResources().getColor(R.color.changgray));
            dredgeVipBtn.setBackgroundResource(R.drawable.select_press_after_btn);
        }

    }


    /**
     * Marks the view as created for lazyLoad and registers with EventBus. The isRegistered check
     * stops the same instance from registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives the payment way chosen in PayWayDialog on the main thread: 7 places a WeChat order,
     * 8 an Alipay order and 9 a diamond order. Any other value does nothing and leaves the dialog
     * open. Every order uses whatever plan price and monthsValue hold at that moment.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentChangeEvent event) {
        int payType = event.getPayType();
        if (payType == 7) {
            submitWXOrder();
            payWayDialog.dismiss();
        } else if (payType == 8) {
            submitOrder();
            payWayDialog.dismiss();
        } else if (payType == 9) {
            submitDiamondOrder();
            payWayDialog.dismiss();
        }
    }

    /**
     * 钻石兑换
     */
    public void submitDiamondOrder() {
        // Sends the plan price unscaled. handleMsg treats code 229 as the diamond reply.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        map.put("amount", price + "");
        map.put("months", monthsValue);
        map.put("type", "3");
        getData("POST", 229, Constant.URL_DIAMOND_VIP, map);
    }


    public void submitWXOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        // Scales the amount by 100, so the 68 plan is sent here as 6800, while the Alipay and
        // diamond requests send 68.
        Integer price_f = price * 100;
        map.put("amount", price_f + "");
        map.put("months", monthsValue);
        map.put("type", "3");
        // handleMsg treats code 235 as the WeChat reply.
        getData("POST", 235, Constant.URL_SUBMIT_WEIXINVIP, map);
    }


    /**
     * Uses the same fields as the diamond request. handleMsg treats code 230 as the Alipay reply.
     */
    private void submitOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        map.put("amount", price + "");
        map.put("months", monthsValue);
        map.put("type", "3");
        getData("POST", 230, Constant.URL_SUBMITVIP, map);
    }

    /**
     * The icons and captions line up index by index, three of each, and initViews passes them
     * together to VipBgAdapter.
     */
    private int[] imgArr = {R.drawable.huiyuan_vip, R.drawable.vip_hechengnow, R.drawable.vip_choiceworksbg};
    private String[] textArr = {"三颗紫薇星冠", "每月20件作品", "72个背景"};

    /**
     * Runs loadData once both flags are set, then clears both. A later visibility change on its
     * own therefore does not reload; another onViewCreated is needed as well.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * Sets the same adapter and selector that initViews sets.
     */
    private void loadData() {
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);
    }

    /**
     * The open button checks the network before showing the payment dialog. Each plan button
     * restyles all six buttons so that only the tapped one shows the checked background and white
     * text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dredgeVipBtn:
                // With no connection the dialog is never shown, so no order can start.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "网络连接中断,请确保网络连接正常");
                    return;
                }
                initDialog();
                break;
            case R.id.rbtOne:
                // The tapped plan's price and months replace the previous choice. initDialog and
                // every order request read them from here.
                price = 25;
                monthsValue = "1";
                rbtOne.setBackgroundResource(R.drawable.select_vip_check);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.white));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtTwo:
                price = 68;
                monthsValue = "3";
                rbtOne.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_check);
                rbtThree.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.white));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtThree:
                price = 128;
                monthsValue = "6";
                rbtOne.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_vip_check);
                rbtFour.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFour:
                price = 228;
                monthsValue = "12";
                rbtOne.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_vip_check);
                rbtFive.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFive:
                rbtOne.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_vip_check);
                rbtSix.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.white));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtSix:
                rbtOne.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_vip_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_vip_check);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.white));
                break;
        }
    }

    /**
     * Passes the selected months and a fixed "3" level to the dialog; "3" is the same value every
     * order request sends as "type". The dialog reports the chosen payment way back through
     * onEvent.
     */
    public void initDialog() {
        payWayDialog = new PayWayDialog();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("month", monthsValue);
        bundle.putString("viplevel", "3");
        payWayDialog.setArguments(bundle);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        payWayDialog.show(ft, "df");
    }


    /**
     * Dispatches server replies on msg.what, using the same codes the submit methods pass to
     * getData. A null or empty body is reported as a connection error before any code is checked.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        if (TextUtils.isEmpty(json)) {
            ToastTools.showToast(getActivity(), "连接出错");
            return;
        }
        switch (msg.what) {
            case 235://微信
                // A 200 status carries order data that JsonTools.getOrder extracts for the WeChat
                // SDK. Any other status is shown to the user through ToastTools.
                int status_w_code = JsonTools.intStatus(getActivity(), json);
                if (status_w_code == 200) {
                    final String payInfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // HPay is built and called on the new thread. Its listener only shows
                            // toasts and does not finish the page.
                            HPay hPay = new HPay(getActivity());
                            hPay.toWxPay(payInfo, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(getActivity(), "会员购买成功");
                                }

                                @Override
                                public void onPayError(int i, String s) {
                                    ToastTools.showToast(getActivity(), "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(getActivity(), "支付取消");
                                }
                            });
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(getActivity(), status_w_code);
                }
                break;
            case 229://钻石兑换
                // A 200 reply is reported as a completed purchase and closes all collected
                // activities and the host activity. 2500 gets its own message, and any other code
                // is shown inside the failure text.
                int status_dia_code = JsonTools.intStatus(getActivity(), json);
                if (status_dia_code == 200) {
                    ToastTools.showToast(getActivity(), "恭喜你购买会员成功，感谢您成为平台会员！");
                    ActivityCollector.finish();
                    getActivity().finish();
                } else if (status_dia_code == 2500) {
                    ToastTools.showToast(getActivity(), "收益所得钻石数量不足够，请前往充值钻石或其他方式购买");
                } else {
                    ToastTools.showToast(getActivity(), "付款不成功 " + status_dia_code + " 如有问题请通过邮箱反馈给我们");
                }

                break;
            case 230://支付宝
                // On 200, the order string from the reply goes to the Alipay SDK on a new thread.
                // The result is posted to mHandler instead of being handled here.
                int status_code = JsonTools.intStatus(getActivity(), json);
                if (status_code == 200) {
                    final String orderInfo = JsonTools.getOrder(json);   // 订单信息
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(getActivity());
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(orderInfo, true);
                            // The raw result string travels in msg.obj under SDK_PAY_FLAG, so
                            // mHandler can parse it on its own thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(getActivity(), status_code);
                }
                break;
            // Code 100 shows the connection error; any code not listed here is ignored.
            case 100://连接出错
                ToastTools.showToast(getActivity(), "连接出错");
                break;
        }
    }


    /**
     * mHandler acts only on messages that carry this what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. The result toasts and finish calls run there, not on the payment thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the SDK result string, and only its resultStatus decides
                    // the outcome below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    Log.i("II", "resultStatus--" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastTools.showToast(getActivity(), "恭喜你购买会员成功，感谢您成为平台会员！");
                        ActivityCollector.finish();
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 网络连接出错
                            Toast.makeText(getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            // 支付结果未知，有可能已经支付成功，稍后确认支付结果。
                            Toast.makeText(getActivity(), "支付结果未知", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付；或者系统返回的错误。
                            Toast.makeText(getActivity(), "支付失败" + resultStatus, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Unregisters to match the registration in onViewCreated, so payment-way events stop reaching
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
