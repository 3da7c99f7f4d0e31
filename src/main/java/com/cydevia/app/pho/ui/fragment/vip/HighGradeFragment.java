/*
 * Shows the senior membership tier inside the membership pager and sells it through three payment
 * routes. Tapping a duration button stores a price and a month count. The buy button opens a
 * payment-way dialog, and the chosen pay type comes back as an EventBus event that submits a
 * WeChat, Alipay or diamond order. Server replies come back through handleMsg, keyed by the
 * request code given to getData, and a WeChat or Alipay order string is then paid on a worker
 * thread. Alipay results return to mHandler, and the grid is filled once, when the view exists and
 * the page is visible at the same time.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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

/**
 * 高级会员
 */
public class HighGradeFragment extends VipCommonFragment {
    /**
     * Grid adapter built once in initViews from imgArr and textArr; loadData reattaches this same
     * instance.
     */
    private VipBgAdapter adapter;
    /**
     * Holds whichever dialog initDialog created last, and onEvent dismisses that instance after
     * submitting an order.
     */
    private PayWayDialog payWayDialog;
    /**
     * Level read from the arguments; it stays 0 when no arguments were given, and any non-zero
     * value hides the buy button.
     */
    private int viplevel;
    /**
     * 支付宝回调
     */
    Handler mHandler = new Handler() {
        // Runs on the thread that created this Handler and reacts only to what 1, which the Alipay
        // worker thread posts with the raw result string as obj; other what values are ignored.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw result string, and only its status code drives the
                    // branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // On success the toast comes first, then ActivityCollector.finish() and
                        // finishing the host activity, so getActivity() must still be attached
                        // when the message arrives.
                        ToastTools.showToast(getActivity(), "恭喜你购买会员成功，感谢您成为平台会员！");
                        ActivityCollector.finish();
                        getActivity().finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // “8000”代表还在等待支付结果确认
                        Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        Toast.makeText(getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6004")) {
                        Toast.makeText(getActivity(), "支付结果未知", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(getActivity(), "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        ;
    };
    //月份钱数
    private int price = 18;
    /**
     * Paired with price: each duration button sets both, and every order sends both. The defaults
     * match the first button, 18 for 1 month, so buying without tapping a duration uses that pair.
     */
    private String monthsValue = "1";

    //各种文字图片资源
    private int[] imgArr = {R.drawable.huiyuan_gj, R.drawable.vip_hechengnow,
            R.drawable.vip_choiceworksbg};
    /**
     * Captions paired by index with imgArr; both arrays are handed together to VipBgAdapter.
     */
    private String[] textArr = {"两颗紫薇星冠", "每月10件作品", "48个背景"};

    /**
     * The pager calls this as the page gains or loses visibility. Becoming visible records the
     * flag and tries lazyLoad, which loads only if the view has also been created.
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
     * Sets the tier-specific images and labels, builds the grid adapter, and hides the buy button
     * when a level was passed in.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viplevel = bundle.getInt("viplevel");
        }
        vipRankImg.setImageResource(R.drawable.highgrade);
        rbtOne.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        rbtTwo.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        rbtThree.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        rbtFour.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        rbtFive.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        rbtSix.setBackgroundResource(R.drawable.select_highgrade_rbtn);
        // The four labels are filled from one format string with a price and a month count, such
        // as "50" and "3". These pairs match the values onClick stores for the same buttons, and
        // rbtFive and rbtSix get no text here.
        rbtOne.setText(getString(R.string.str_manyvipfee, "18", "1"));
        rbtTwo.setText(getString(R.string.str_manyvipfee, "50", "3"));
        rbtThree.setText(getString(R.string.str_manyvipfee, "98", "6"));
        rbtFour.setText(getString(R.string.str_manyvipfee, "168", "12"));
        dredgeVipBtn.setBackgroundResource(R.drawable.select_highgrade_press_btn);
        dredgeVipBtn.setText(getString(R.string.dredgevipbtn_str, "高级"));
        dredgeVipTitle.setText(getString(R.string.dredgeviptitle_str, "高级"));

        adapter = new VipBgAdapter(getActivity(), imgArr, textArr, 2);
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);
        // Any non-zero level from the arguments removes the buy button from the layout, makes it
        // unclickable and greys it; the colour and background only matter if it is shown again.
        if (viplevel != 0) {
            dredgeVipBtn.setVisibility(View.GONE);
            dredgeVipBtn.setClickable(false);
            dredgeVipBtn.setTextColor(getResources().getColor(R.color.changgray));
            dredgeVipBtn.setBackgroundResource(R.drawable.select_press_after_btn);
        }

    }

    /**
     * Marks the view as created and tries lazyLoad, which covers the case where visibility was
     * reported first. Registration is guarded because the view can be created again while the
     * fragment lives on, and onDestroy does the unregistering.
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
     * Loads only when both flags are true, so it fires on whichever of setUserVisibleHint and
     * onViewCreated comes second. It then clears both flags, so later calls do nothing until both
     * are set again.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * Reattaches the adapter built in initViews, so initViews must have run before this.
     */
    private void loadData() {
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);
    }

    /**
     * Each duration button stores its price and month count, then restyles all six buttons so that
     * only the tapped one is checked with white text. The buy button checks the connection before
     * opening the payment dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtOne:
                // Example: the first button sets price 18 and months "1", which are later sent as
                // amount "18" for Alipay and diamonds, or "1800" for WeChat.
                price = 18;
                monthsValue = "1";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.white));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtTwo:
                price = 50;
                monthsValue = "3";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.white));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtThree:
                price = 98;
                monthsValue = "6";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFour:
                price = 168;
                monthsValue = "12";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFive:
                // rbtFive and rbtSix store prices 1588 and 1988 for 24 and 36 months.
                price = 1588;
                monthsValue = "24";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.white));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtSix:
                price = 1988;
                monthsValue = "36";
                rbtOne.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_highgrade_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_highgrade_check);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.white));

                break;
            case R.id.dredgeVipBtn:
                // Without a connection only a toast is shown and no dialog opens, so no order can
                // start while offline.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "网络连接中断,请确保网络连接正常");
                } else {
                    initDialog();
                }
                break;
        }
    }

    /**
     * Receives the chosen pay type on the main thread. Type 4 submits a WeChat order, 5 an Alipay
     * order and 6 a diamond order; any other type does nothing and leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(CommentChangeEvent event) {
        int type = event.getPayType();
        if (type == 4) {
            submitWXOrder();
            payWayDialog.dismiss();
        } else if (type == 5) {
            submitOrder();
            payWayDialog.dismiss();
        } else if (type == 6) {
            submitDiamondOrder();
            payWayDialog.dismiss();
        }
    }

    /**
     * Sends the plain price as the amount. The type "2" is the same tier value that the other two
     * orders and the dialog use.
     */
    public void submitDiamondOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        map.put("amount", price + "");
        map.put("months", monthsValue);
        map.put("type", "2");
        // The request code 229 is the value handleMsg switches on to treat this reply as a diamond
        // purchase.
        getData("POST", 229, Constant.URL_DIAMOND_VIP, map);
    }

    /**
     * Carries the same fields as the other orders, and its reply arrives with request code 235.
     */
    public void submitWXOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        // Only this order multiplies by 100: price 50 for 3 months is sent as "5000", while the
        // other two orders would send "50".
        map.put("amount", price * 100 + "");
        map.put("months", monthsValue);
        map.put("type", "2");
        getData("POST", 235, Constant.URL_SUBMIT_WEIXINVIP, map);
    }


