/*
 * Shows one short-poem work with its comment list, and lets the user post a comment on the work or
 * a reply to another comment. onCreate binds the views in initView, and then getData reads the
 * work from the launching intent, fills a header above the list and requests the comments.
 * Requests go through the inherited getData(method, code, url, params), and replies are handled in
 * handleMsg under the same code: 231 for the list, 232 for a comment and 240 for a reply. The bool
 * field, set through CommentAdp callbacks, picks which posting request the send button makes.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 短诗作品的评论
 */
public class ShortPeomCommentAty extends BaseAty implements View.OnClickListener, CommentAdp.onCommentRefresh {
    private PullToRefreshListView commentListView;
    private InputMethodManager input;
    private EditText editText;
    private Button imgButSelect;
    private TextView textTitle, txtZong;
    private ImageView imgReturn;
    private TextView commentEdiText;
    private ImageView touImg;
    private ImageView imageBeiJing;
    private RelativeLayout relVisible;
    private CountDownTimer mCountDownTimer;
    private List<CommentBean> list;
    private CommentAdp adp;
    private Integer userId;
    private LinearLayout editRelativ;
    private UserBean userBean;
    /**
     * Comment total passed in by the caller. It is used only for the first label, which handleMsg
     * replaces with the size of the loaded list.
     */
    private int count;
    private String contentStr, im, shiName, tuName, sid;
    private View newView;
    private ImageView img;
    private TextView content, whoShi, whoTu;
    private ImageView item_image;
    /**
     * When false, the send button posts a comment on the work (askComment, code 232); when true,
     * it posts a reply (askCommentnew, code 240). onCommentRe sets it, and a successful send,
     * onCommentRe2 and a back press that closes the editor clear it.
     */
    private boolean bool;
    private RelativeLayout bg;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comment_list);
        UltimateBar ultimateBar = new UltimateBar(this);// 创建对象
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));// 设置状态栏背景的颜色
        initView();
        getData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, so the work image is loaded
        // again each time. im is set by getData during onCreate, before the window first gains
        // focus.
        LoadImage.LoadPic(Constant.URL_BASE + im, img, true);
    }

    private void getData() {
        Intent intent = getIntent();
        count = intent.getIntExtra("count", 0);
        contentStr = intent.getStringExtra("contetn");
        sid = intent.getStringExtra("sid");
        shiName = intent.getStringExtra("shiName");
        tuName = intent.getStringExtra("tuName");
        im = intent.getStringExtra("img");
        // The first label comes from the intent count: 3 gives 评论（3）条 and 0 gives 暂无评论. handleMsg
        // replaces it once the list loads.
        if (count == 0) {
            txtZong.setText("暂无评论");
        } else {
            txtZong.setText("评论（" + count + "）条");
        }
        userBean = JsonTools.otherUserInfor(ShortPeomCommentAty.this,
                SharedPrefrenceTools.getLoginData(ShortPeomCommentAty.this));
        this.userId = JsonTools.otherUserInfor(ShortPeomCommentAty.this,
                SharedPrefrenceTools.getLoginData(ShortPeomCommentAty.this)).getUserId();
        String head = JsonTools.otherUserInfor(ShortPeomCommentAty.this,
                SharedPrefrenceTools.getLoginData(ShortPeomCommentAty.this)).getHead();
        String thirdHead = JsonTools.otherUserInfor(ShortPeomCommentAty.this,
                SharedPrefrenceTools.getLoginData(ShortPeomCommentAty.this)).getThirdHead();
        // Avatar choice: if the stored head is empty or just "/", the third-party avatar URL is
        // loaded as it is, and failing that def_head is used. Any other head is a path appended to
        // Constant.URL_BASE.
        if (TextUtils.isEmpty(head) || head.equals("/")) { // 为空的时候取第三方
            if (!TextUtils.isEmpty(thirdHead)) {
                LoadImage.LoadPic(thirdHead, ShortPeomCommentAty.this.touImg,
                        false);
            } else {
                touImg.setImageResource(R.drawable.def_head);
            }
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, touImg, false);
        }
        list = new ArrayList<CommentBean>();
        adp = new CommentAdp(ShortPeomCommentAty.this,
                list, userId, commentListView, 1);
        adp.setOnCommentRefresh(this);
        content.setText(contentStr);
        whoShi.setText("诗:" + shiName);
        whoTu.setText("图：" + tuName);
        // 设置数据
        commentListView.getRefreshableView().addHeaderView(newView);
        commentListView.setAdapter(adp);
        askNewData(1);
    }

    /**
     * Asks for page 1 of the comments for work sid, sending the stored access token; the reply
     * comes back under code 231.
     */
    public void askNewData(int pn) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        params.put("id", sid);
        params.put("PageNum", "1");
        getData("POST", 231, Constant.URL_SHORTPOEM_PIN, params);
    }

    private void initView() {
        commentListView = findViewById(R.id.commentListView);
        // Pull-to-refresh is turned off, so the list changes only through askNewData.
        commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        editText = findViewById(R.id.editText);
        touImg = findViewById(R.id.fabu_ping_img);
        imgButSelect = findViewById(R.id.imgButSelect);
        commentEdiText = findViewById(R.id.commentEdiText);
        imgReturn = findViewById(R.id.imgReturn);
        textTitle = findViewById(R.id.textTitle);
        commentEdiText = findViewById(R.id.commentEdiText);
        editRelativ = findViewById(R.id.editRelativ);
        relVisible = findViewById(R.id.relVisible);

        imageBeiJing = findViewById(R.id.imageBeiJing);

        // The work header is inflated without a parent and later added as the list header. Its
        // child views are bound here, so getData must run after initView.
        newView = getLayoutInflater().inflate(R.layout.shortpeom_zuo_tushi, null);
        img = newView.findViewById(R.id.shorpeom_zuo_img);
        content = newView.findViewById(R.id.shorpeom_zuo_content);
        whoTu = newView.findViewById(R.id.shorpeom_zuo_whoTu);
        whoShi = newView.findViewById(R.id.shorpeom_zuo_shoShi);
        bg = newView.findViewById(R.id.zuopin_bg);
        txtZong = newView.findViewById(R.id.tetZong);
        textTitle.setText("评论");
        txtZong.setVisibility(View.VISIBLE);
        newView.findViewById(R.id.shortpeom_view).setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);

        imgReturn.setOnClickListener(this);
        imgButSelect.setOnClickListener(this);
        commentEdiText.setOnClickListener(this);
        input = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // A 5000 ms timer that ticks every 1000 ms. onTick fires right after start, so the send
        // button stays unclickable for about five seconds after each send, and onFinish enables it
        // again.
        mCountDownTimer = new CountDownTimer(100 * 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
    }

    @Override
    public void handleMsg(Message message) {
        String json = message.getData().getString("json");
        // An empty or missing reply is dropped before any case runs.
        if (TextUtils.isEmpty(json)){
            return;
        }
        switch (message.what) {
            case 231:
                if (JsonTools.intStatus(ShortPeomCommentAty.this, json) == 200) {

                    // The parsed list replaces the field and is handed to the adapter, and the
                    // label shows its size.
                    list = JsonTools.getShortCommentData(json);

                    if (list.size() == 0) {
                        txtZong.setText("暂无评论");
                    } else {
                        txtZong.setText("评论（" + list.size() + "）条");
                    }

                    adp.setData(list);
                }
                break;
            case 232:
                if (dialog != null) {
                    dialog.dismiss();
                }
                int status3 = JsonTools.intStatus(ShortPeomCommentAty.this, json);
                // On status 200 this hides the keyboard, swaps the edit panel back for the bottom
                // bar, shows a toast, reloads the list and returns to comment mode. Any other
                // status leaves the editor open with its text.
                if (status3 == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    editRelativ.setVisibility(View.GONE);
                    ToastTools.showToast(ShortPeomCommentAty.this, "发送成功");
                    askNewData(1);
                    bool = false;
                }

                break;
            case 240:
                if (dialog != null) {
                    dialog.dismiss();
                }
                int status = JsonTools.intStatus(ShortPeomCommentAty.this, json);
                // Reply result, handled the same way as code 232.
                if (status == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    editRelativ.setVisibility(View.GONE);
                    ToastTools.showToast(ShortPeomCommentAty.this, "发送成功");
                    bool = false;
                    askNewData(1);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.imgButSelect:
                // Input made only of whitespace is rejected, although the text sent later is the
                // untrimmed editText content.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(ShortPeomCommentAty.this, "请输入评论内容");
                    return;
                }
                // The timer and progress dialog start only when a network is available; handleMsg
                // dismisses the dialog for codes 232 and 240.
                if (HttpTools.isHasNet(ShortPeomCommentAty.this)) {
                    mCountDownTimer.start();// 倒计时
                    dialog = new ProgressDialog(this);
                    dialog.setMessage("正在发送...");
                    dialog.show();
                    if (!bool) {
                        askComment();
                    } else {
                        askCommentnew();
                    }
                } else {
                    ToastTools.showToast(ShortPeomCommentAty.this, "无网络链接");
                }
                break;
            case R.id.commentEdiText:
                iniit();
                break;
        }
    }

    /**
     * Sends the same fields as askComment plus idtwo and nametwo, taken from
     * SharedPrefrenceTools.getCommentUserId and getCommentName and turned into strings.
     */
    private void askCommentnew() {
        // 评论别人
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", sid);
        params.put("userid", userId + "");
        params.put("phoneName", "Android");
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        params.put("content", editText.getText().toString());
        params.put("idtwo", "" + SharedPrefrenceTools.getCommentUserId(this));
        params.put("nametwo", "" + SharedPrefrenceTools.getCommentName(this));
        ShortPeomCommentAty.this.getData("POST", 240,
                Constant.URL_SEND_CAPTION_COM, params);
    }

    private void askComment() {
        // 评论自己
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", sid);
        params.put("userid", userId + "");
        params.put("phoneName", "Android");
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        params.put("content", editText.getText().toString());
        ShortPeomCommentAty.this.getData("POST", 232, Constant.URL_SHOR_WANTPIN, params);
    }

    /**
     * Opens the editor: shows the background overlay, hides the bottom bar, shows the edit panel
     * and forces the soft keyboard up before focusing the field.
     */
    private void iniit() {
        imageBeiJing.setVisibility(View.VISIBLE);
        relVisible.setVisibility(View.GONE);
        editRelativ.setVisibility(View.VISIBLE);
        input.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    @Override
    public void onBackPressed() {
        // While the edit panel is shown, back closes it and returns to comment mode instead of
        // leaving the screen.
        if (editRelativ.isShown()) {
            relVisible.setVisibility(View.VISIBLE);
            editRelativ.setVisibility(View.GONE);
            imageBeiJing.setVisibility(View.GONE);
            bool = false;
        } else {
            finish();
        }
    }

    @Override
    public void onCommentRe() {
        iniit();
        bool = true;
    }

    @Override
    public void onCommentRe2() {
        bool = false;
    }
}
