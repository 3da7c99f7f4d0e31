/*
 * Edits a nickname passed in the "name" extra, validates it and returns it with result code 1001.
 * Unlike the contact and job screens, it keeps the whole changename layout visible and loads the
 * original text straight into the field with no placeholder case. It also strips full-width spaces
 * instead of trimming. On save, after the network check, the name must differ from the original
 * and be non-empty. It must then be either all Chinese characters in U+4E00 to U+9FA5 and at most
 * 7 long, or all ASCII letters, underscores and whitespace and at most 10 long.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 更改昵称
 *
 */
public class ChangeNameAty extends Activity implements TextWatcher, View.OnClickListener {

    private ImageView imgBack;
    private EditText editChangeName;
    private TextView txtChangeUser;
    private TextView txtSaveInfo;
    private Intent intent;
    /**
     * Original nickname, used to reject a save that changes nothing.
     */
    private String text;
    private InputMethodManager input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changename);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        intent = getIntent();
        text = intent.getStringExtra("name");
        editChangeName.setText(text);
        showSoftKeyboard();
    }

    private void initView() {
        editChangeName = (EditText) findViewById(R.id.editChangeName);
        txtChangeUser = (TextView) findViewById(R.id.txtChangeUser);
        txtSaveInfo = (TextView) findViewById(R.id.txtSaveInfo);
        imgBack = (ImageView) findViewById(R.id.imgback);
        txtChangeUser.setVisibility(View.VISIBLE);
        txtSaveInfo.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // The same manager is used by the delayed keyboard task and by every exit path to hide the
        // keyboard.
        input = (InputMethodManager) editChangeName.getContext().getSystemService(INPUT_METHOD_SERVICE);
        editChangeName.addTextChangedListener(this);
    }

    private void showSoftKeyboard() {//显示键盘
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                input.showSoftInput(editChangeName, InputMethodManager.SHOW_FORCED);
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        // The show request runs 400 ms later on a Timer thread, after the layout from onCreate is
        // in place.
        timer.schedule(timerTask, 400);
    }


    @Override
    public void onBackPressed() {
        if (input != null) {
            input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);
        }
        finish();
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //保存
            case R.id.txtSaveInfo:
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, "无网络连接");
                    return;
                }
                // Only U+3000 is removed. Ordinary spaces stay and count toward the length and the
                // letter check, so "Tom Lee" is 7 characters.
                String name = editChangeName.getText().toString().replace("\u3000","");
                //不能和原来的名字一样
                if (!name.equals(this.text)) {
                    // The empty check sits inside the changed branch. If the original was also
                    // empty, clearing the field shows the unchanged toast instead.
                    if (TextUtils.isEmpty(name)) {
                        ToastTools.showToast(this, "名字不能为空");
                        return;
                    }
                    //昵称规定: 汉字的长度不得大于7,英文字母最长为10
                    Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");//汉字的范围
                    Matcher matcher = pattern.matcher(name);
                    // The pattern has no groups, so groupCount() is 0 and the inner loop adds
                    // exactly 1 per match. ccc ends up as the number of Chinese characters, for
                    // example 3 for "张三丰".
                    int ccc = 0;
                    while (matcher.find()) {
                        for (int i = 0; i <= matcher.groupCount(); i++) {
                            ccc += 1;
                        }
                    }
                    //是中文
                    if (ccc == name.length()) {
                        //只能是中文!
                        if (name.length() > 7) {
                            // A name of 8 Chinese characters reaches this toast; 7 passes.
                            ToastTools.showToast(this, "名字的长度大于7,请修改后再提交");
                            return;
                        }
                    } else {
                        // Reached when at least one character is not Chinese. A mix fails here:
                        // "张三ab" has length 4 but only 2 letter matches.
                        Pattern pattern2 = Pattern.compile("[a-zA-Z_\\s]");//英文字母
                        Matcher matcher2 = pattern2.matcher(name);
                        int ccc2 = 0;
                        while (matcher2.find()) {
                            for (int i = 0; i <= matcher2.groupCount(); i++) {
                                ccc2 += 1;
                            }
                        }
                        // Every character must match the letter class, so digits or punctuation
                        // anywhere also end up here.
                        if (ccc2 != name.length()) {
                            ToastTools.showToast(this, "名字只能是中文文字或者英文字母");
                            return;
                        }
                        //只能是英文字母
                        if (name.length() > 10) {
                            // Eleven letters fail, while ten, such as "abcdefghij", pass.
                            ToastTools.showToast(this, "名字的长度大于10,请修改后再提交");
                            return;
                        }
                    }
                    if (intent != null) {
                        intent.putExtra("name", name);
                        // Result code 1001 goes back with the launching intent. When intent is
                        // null, no result is set but the screen still closes.
                        setResult(1001, intent);
                    }
                    input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);//隐藏键盘
                    finish();

                } else {
                    ToastTools.showToast(this, "名字没有改变,无法更改");
                }
                break;
            case R.id.imgback:
                input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);//隐藏键盘
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
