/*
 * Shows a poem-check result and allows re-checking. The extras give the meter data, the user's
 * poem, a serialized result and the template (dingge). The template is normalised to one sentence
 * per line. showResult slices the cleaned input by each template line's length and colours
 * characters by markers in pingzeresult. It appends any weizhiresult note for that line, then
 * builds a summary from the marked characters. changTextColor fills the three description strings
 * that showResult resets. Re-checking replaces mResult and runs showResult again.
 */
package com.cydevia.app.pho.ui.activity.Gelv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.bean.TestBean;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;
import com.cydevia.app.pho.ui.tools.Logger;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 传参：gelv : 格律名称
 * pingze : 平仄信息
 * yunbu : 韵部信息
 * input : 用户输入的古诗
 * dingge : 定格
 */

public class TestIngActivity extends AppCompatActivity {
    private String gelv;
    private String pingze;
    private String yunbu;
    private String mInputStr;
    private String mDingge;
    /**
     * Starts from the "result" extra and is replaced by each re-check.
     */
    private TestBean.DataBean mResult;
    private TextView mTvDingge;
    private TextView mTvInput;
    private TextView mTvDesc;
    private EditText mEtInput;
    /**
     * These three hold marked characters joined by spaces. showResult clears them and
     * changTextColor appends to them.
     */
    private String mDescYunbiao;
    private String mDescDuoyin;
    private String mDescYayun;
    private LinearLayout ima_return_meiri;
    /**
     * Chooses which of the two header views is visible. It is false when the extra is absent.
     */
    private boolean mIsCiPai;
    private String yunname;
    private String cige;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ing);

        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Intent intent = getIntent();
        gelv = intent.getStringExtra("gelv");
        pingze = intent.getStringExtra("pingze");
        yunbu = intent.getStringExtra("yunbu");
        mInputStr = intent.getStringExtra("input");
        // Newlines and "、" are removed, then "，" and "。" end lines. For example, "平平仄，仄平平。\n"
        // becomes "平平仄\n仄平平\n".
        mDingge = intent.getStringExtra("dingge").replace("\n", "").replace("、", "").replace("，", "\n").replace("。", "\n") ;
        mResult = (TestBean.DataBean) intent.getSerializableExtra("result");
        yunname = intent.getStringExtra("yunname");
        cige = intent.getStringExtra("cige");
        mIsCiPai = intent.getBooleanExtra("is_cipai", false);
        initView();
        showResult();
    }

    private void initView() {
        View viewCiPai = findViewById(R.id.view_cipai);
        View viewShi = findViewById(R.id.view_shi);
        if (mIsCiPai) {
            viewCiPai.setVisibility(View.VISIBLE);
            viewShi.setVisibility(View.GONE);
        } else {
            viewCiPai.setVisibility(View.GONE);
            viewShi.setVisibility(View.VISIBLE);
        }

        ima_return_meiri = findViewById(R.id.ima_return_meiri);
        ima_return_meiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        mTvDingge = findViewById(R.id.tv_dingge);
        mTvDingge.setText(mDingge);
        mTvInput = findViewById(R.id.tv_input);
        mTvDesc = findViewById(R.id.tv_desc);
        mEtInput = findViewById(R.id.et_input);
        mEtInput.setText(mInputStr);
        findViewById(R.id.tv_jiance_gelv).setOnClickListener(view -> {
            // The edited text replaces mInputStr, so showResult slices the new poem. gelv, pingze
            // and yunbu stay as received.
            mInputStr = mEtInput.getText().toString().trim();
            CheckUtilKt.startCheck(
                    this, gelv, pingze, yunbu, yunname, cige, mInputStr, (result) -> {
                        // Replaces the result and redraws; showResult clears the old descriptions
                        // first.
                        mResult = result;
                        showResult();
                        return null;
                    });

        });


    }

    /**
     * 返回变色的字
     * <p>
     * 变色逻辑  平仄判断的平仄
     */

    private SpannableStringBuilder changTextColor(String input, String pingze) {

        // Spans are placed by pingze offsets, so pingze must be no longer than input. showResult
        // passes slices of equal length.
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(input);
        for (int i = 0; i < pingze.length(); i++) {
            // '*' and '$' turn the character red, '+' turns it blue, and any other marker leaves
            // it uncoloured. For example, with pingze "a*b+c", character 1 goes to mDescYunbiao
            // and character 3 to mDescDuoyin.
            if (pingze.charAt(i) == '*') {
                //不在韵表中
                mDescYunbiao += (input.charAt(i) + " ");
                // Each span covers only character i (i to i+1).
                str.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.holo_red_light)), i, i + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (pingze.charAt(i) == '+') {
                //多音字
                mDescDuoyin += (input.charAt(i) + " ");
                str.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.btn_blue_pressed)), i, i + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if(pingze.charAt(i)=='$'){
                //押韵
                mDescYayun += (input.charAt(i) + " ");
                str.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.holo_red_light)), i, i + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }

        return str;
    }

    private void showResult() {
        try {
            mDescYunbiao = "";
            mDescDuoyin = "";
            mDescYayun = "";
            // String.split drops trailing empty strings, so "平平仄\n仄平平\n" gives two lines.
            String[] dinggeData = mDingge.split("\n");

            // The cleaned input, not mInputStr, is sliced, so its offsets are compared with
            // pingzeresult and weizhi positions.
            String input = CheckUtilKt.clearNotChinese(mInputStr);

            // 逐句拼接带颜色的输入内容
            SpannableStringBuilder str = new SpannableStringBuilder();
            // Running offset into the input; each template line uses up its own length.
            int index = 0;
            for (int i = 0; i < dinggeData.length; i++) {
                //取出每一个模板
                String oddStr = dinggeData[i];
                int start = index;
                //取出模板长度
                int oddLen = oddStr.length();
                String weizhi = "";
                // 从warning里面倒序找到在当前模板中的元素
                for (int j = mResult.getWeizhi().size() - 1; j >= 0; j--) {
                    int pos = mResult.getWeizhi().get(j);
                    if (pos >= start && pos <= start + oddLen) {
                        weizhi = "   " + mResult.getWeizhiresult().get(j);
                    }
                }
                index = index + oddLen;
                // If the input or pingzeresult is shorter than the total template length,
                // substring throws. The catch then logs it, and lines already set stay shown.
                str.append(changTextColor(input.substring(start, index), mResult.getPingzeresult().substring(start, index)));
                str.append(weizhi);
                str.append("\n");
                // Set inside the loop, so the view holds every line built so far.
                mTvInput.setText(str);
            }
            String desc = "";
            // With no marked characters the summary is "平仄非常完美". Otherwise each non-empty group
            // adds its own line, in the order rhyme, rhyme table, polyphonic.
            if (TextUtils.isEmpty(mDescYayun) && TextUtils.isEmpty(mDescYunbiao) && TextUtils.isEmpty(mDescDuoyin)) {
                desc += "平仄非常完美";
            } else {
                if(!TextUtils.isEmpty(mDescYayun)){
                    desc += mDescYayun + "不符合平仄规则\n";
                }

                if (!TextUtils.isEmpty(mDescYunbiao)) {
                    desc += mDescYunbiao + "不在韵表中，请自行判断\n";
                }
                if (!TextUtils.isEmpty(mDescDuoyin)) {
                    desc += "存在多音字：" + mDescDuoyin + "，请根据词意判断平仄\n";
                }
            }
            mTvDesc.setText(desc);
        } catch (Exception e) {
            // On any exception the summary view is not updated.
            Logger.d(" TestIngActivity e ", e);
        }
    }
}
