/*
 * Lets the user edit an existing poem, change its title, body and category tag, and send the
 * changes to the server. initView fills the title and body from the intent text and wires up the
 * tag tabs, the back and send buttons, and a floating image that opens the poem's picture in a
 * popup. While the user types, the body watcher warns about contact details, and a second watcher
 * keeps the title to two lines. Sending runs a fixed chain of checks in onClick, starts a 5-second
 * lock on the send button and hands a parameter map to getDATA, which closes the screen when the
 * server answers with status 200.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyWindowManager;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Serves as the TextWatcher for the body field only and as the click listener for the three tag
 * tabs, the back icon and the send text.
 */
public class XiuGaiWritePoemAty extends BaseAty implements TextWatcher, View.OnClickListener {
    public static final int RESULT_CODE = 1;

    private EditText editPoem;
    private LinearLayout layout;

    private LinearLayout ll_xiandai,ll_guti,ll_cifu;

    private TextView tv_xiandai,tv_guti,tv_cifu;
    private Resources resources;

    private TextView textTiRg;

    private ImageView imgReturn;

    private TextView txtTitle;

    private EditText biaoti;

    /**
     * Full poem text from the intent, with the title and body separated by the first blank line
     * ("\n\n").
     */
    private String neir;

    /**
     * Server id of the poem being edited, sent back under the "id" key.
     */
    private String commenid;

    private String url;

    private ImageView mImgXuanfu;

    /**
     * Keeps the send button unclickable for 5 seconds after each send attempt that passes
     * validation.
     */
    private CountDownTimer mCountDownTimer;

    private int cangtoushi;

    private ProgressDialog dialog;

    private InputMethodManager input;

    /**
     * Selected tag: 0 means none chosen, and the tabs set 1, 2 or 3. Sending is refused while it
     * is 0, and otherwise the value is posted as "type".
     */
    private int xuaqnzhe = 0;

    private String accessToken;

