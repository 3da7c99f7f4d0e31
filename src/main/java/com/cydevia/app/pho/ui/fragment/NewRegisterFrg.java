/*
 * Runs a phone-number registration form inside a fragment and loads a server image into
 * img_imgCode through the shared Volley queue. Tapping the send-code button posts the phone number
 * with request code 201, and tapping register posts the form with code 200. handleMsg receives the
 * JSON reply for each code and routes it to RegisterPhoneCode or RegisterPhone. A successful code
 * reply starts a 60-second countdown on the send button. A successful registration stores the
 * phone, password and access token, opens EditInforAty and finishes the host activity.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.EditInforAty;
import com.cydevia.app.pho.ui.activity.FuwuXieyiActivity;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.AsyncGameRunner;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every view field is bound in initView, which onCreateView calls before returning the view, so
 * click and message handlers rely on that order having run.
 */
public class NewRegisterFrg extends BaseFragment implements View.OnClickListener {
    private TextView  txtTk;
    private Resources res;
    private EditText  editRigePhone;
    private EditText  editSureNum;
    private EditText  editRegPw;
    private EditText editRegSurePw;
    private TextView btnTimeCounter;
    private CheckBox cb_ok;
    View view;
    private TextView btnRegister;
    private InputMethodManager input;
    /**
     * Built once in initView and started only by a status-200 reply to the code request, so the
     * send button is locked only after the server accepts a send.
     */
    private CountDownTimer mCountDownTimer;
    private  EditText yaoqingmaEdt;
    /**
     * Shown by btnRegister just before the register request and dismissed in RegisterPhone once
     * the reply is parsed.
     */
    private ProgressDialog dialog;
    private EditText edit_imgCode;
    private TextView textTitle;
    private ImageView img_imgCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.new_register_frg,null);
        res = getResources();
        // initView reads both view and res, so they must be set first.
        initView();
        return view;

    }

    private void initView() {
        editRigePhone = (EditText) view.findViewById(R.id.new_register_phnNum);
        editSureNum = (EditText) view.findViewById(R.id.new_register_yanzhengcode);
        editRegPw = (EditText) view.findViewById(R.id.new_register_password);
        editRegSurePw = (EditText) view.findViewById(R.id.new_register_querenmima);
        txtTk = (TextView) view.findViewById(R.id.new_register_xieyi);
        cb_ok = (CheckBox) view.findViewById(R.id.new_register_check);
        btnTimeCounter = (TextView) view.findViewById(R.id.new_register_sendcode);
        btnRegister = (TextView) view.findViewById(R.id.new_register_regis_btn);
        yaoqingmaEdt = (EditText)view.findViewById(R.id.new_register_yaoqingma);
        btnRegister.setOnClickListener(this);
        btnTimeCounter.setOnClickListener(this);
        txtTk.setOnClickListener(this);

        input = (InputMethodManager) editRigePhone.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(res.getString(R.string.registering));


        // The timer runs 60000 ms with 1000 ms ticks, and each tick shows whole seconds by integer
        // division, e.g. 45500 ms left shows 45.
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is reset on every tick, so the button stays disabled for the whole
                // countdown even if something re-enabled it.
                btnTimeCounter.setClickable(false);
                btnTimeCounter.setText(res.getString(R.string.app_user_resendantucode) + millisUntilFinished / 1000 + res.getString(R.string.miao));
            }

            @Override
            public void onFinish() {// 计时完毕时触发
                btnTimeCounter.setClickable(true);
                btnTimeCounter.setText(res.getString(R.string.getyanzhengma));
            }
        };
        edit_imgCode =(EditText)view.findViewById(R.id.edit_imgCode);
        img_imgCode = (ImageView)view.findViewById(R.id.img_imgCode);
        img_imgCode.setOnClickListener(this);
        // Width and height of 0 let Volley decode the bitmap at full size, and RGB_565 uses two
        // bytes per pixel; on failure the default drawable is shown instead.
        ImageRequest imgRequest = new ImageRequest(
                Constant.URL_HUOQUIMGCODE
                ,new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                img_imgCode.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                img_imgCode.setImageResource(R.drawable.default_image);
            }
    });
        // The same request is rebuilt in onClick when the image is tapped, so both places must use
        // the same URL and fallback.
        AsyncGameRunner.queue.add(imgRequest);

    }

    @Override
    public void handleMsg(Message msg) {
        // json is null if the message bundle has no "json" key; both handlers test for null before
        // parsing.
        String json = msg.getData().getString("json");
        // The cases match the request codes that btnRegister (200) and sendCode (201) pass to
        // getData.
        switch (msg.what) {
            case 200:// 注册
                RegisterPhone(json);
                break;
            case 201:// 验证码
                RegisterPhoneCode(json);
                break;
            default:
                break;
        }

    }
    private void RegisterPhone(String json) {
        try {
            // A null reply or one of 10 characters or fewer is not parsed and goes to the else
            // branch instead.
            if (json != null && json.length() > 10) {
                JSONObject jsonObject = new JSONObject(json);
                // If "status" is missing, getInt throws a JSONException, which the catch below
                // logs, and the remaining steps of this method are skipped.
                Integer status = jsonObject.getInt("status");
                if (status == 200) {
                    // A null bean is treated as failure even when the status is 200.
                    UserBean bean = JsonTools.user(getActivity(), json);
                    if (bean != null) {
                        SharedPrefrenceTools.savePhoneNumber(getActivity(), editRigePhone.getText()
                                .toString().trim());
                        // The password is stored untrimmed, while the phone number above is
                        // trimmed.
                        SharedPrefrenceTools.saveSecreate(getActivity(), editRegPw.getText()
                                .toString().toString());
                        // The token comes from a second parse of the same reply rather than from
                        // bean.
                        SharedPrefrenceTools.saveLoginToken(getActivity(), JsonTools.user( getActivity(), json).getAccessToken());
                        ToastTools.showToast(getActivity(), res.getString(R.string.pleditpersonim));
                        Intent intent = new Intent(getActivity(), EditInforAty.class);
                        startActivity(intent);
                        SharedPrefrenceTools.saveStringSP(getActivity(), "look", "1");
                        // Finishing the host activity keeps back navigation from returning to this
                        // form after registering.
                        getActivity().finish();
                    } else {
                        ToastTools.showToast(getActivity(), res.getString(R.string.registerfailed));
                    }
                } else if (status == 1001) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.registerfailed));
                } else if (status == 1600) {
                    // 手机已经注册
                    ToastTools.showToast(getActivity(), res.getString(R.string.phonealreadregiset));
                } else if (status == 1702) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.nowuseraljihuo));
                } else if (status == 1004) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.msgcodewrong));
                }
            } else {
                ToastTools.showToast(getActivity(), JsonTools.getMsg(getActivity(), json));
            }
            // Reached on every path that does not throw, including statuses with no matching
            // branch, which close the dialog without any toast.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void RegisterPhoneCode( String json) {
        try {
            if (json != null && json.length() > 10) {
                JSONObject jsonObject = new JSONObject(json);
                Integer status = jsonObject.getInt("status");
                Log.e("statussj",status.toString());
                // Only 200 starts the countdown; 1600 and every other unlisted status show the
                // same already-registered message.
                if (status == 200) {
                    mCountDownTimer.start();
                    ToastTools.showToast(getActivity(), res.getString(R.string.yanzhengmasendwait));
                } else if (status == 1001) {
                    ToastTools.showToast(getActivity(), "验证码输入错误");
                }else if (status == 1600) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.phonealreadregiset));
                }else {
                    ToastTools.showToast(getActivity(), res.getString(R.string.phonealreadregiset));
                }
            } else {
                // A null or very short reply is reported as a wrong phone number.
                ToastTools.showToast(getActivity(), res.getString(R.string.phonenumwrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the network first and then only a minimum length, so a 10-character entry is rejected
     * while longer ones pass.
     */
    public void sendCode() {
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), "网络错误");
        } else if (editRigePhone.getText().toString().trim().length() < 11) {
            ToastTools.showToast(getActivity(), res.getString(R.string.phonenumberwrong));
        } else {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("phoneNumber", editRigePhone.getText().toString().trim());
            parameters.put("accessToken", "101010101010");
            // 获取手机验证码接口
            getData("POST", 201, Constant.URL_GETPHONECODE, parameters);
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops, so only one
     * message appears per tap.
     */
    public void btnRegister() {
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
        } else if (editRigePhone.getText().toString().trim().length() < 11) {
            ToastTools.showToast(getActivity(), res.getString(R.string.phonenumberwrong));
        }
        else if (editSureNum.getText().toString().trim().length() != 6) {
            ToastTools.showToast(getActivity(), res.getString(R.string.yanzengmaweiwrong));
        } else if (editRegPw.getText().toString().trim().length() < 6) {
            ToastTools.showToast(getActivity(), res.getString(R.string.passwordnosix));
        } else if (!editRegPw.getText().toString().trim().equals(editRegSurePw.getText().toString().trim())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.twopwdnosame));
        } else if (!cb_ok.isChecked()) {
            ToastTools.showToast(getActivity(), res.getString(R.string.plreadxiyi));
        } else {
            dialog.show();
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("phoneNumber", editRigePhone.getText().toString().trim());
            // Length was checked on the trimmed text but the raw text is sent, so " 123456" passes
            // the check and sends seven characters.
            parameters.put("code", editSureNum.getText().toString());
            parameters.put("password", editRegPw.getText().toString());
            // Text from yaoqingmaEdt is sent trimmed with no validation and may be empty.
            parameters.put("content",yaoqingmaEdt.getText().toString().trim());
            getData("POST", 200, Constant.URL_CHECKCODE, parameters);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_register_regis_btn:// 注册
                btnRegister();
                break;
            case R.id.new_register_sendcode:// 获取验证码
                // This length check runs before sendCode, so when the device is offline and the
                // number is also short, the phone-number message wins over the network message.
                if (editRigePhone.getText().toString().trim().length() < 11) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.phonenumberwrong));
                }else {
                    sendCode();
                }
                break;
            case R.id.new_register_xieyi:// 服务协议
                Intent intent = new Intent(getContext(), FuwuXieyiActivity.class);
                startActivity(intent);
                break;
            case R.id.img_imgCode:
                // Tapping the image requests it again so the user can get a fresh one.
                ImageRequest imgRequest = new ImageRequest(
                        Constant.URL_HUOQUIMGCODE
                        ,new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap response) {
                        img_imgCode.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        img_imgCode.setImageResource(R.drawable.default_image);
                    }
                });
                AsyncGameRunner.queue.add(imgRequest);
                break;
        }
    }
}
