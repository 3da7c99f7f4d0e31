/*
 * Sets a new password for the phone number passed in as the "zhanghaophone" extra. Two EditTexts
 * take the password and its repeat, and text watchers turn the submit button blue once both have
 * changed, tracked by the jtyzm and jtzh flags. Submitting checks that the trimmed entries match
 * and have at least 6 characters. It then shows a progress dialog and posts phoneNumber and
 * password through RetrofitHelper. A "200" status finishes every activity tracked by AppManager.
 * Two eye icons switch each field between masked and plain display.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class XingSheZhiMimaActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout imgReturn;
    /**
     * Set to 1 by the denglu_mima2 watcher, while jtyzm is set by the denglu_mima watcher. Neither
     * flag is ever reset to 0.
     */
    private int jtzh=0;
    private int jtyzm=0;
    private EditText denglu_mima2;
    private EditText denglu_mima;
    private String zhanghaophone;
    private ProgressDialog dialog;
    private ImageView yanjing_img2;
    private ImageView yanjing_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager lets the finishAllActivity calls below also close this
        // screen along with the others tracked there.
        new AppManager().addActivity(this);
        setContentView(R.layout.activity_xing_she_zhi_mima);
        //设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        initView();
    }
    private void initView() {
        Intent intent = getIntent();
        imgReturn = (LinearLayout) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        zhanghaophone = intent.getStringExtra("zhanghaophone");

        final TextView tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_tijiao.setOnClickListener(this);

        yanjing_img = findViewById(R.id.yanjing_img);
        yanjing_img.setOnClickListener(this);
        yanjing_img2 = findViewById(R.id.yanjing_img2);
        yanjing_img2.setOnClickListener(this);

        denglu_mima = (EditText) findViewById(R.id.denglu_mima);
        denglu_mima2 = (EditText) findViewById(R.id.denglu_mima2);

        imgReturn = (LinearLayout) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        // One dialog is created here and reused. It is shown before each request and dismissed in
        // both the success and failure callbacks.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...　");

        denglu_mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher marks its own field first, then turns the button blue only if the
                // other field has changed too. Example: typing in denglu_mima first leaves it gray
                // because jtzh is 0; a later edit in denglu_mima2 sets jtzh = 1, sees jtyzm = 1
                // and turns it blue. The color is only a cue, because onClick validates on every
                // tap regardless.
                if (editable != null) {
                    jtyzm = 1;
                    if (jtzh==1){
                        tv_tijiao.setBackgroundResource(R.drawable.lanse_ann);
                    }else {
                        tv_tijiao.setBackgroundResource(R.drawable.lanhuise_ann);
                    }

                } else {
                    // 关闭按钮
                    tv_tijiao.setBackgroundResource(R.drawable.lanhuise_ann);
                }
            }
        });


        denglu_mima2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    jtzh = 1;
                    if (jtyzm==1){
                        tv_tijiao.setBackgroundResource(R.drawable.lanse_ann);
                    }else {
                        tv_tijiao.setBackgroundResource(R.drawable.lanhuise_ann);
                    }

                } else {
                    // 关闭按钮
                    tv_tijiao.setBackgroundResource(R.drawable.lanhuise_ann);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                // Back closes every activity tracked by AppManager, then this one.
                new AppManager().finishAllActivity();
                finish();
                break;
            case R.id.tv_tijiao:
                if (denglu_mima.getText().toString().trim() != null && denglu_mima2.getText().toString().trim() != null) {
                    // Both sides are trimmed before comparing, and the trimmed text is what gets
                    // sent. Example: "abc123 " and "abc123" match, and "abc123" is submitted.
                    if (!denglu_mima.getText().toString().trim().equals(denglu_mima2.getText().toString().trim())) {
                        ToastTools.showToast(this,"两次密码不相符");
                        return;
                    } else {
                        // The length is counted after trimming. Example: "12345" or "  12345  "
                        // both give 5, so a toast appears and no request is made.
                        if (denglu_mima.getText().toString().trim().length()<6){
                            ToastTools.showToast(this,"密码不能低于6位");
                            return;
                        }else {
                            dialog.show();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("phoneNumber", zhanghaophone);
                            map.put("password", denglu_mima.getText().toString().trim());
                            // The request path comes from Constant.SZZHAO_MIMA, and the map
                            // carries the keys "phoneNumber" and "password".
                            getDATA2(this, map, Constant.SZZHAO_MIMA);
                        }
                    }
                }else {
                    ToastTools.showToast(this,"密码不能为空");
                    return;
                }
                break;
            case R.id.yanjing_img:
                initYanJing();
                break;
            case R.id.yanjing_img2:
                initYanJing2();
                break;
        }
    }

    /**
     * Posts the map to the given path and receives the raw response string. Success or failure is
     * decided from the "status" key of that JSON, not from the transport outcome alone.
     */
    private void getDATA2(final XingSheZhiMimaActivity activity, HashMap<String, Object> map, final String szzhaoMima) {

        RetrofitHelper.getInstance()
                .postReturnString(szzhaoMima, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String result) {
                        // The status is compared as the string "200". Any other value, or a
                        // missing key, shows the reset-failed toast and leaves the user on this
                        // screen to retry. The dialog is dismissed first in both branches.
                        String status = GsonUtil.getJsonFromKey(result, "status");
                        dialog.dismiss();
                        if ("200".equals(status)) {
                            ToastTools.showToast(XingSheZhiMimaActivity.this,"密码重置成功");
                            new AppManager().finishAllActivity();
                            finish();
                        } else {
                            ToastTools.showToast(XingSheZhiMimaActivity.this,"密码重置失败");
                        }
                    }

                    @Override
                    public void OnFailure(String result) {
                        // This is the transport-level failure path. The dialog is dismissed and
                        // the screen stays open so the user can submit again.
                        dialog.dismiss();
                        ToastTools.showToast(XingSheZhiMimaActivity.this,"提交失败");
                    }
                });
    }


    /**
     * true means denglu_mima2 is masked. Each toggle flips the flag and swaps the eye icon between
     * the closed and open images.
     */
    private boolean isHidden2 = true;
    private void initYanJing2() {
        yanjing_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden2) {
                    denglu_mima2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    yanjing_img2.setImageResource(R.drawable.mima_yanj_kai);
                    isHidden2 = false;
                } else {
                    denglu_mima2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    yanjing_img2.setImageResource(R.drawable.mima_yanj_bi);

                    isHidden2 = true;
                }
                // Swapping the transformation method can move the cursor, so the selection is put
                // back at the end of the text to keep typing after the last character.
                CharSequence text = denglu_mima2.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
    }


    /**
     * true means denglu_mima is masked. It works the same way as isHidden2, but for the first
     * field and yanjing_img.
     */
    private boolean isHidden = true;

    private void initYanJing() {
        yanjing_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden) {
                    denglu_mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    yanjing_img.setImageResource(R.drawable.mima_yanj_kai);
                    isHidden = false;
                } else {
                    denglu_mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    yanjing_img.setImageResource(R.drawable.mima_yanj_bi);

                    isHidden = true;
                }
                // As in initYanJing2, the cursor is restored to the end of denglu_mima after the
                // display mode changes.
                CharSequence text = denglu_mima.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
    }
}
