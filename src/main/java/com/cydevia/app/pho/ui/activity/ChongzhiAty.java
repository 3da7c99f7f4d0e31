/*
 * Recharge amount entry screen. The "zuanshi" extra picks the rule: the value "zuanshi" needs at
 * least 10, any other value at least 5, each with its own hint string. On "next", the typed amount
 * is checked for emptiness and then against that minimum, and IndentAty is started with the raw
 * text. The screen registers with ActivityCollector in onCreate and removes itself in onDestroy.
 * handleMsg from BaseAty is overridden with an empty body.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.zackratos.ultimatebar.UltimateBar;

public class ChongzhiAty extends BaseAty implements View.OnClickListener {
    private TextView textTitle, textTiRg;
    private ImageView imgReturn;
    private RelativeLayout re_next;
    private EditText et_chongzhi_money;
    /**
     * Extra value that selects the minimum and the matching _shi or _wu strings used for the hint
     * and the error toast.
     */
    private String rechargeType;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chongzhi);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        ActivityCollector.addActivity(this);

        initView();
        initListener();
    }

    private void initView() {
        resources = getResources();
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTiRg = (TextView) findViewById(R.id.textTiRg);
        re_next = (RelativeLayout) findViewById(R.id.re_next);
        et_chongzhi_money = (EditText) findViewById(R.id.et_chongzhi_money);
        // Key and expected value are both "zuanshi"; any other value falls to the 5-minimum
        // branch.
        rechargeType = getIntent().getStringExtra("zuanshi").toString();
        if (rechargeType.equals("zuanshi")) {
            et_chongzhi_money.setHint(resources.getString(R.string.charge_cash_hint_shi));
        } else {
            et_chongzhi_money.setHint(resources.getString(R.string.charge_cash_hint_wu));
        }

        textTitle.setText("充值");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        imgReturn.setOnClickListener(this);
        re_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_next:
                // Only emptiness is checked before parsing; text that is not a whole number within
                // int range counts as below the minimum.
                if (TextUtils.isEmpty(et_chongzhi_money.getText())) {
                    ToastTools.showToast(ChongzhiAty.this, resources.getString(R.string.charge_cash_input));
                } else {
                    if (rechargeType.equals("zuanshi")) {
                        // Example: "8" parses to 8 < 10, so the hint is shown as the error; "10"
                        // passes.
                        if (isBelowMinimum(et_chongzhi_money.getText().toString(), 10)) {
                            ToastTools.showToast(ChongzhiAty.this, resources.getString(R.string.charge_cash_hint_shi));
                        } else {
                            Intent intent = new Intent(ChongzhiAty.this, IndentAty.class);
                            // The raw text is forwarded, not the parsed number, so input such as
                            // "012" reaches IndentAty as "012".
                            intent.putExtra("indent", et_chongzhi_money.getText().toString());
                            startActivity(intent);
                        }
                    } else {
                        // Example: "4" is rejected and "5" is accepted.
                        if (isBelowMinimum(et_chongzhi_money.getText().toString(), 5)) {
                            ToastTools.showToast(ChongzhiAty.this, resources.getString(R.string.charge_cash_hint_wu));
                        } else {
                            Intent intent = new Intent(ChongzhiAty.this, IndentAty.class);
                            intent.putExtra("indent", et_chongzhi_money.getText().toString());
                            startActivity(intent);
                        }
                    }
                }

                break;
            case R.id.imgReturn:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * The comparison is strict, so a value equal to the minimum is accepted: "10" with minimum 10
     * returns false.
     */
    private static boolean isBelowMinimum(String text, int minimum) {
        try {
            return Integer.valueOf(text) < minimum;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors the addActivity call in onCreate, so the collector does not keep a
        // finished screen.
        ActivityCollector.removeActivity(this);
    }
}