    /**
     * Passes the chosen month count and the tier value "2" to PayWayDialog through its arguments,
     * then shows it with a fade under the tag "sd". Each call replaces payWayDialog with a new
     * instance.
     */
    private void initDialog() {
        payWayDialog = new PayWayDialog();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("month", monthsValue);
        bundle.putString("viplevel", "2");
        payWayDialog.setArguments(bundle);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        payWayDialog.show(fragmentTransaction, "sd");
    }

    /**
     * Alipay order with the plain price as the amount; its reply comes back with request code 230,
     * which starts the Alipay SDK.
     */
    private void submitOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        map.put("phoneType", "Android");
        map.put("amount", price + "");
        map.put("months", monthsValue);
        map.put("type", "2");

        getData("POST", 230, Constant.URL_SUBMITVIP, map);

    }

    /**
     * Dispatches server replies by the request code given to getData. An empty json string stops
     * here with a toast before any case runs, so even code 100 needs a body to reach its own
     * toast.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            ToastTools.showToast(getActivity(), "链接失败");
            return;
        }
        switch (msg.what) {
            case 100:
                ToastTools.showToast(getActivity(), "连接出错");
                break;
            // WeChat order: a status of 200 yields an order string that is paid through HPay on a
            // new thread, and its listener reports success, error or cancel with a toast. Any
            // other status is passed to the toast helper as is.
            case 235:
                int state = JsonTools.intStatus(getActivity(), json);
                if (state == 200) {
                    // Declared final so that the worker Runnable can capture it.
                    final String info = JsonTools.getOrder(json);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            new HPay(HighGradeFragment.this.getActivity()).toWxPay(info, new HPay.HPayListener() {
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
                    new Thread(runnable).start();
                } else {
                    ToastTools.showToast(getActivity(), state);
                }

                break;

            // Alipay order: a status of 200 yields the order string for PayTask, whose pay call
            // runs on its own thread and returns the result string.
            case 230:
                int info = JsonTools.intStatus(getActivity(), json);
                if (info == 200) {
                    final String payInfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(getActivity());
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(payInfo, true);

                            // Sends the result back through mHandler with what 1, the only value
                            // its handleMessage reacts to, so the outcome is handled on the
                            // handler's thread rather than the worker.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(getActivity(), info);
                }
                break;
            // The diamond order has no external payment step. A status of 200 finishes the screens
            // as an Alipay success does, 2500 reports too few earned diamonds, and any other
            // status is shown with its number.
            case 229:
                int diamondStatus = JsonTools.intStatus(getActivity(), json);
                if (diamondStatus == 200) {
                    ToastTools.showToast(getActivity(), "恭喜你购买会员成功，感谢您成为平台会员！");
                    ActivityCollector.finish();
                    getActivity().finish();
                } else if (diamondStatus == 2500) {
                    ToastTools.showToast(getActivity(), "收益所得钻石数量不足够，请前往充值钻石或其他方式购买");
                } else {
                    ToastTools.showToast(getActivity(), "付款不成功 " + diamondStatus + " 如有问题请通过邮箱反馈给我们");
                }
                break;
        }
    }

    /**
     * Unregisters here rather than when the view goes away, which matches the guarded registration
     * in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
