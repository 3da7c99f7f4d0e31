/*
 * Collects a poem's title, body and one of three category tabs, then on the next-step button runs
 * a chain of checks and, if all pass, opens XuanQumbActivity with the category, the trimmed title
 * and body, and the user's name. Login is checked when the view is set up, showing a login dialog
 * if absent, and checked again on the next-step tap. A text watcher keeps the title to two
 * displayed lines, and the keyboard is hidden when leaving by the back arrow or the back key.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.zackratos.ultimatebar.UltimateBar;

public class JiShiCzactivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Selected category: 0 means none chosen and blocks the next step; the three tabs set it to 1,
     * 2 or 3.
     */
    private int  xuaqnzhe = 0;
    private LinearLayout ll_xiandai,ll_guti,ll_cifu;
    private TextView tv_xiandai,tv_guti,tv_cifu;
    private EditText biaoti,nair_et;
    private String name;
    private Resources resources;
    private InputMethodManager input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and up the light-status-bar flag is set; on older versions a colored bar is
        // applied instead, and on every version the bar is recolored again after the layout is
        // set.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(JiShiCzactivity.this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_ji_shi_czactivity);
        UltimateBar ultimateBar = new UltimateBar(JiShiCzactivity.this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    /**
     * The login dialog is shown here when needed, and the rest of the setup still runs whether or
     * not the user is logged in.
     */
    private void initView() {

        //判断用户是否登陆
        if(!(SharedPrefrenceTools.getBolLogin(JiShiCzactivity.this))){
            //跳转登陆
            ShowDialogTools.showDengLu(JiShiCzactivity.this);
        }

        resources =getResources();
        String data= SharedPrefrenceTools.getLoginData(JiShiCzactivity.this);

        // The user name is parsed from the stored login data and is only used as an extra for the
        // next screen.
        name = JsonTools.otherUserInfor(this,data).getName();

        ImageView imgReturn = (ImageView)  findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        TextView textTitle = (TextView)  findViewById(R.id.textTitle);
        textTitle.setText("即时创作");

        TextView txtSend = (TextView)  findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("帮助");
        txtSend.setOnClickListener(this);

        ll_xiandai = (LinearLayout) findViewById(R.id.ll_xiandai);
        tv_xiandai = (TextView) findViewById(R.id.tv_xiandai);
        ll_guti = (LinearLayout) findViewById(R.id.ll_guti);
        tv_guti = (TextView) findViewById(R.id.tv_guti);
        ll_cifu = (LinearLayout) findViewById(R.id.ll_cifu);
        tv_cifu = (TextView) findViewById(R.id.tv_cifu);

        ll_xiandai.setOnClickListener(this);
        ll_guti.setOnClickListener(this);
        ll_cifu.setOnClickListener(this);

        TextView tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_xiayibu.setOnClickListener(this);

        biaoti = (EditText) findViewById(R.id.biaoti);
        nair_et = (EditText) findViewById(R.id.nair_et);
        //找到软键盘
        input = (InputMethodManager) biaoti.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        biaoti.addTextChangedListener(new TextWatcher() {
            // Holds the title's displayed line count after each change, wrapped lines included.
            private int line;
            CharSequence beforeText = null;//修改之前字符
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes the count characters just inserted at start; typing "c" after "ab" gives
                // s = "abc", start 2 and count 1, so beforeText is "ab".
                beforeText =new StringBuilder(s).delete(start,  count+ start).toString();
                line = biaoti.getLineCount();
                // A third displayed line, whether from a typed newline or from wrapping, triggers
                // the revert; setText fires this watcher again with the shorter text.
                if(line >= 3){

                    //超出两行,恢复修改之前的内容
                    ToastTools.showToast(JiShiCzactivity.this,"标题最多只能输入两行");
                    int len = beforeText.length();// 当前字符串的长度
                    biaoti.setText(beforeText.toString());
                    biaoti.setSelection(len);//设置新的光标所在位置
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id){
            // Hiding against each field's window token closes the keyboard before the activity
            // finishes.
            case R.id.imgReturn:

                //隐藏软键盘
                if(input!=null){
                    input.hideSoftInputFromWindow(biaoti.getWindowToken(), 0);
                    input.hideSoftInputFromWindow(nair_et.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.txtSend:

                Intent intent = new Intent(JiShiCzactivity.this, XieShiBngzhuActivity.class);
                intent.putExtra("bangzhubj", 2);
                startActivity(intent);

                break;
            // Each tab highlights itself with the checked background and white text, resets the
            // other two to the plain background and black text, and records its category number.
            case R.id.ll_xiandai:
                ll_xiandai.setBackgroundResource(R.drawable.select_primary_check_huise);
                ll_guti.setBackgroundResource(R.drawable.select_huise);
                ll_cifu.setBackgroundResource(R.drawable.select_huise);

                tv_xiandai.setTextColor(Color.parseColor("#FFFFFF"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));

                xuaqnzhe = 1;
                break;
            case R.id.ll_guti:
                ll_xiandai.setBackgroundResource(R.drawable.select_huise);
                ll_guti.setBackgroundResource(R.drawable.select_primary_check_huise);
                ll_cifu.setBackgroundResource(R.drawable.select_huise);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#FFFFFF"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));

                xuaqnzhe = 2;
                break;
            case R.id.ll_cifu:
                ll_xiandai.setBackgroundResource(R.drawable.select_huise);
                ll_guti.setBackgroundResource(R.drawable.select_huise);
                ll_cifu.setBackgroundResource(R.drawable.select_primary_check_huise);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#FFFFFF"));

                xuaqnzhe = 3;
                break;
            // Checks run in a fixed order and the first failure shows a toast and returns, so
            // nothing is sent; only a logged-in user reaches them.
            case R.id.tv_xiayibu:

                //判断用户是否登陆
                if(SharedPrefrenceTools.getBolLogin(JiShiCzactivity.this)){

                    String biaoti_srt = biaoti.getText().toString().trim();
                    String neir_srt = nair_et.getText().toString().trim();

                    if(biaoti_srt.equals("")){
                        ToastTools.showToast(this, "标题不能为空");
                        return;
                    }
                    if(neir_srt.equals("")){
                        ToastTools.showToast(this, "内容不能为空");
                        return;
                    }
                    // Length counts UTF-16 chars of the trimmed body, including inner spaces and
                    // newlines; 11 characters fail and 12 pass.
                    if(neir_srt.length()<12){
                        ToastTools.showToast(this, "正文至少12个字符");
                        return;
                    }

                    if(xuaqnzhe == 0){
                        ToastTools.showToast(this, "请选择标签");
                        return;
                    }

                    // matches needs the whole string to fit, so "2023" is rejected here but
                    // "spring 2023" passes this check and is caught later by the digit scan.
                    if(biaoti_srt.matches("[0-9]+") || neir_srt.matches("[0-9]+")){
                        ToastTools.showToast(this, "不能输入数字");
                        return;
                    }
                    // Rejects a whole title or body that is one letter followed by 5 to 19
                    // letters, digits, hyphens or underscores, such as "abcdef"; "abcde" is too
                    // short to match.
                    if(biaoti_srt.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$") || neir_srt.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                        ToastTools.showToast(this, "不能输入微信号");
                        return;
                    }

                    if(biaoti_srt.matches("[1-9][0-9]{4,14}") || neir_srt.matches("[1-9][0-9]{4,14}")){
                        ToastTools.showToast(this, "不能输入QQ号码");
                        return;
                    }
                    if(biaoti_srt.matches("/\\d{11}/g") || neir_srt.matches("/\\d{11}/g")){
                        ToastTools.showToast(this, "不能输入手机号码");
                        return;
                    }
                    // These are plain substring tests, so any v, V, q or Q anywhere in the body,
                    // as in "love", fails here.
                    if(neir_srt.contains("微信") || neir_srt.contains("v")|| neir_srt.contains("V")|| neir_srt.contains("weixin")|| neir_srt.contains("加v")
                     || neir_srt.contains("Q")|| neir_srt.contains("q")){
                        ToastTools.showToast(this, "不能包括敏感词汇");
                        return;
                    }

                    // Any digit anywhere in the body fails; the title then gets the same digit and
                    // keyword tests in the opposite order.
                    if(neir_srt.contains("1")||neir_srt.contains("2")|| neir_srt.contains("3")|| neir_srt.contains("4")|| neir_srt.contains("5")
                            || neir_srt.contains("6")|| neir_srt.contains("7")|| neir_srt.contains("8")|| neir_srt.contains("9")|| neir_srt.contains("0") ){
                        ToastTools.showToast(this, "不能输入微信QQ邮箱");
                        return;
                    }

                    if(biaoti_srt.contains("1")||biaoti_srt.contains("2")|| biaoti_srt.contains("3")|| biaoti_srt.contains("4")|| biaoti_srt.contains("5")
                            || biaoti_srt.contains("6")|| biaoti_srt.contains("7")|| biaoti_srt.contains("8")|| biaoti_srt.contains("9")|| biaoti_srt.contains("0") ){
                        ToastTools.showToast(this, "不能输入微信QQ邮箱");
                        return;
                    }
                    if(biaoti_srt.contains("微信") || biaoti_srt.contains("v")|| biaoti_srt.contains("V")|| biaoti_srt.contains("weixin")|| biaoti_srt.contains("加v")
                            || biaoti_srt.contains("Q")|| biaoti_srt.contains("q")){
                        ToastTools.showToast(this, "不能包括敏感词汇");
                        return;
                    }
                    // Splits the trimmed title on newlines and rejects it if any non-empty line is
                    // over 17 chars; an 18-char line fails, while blank lines between newlines are
                    // skipped.
                    String etStr = biaoti.getText().toString().trim();
                    String[] list = etStr.split("\n");
                    for (int i = 0; i <list.length ; i++) {
                        if(!TextUtils.isEmpty(list[i])){
                            if(list[i].length()>17){
                                ToastTools.showToast(this, "标题每行不能大于17个字符");
                                return;
                            }
                        }
                    }

                    // The body gets the same 17-char-per-line limit.
                    String etStr2 = nair_et.getText().toString().trim();
                    String[] list2 = etStr2.split("\n");
                    for (int i2 = 0; i2 <list2.length ; i2++) {
                        if(!TextUtils.isEmpty(list2[i2])){
                            if(list2[i2].length()>17){
                                ToastTools.showToast(this, "正文每行不能大于17个字符");
                                return;
                            }
                        }
                    }
                    // neix carries the category 1 to 3; title and body are read and trimmed again
                    // from the fields, so they equal the strings just checked.
                    Intent intent2 = new Intent(this, XuanQumbActivity.class);
                    intent2.putExtra("neix",xuaqnzhe);
                    intent2.putExtra("title",biaoti.getText().toString().trim());
                    intent2.putExtra("neir",nair_et.getText().toString().trim());
                    intent2.putExtra("name",name);
                    startActivity(intent2);
                }else{
                    //跳转登陆
                    ShowDialogTools.showDengLu(JiShiCzactivity.this);
                }
                break;
        }
    }

    /**
     * super.onBackPressed finishes the activity first, and the keyboard is hidden afterwards; the
     * null check covers input not having been set by initView.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //隐藏软键盘
        if(input!=null){
            input.hideSoftInputFromWindow(biaoti.getWindowToken(), 0);
            input.hideSoftInputFromWindow(nair_et.getWindowToken(), 0);
        }
    }

}
