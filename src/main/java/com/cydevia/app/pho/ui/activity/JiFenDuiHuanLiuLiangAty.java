/*
 * Screen where the user picks one of three mobile carriers and types a phone number, then taps an
 * exchange view that checks the entry. onCreate binds the views and registers this activity as the
 * click listener for all five tappable views. onClick keeps the chosen carrier in the type field
 * and shows only its check icon. The exchange case reads type and the phone text, and stops at the
 * first failed check with a toast.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class JiFenDuiHuanLiuLiangAty extends BaseAty implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private int count;//积分数量
    private TextView dui;//兑换
    private Button yi, lian, dian;//运营商按钮
    private ImageView yi_img, lian_img, dian_img;//运营商选中图标
    private EditText phone_edit;//手机号编辑框
    /**
     * 10 means no carrier chosen yet; the exchange case refuses while type is still 10, so a
     * carrier button must set it to 1, 2 or 3 first.
     */
    private int type = 10;//运营商类型 1:移动 2:联通 3:电信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.duihuan_liuliang_aty);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Falls back to 0 when the starting intent carries no "count" extra.
        count = getIntent().getIntExtra("count", 0);
        title = (TextView) findViewById(R.id.textTitle);
        title.setText("兑换");
        back = (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        dui = (TextView) findViewById(R.id.jifen_dui_dui);
        dian = (Button) findViewById(R.id.jifen_dui_dian);
        yi = (Button) findViewById(R.id.jifen_dui_yi);
        lian = (Button) findViewById(R.id.jifen_dui_lian);
        yi_img = (ImageView) findViewById(R.id.jifen_dui_yi_img);
        dian_img = (ImageView) findViewById(R.id.jifen_dui_dian_img);
        lian_img = (ImageView) findViewById(R.id.jifen_dui_lian_img);
        phone_edit = (EditText) findViewById(R.id.jifen_dui_phone);
        // Every listener is this activity, so onClick tells the views apart by their id.
        dui.setOnClickListener(this);
        back.setOnClickListener(this);
        yi.setOnClickListener(this);
        lian.setOnClickListener(this);
        dian.setOnClickListener(this);
    }

    public void askDuiHuan(){
        Map<String, String> duiparam = new HashMap<String, String>();
        // Each of the four keys is set to an empty string in a map local to this method.
        duiparam.put("amount", "");
        duiparam.put("type", "");
        duiparam.put("phone", "");
        duiparam.put("userId", "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn://返回
                finish();
                break;
            case R.id.jifen_dui_yi://移动
                // Tapping the carrier that is already selected returns early and leaves the icons
                // as they are.
                if (type == 1) {
                    return;
                }
                type = 1;
                // Each carrier case hides the other two icons, so at most one check mark is
                // visible.
                dian_img.setVisibility(View.GONE);
                yi_img.setVisibility(View.VISIBLE);
                lian_img.setVisibility(View.GONE);
                break;
            case R.id.jifen_dui_lian://联通
                if (type == 2) {
                    return;
                }
                type = 2;
                dian_img.setVisibility(View.GONE);
                yi_img.setVisibility(View.GONE);
                lian_img.setVisibility(View.VISIBLE);
                break;
            case R.id.jifen_dui_dian://电信
                if (type == 3) {
                    return;
                }
                type = 3;
                dian_img.setVisibility(View.VISIBLE);
                yi_img.setVisibility(View.GONE);
                lian_img.setVisibility(View.GONE);
                break;
            case R.id.jifen_dui_dui://兑换
                // Trimming keeps leading or trailing spaces from counting toward the 11-character
                // check below.
                String phone=phone_edit.getText().toString().trim();
                if (type == 10) {
                    ToastTools.showToast(this, "请选择运营商类型");
                    return;
                }
                if (TextUtils.isEmpty(phone)){
                    ToastTools.showToast(this, "请输入手机号码");
                    return;
                }
                // Only the length is checked here, not whether every character is a digit.
                if (phone.length()!=11){
                    ToastTools.showToast(this, "请输入正确的手机号");
                    return;
                }
                // substring(0,3) cannot go out of range because the length is already 11; for
                // example "17012345678" gives "170" and is rejected.
                if (phone.substring(0,3).equals("170")||phone.substring(0,3).equals("177")){//170、177号段不支持
                    ToastTools.showToast(this, "对不起，目前不支持此类手机号");
                    return;
                }
                break;
        }
    }

    /**
     * The switch has no cases, so any message reaching this hook has no effect.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {

        }
    }
}
