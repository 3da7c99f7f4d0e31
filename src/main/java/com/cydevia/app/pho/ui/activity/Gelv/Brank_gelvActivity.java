/*
 * Shows one named meter pattern and lets the user check a poem against it. The name comes from the
 * "yunname" extra and is posted to Constant.Gelvs. The JSON reply fills the pattern, example and
 * intro views. A radio group picks the rhyme-type label kept in mTypeStr. The check button sends
 * the trimmed input with that label to CheckUtilKt.startCheck, and its result opens the result
 * page.
 */
package com.cydevia.app.pho.ui.activity.Gelv;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.bean.PaixiangqingBean;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 传参：   yunname       格律名
 * 格律
 * 定格
 * 定格例子
 */

public class Brank_gelvActivity extends AppCompatActivity  {
    /**
     * 格律名
     */
    private String yunname ;
    private TextView mTvTitle;
    private TextView mTvDingge;
    private TextView mTvDinggeExample;
    private EditText mEtInput;
    private RadioGroup mRbType;
    /**
     * This default only lasts until the radio group's listener runs, which the performClick in
     * initView triggers at once.
     */
    private String mTypeStr = "词林正韵";
    /**
     * Fixed value, passed both to the check call and to the result page.
     */
    private String cige = "定格";

    private TextView mTvIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brank_gelv);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        yunname = getIntent().getStringExtra("yunname");
        // Views must be bound before the title is set and before the request callback writes to
        // them.
        initView();
        mTvTitle.setText(yunname);
        inintData();

    }

    private void inintData() {
        HashMap<String, Object> para = new HashMap<>();
        para.put("yunname", yunname);
        getData("POST", Constant.Gelvs,  para);
    }

    /**
     * 数据请求
     */
    private void getData(String type, String url, HashMap<String, Object> para) {

        RetrofitHelper.getInstance().postReturnString(url, para, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                Log.d("hyh", "Brank_gelvActivity =" + s);
                // The reply is parsed straight into the bean. OnFailure is empty, so on failure
                // the three text views stay as they are.
                PaixiangqingBean bean = GsonUtil.getBeanFromJson(s, PaixiangqingBean.class);
                PaixiangqingBean.DataBean result2 = bean.getData();
                // Line breaks become "||" so the whole example logs on one line.
                Log.d("hyh", "data.getDinggeexample() = " + result2.getDinggeexample().replace("\r\n", "||"));
                // The server text breaks lines with "\r\n". For example, "a\r\nb" becomes "a\nb"
                // for display.
                mTvDingge.setText(result2.getDingge().replace("\r\n", "\n"));
                mTvDinggeExample.setText(result2.getDinggeexample().replace("\r\n", "\n"));
                mTvIntro.setText("简介：" + result2.getIntro().replace("\r\n", "\n"));
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_top_title_brank);
        mTvDingge = findViewById(R.id.tv_dingge);

        mTvDinggeExample = findViewById(R.id.tv_dinggeexample);
        mEtInput = findViewById(R.id.et_gelv);
        mRbType = findViewById(R.id.rg_type);
        mTvIntro = findViewById(R.id.tv_intro);
        findViewById(R.id.ima_return_meiri).setOnClickListener(view -> {
            finish();
        });

        // 更改格律类型
        mRbType.setOnCheckedChangeListener((radioGroup, i) -> {
            // i is the id of the checked button, and that button's label becomes the rhyme type
            // sent with each check.
            mTypeStr = ((RadioButton) findViewById(i)).getText().toString();
            Log.d("hyh", "mTypeStr =" + mTypeStr);
        });
        // The listener is attached before this call, so clicking the first button sets mTypeStr to
        // its label.
        findViewById(R.id.rb_type_1).performClick();

        // 开始检测格律
        findViewById(R.id.iv_jiance_gelv).setOnClickListener(view -> {
            String s = mEtInput.getText().toString().trim();
            // The gelv and pingze slots are empty here, and mTypeStr fills the slot that
            // TestIngActivity fills with yunbu.
            CheckUtilKt.startCheck(
                    this, "", "", mTypeStr, yunname, cige, s, (result) -> {
                        // The dingge passed on is the displayed text, already converted to "\n"
                        // breaks. The callback must return a value, so it returns null.
                        CheckUtilKt.startResultPage(
                                this, true, "", "", mTypeStr, s, mTvDingge.getText().toString(), result, yunname, cige);
                        return null;
                    });
        });

    }


}
