/*
 * Shows the primary membership purchase page. It fills the base fragment's views with primary-tier
 * images, captions and plan labels, and six plan buttons each set the price and month count that
 * later orders read. Pressing the open button shows a PayWayDialog. The pay type that the dialog
 * posts through EventBus picks a WeChat, Alipay or diamond order, and each is sent with getData
 * under its own request code. handleMsg switches on those same codes to read the reply, and Alipay
 * results come back through mHandler from a worker thread.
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

/**
 * 初级会员
 */
public class PrimaryFragment extends VipCommonFragment {


    /**
     * The framework may call this before or after onViewCreated, so the flag is stored and
     * lazyLoad checks whether both conditions now hold.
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
     * Membership level read from the "viplevel" argument; it stays 0 when no arguments were given.
     * Levels 1, 2 and 3 are treated as already owning membership, both in initViews and when the
     * open button is pressed.
     */
    private int viplevel;
    /**
     * Reads the level first because the last block depends on it. Only the first four plan buttons
     * get price text, formatted from str_manyvipfee with price then months (for example "30", "3"
     * for the three-month plan). These match the price and monthsValue that onClick sets for the
     * same button.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if(null!=bundle){
            viplevel= bundle.getInt("viplevel");
        }
        vipRankImg.setImageResource(R.drawable.primary);
        rbtOne.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtTwo.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtThree.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtFour.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtFive.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtSix.setBackgroundResource(R.drawable.select_primary_rbtn);
        rbtOne.setText(getString(R.string.str_manyvipfee, "12", "1"));
        rbtTwo.setText(getString(R.string.str_manyvipfee, "30", "3"));
        rbtThree.setText(getString(R.string.str_manyvipfee, "60", "6"));
        rbtFour.setText(getString(R.string.str_manyvipfee, "108", "12"));
        dredgeVipBtn.setBackgroundResource(R.drawable.select_primary_press_btn);
        dredgeVipBtn.setText("开通初级会员(可用钻石兑换)");
        dredgeVipTitle.setText(getString(R.string.dredgeviptitle_str, "初级"));

        // The adapter gets three images and three captions (imgArr/textArr) plus the literal 1; it
        // is set here and set again in loadData.
        adapter = new VipBgAdapter(getActivity(), imgArr, textArr, 1);
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);

        // For levels 1 to 3 the open button is disabled, hidden and greyed out, so the page offers
        // no purchase path.
        if(viplevel==1||viplevel==2||viplevel==3){
            dredgeVipBtn.setClickable(false);
            dredgeVipBtn.setVisibility(View.GONE);
            dredgeVipBtn.setTextColor(getResources().getColor(R.color.changgray));
            dredgeVipBtn.setBackgroundResource(R.drawable.select_press_after_btn);
        }
    }

    /**
     * Marks the view as created and retries lazyLoad, which covers the case where visibility
     * arrived first. The isRegistered guard matters because EventBus throws when the same
     * subscriber registers twice, and onViewCreated can run again when the view is rebuilt while
     * the fragment lives on.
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
     * Runs loadData only when the view exists and the page is visible. Clearing both flags
     * afterwards means it runs once per pair of events, not on every visibility change.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    private void loadData() {
        vipGridv.setAdapter(adapter);
        vipGridv.setSelector(R.color.white);
    }
    /**
     * Selected plan, which defaults to the first one (12 for 1 month) until a plan button is
     * clicked. The Alipay and diamond orders send price unchanged; the WeChat order multiplies it
     * by 100.
     */
    private int price = 12;
    private int SelectIndex = 0;
    private String monthsValue = "1";

