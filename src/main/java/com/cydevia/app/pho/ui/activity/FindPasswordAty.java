/*
 * Lets a user reset a password by phone number. The user requests a verification code, then
 * submits the code with a new password. sendCode and btnRegister post requests through getData
 * with codes 227 and 228, and handleMsg switches on these same values to route each reply to
 * RegisterPhoneCode or RegisterPhone. Code 200 reports a network error. The progress dialog and
 * the 60-second resend countdown are built once in initView and shared by these methods.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/*
 * 找回密码Activity
 * */
public class FindPasswordAty extends BaseAty implements View.OnClickListener {
    private Button btnTimeCounter, btnRegister;
    private EditText editRigePhone, editSureNum, editRegPw, editRegSurePw;
    /**
     * Shown only while a reset request (228) is pending; dismissed by the 200 error case or by
     * RegisterPhone.
     */
    private ProgressDialog dialog;
    private InputMethodManager input;
    /**
     * Locks the send-code button for 60 seconds after each request so codes are not requested back
     * to back.
     */
    private CountDownTimer mCountDownTimer;
    private TextView txtTk, textTitle;
    private LinearLayout relPwBottom;
    private ImageView imgReturn, yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with registration, so initView hides relPwBottom and relabels the
        // title and button for the reset flow.
        setContentView(R.layout.register);
        // 设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
        // Must run after initView, because showSoftKeyboard uses the input field that initView
        // assigns.
        showSoftKeyboard();
    }

    //初始化控件
    private void initView() {
        relPwBottom = (LinearLayout) findViewById(R.id.relPwBottom);
        editRigePhone = (EditText) findViewById(R.id.editRigePhone);
        editSureNum = (EditText) findViewById(R.id.editSureNum);
        editRegPw = (EditText) findViewById(R.id.editRegPw);
        editRegSurePw = (EditText) findViewById(R.id.editRegSurePw);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        btnTimeCounter = (Button) findViewById(R.id.btnTimeCounter);
        textTitle = (TextView) findViewById(R.id.textTitle);
        txtTk = (TextView) findViewById(R.id.txtTk);
        textTitle.setText("\u91cd\u7f6e\u5bc6\u7801");
        txtTk.setOnClickListener(this);
        btnTimeCounter.setOnClickListener(this);
        yes = (ImageView) findViewById(R.id.txtMessage);
        yes.setImageResource(R.drawable.yes);
        yes.setOnClickListener(this);
        yes.setVisibility(View.VISIBLE);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        btnRegister.setText("\u91cd\u7f6e");
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        // Stays null if the system returns no input service, which is why onClick and
        // onBackPressed check it before use.
        input = (InputMethodManager) editRigePhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog = new ProgressDialog(this);
        relPwBottom.setVisibility(View.GONE);
        dialog.setMessage("\u6b63\u5728\u63d0\u4ea4...\u3000");
        // Runs for 60000 ms with one tick per 1000 ms. The label shows millisUntilFinished / 1000,
        // so a tick at 59000 ms displays 59. onFinish makes the button clickable again.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnTimeCounter.setClickable(false);
                btnTimeCounter.setText("\u91cd\u65b0\u53d1\u9001" + millisUntilFinished / 1000 + "\u79d2");
            }
            @Override
            public void onFinish() {
                btnTimeCounter.setClickable(true);
                btnTimeCounter.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
        };
    }
    //处理发送过来的数据
    @Override
    public void handleMsg(Message msg) {
        // The reply body arrives in the message Bundle under the key "json". It may be null, which
        // each handler deals with.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            // 网络错误提示
            case 200:
                dialog.dismiss();
                ToastTools.showToast(this, "\u7f51\u7edc\u51fa\u9519");
                break;
            // 发送验证码
            case 227:
                RegisterPhoneCode(json);
                break;
            // 重置密码
            case 228:
                RegisterPhone(json);
                break;
        }
    }
    //点击提交按钮
    public void btnRegister() {
        if (HttpTools.isHasNet(FindPasswordAty.this)) {
            if (editSureNum.getText().toString().trim().length() != 6) {
                ToastTools.showToast(this, "\u9a8c\u8bc1\u7801\u4f4d\u6570\u4e0d\u5bf9");
                return;
            }
            if (editRegPw.getText().toString().trim().length() < 6) {
                ToastTools.showToast(this, "\u5bc6\u7801\u4e0d\u80fd\u4f4e\u4e8e6\u4f4d");
                return;
            }
            if (!editRegPw.getText().toString().trim().equals(editRegSurePw.getText().toString().trim())) {
                ToastTools.showToast(this, "\u4e24\u6b21\u5bc6\u7801\u4e0d\u76f8\u7b26");
                return;
            }
            dialog.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("phoneNumber",editRigePhone.getText().toString().trim());
            // The code and password are sent as typed, without the trim used during validation.
            // Only the phone number is trimmed.
            map.put("code",editSureNum.getText().toString());
            map.put("password",editRegPw.getText().toString());
            getData("POST", 228, Constant.URL_FINDWORD_Two, map);
        } else {
            ToastTools.showToast(this, "\u65e0\u7f51\u7edc\u8fde\u63a5");
        }
    }

    public void RegisterPhoneCode(String json) {
        try {
            // A reply of ten characters or fewer, or a null one, is treated as a bad phone number
            // rather than parsed. Longer replies with a status other than 200 or 1001 show
            // nothing.
            if (json != null && json.length() > 10) {
                JSONObject jsonobj = new JSONObject(json);
                Integer status = jsonobj.getInt("status");
                if (status == 200) {
                    ToastTools.showToast(this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001,\u8bf7\u7b49\u5019");
                } else if (status == 1001) {
                    ToastTools.showToast(this, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                }
            } else {
                ToastTools.showToast(this, "\u624b\u673a\u53f7\u7801\u586b\u5199\u4e0d\u6b63\u786e");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理重置密码的结果
    private void RegisterPhone(String json) {
        // Dismissed before parsing, so the dialog closes even when the body is malformed and the
        // catch below runs.
        dialog.dismiss();
        try {
            JSONObject jsonobj = new JSONObject(json);
            Integer status = jsonobj.getInt("status");
            // Status 200 counts as success only if JsonTools.user also returns non-null. Only then
            // does the screen close.
            if (status == 200) {
                if (JsonTools.user(this, json) != null) {
                    ToastTools.showToast(this, "\u5bc6\u7801\u91cd\u7f6e\u6210\u529f");
                    finish();
                } else {
                    ToastTools.showToast(this, "\u91cd\u7f6e\u5bc6\u7801\u5931\u8d25");
                }
            } else if (status == 1001) {
                ToastTools.showToast(this, "\u91cd\u7f6e\u5bc6\u7801\u5931\u8d25");
            } else if (status == 1004) {
                ToastTools.showToast(this, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u586b\u5199\u9519\u8bef");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //点击控件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkmark image in the title bar submits just like the reset button.
            case R.id.txtMessage:
                btnRegister();
                break;
            case R.id.btnTimeCounter:
                sendCode();
                // The countdown starts even when sendCode found no network and sent nothing.
                mCountDownTimer.start();
                break;
            case R.id.btnRegister:
                btnRegister();
                break;
            case R.id.imgReturn:
                if (input != null) {
                    // The keyboard is hidden using the phone field's window token before
                    // finishing, so it does not stay open over the previous screen.
                    input.hideSoftInputFromWindow(editRigePhone.getWindowToken(), 0);
                }
                finish();
                break;
            default:
                break;
        }
    }
    //发送验证码
    public void sendCode() {
        // 判断网络连接
        if (HttpTools.isHasNet(FindPasswordAty.this)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("phoneNumber",editRigePhone.getText().toString().trim());
            getData("POST", 227, Constant.URL_FINDWORD_ONE,map);
        } else {
            ToastTools.showToast(this, "\u65e0\u7f51\u7edc\u8fde\u63a5");
        }
    }
    //显示输入框并且获取焦点
    private void showSoftKeyboard() {
        // The task runs once, 400 ms later, on the Timer's own background thread rather than the
        // main thread.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                input.showSoftInput(editRigePhone, InputMethodManager.SHOW_FORCED); // 显示软键盘
                // Forces the keyboard to show. HIDE_IMPLICIT_ONLY means a later toggle hides it
                // only if it was not shown explicitly.
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 400);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 隐藏软键盘
        if (input != null) {
            // Runs after super.onBackPressed. It reuses the phone field's window token to hide the
            // keyboard, as the return button does.
            input.hideSoftInputFromWindow(editRigePhone.getWindowToken(), 0);
        }
        finish();
    }

}
