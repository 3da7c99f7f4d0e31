/*
 * Changes the password from three fields: the old password, a new one and its confirmation. When
 * the two new entries match, they are posted with the stored access token through the inherited
 * getData under request id 218. The reply arrives in handleMsg, which reads a JSON string from the
 * message data and checks its status. Status 200 hides the keyboard, sends a broadcast with the
 * TAG_STRING action, opens Login_And_RegAty and closes this screen; 1212 shows an old-password
 * error. The keyboard is requested 400 ms after setup, and clearing input turns that request into
 * a no-op.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 修改密码
 *
 */
public class ChangePwAty extends BaseAty implements View.OnClickListener {

    private EditText editEarlySecrete;//原密码
    private Button btSubmit;
    private EditText editNewSecrete;//设置新密码
    private InputMethodManager input;
    private ImageView imgReturn;
    private TextView textTitle;
    /**
     * Read once in initView from SharedPrefrenceTools and sent as "accessToken" with the change
     * request.
     */
    private String accessToken;//用于网络连接
    private EditText editSureSecrete;//确定新密码
    /**
     * New password, taken from editNewSecrete at submit time.
     */
    private String password;
    private ProgressDialog dialog;
    /**
     * Sent to the server under the "code" key.
     */
    private String code;//原密码
    /**
     * Action of the broadcast sent after a successful change.
     */
    private static final String TAG_STRING = "com.yizu.app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changesecreate);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btSubmit.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
        textTitle.setText("修改密码");
        imgReturn.setVisibility(View.VISIBLE);
        accessToken = SharedPrefrenceTools.getToken(this);
        editEarlySecrete = (EditText) findViewById(R.id.editEarlySecrete);
        editNewSecrete = (EditText) findViewById(R.id.editNewSecrete);
        editSureSecrete = (EditText) findViewById(R.id.editSureSecrete);
        input = (InputMethodManager) editEarlySecrete.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        showSoftKeyboard();
        // Created here with its message so handleMsg has a dialog to dismiss when a reply arrives.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交,请稍等...\u3000");
    }

    //处理请求返回的数据
    @Override
    public void handleMsg(Message msg) {
        String string = msg.getData().getString("json");
        // Dismissed before the empty check, so it closes even when the reply carries no JSON.
        if (dialog != null) {
            dialog.dismiss();
        }
        // An empty or missing "json" string ends handling with no toast.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // 218 is the id this screen passes to getData for the password request.
        switch (msg.what) {
            case 218://修改密码
                // The status is parsed from the reply by JsonTools. Codes other than 200 and 1212
                // show nothing and leave the screen open.
                int status = JsonTools.intStatus(this, string);
                if (status == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editEarlySecrete.getWindowToken(), 0);//隐藏键盘
                        input = null;
                    }
                    //发广播
                    Intent intent = new Intent();
                    intent.setAction(TAG_STRING);
                    // Sent before opening the login screen, so any receiver registered for this
                    // action can react to the change.
                    sendBroadcast(intent);
                    ToastTools.showToast(getApplicationContext(), "您的密码已更改,请重新登录");
                    startActivity(new Intent(this, Login_And_RegAty.class));
                    finish();
                } else if (status == 1212) {
                    ToastTools.showToast(this, "原密码不正确");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (input != null) {
            input.hideSoftInputFromWindow(editEarlySecrete.getWindowToken(), 0);
            input = null;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.imgReturn:
                if (input != null) {
                    input.hideSoftInputFromWindow(editEarlySecrete.getWindowToken(), 0);//隐藏键盘
                    input = null;
                }
                finish();
                break;
            case R.id.btSubmit: //确定密码
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, "网络未连接");
                    return;
                }
                //获取取新密码,提交到服务器
                password = editNewSecrete.getText().toString();
                code = editEarlySecrete.getText().toString();
                String password2 = editSureSecrete.getText().toString();
                // Only the two new entries are compared, and empty fields are not rejected, so two
                // blank new-password fields match and are sent.
                if (password.equals(password2)) {//两次密码相等
                    Map<String, Object> params = new HashMap<>();
                    params.put("accessToken", accessToken);//令牌
                    // "password" carries the new value and "code" carries the old one.
                    params.put("password", password);
                    params.put("code", code);
                    getData("POST", 218, Constant.URL_CHANGE_PSSWORD, params);
                } else {
                    ToastTools.showToast(this, "两次密码输入的不一致");
                }
                break;
        }
    }

    private void showSoftKeyboard() {//显示键盘
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Reads the field once into a local. It is null after back, return or a successful
                // change, and in that case the task does nothing.
                InputMethodManager imm = input;
                if (imm == null) {
                    return;
                }
                imm.showSoftInput(editEarlySecrete, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        // Runs once, 400 ms after initView, on the Timer's own thread.
        timer.schedule(timerTask, 400);
    }


}