    /**
     * Each plan case stores index, price and months, then paints the pressed button checked with
     * white text and the other five unchecked in c_666666. The plans are: one 12/1, two 30/3,
     * three 60/6, four 108/12, five 958/24, six 1188/36.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtOne:
                SelectIndex = 0;
                price = 12;
                monthsValue = "1";
                rbtOne.setBackgroundResource(R.drawable.select_primary_check);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.white));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtTwo:
                SelectIndex = 1;
                price = 30;
                monthsValue = "3";
                rbtOne.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_check);
                rbtThree.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.white));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtThree:
                SelectIndex = 2;
                price = 60;
                monthsValue = "6";
                rbtOne.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_primary_check);
                rbtFour.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFour:
                SelectIndex = 3;
                price = 108;
                monthsValue = "12";
                rbtOne.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_primary_check);
                rbtFive.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.white));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtFive:
                SelectIndex = 4;
                price = 958;
                monthsValue = "24";
                rbtOne.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_primary_check);
                rbtSix.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.white));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.c_666666));
                break;
            case R.id.rbtSix:
                SelectIndex = 5;
                price = 1188;
                monthsValue = "36";
                rbtOne.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtTwo.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtThree.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFour.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtFive.setBackgroundResource(R.drawable.select_primary_uncheck);
                rbtSix.setBackgroundResource(R.drawable.select_primary_check);
                rbtOne.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtTwo.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtThree.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFour.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtFive.setTextColor(getResources().getColorStateList(R.color.c_666666));
                rbtSix.setTextColor(getResources().getColorStateList(R.color.white));
                break;
            case R.id.dredgeVipBtn:
                //通过弹窗支付
                initDialog();
                // For levels 1 to 3 a toast reports existing membership and the method returns.
                // Without a network, a toast warns the user.
                if(viplevel==1||viplevel==2||viplevel==3){
                    ToastTools.showToast(getActivity(), "您已经购买了会员");
                    return;
                }
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "网络连接中断,请确保网络连接正常");
                }
                break;
            default:

                break;
        }
    }

    /**
     * Holds the dialog created by the most recent initDialog; onEvent dismisses this instance
     * after starting an order.
     */
    PayWayDialog payWayDialog;

    /**
     * 处理支付方式弹出框中选择的支付方式
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentChangeEvent event) {
        // Pay type 1 starts the WeChat order, 2 the Alipay order and 3 the diamond order; any
        // other value sends nothing and leaves the dialog open. Each order reads price and
        // monthsValue as they stand when the event arrives.
        int checkedid = event.getPayType();
        if (checkedid == 1) {
            submitWXOrder();
            payWayDialog.dismiss();
        }else if(checkedid==2){
            submitOrder();
            payWayDialog.dismiss();
        } else if(checkedid==3){
            submitDiamondOrder();
            payWayDialog.dismiss();
        }

    }

    public void initDialog() {
        // A new dialog is built on each press. Its arguments carry the selected month count as a
        // string and the tier "1", so monthsValue, whether set by onClick or left at its default,
        // is fixed before the dialog opens.
        payWayDialog = new PayWayDialog();
        // 步骤1：创建一个FragmentTransaction实例
        FragmentTransaction mFragmenttransaction = getFragmentManager().beginTransaction();
        Bundle payBundle = new Bundle();
        payBundle.putString("month", monthsValue);
        payBundle.putString("viplevel", "1");
        payWayDialog.setArguments(payBundle);
        // 步骤2：设置一个过渡效果。
        mFragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // 步骤3：调用show()方法显示DialogFragment。
        payWayDialog.show(mFragmenttransaction, "df");
    }
    //钻石购买会员
    public void submitDiamondOrder(){
        // Diamond order: it sends the same fields as the Alipay order, with the price unchanged
        // (for example "60" for 6 months) and type "1" for this tier. handleMsg reads its reply
        // under code 229.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        params.put("phoneType", "Android");
        params.put("amount", "" + price);
        params.put("months", monthsValue);
        params.put("type", "1");
        getData("POST", 229, Constant.URL_DIAMOND_VIP, params);
    }
    /**
     * 购买会员
     */
    public void submitOrder() {
        // Alipay order; handleMsg reads its reply under code 230 and starts PayTask with the
        // returned order string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        params.put("phoneType", "Android");
        params.put("amount", "" + price);
        params.put("months", monthsValue);
        params.put("type", "1");
        getData("POST", 230, Constant.URL_SUBMITVIP, params);
    }

