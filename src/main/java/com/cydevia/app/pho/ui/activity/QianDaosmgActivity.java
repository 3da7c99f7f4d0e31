/*
 * Runs the daily check-in screen. On start it shows a rules image picked by language, puts the
 * access token and user id into the shared map, then sends two requests: one for the user's
 * profile, whose reply lands in handleMsg, and one for today's check-in state. Tapping the
 * check-in button resends that same map to the check-in endpoint. A successful check-in stores the
 * streak and reward in qdts and mgs, then opens a centered popup that dims the window until it is
 * dismissed.
 */
package com.cydevia.app.pho.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.beans.PanduanQianDaoBean;
import com.cydevia.app.pho.ui.beans.QianDaoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class QianDaosmgActivity extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn;
    private Button buttonqd;
    private LinearLayout qiandaolayout;
    private PopupWindow popupWindow1;
    private TextView text_qiandaots;
    private TextView zg_meigui;
    private TextView text_qiandaomg;
    private TextView qiandaotianshu;
    private QianDaoBean qianDaoBean;
    private UserBean bean;

    /**
     * Streak length and roses earned, taken from the last successful check-in reply and read later
     * by initQiandao.
     */
    private int qdts;
    private int mgs;
    private String token;
    /**
     * Request parameters built once in initView and reused by both the status query and the
     * check-in call.
     */
    private HashMap<String, Object> map;
    private PanduanQianDaoBean panduanQianDaoBean;
    private Integer userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_daosmg);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.black));
        // 设置颜色
        initView();
    }



    private void initView() {
        ImageView iv_guize = findViewById(R.id.iv_guize);
        // A traditional-Chinese locale loads the rules picture from the network; every other
        // locale uses the bundled drawable.
        if (UtilsKt.languageIsTW(this)){
        Glide.with(this).load("http://cdn.example/uploadPath/pho/xieshi/fantizi.png")
                .into(iv_guize);
        }else {
            Glide.with(this).load(R.drawable.qdguize2)
                    .into(iv_guize);
        }
        MobclickAgent.onEvent(this,"android_weinixieshi_qiandao_click");
        imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        buttonqd = findViewById(R.id.buttonqd);
        buttonqd.setOnClickListener(this);
        qiandaolayout = findViewById(R.id.qiandaolayout);
        zg_meigui = findViewById(R.id.zg_meigui);
        qiandaotianshu = findViewById(R.id.qiandaotianshu);
        // A user who is not logged in gets a fixed token string in place of a stored one.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(QianDaosmgActivity.this);
        } else {
            token = "101010101010";
        }
        // The user id is read from stored login data whether or not the login flag is set.
        userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        map = new HashMap<>();
        map.put("accessToken", token);
        map.put("userid", userId + "");
        // Both requests start together, so their replies may come back in either order.
        OtherData();
        getDATA2(map, Constant.PANDUANQIANDAO_JK);
    }

    /**
     * Asks whether today's check-in is already done and sets the button label and streak text from
     * the reply.
     */
    private void getDATA2(HashMap<String, Object> map, String type) {
        RetrofitHelper.getInstance().postReturnString(type, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String date) {
                panduanQianDaoBean = GsonUtil.getBeanFromJson(date, PanduanQianDaoBean.class);
                PanduanQianDaoBean.DataBean.QiandaoBean qiandao = panduanQianDaoBean.getData().getQiandao();
                // With no check-in record at all, the button offers check-in and the streak reads
                // zero days.
                if (qiandao==null){

                    buttonqd.setText(R.string.weiqiandaotian_text);
                    qiandaotianshu.setText("已连续签到0天");
                }else {

                    // Status 200 from this query means today is still open; 2204 means today is
                    // already checked in.
                    if (GsonUtil.getJsonFromKey(date, "status").equals("200")) {
                        ////判断今天是否签到
                        buttonqd.setText(R.string.weiqiandaotian_text);
                    } else if (GsonUtil.getJsonFromKey(date, "status").equals("2204")) {
                        buttonqd.setText(R.string.yiqiandaotian_text);
                    }
                    qiandaotianshu.setText("已连续签到" + qiandao.getCount() + "天");
                }

            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * Requests the other-user profile for this user id, tagged 222, which is the code handleMsg
     * switches on.
     */
    private void OtherData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", userId + "");
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        getData("POST", 222, Constant.URL_OTHER_ONE, map);
    }


    /**
     * Sends the check-in itself. On status 200 it updates the button, streak and rose total, then
     * shows the reward popup.
     */
    private void getDATA(HashMap<String, Object> map, String type) {
        RetrofitHelper.getInstance().postReturnString(type, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String date) {
                if (GsonUtil.getJsonFromKey(date, "status").equals("200")) {
                    buttonqd.setText(R.string.yiqiandaotian_text);
                    qianDaoBean = GsonUtil.getBeanFromJson(date, QianDaoBean.class);
                    // qdts and mgs must be set before initQiandao runs, because the popup text is
                    // built from them.
                    qdts = qianDaoBean.getData().getQiandao().getCount();
                    mgs = qianDaoBean.getData().getRose();
                    int roseszongshu = qianDaoBean.getData().getRoses();
                    // The total shown here is only the roses field, while handleMsg shows rose
                    // plus roses, so whichever reply arrives last sets the label.
                    zg_meigui.setText(roseszongshu + "");
                    qiandaotianshu.setText("已连续签到" + qdts + "天");
                    Toast.makeText(QianDaosmgActivity.this, qianDaoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    //弹出签到竖大图
                    initQiandao();
                } else if (GsonUtil.getJsonFromKey(date, "status").equals("2204")) {
                    CommonFunction.showToast("您今天已经签到了", getClass().getSimpleName());
                } else if (GsonUtil.getJsonFromKey(date, "status").equals("1503")) {
                    CommonFunction.showToast("账号在别处登陆", getClass().getSimpleName());
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                QianDaosmgActivity.this.finish();
                break;
            case R.id.buttonqd:

                // The button text doubles as the checked-in flag: a label equal to this literal
                // blocks a second request.
                if (buttonqd.getText().toString().equals("已签到")) {
                    CommonFunction.showToast("您今天已经签到了", getClass().getSimpleName());
                } else {
                    // The label changes to the in-progress text before the request goes out.
                    buttonqd.setText(R.string.qiandaozhong_text);
                    getDATA(map, Constant.QIANDAO_JK);
                }

                break;
        }
    }


    /**
     * Builds the reward popup from qdts and mgs and shows it centered over qiandaolayout.
     */
    private void initQiandao() {
        View view = LayoutInflater.from(this).inflate(R.layout.quandaozmglayout, null);
        popupWindow1 = new PopupWindow(QianDaosmgActivity.this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        text_qiandaots = view.findViewById(R.id.text_qiandaots);
        text_qiandaomg = view.findViewById(R.id.text_qiandaomg);

        text_qiandaots.setText("已连续签到" + qdts + "天，继续加油");
        text_qiandaomg.setText(mgs + "");

        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup with a background can be closed by a touch outside it or by the back
        // key.
        popupWindow1.setFocusable(true);
        popupWindow1.showAtLocation(qiandaolayout, Gravity.CENTER, 0, 0);
        // Dims the activity to half opacity while the popup is open; the dismiss listener sets it
        // back to 1.
        bgAlpha(0.5f);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window, from 0.0 (clear) to 1.0 (opaque).
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.alpha = f; //0.0-1.0
        getWindow().setAttributes(attributes);
    }

    @Override
    public void handleMsg(Message msg) {
        String date = msg.getData().getString("json");
        switch (msg.what) {
            case 222:

                // Only a status of 200 updates the label; any other status leaves the previous
                // text.
                if (JsonTools.intStatus(this, date) == 200) {
                    bean = JsonTools.otherUserInfor(this, date);
                    Log.i("tag", "handleMsg: "+date);
                    // Shows the sum of both rose counts, so 3 and 10 display as " 13".
                    int sumMeigui = bean.getRose() + bean.getRoses();
                    zg_meigui.setText(" " + sumMeigui);

                }
                break;
        }
    }
}