    private int userId;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugai_write);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        resources = getResources();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        neir = intent.getStringExtra("neir");
        // The title is everything before the first "\n\n". For example, "Spring\n\nLine one" gives
        // the title "Spring".
        String substring = neir.substring(0, neir.indexOf("\n\n"));
        commenid = intent.getStringExtra("commenid");
        url = intent.getStringExtra("url");



        biaoti = (EditText) findViewById(R.id.biaoti);
        editPoem = (EditText) findViewById(R.id.nair_et);
        biaoti.setText(substring);
        // The body keeps the "\n\n" separator at its start, so the example above puts "\n\nLine
        // one" in the field. trim() removes it again before the text is sent.
        editPoem.setText(neir.substring(neir.indexOf("\n\n")));
        biaoti.addTextChangedListener(new TextWatcher() {

            private CharSequence beforeText = null;
            private int line;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes the characters just inserted (start to start+count), which rebuilds the
                // text as it was before this edit.
                beforeText = new StringBuilder(s).delete(start, start + count).toString();
                line = biaoti.getLineCount();
                // A third line rolls the title back to beforeText. The setText call fires this
                // listener again, but the restored text has at most two lines, so the rollback
                // stops there.
                if (line >= 3) {
                    ToastTools.showToast(XiuGaiWritePoemAty.this, "标题最多只能输入两行");
                    int length = beforeText.length();
                    biaoti.setText(beforeText.toString());
                    biaoti.setSelection(length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_xiandai = (LinearLayout) findViewById(R.id.ll_xiandai);
        tv_xiandai = (TextView) findViewById(R.id.tv_xiandai);
        ll_guti = (LinearLayout) findViewById(R.id.ll_guti);
        tv_guti = (TextView) findViewById(R.id.tv_guti);
        ll_cifu = (LinearLayout) findViewById(R.id.ll_cifu);
        tv_cifu = (TextView) findViewById(R.id.tv_cifu);

        mImgXuanfu = (ImageView) findViewById(R.id.img_xuanfu);


        ll_xiandai.setOnClickListener(this);
        ll_guti.setOnClickListener(this);
        ll_cifu.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.textTitle);
        editPoem = (EditText) findViewById(R.id.nair_et);
        textTiRg = (TextView) findViewById(R.id.textTiRg);
        textTiRg.setVisibility(View.VISIBLE);


        txtTitle.setText(resources.getString(R.string.peishi));
        textTiRg.setText(resources.getString(R.string.send));

        textTiRg.setOnClickListener(this);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);

        // Only the body gets this watcher, so the phone and QQ checks on the title in
        // onTextChanged run only when the body changes.
        editPoem.addTextChangedListener(this);

        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        input = (InputMethodManager) editPoem.getContext().getSystemService(INPUT_METHOD_SERVICE);
        input.showSoftInput(editPoem, InputMethodManager.SHOW_FORCED);
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        getIntent();
        accessToken = SharedPrefrenceTools.getToken(this);



        // Runs for 5000 ms and ticks every 1000 ms. Each tick sets the send text unclickable, and
        // onFinish makes it clickable again.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textTiRg.setClickable(false);
            }

            @Override
            public void onFinish() {
                textTiRg.setClickable(true);
            }
        };

        mImgXuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating icon hides while the popup is open and comes back when the large
                // image is tapped.
                mImgXuanfu.setVisibility(View.GONE);
                //加载弹出框的布局
                View contentView = LayoutInflater.from(XiuGaiWritePoemAty.this).inflate(R.layout.imglayout, null);

                final PopupWindow popupWindow = new PopupWindow(XiuGaiWritePoemAty.this);

                //将布局文件设置给popupWindow
                popupWindow.setContentView(contentView);

                //设置wrap_content,如果不设置将无法显示
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                //设置背景颜色
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));


                //弹出窗体
                popupWindow.showAsDropDown(imgReturn);

                //为弹出窗体的控件设置事件
                ImageView btnBack = contentView.findViewById(R.id.imgFangda);
                // "url" is the picture's path under Constant.URL_BASE, as the poem list hands it on.
                Glide.with(XiuGaiWritePoemAty.this).load(Constant.URL_BASE + url).into(btnBack);
                // 点击大图关闭弹窗
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the enlarged picture is the only handler shown that closes this
                        // popup and restores the floating icon.
                        mImgXuanfu.setVisibility(View.VISIBLE);
                        popupWindow.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Checks the trimmed body and title after each body edit. The first match shows a toast
        // and returns, so at most one warning appears per keystroke.
        String trim = editPoem.getText().toString().trim();
        String trim1 = biaoti.getText().toString().trim();


        // Matches, for example, "13812345678": "138" fits 13[0-9] and is followed by eight digits.
        // An optional prefix of 0, 86 or 17951 is also accepted.
        if (trim.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastTools.showToast(this,"不能输入手机号码");
            return;
        }

        // Any 5 to 15 digit number that does not start with 0 matches, for example "12345".
        if (trim.matches("[1-9][0-9]{4,14}")){
            ToastTools.showToast(this,"不能输入QQ号码");
            return;
        }

        if (trim1.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastTools.showToast(this,"不能输入手机号码");
            return;
        }

        if (trim1.matches("[1-9][0-9]{4,14}")){
            ToastTools.showToast(this,"不能输入QQ号码");
            return;
        }

        // Called for its toast only. The returned value is ignored.
        checkWeixin(trim);


    }

    /**
     * Shows a toast when the text looks like an email address, or like a phone, QQ or WeChat id.
     * It returns false on every path, including empty input.
     */
    public boolean checkWeixin(String weixinNo) {

        if (TextUtils.isEmpty(weixinNo)) {
            return false;
        } else {
            if (TextUtils.isEmpty(weixinNo)) {
                return false;
            } else if (weixinNo.contains("@")) {
                if (Pattern.compile("^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?.)+[a-zA-Z]{2,}$")
                        .matcher(weixinNo).matches()) {
                    Toast.makeText(XiuGaiWritePoemAty.this, "不能输入邮箱", Toast.LENGTH_LONG).show();
                }
            } else if (weixinNo.matches("[1-9]\\d{5,19}") || weixinNo.matches("1[3-9]\\d{9}") || weixinNo.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {
                // Reached when the text has no "@" and is one of these: a 6 to 20 digit number not
                // starting with 0, an 11-digit number starting with 1 and then 3 to 9, or a letter
                // followed by 5 to 19 letters, digits, "-" or "_".
                Toast.makeText(XiuGaiWritePoemAty.this, "不能输入手机号、qq号、微信号", Toast.LENGTH_LONG).show();
            }

        }

        // Every branch falls through to here, so the result is always false.
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Full-width spaces are removed before counting, so they do not count toward the 2000
        // limit. The truncation, however, cuts the original text, spaces included, at 2000
        // characters.
        String poem = s.toString();
        poem = poem.replaceAll("　", "");
        if (poem.length() > 2000) {
            // The new text is at most 2000 characters, so the listener call that setText triggers
            // does not truncate again.
            editPoem.setText(s.subSequence(0, 2000));
            ToastTools.showToast(this, resources.getString(R.string.peishiwordnomore));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving, the same as the back icon does.
        input.hideSoftInputFromWindow(editPoem.getWindowToken(), 0);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity finishes.
        MyWindowManager.removeSmallWindow(this);

    }

    @Override
    public void onClick(View v) {
        // The three tag tabs each highlight themselves, reset the other two and store their number
        // in xuaqnzhe.
        switch (v.getId()) {
            case R.id.ll_xiandai:
                ll_xiandai.setBackgroundResource(R.drawable.select_primary_check_huise);
                ll_guti.setBackgroundResource(R.drawable.select_huise);
                ll_cifu.setBackgroundResource(R.drawable.select_huise);

                tv_xiandai.setTextColor(Color.parseColor("#FFFFFF"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));

                xuaqnzhe =1;

                break;
            case R.id.ll_guti:
                ll_xiandai.setBackgroundResource(R.drawable.select_huise);
                ll_guti.setBackgroundResource(R.drawable.select_primary_check_huise);
                ll_cifu.setBackgroundResource(R.drawable.select_huise);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#FFFFFF"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));

                xuaqnzhe =2;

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
            case R.id.imgReturn:
                // Leaves without sending, and nothing is stored.
                input.hideSoftInputFromWindow(editPoem.getWindowToken(), 0);
                finish();
                break;
            case R.id.textTiRg:
                String trim = editPoem.getText().toString().trim();

                String trim3 = biaoti.getText().toString().trim();
                // The send checks run in a fixed order, and each failure shows one toast and
                // returns before any network call. No network is checked first.
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                    return;
                }

                // Each title line may have at most 17 characters, and the body lines below follow
                // the same rule. A line of 18 characters is rejected.
                String[] trim2 = biaoti.getText().toString().trim().split("\n");

                for (int i = 0; i < trim2.length; i++) {
                    if (!TextUtils.isEmpty(trim2[i]) && trim2[i].length() > 17) {
                        ToastTools.showToast(this, "标题每行不能大于17个字符");
                        return;
                    }
                }

                String[] split = editPoem.getText().toString().trim().split("\n");

                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i]) && split[i].length() > 17) {
                        ToastTools.showToast(this, "正文每行不能大于17个字符");
                        return;
                    }
                }

                // Measures the untrimmed body, so the leading "\n\n" from initView counts toward
                // the minimum of 12 characters.
                if (editPoem.getText().length() < 12) {
                    ToastTools.showToast(this, resources.getString(R.string.peishiwordnoless));
                    return;
                }

                if (trim3.equals("")) {
                    ToastTools.showToast(this, "标题不能为空");
                    return;
                }

                if (trim.equals("")){
                    ToastTools.showToast(this, "内容不能为空");
                    return;
                }
                // A tag must be chosen. Nothing is preselected when the screen opens.
                if (xuaqnzhe == 0) {
                    ToastTools.showToast(this, "请选择标签");
                    return;
                }

                //微信
                if (trim.contains("微信") || trim.contains("v") || trim.contains("V") || trim.contains("weixin") || trim.contains("加v") || trim.contains("Q") || trim.contains("q")) {
                    // Any single "v", "V", "q" or "Q" anywhere rejects the text. For example, a
                    // body containing "love" is refused.
                    ToastTools.showToast(this, "不能包括敏感词汇");
                    return;
                }

                // Any digit 0 to 9 in the body rejects it. The same two checks then run on the
                // title.
                if (trim.contains("1")||trim.contains("2")||trim.contains("3")||trim.contains("4")||trim.contains("5")||trim.contains("6")||trim.contains("7")||trim.contains("8")||trim.contains("9")||trim.contains("0")){
                    ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    return;
                }
                //微信
                if (trim3.contains("微信") || trim3.contains("v") || trim3.contains("V") || trim3.contains("weixin") || trim3.contains("加v") || trim3.contains("Q") || trim3.contains("q")) {
                    ToastTools.showToast(this, "不能包括敏感词汇");
                    return;
                }

                if (trim3.contains("1")||trim3.contains("2")||trim3.contains("3")||trim3.contains("4")||trim3.contains("5")||trim3.contains("6")||trim3.contains("7")||trim3.contains("8")||trim3.contains("9")||trim3.contains("0")){
                    ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    return;
                }

                // The phone pattern includes literal slashes and a flag, so matches() never succeeds
                // on normal text. A digit-only body is already rejected above anyway.
                if (trim.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$") ) {
                    // This return shows no toast. For example, a 12-letter body such as
                    // "abcdefghijkl" passes every check above and stops here without a message.
                    return;
                }
                //QQ
                if (trim.matches("[1-9][0-9]{4,14}")) {
                    return;
                }
                //手机号
                if (trim.matches("/\\d{11}/g")) {
                    return;
                }
                // The timer starts before the request, so the button stays locked for 5 seconds
                // whether or not the request succeeds.
                mCountDownTimer.start();
                handler.sendEmptyMessage(1001);
                HashMap<String,Object> map = new HashMap<>();

                    // The poem id from the intent tells the server which poem to update.
                    map.put("id",commenid);
                map.put("accessToken", SharedPrefrenceTools.getToken(this));
                map.put("typeid", "0");
                map.put("content", editPoem.getText().toString().trim());
                // The title is sent with a trailing "\n" added after trimming.
                map.put("title",biaoti.getText().toString().trim()+"\n");
                map.put("type",xuaqnzhe+"");

                // Only this path reaches the network.
                getDATA(map,Constant.URL_UPDATPEOM2);



                break;
        }
    }

    private void getDATA(HashMap<String, Object> map, String url) {

        // Creates a new dialog on each call. Both callbacks dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(resources.getString(R.string.fasonging));
        dialog.show();


        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String string) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a "status" of "200" shows the success toast and closes the screen. Any
                // other status dismisses the dialog and leaves the page open with no message.
                String jsonFromKey = GsonUtil.getJsonFromKey(string, "status");
                if (jsonFromKey.equals("200")){
                    ToastTools.showToast(getApplicationContext(),"修改成功");
                    finish();
                }
            }

            @Override
            public void OnFailure(String string) {
                // Failures only close the progress dialog. The user sees no toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
