/*
 * Gives the same edit-and-return flow as the contact screen, but for the "job" extra. The
 * launching intent supplies the current value, and the trimmed edit goes back in that intent with
 * result code 1003. The screen shares the changename layout and hides the two parts it does not
 * use. The keyboard is requested 400 ms after onCreate on a Timer thread. onBackPressed clears
 * input, so a task that fires after leaving skips its calls.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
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

/**
 * 更改职业
 *
 */
public class ChangeJobAty extends Activity implements TextWatcher, View.OnClickListener {

    private ImageView imgBack;
    private EditText editChangeName;
    private TextView txtChangeUser;
    private TextView txtSaveInfo;
    /**
     * Kept so save can return the edited job in the same intent, along with whatever extras the
     * caller put there.
     */
    private Intent intent;
    /**
     * Original job value; the save button compares against it.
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
        text = intent.getStringExtra("job");
        // The placeholder "去设置" becomes a hint, leaving the field empty. Any real value is loaded
        // as text the user can edit.
        if (text.equals("去设置")) {
            editChangeName.setHint(text);
        } else {
            editChangeName.setText(text);
        }
        showSoftKeyboard();
    }

    private void initView() {
        findViewById(R.id.txthua).setVisibility(View.INVISIBLE);
        findViewById(R.id.linear_contact).setVisibility(View.GONE);
        editChangeName = (EditText) findViewById(R.id.editChangeName);
        txtChangeUser = (TextView) findViewById(R.id.txtChangeUser);
        txtSaveInfo = (TextView) findViewById(R.id.txtSaveInfo);
        imgBack = (ImageView) findViewById(R.id.imgback);
        txtChangeUser.setText("修改职业");
        txtChangeUser.setVisibility(View.VISIBLE);
        txtSaveInfo.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        input = (InputMethodManager) editChangeName.getContext().getSystemService(INPUT_METHOD_SERVICE);
        editChangeName.addTextChangedListener(this);
    }


    private void showSoftKeyboard() {//延迟400毫秒显示键盘
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Reads the field once into a local so the null check and both calls see the same
                // reference. It is null once onBackPressed has run.
                InputMethodManager imm = input;
                if (imm == null) {
                    return;
                }
                imm.showSoftInput(editChangeName, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        timer.schedule(timerTask, 400);
    }


    @Override
    public void onBackPressed() {
        if (input != null) {
            input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);
            // Clearing input makes a keyboard task that is still pending return without acting on
            // the finishing screen.
            input = null;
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
                // Leading and trailing whitespace is dropped before comparing and returning.
                String job = editChangeName.getText().toString().trim();
                // For example, an original "teacher" and an edit of " teacher " trim to equal
                // strings, so the toast appears and nothing is returned.
                if (!job.equals(this.text)) {
                    if (intent != null) {
                        intent.putExtra("job", job);
                        // Result code 1003 goes back with the launching intent. When intent is
                        // null this is skipped, but the screen still finishes.
                        setResult(1003, intent);
                    }
                    input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);
                    finish();
                } else {
                    ToastTools.showToast(this, "职业没有改变,无法更改");
                }
                break;
            case R.id.imgback:
                input.hideSoftInputFromWindow(editChangeName.getWindowToken(), 0);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track time spent on this
        // screen.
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
