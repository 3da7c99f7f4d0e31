/*
 * Shows a screen where the user writes a poem with a title for an image passed in the intent,
 * picks one of four tags and posts it. Text watchers hold the title to two lines and the body to
 * 2000 characters. They also show warnings when the text looks like a contact number, an email or
 * an account name, but they keep the text as typed. Tapping the send view runs a chain of checks
 * in onClick. Only if every check passes does it start a five-second click lockout, send message
 * 1001 (whose case in handleMsg shows a progress dialog) and post the form through getData with
 * code 203. The 203 case in handleMsg closes the dialog and, on status 200, returns RESULT_CODE to
 * the caller and finishes.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zackratos.ultimatebar.UltimateBar;

public class WritePoemAty extends BaseAty implements TextWatcher, View.OnClickListener {

    /**
     * Handed back with an empty Intent after a post returns status 200; no other path here sets a
     * result.
     */
    public static final int RESULT_CODE = 1;

    private EditText editPoem;
    private TextView txtTitle, textTiRg;
    private InputMethodManager input;
    /**
     * Caption id from the "captionId" extra, default 1, posted as the "id" field.
     */
    private int id;
    /**
     * Image path appended to Constant.URL_BASE for both the thumbnail and the popup, and also
     * posted with the form.
     */
    private String url;
    private Resources resources;

    private LinearLayout layout;

    /**
     * Created anew on each 1001 message and dismissed on the 203 reply; it stays null until the
     * first send.
     */
    private ProgressDialog dialog;
    private LinearLayout ll_xiandai;
    private LinearLayout ll_guti;
    private LinearLayout ll_cifu;
    private LinearLayout ll_cangtou;
    private TextView tv_xiandai;
    private TextView tv_guti;
    private TextView tv_cifu;
    private TextView tv_cangtou;
    /**
     * Selected tag: 0 until one is tapped, then 1 to 4 for ll_xiandai, ll_guti, ll_cifu and
     * ll_cangtou. Sending is refused while it is 0, and the value is posted as "type".
     */
    private int xuaqnzhe = 0;
    private String accessToken;
    private CountDownTimer mCountDownTimer;
    /**
     * Read from the "cangtoushi" extra, default 1, and posted unchanged.
     */
    private int cangtoushi;
    private EditText biaoti;
    private ImageView mImgXuanfu;
    /**
     * From the "userId" extra, default 1, posted as "idtwo".
     */
    private int userId;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above the status bar gets dark icons; below that only the bar color is set
        // here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }

        setContentView(R.layout.write);
        // The bar color is set again after setContentView on every version, so older versions
        // apply it twice.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        resources = getResources();

        // resources must be assigned before this call because initView reads strings from it.
        initView();

    }

    private void initView() {

        ll_xiandai = findViewById(R.id.ll_xiandai);
        tv_xiandai = findViewById(R.id.tv_xiandai);
        ll_guti = findViewById(R.id.ll_guti);
        tv_guti = findViewById(R.id.tv_guti);
        ll_cifu = findViewById(R.id.ll_cifu);
        tv_cifu = findViewById(R.id.tv_cifu);

        mImgXuanfu = findViewById(R.id.img_xuanfu);
        ll_cangtou = findViewById(R.id.ll_cangtou);
        tv_cangtou = findViewById(R.id.tv_cangtou);
        biaoti = findViewById(R.id.biaoti);
        biaoti.addTextChangedListener(new TextWatcher() {
            CharSequence temp = null;
            private int line;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the inserted range rebuilds the text as it was before an insertion. For
                // example, typing "c" after "ab" gives s = "abc", start 2, count 1, so temp =
                // "ab".
                temp = new StringBuilder(s).delete(start, count + start).toString();

                line = biaoti.getLineCount();
                // 标题超过两行时恢复为修改前的文字
                if (line >= 3) {
                    ToastTools.showToast(WritePoemAty.this, getString(R.string.write_title_notice));
                    int tempSelection = temp.length();
                    biaoti.setText(temp.toString());
                    biaoti.setSelection(tempSelection);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_xiandai.setOnClickListener(this);
        ll_guti.setOnClickListener(this);
        ll_cifu.setOnClickListener(this);
        ll_cangtou.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        editPoem = (EditText) findViewById(R.id.nair_et);



        textTiRg = (TextView) findViewById(R.id.title_tv);
        textTiRg.setVisibility(View.VISIBLE);
        txtTitle.setText(resources.getString(R.string.peishi));

        textTiRg.setText(resources.getString(R.string.send));
        textTiRg.setOnClickListener(this);
        findViewById(R.id.img_return_arrow).setOnClickListener(this);

        // 注册监听
        editPoem.addTextChangedListener(this);

        input = (InputMethodManager) editPoem.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 自动弹出输入法
        input.showSoftInput(editPoem, InputMethodManager.SHOW_FORCED);
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        Intent intent = getIntent();
        // Each int extra falls back to 1 when the caller omits it.
        id = intent.getIntExtra("captionId", 1);
        userId = intent.getIntExtra("userId", 1);
        cangtoushi = intent.getIntExtra("cangtoushi", 1);
        url = intent.getStringExtra("url");
        // Any value other than 0 leaves ll_cangtou with the visibility its layout gives it; it is
        // never hidden here.
        int aLong = intent.getIntExtra("dzs", 1);

        // dzs 为 0 时显示藏头选择
        if(aLong==0){
            ll_cangtou.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(Constant.URL_BASE+url)
                .into(mImgXuanfu);

        // Read once at creation and sent with every post from this screen.
        accessToken = SharedPrefrenceTools.getToken(this);
        // 发送后五秒内禁止再次点击发送
        mCountDownTimer =  new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                textTiRg.setClickable(false);
            }

            @Override
            public void onFinish() {
                textTiRg.setClickable(true);
            }
        };

        // Each tap inflates a new popup showing the same image, anchored below the title text, and
        // hides the thumbnail. Tapping the popup image dismisses it and shows the thumbnail again.
        mImgXuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgXuanfu.setVisibility(View.GONE);
                View popupWindow_view = LayoutInflater.from(WritePoemAty.this)
                        .inflate(R.layout.imglayout, null);
                final PopupWindow popupWindow = new PopupWindow(WritePoemAty.this);
                popupWindow.setContentView(popupWindow_view);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.showAsDropDown(txtTitle);
                ImageView mImageView = popupWindow_view.findViewById(R.id.imgFangda);
                Glide.with(WritePoemAty.this)
                        .load(Constant.URL_BASE+url)
                        .into(mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImgXuanfu.setVisibility(View.VISIBLE);
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Holds the server reply for 203. It is null for 1001, which is sent empty.
        String msgData = msg.getData().getString("json");
        switch (msg.what) {
            case 203:
                // dialog is still null if no 1001 message was handled before this reply.
                if(dialog!=null){
                    dialog.dismiss();
                }
                // An empty reply closes the dialog with no toast and leaves the screen open for
                // another try.
                if (!TextUtils.isEmpty(msgData)) {
                    // On 200 the keyboard is hidden and the activity finishes before the toast.
                    // The toast uses the application context so that it can outlive this activity.
                    // Status 1503 and every other status both show the server's message.
                    int status = JsonTools.intStatus(WritePoemAty.this, msgData);
                    if (status == 200) {
                        input.hideSoftInputFromWindow(editPoem.getWindowToken(), 0);
                        WritePoemAty.this.setResult(RESULT_CODE , new Intent());
                        finish();
                        ToastTools.showToast(getApplicationContext(), resources.getString(R.string.peishisuccess));
                    } else if (status == 1503) {
                        ToastTools.showToast(WritePoemAty.this, JsonTools.getMsg(getParent(), msgData));
                    } else {
                        ToastTools.showToast(WritePoemAty.this, JsonTools.getMsg(getParent(), msgData));
                    }
                }
                break;
            case 1001:
                dialog = new ProgressDialog(WritePoemAty.this);
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each body change (the title's own watcher does not call this) and checks the
        // trimmed body and then the trimmed title. It stops at the first hit: a mobile number with
        // an optional 0, 86 or 17951 prefix, or a 5 to 15 digit number not starting with 0. For
        // example, "13812345678" hits the first pattern and "12345" the second. Only when nothing
        // matches does checkWeixin run, and only on the body.
        String s1 = editPoem.getText().toString().trim();
        String s2 = biaoti.getText().toString().trim();
        if(s1.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")){
            ToastTools.showToast(WritePoemAty.this, "不能输入手机号码");
            return;
        }

        if(s1.matches("[1-9][0-9]{4,14}")){
            ToastTools.showToast(WritePoemAty.this, "不能输入QQ号码");
            return;
        }

        if(s2.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")){
            ToastTools.showToast(WritePoemAty.this, "不能输入手机号码");
            return;
        }

        if(s2.matches("[1-9][0-9]{4,14}")){
            ToastTools.showToast(WritePoemAty.this, "不能输入QQ号码");
            return;
        }

        checkWeixin(s1);
    }

    /**
     * 文字像邮箱、手机号、QQ号或微信号时提示用户
     * @param str
     * @return 始终为 false
     */
    public boolean checkWeixin(String str) {
        // Only warns and never changes the text. With an "@" it tests an email shape. Otherwise it
        // tests a 6 to 20 digit number not starting with 0, an 11-digit number starting with 1 and
        // then 3 to 9, or a 6 to 20 character name starting with a letter; for example, "abcdef"
        // matches the last and warns.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.contains("@")) {
            String strPattern = "^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                Toast.makeText(this, "不能输入邮箱", Toast.LENGTH_LONG).show();
            }
        } else if (str.matches("[1-9]\\d{5,19}") || str.matches("1[3-9]\\d{9}") || str.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {

            Toast.makeText(this, "不能输入手机号、qq号、微信号", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is counted with full-width spaces removed, but the raw text is cut to its
        // first 2000 characters. setText re-enters this watcher with at most 2000 characters, so
        // the cut happens only once.
        if (s.toString().replaceAll("　", "").length() > 2000) {
            editPoem.setText(s.subSequence(0, 2000));
            ToastTools.showToast(WritePoemAty.this, resources.getString(R.string.peishiwordnomore));
        }
    }

    @Override
    public void onBackPressed() {
        //隐藏键盘
        input.hideSoftInputFromWindow(editPoem.getWindowToken(), 0);
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        super.onStop();
        MyWindowManager.removeSmallWindow(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // i1 is the selected background and i2 the unselected one. Each tag case gives the tapped
        // tag i1 with white text and the other three i2 with black text.
        int i1 = R.drawable.select_primary_check_huise,
                i2 = R.drawable.select_huise;
        switch (i) {
            case R.id.title_tv:
                String content = editPoem.getText().toString().trim();
                String title = biaoti.getText().toString().trim();
                // Offline, only a toast is shown; all checks and the post run only with a network.
                if (!HttpTools.isHasNet(this))
                    ToastTools.showToast(WritePoemAty.this, resources.getString(R.string.app_request_nonet));
                else {

                    // Each non-empty line of the trimmed title, and then of the body, may hold at
                    // most 17 characters. The first longer line stops the send with a toast.
                    String[] split1 = biaoti.getText().toString().trim().split("\n");
                    for (int i3 = 0; i3 < split1.length ; i3++) {
                        if (!TextUtils.isEmpty(split1[i3]) && split1[i3].length() > 17) {
                            ToastTools.showToast(WritePoemAty.this, "标题每行不能大于17个字符");
                            return;
                        }
                    }


                    String[] split = editPoem.getText().toString().trim().split("\n");
                    for (int i4 = 0; i4 < split.length; i4++) {
                        if (!TextUtils.isEmpty(split[i4]) && split[i4].length() > 17) {
                            ToastTools.showToast(WritePoemAty.this, "正文每行不能大于17个字符");
                            return;
                        }
                    }
                    // The checks run in order and the first hit returns. The 12-character minimum
                    // counts the untrimmed body, so spaces count toward it. Next come an empty
                    // title, an empty body and no tag. Then any digit, or any v, V, q or Q, in the
                    // body or the title blocks sending; for example, a body containing "very" is
                    // rejected for its "v".
                    if (editPoem.getText().length() < 12) {
                        ToastTools.showToast(WritePoemAty.this, resources.getString(R.string.peishiwordnoless));
                        return;
                    }else if(title.equals("")){
                        ToastTools.showToast(WritePoemAty.this, "标题不能为空");
                        return;
                    }else if(content.equals("")){
                        ToastTools.showToast(WritePoemAty.this, "内容不能为空");
                        return;
                    }else if(xuaqnzhe==0){
                        ToastTools.showToast(WritePoemAty.this, "请选择标签");
                        return;
                    }else if(content.contains("微信")||content.contains("v")||content.contains("V")||content.contains("weixin")||content.contains("加v")
                            ||content.contains("Q")||content.contains("q")){
                        ToastTools.showToast(WritePoemAty.this, "不能包括敏感词汇");
                        return;
                    }else if(content.contains("1")||content.contains("2")||content.contains("3")||content.contains("4")||content.contains("5")
                            ||content.contains("6")||content.contains("7")||content.contains("8")||content.contains("9")||content.contains("0")){
                        ToastTools.showToast(WritePoemAty.this, "不能输入微信QQ邮箱");
                        return;
                    }else if(title.contains("微信")||title.contains("v")||title.contains("V")||title.contains("weixin")||title.contains("加v")
                            ||title.contains("Q")||title.contains("q")){
                        ToastTools.showToast(WritePoemAty.this, "不能包括敏感词汇");
                        return;
                    }else if(title.contains("1")||title.contains("2")||title.contains("3")||title.contains("4")||title.contains("5")
                            ||title.contains("6")||title.contains("7")||title.contains("8")||title.contains("9")||title.contains("0")){
                        ToastTools.showToast(WritePoemAty.this, "不能输入微信QQ邮箱");
                        return;
                    }else if(content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                        return;
                    }else if(content.matches("[1-9][0-9]{4,14}")){
                        return;
                    }else if(content.matches("/\\d{11}/g")){
                        return;
                    }


                    else {
                        // The lockout, the progress message and the request are issued together
                        // only after every check has passed. 203 is the code that handleMsg
                        // matches for the reply.
                        mCountDownTimer.start();
                        handler.sendEmptyMessage(1001);
                        final Map<String, String> params = new HashMap<String, String>();
                        params.put("id", id+"");
                        params.put("content", content);
                        params.put("accessToken", accessToken);
                        params.put("phoneType", "Android");
                        params.put("idtwo",userId+"");
                        params.put("cangtoushi", cangtoushi+"");
                        params.put("ImageAddress ", url);
                        params.put("title", title+"\n");
                        params.put("type",xuaqnzhe+"");
                        // A stored language of "fz" is sent as yuyan 2, and any other value as 1.
                        if(SharedPrefrenceTools.getStringSP(this, "language").equals("fz"))
                            params.put("yuyan", "2");
                        else
                            params.put("yuyan", "1");
                        getData("POST", 203,
                                Constant.URL_WITHPOEM2, params);
                    }
                }
                break;
            case R.id.ll_xiandai:
                ll_xiandai.setBackgroundResource(i1);
                ll_guti.setBackgroundResource(i2);
                ll_cifu.setBackgroundResource(i2);
                ll_cangtou.setBackgroundResource(i2);

                tv_xiandai.setTextColor(Color.parseColor("#FFFFFF"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));
                tv_cangtou.setTextColor(Color.parseColor("#000000"));
                xuaqnzhe=1;
                break;
            case R.id.ll_guti:
                ll_xiandai.setBackgroundResource(i2);
                ll_guti.setBackgroundResource(i1);
                ll_cifu.setBackgroundResource(i2);
                ll_cangtou.setBackgroundResource(i2);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#FFFFFF"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));
                tv_cangtou.setTextColor(Color.parseColor("#000000"));
                xuaqnzhe=2;
                break;
            case R.id.ll_cifu:
                ll_xiandai.setBackgroundResource(i2);
                ll_guti.setBackgroundResource(i2);
                ll_cifu.setBackgroundResource(i1);
                ll_cangtou.setBackgroundResource(i2);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#FFFFFF"));
                tv_cangtou.setTextColor(Color.parseColor("#000000"));
                xuaqnzhe=3;
                break;
            case R.id.ll_cangtou:
                ll_xiandai.setBackgroundResource(i2);
                ll_guti.setBackgroundResource(i2);
                ll_cifu.setBackgroundResource(i2);
                ll_cangtou.setBackgroundResource(i1);

                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_cifu.setTextColor(Color.parseColor("#000000"));
                tv_cangtou.setTextColor(Color.parseColor("#FFFFFF"));
                xuaqnzhe=4;
                break;
            case R.id.img_return_arrow:
                // Leaves without setting a result, unlike a successful post.
                input.hideSoftInputFromWindow(editPoem.getWindowToken(), 0);
                finish();
                break;
        }
    }
}