    public void submitWXOrder() {
        // WeChat order: the amount is price times 100, so the 3-month plan sends "3000" rather
        // than "30". handleMsg reads the reply under code 235.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
        params.put("phoneType", "Android");
        params.put("amount", "" + price * 100);
        params.put("months", monthsValue);
        params.put("type", "1");
        getData("POST", 235, Constant.URL_SUBMIT_WEIXINVIP, params);
    }
    /**
     * Receives Alipay results posted by the payment thread in case 230; what == 1 marks them and
     * other codes are ignored. A Handler built with no arguments binds to the looper of the thread
     * that constructs the fragment, and that lets the toasts and finish calls below touch the UI.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus();
                Log.i("II","resultStatus--"+resultStatus);
                // "9000" is the only success branch. It finishes the activities tracked by
                // ActivityCollector and then this fragment's activity. Every other status only
                // shows a toast, and unknown codes are appended to "支付失败".
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastTools.showToast(getActivity(),"恭喜您购买会员成功，我们会在24小时之内与您联系。");
                    ActivityCollector.finish();
                    getActivity().finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    Toast.makeText(getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6004")) {
                    Toast.makeText(getActivity(), "支付结果未知", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "1503")) {
                    Toast.makeText(getActivity(), "账号在别的地方登陆", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, null)) {
                    Toast.makeText(getActivity(), "支付结果获取为空", Toast.LENGTH_SHORT).show();
                }else{
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(getActivity(), "支付失败" + resultStatus,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void handleMsg(Message msg) {
        // The reply body arrives under the "json" key and the request code in what. An empty or
        // null body shows a network-error toast and returns before the switch, so case 100 runs
        // only when a body was present.
        String json = msg.getData().getString("json");
        Log.i("II","json--"+json);
        if (TextUtils.isEmpty(json)) {
            ToastTools.showToast(getActivity(), "网络出错");
            return;
        }
        switch (msg.what) {
            case 100:
                ToastTools.showToast(getActivity(), "网络出错");
                break;
            case 235: {
                int wxpayStatus = JsonTools.intStatus(getActivity(), json);
                // Status 200 means the server created an order. The order string goes to
                // HPay.toWxPay on a new thread, and each callback outcome only shows a toast. Any
                // other status is passed to ToastTools as an int.
                if (wxpayStatus == 200) {
                    final String payInfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            HPay hpay = new HPay(getActivity());
                            hpay.toWxPay(payInfo, new HPay.HPayListener() {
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
                    ToastTools.showToast(getActivity(), wxpayStatus);
                }
                break;
            }
            case 230: {
                int payStatus = JsonTools.intStatus(getActivity(), json);
                if (payStatus == 200) {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread.
                    // The result string is wrapped in a Message with what = 1 and handed to
                    // mHandler for UI handling; the true argument asks the SDK to show its loading
                    // view.
                    final String payInfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            String result = alipay.pay(payInfo, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(getActivity(), payStatus);
                }
                break;
            }
            case 229:
                // Diamond replies: 200 closes the purchase screens as Alipay success does, and
                // 2500 means the earned diamonds are too few, as the toast says. Any other status
                // appears in the failure toast.
                int status = JsonTools.intStatus(getActivity(), json);
                if(status==200){
                   ToastTools.showToast(getActivity(),"恭喜你购买会员成功，感谢您成为平台会员！");
                    ActivityCollector.finish();
                    getActivity().finish();
                }else if(status==2500){
                    ToastTools.showToast(getActivity(),"收益所得钻石数量不足够，请前往充值钻石或其他方式购买");
                }else{
                    ToastTools.showToast(getActivity(),"付款不成功 "+status+" 如有问题请通过邮箱反馈给我们");
                }
                break;
            default:
                break;
        }
    }

    /***
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Unregisters from EventBus so that events posted after destruction no longer reach
        // onEvent. The guard skips unregistering when the fragment never registered, for example
        // when its view was never created.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private VipBgAdapter adapter;
    private int vipType;

    /**
     * Three benefit images, passed to the adapter together with textArr and paired with those
     * captions by index.
     */
    private int[] imgArr = new int[]{
            R.drawable.huiyuan_cj,
            R.drawable.vip_hechengnow,
            R.drawable.vip_choiceworksbg};

    private String[] textArr = new String[]{
            "一颗紫薇星冠",
            "每月6件作品",
            "28个背景"};


}
