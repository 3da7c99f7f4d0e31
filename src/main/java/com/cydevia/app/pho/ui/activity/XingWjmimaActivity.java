/*
 * Runs the forgot-password screen, where the user picks a country code, enters a phone number,
 * passes a captcha, receives an SMS code and submits it. Tapping the code button launches
 * TCaptchaActivity, and onActivityResult then chains two requests: a captcha check, followed by a
 * send-code request. When the send succeeds, a shared CountDownTimer locks the button for a
 * minute. Submitting posts the phone and code through getDATA2, which opens XingSheZhiMimaActivity
 * on status 200. The country list is a popup that initXgSite rebuilds on each opening, filled by
 * getCityData from an asset file and sorted by pinyin.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.City;
import com.cydevia.app.pho.ui.activity.chat.CityListAdapter2;
import com.cydevia.app.pho.ui.activity.chat.PinyinUtils;
import com.cydevia.app.pho.ui.activity.chat.ReadAssetsFileUtil;
import com.cydevia.app.pho.ui.activity.chat.SideLetterBar;
import com.cydevia.app.pho.ui.beans.DiQujsonBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * Handles its own clicks through onClick, which dispatches on view id, so every view registered
 * with this listener must have a case there or it falls to default.
 */
public class XingWjmimaActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout imgReturn;
    /**
     * Built once in initView and reused; start() restarts the full 60-second lock each time a send
     * succeeds.
     */
    private CountDownTimer mCountDownTimer;
    private EditText zhanghao_tv;
    private EditText ed_yanzm;
    private TextView tv_yanzm;
    private ProgressDialog dialog;
    private Resources resources;
    /**
     * Replaced with a fresh PopupWindow on every initXgSite call; the dismiss callbacks act on
     * whichever instance was created last.
     */
    private PopupWindow popupWindow3;
    private View top_line;
    private TextView diqu_xuanz;
    private SideLetterBar mLetterBar;
    private ListView mListView;
    private ArrayList<City> cities;
    private CityListAdapter2 mCityAdapter;
    /**
     * Request code that onActivityResult matches to recognise the captcha result.
     */
    private static final int START_FLAG_FIND = 9012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager appManager = new AppManager();
        appManager.addActivity(this);
        // On API 23 and up the status bar gets dark icons; older versions get a colored bar
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_xing_wjmm);
        // This runs after setContentView on every API level, so the colored bar is applied even
        // when the light-status-bar branch above was taken.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
    }

    private void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait_amount));
        resources = this.getResources();
        imgReturn = (LinearLayout)findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_tijiao);
        textView.setOnClickListener(this);
        tv_yanzm = (TextView) findViewById(R.id.tv_yanzm);
        tv_yanzm.setOnClickListener(this);
        ed_yanzm = (EditText) findViewById(R.id.ed_yanzm);
        zhanghao_tv = (EditText) findViewById(R.id.zhanghao_tv);
        diqu_xuanz = (TextView) findViewById(R.id.diqu_xuanz);
        diqu_xuanz.setOnClickListener(this);
        diqu_xuanz.setText("+86");
        top_line = findViewById(R.id.top_line);
        ImageView xiala_img = (ImageView) findViewById(R.id.xiala_img);
        xiala_img.setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms steps; onTick receives the remaining milliseconds, so l
        // = 59500 shows 59 through integer division.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tv_yanzm.setTextColor(Color.parseColor("#909090"));
                tv_yanzm.setBackgroundResource(R.drawable.lanse_annhuise);
                // The button stays unclickable for the whole countdown, which blocks a second send
                // request until onFinish restores it.
                tv_yanzm.setClickable(false);
                tv_yanzm.setText(getString(R.string.app_user_resendantucode) + l / 1000 + getString(R.string.miao));
            }

            @Override
            public void onFinish() {
                tv_yanzm.setTextColor(Color.parseColor("#FFFFFF"));
                tv_yanzm.setBackgroundResource(R.drawable.lanse_ann);
                tv_yanzm.setClickable(true);
                tv_yanzm.setText(getString(R.string.getyanzhengma));
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                this.finish();
                break;
            case R.id.tv_yanzm:
                // An empty phone stops here with a toast and no captcha is shown.
                String phone = zhanghao_tv.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastTools.showToast(this, getString(R.string.writephone));
                    return;
                }
                String sitr = diqu_xuanz.getText().toString().trim();
                // The 11-digit length check only applies when the label reads exactly "+86"; with
                // any other code, a 10-digit number such as 1381234567 passes straight to the
                // captcha.
                if (sitr.equals("+86")){
                    if (phone.length() != 11){
                        ToastUtil.showShortToast(this, "请输入正确的手机号");
                        return;
                    }
                }
                Intent intentImageCode = new Intent(this, TCaptchaActivity.class);
                // The SMS code is not requested here; it is sent from onActivityResult once the
                // captcha activity returns RESULT_OK.
                startActivityForResult(intentImageCode, START_FLAG_FIND);
                break;
            // The progress dialog is shown before the request and dismissed in getDATA2's
            // success and failure callbacks.
            case R.id.tv_tijiao:
                dialog.show();
                // No emptiness check is made on submit, so blank fields are posted as empty
                // strings and the server's status decides the outcome.
                HashMap<String, Object> parammap = new HashMap<>();
                parammap.put("phoneNumber", zhanghao_tv.getText().toString().trim());  //注册的手机号码
                parammap.put("registerPhoneImei", ed_yanzm.getText().toString().trim()); //手机验证码
                getDATA2(this, parammap, Constant.ZHAO_MIMA);
                break;
            // The code label and the arrow image beside it both open the same country-code popup.
            case R.id.diqu_xuanz:
                initXgSite();
                break;
            case R.id.xiala_img:
                initXgSite();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or a cancelled captcha, are ignored.
        if (requestCode == START_FLAG_FIND && resultCode == RESULT_OK) {
            String jsonStr = data.getStringExtra("info");
            if (null != jsonStr){
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A missing or false "status" in the returned JSON ends the flow silently,
                    // with no request and no toast.
                    boolean result = jsonObject.optBoolean("status");
                    if (result){
                        // The phone is read again when the result arrives, so an edit made while
                        // the captcha was open is the number that gets the code.
                        String phoneNumber = zhanghao_tv.getText().toString().trim();
                        String randStr = jsonObject.optString("randstr");
                        String ticket = jsonObject.optString("ticket");
                        Map<String,Object> map = new HashMap<>();
                        map.put("randstr",randStr);
                        map.put("ticket",ticket);
                        map.put("phoneNumber",phoneNumber);
                        // The first request checks the captcha fields; only after it succeeds is
                        // the SMS code requested.
                        RetrofitHelper.getInstance().postReturnString(Constant.CHECK_TCODE, map, new ICallBack<String>() {
                            @Override
                            public void OnSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int status = jsonObject.optInt("status");
                                    if (status == 200){
                                        String data = jsonObject.optString("data");
                                        // The "data" field holds a JSON string rather than an
                                        // object, so it is parsed a second time to reach
                                        // CaptchaCode.
                                        JSONObject jsonData = new JSONObject(data);
                                        int captchaCode = jsonData.optInt("CaptchaCode");
                                        // Only CaptchaCode 1 counts as a pass, and that same value
                                        // is then sent as "code" in the send request.
                                        if (captchaCode == 1){
                                            Map<String,Object> map = new HashMap<>();
                                            map.put("phoneNumber",phoneNumber);
                                            map.put("code",captchaCode);
                                            RetrofitHelper.getInstance().postReturnString(Constant.SEND_PHONE_CODE,map, new ICallBack<String>() {
                                                @Override
                                                public void OnSuccess(String response) {
                                                    // Status 200 starts the countdown, 202 shows a fixed
                                                    // message, and any other status shows the server's
                                                    // "msg".
                                                    if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                                                        mCountDownTimer.start();
                                                        ToastTools.showToast(XingWjmimaActivity.this, resources.getString(R.string.yanzhengmasendwait));
                                                    } else if (GsonUtil.getJsonFromKey(response, "status").equals("202")) {
                                                        ToastTools.showToast(XingWjmimaActivity.this, resources.getString(R.string.xingphonealreadregiset));
                                                    }else {
                                                        ToastTools.showToast(XingWjmimaActivity.this, GsonUtil.getJsonFromKey(response, "msg"));
                                                    }

                                                }

                                                @Override
                                                public void OnFailure(String e) {

                                                }
                                            });

                                        }else {
                                            ToastTools.showToast(XingWjmimaActivity.this, "图形验证码校验失败，请重新验证");
                                        }

                                    }else {
                                        ToastUtil.showShortToast(XingWjmimaActivity.this, jsonObject.optString("msg"));
                                    }
                                }catch (JSONException e){

                                }
                            }

                            @Override
                            public void OnFailure(String e) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each call inflates a new layout, creates a new popup and adapter, and reloads the asset
     * data, so nothing carries over from an earlier opening.
     */
    private void initXgSite() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_di_qu_json, null);
        popupWindow3 = new PopupWindow(this);
        popupWindow3.setContentView(view);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setAnimationStyle(R.style.mypopupstyle);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setFocusable(true);
        // Anchored below top_line and sized to match the parent, so the list covers the screen
        // under that line.
        popupWindow3.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView tv_simiao = (TextView) view.findViewById(R.id.textTitle);
        tv_simiao.setText("选择地点");
        ImageView tv_x = (ImageView) view.findViewById(R.id.imgReturn);
        // The listener set at the end of this method replaces this one, so the close icon only
        // dismisses the popup and never reaches the activity's onClick.
        tv_x.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.listview_all_city);
        mLetterBar = (SideLetterBar) view.findViewById(R.id.side_letter_bar);
        // This overwrites the title set just above, so this text is the one that appears.
        tv_simiao.setText("选择国家或地区");
        TextView overlay = (TextView) view.findViewById(R.id.tv_letter_overlay);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls the list to the position the adapter reports for the touched letter.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter2(this);
        mCityAdapter.setOnCityClickListener(new CityListAdapter2.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                // The chosen string becomes the code label, and onClick compares that label
                // against "+86" when it decides whether to enforce 11 digits.
                diqu_xuanz.setText(name);
                popupWindow3.dismiss();
            }

            @Override
            public void onLocateClick() {

            }
        });
        mListView.setAdapter(mCityAdapter);
        getCityData();

        tv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }

    /**
     * Reads diqujs.json from assets and maps each list entry to a City that keeps its index, name,
     * code and the name's pinyin.
     */
    public void getCityData() {
        String json = ReadAssetsFileUtil.getJson(this, "diqujs.json");
        DiQujsonBean bean = GsonUtil.getBean(json, DiQujsonBean.class);
        //Hash去除重复的数据
        Set<City> set = new HashSet<>();
        // A null bean leaves the set empty, which yields an empty list.
        if (bean != null) {
            for (int i = 0; i < bean.getList().size(); i++) {
                set.add(new City(i, bean.getList().get(i).getCity(), bean.getList().get(i).getCode(), PinyinUtils.getPinYin(bean.getList().get(i).getCity()), false));
            }
        }
        //转成ArrayList；
        cities = new ArrayList<>(set);
        //对ArrayList进行排序（按照拼音）
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                // String.compareTo orders by character code, so a pinyin starting with "a" comes
                // before one starting with "b", and an uppercase letter comes before any lowercase
                // one.
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        // An empty result leaves the adapter's data untouched.
        if (cities.size() > 0) {
            mCityAdapter.setData(cities);
        }
    }

    private void getDATA2(XingWjmimaActivity context, HashMap<String, Object> parammap,
                          String url) {
        RetrofitHelper.getInstance().postReturnString(url, parammap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                // The dialog is dismissed before the status is checked, so it closes for every
                // response, including statuses with no matching branch.
                if (null != dialog) dialog.dismiss();
                if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                    ToastTools.showToast(XingWjmimaActivity.this, "设置密码");
                    Intent intent = new Intent(XingWjmimaActivity.this, XingSheZhiMimaActivity.class);
                    // The next screen receives the trimmed phone under "zhanghaophone"; this
                    // activity stays on the back stack.
                    intent.putExtra("zhanghaophone", zhanghao_tv.getText().toString().trim());
                    startActivity(intent);
                } else if (GsonUtil.getJsonFromKey(response, "status").equals("201")) {
                    ToastTools.showToast(XingWjmimaActivity.this, "该账号未被激活");
                } else if (GsonUtil.getJsonFromKey(response, "status").equals("203")) {
                    ToastTools.showToast(XingWjmimaActivity.this, "手机号未绑定账号");
                } else if (GsonUtil.getJsonFromKey(response, "status").equals("204")) {
                    ToastTools.showToast(XingWjmimaActivity.this, "验证码错误");
                }
            }

            @Override
            public void OnFailure(String e) {
                if (null != dialog) dialog.dismiss();
                ToastTools.showToast(XingWjmimaActivity.this, "网络错误");
            }
        });
    }

    /**
     * The waiting toast appears before the connectivity check, so with no network both toasts show
     * and nothing is sent.
     */
    private void sendCode() {
        ToastTools.showToast(this, getString(R.string.wait_amount));
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络错误");
            return;
        }
        HashMap<String, Object> parammap = new HashMap<>();
        parammap.put("phoneNumber", zhanghao_tv.getText().toString().trim());
        // Posts only the phone number, with no captcha step, to the endpoint given as the url
        // argument.
        getDATA(this, parammap, Constant.XING_YANZHENGMA);
    }

    private void getDATA(XingWjmimaActivity context, HashMap<String, Object> parammap,
                         String url) {
        RetrofitHelper.getInstance().postReturnString(url, parammap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                // Handles statuses the same way as the send-code callback in onActivityResult: 200
                // starts the countdown, 202 shows the fixed message, and anything else shows the
                // server's "msg".
                if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                    mCountDownTimer.start();
                    ToastTools.showToast(XingWjmimaActivity.this, resources.getString(R.string.yanzhengmasendwait));
                } else if (GsonUtil.getJsonFromKey(response, "status").equals("202")) {
                    ToastTools.showToast(XingWjmimaActivity.this, resources.getString(R.string.xingphonealreadregiset));
                }else {
                    ToastTools.showToast(XingWjmimaActivity.this, GsonUtil.getJsonFromKey(response, "msg"));
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }
}
