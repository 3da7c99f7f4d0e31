/*
 * Lets the user edit a signature of at most MAXWORD characters and returns the edited text to the
 * caller as an activity result. onCreate reads the "signature" extra, wires the views and then
 * asks for the soft keyboard. afterTextChanged keeps the remaining-character label up to date and
 * cuts longer input back to the limit. Saving needs a network connection and a changed value; it
 * then puts the new text into the launching Intent and returns it with result code 1002. The
 * keyboard is hidden before every finish call.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.Timer;
import java.util.TimerTask;

import org.zackratos.ultimatebar.UltimateBar;

public class ChangeSignAty extends Activity implements TextWatcher,
        View.OnClickListener {
    private TextView txtCountSign, txtChangeUser, txtSaveInfo;
    /**
     * Longest signature allowed, in chars; afterTextChanged shows MAXWORD minus the current length
     * and truncates anything longer.
     */
    private static final int MAXWORD = 30;
    private InputMethodManager input;
    private EditText editChangeSign;
    /**
     * Signature received at launch; onClick compares the trimmed edit against it to decide whether
     * anything changed.
     */
    private String text;
    /**
     * The launching Intent, reused as the result Intent so the new value goes back under the same
     * "signature" key.
     */
    private Intent intent;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        intent = getIntent();
        text = intent.getStringExtra("signature");
        // The placeholder value is shown only as a hint, so the field starts empty rather than
        // holding the placeholder as real text.
        if (text.equals("去设置")) {
            editChangeSign.setHint(text);
        } else {
            editChangeSign.setText(text);
            // initView has already registered the TextWatcher, so the setText above fires
            // afterTextChanged and the counter reflects the incoming text; the cursor is then
            // moved to its end.
            editChangeSign.setSelection(text.length());
        }
        // 显示键盘
        showSoftKeyboard();

    }

    private void initView() {
        txtCountSign = (TextView) findViewById(R.id.txtCountSign);
        editChangeSign = (EditText) findViewById(R.id.editChangeSign);
        txtChangeUser = (TextView) findViewById(R.id.txtChangeUser);
        txtSaveInfo = (TextView) findViewById(R.id.txtSaveInfo);
        imgBack = (ImageView) findViewById(R.id.imgback);
        txtChangeUser.setText("个性签名");
        txtChangeUser.setVisibility(View.VISIBLE);
        txtSaveInfo.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Shared input manager used by the show request and all three hide calls.
        input = (InputMethodManager) editChangeSign
                .getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        editChangeSign.addTextChangedListener(this);
    }

    /**
     * 打开软键盘
     */

    private void showSoftKeyboard() {
        // The keyboard request runs 400 ms later on the Timer's own thread, not during onCreate.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                input.showSoftInput(editChangeSign,
                        InputMethodManager.SHOW_FORCED);
                // 这里自动弹出键盘
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

        }, 400);
    }

    /**
     * Leaves without calling setResult, so the caller receives the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        // 隐藏软键盘
        input.hideSoftInputFromWindow(editChangeSign.getWindowToken(), 0);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSaveInfo:
                // Without a network connection, neither the comparison nor the result is reached;
                // only a toast is shown.
                boolean isHasNet = HttpTools.isHasNet(this);
                if (isHasNet) {
                    String con = editChangeSign.getText().toString().trim();
                    // Only the edited value is trimmed: an original "abc" edited to "abc  " trims
                    // to "abc" and counts as unchanged.
                    if (con.equals(text)) {
                        ToastTools.showToast(this, "个性签名没有改变,无法更改");
                    } else {
                        // 返回到上一个Aty
                        if (intent != null) {
                            intent.putExtra("signature", con);
                            // The caller must match result code 1002; it is set only on a save
                            // that changed the value.
                            setResult(1002, intent);
                        }
                        // 隐藏软键盘
                        input.hideSoftInputFromWindow(editChangeSign.getWindowToken(), 0);
                        finish();
                    }
                } else {
                    ToastTools.showToast(this, "无网络连接");
                }
                break;

            case R.id.imgback:
                // 隐藏软键盘
                input.hideSoftInputFromWindow(editChangeSign.getWindowToken(), 0);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 25 chars gives 5 in the counter; pasting 32 chars gives -2, so the text is cut
        // to its first 30, and that setText re-enters this method with length 30, which shows 0.
        int number = MAXWORD - s.length();
        if (number >= 0) {// 未超出字数
            txtCountSign.setText(number + "");
        } else {// 超出字数
            editChangeSign.setText(s.subSequence(0, MAXWORD));
            editChangeSign.setSelection(MAXWORD);// 将光标移至文字末尾

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause calls in pairs, matching the lifecycle
        // callbacks.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
