/*
 * Shows the comments on one item, whose id arrives as the "detailsid" intent extra, and lets the
 * user post a new comment or reply to an existing one. onCreate builds the views, then getData
 * loads the avatar, creates the adapter and calls initPlList, which posts to the list endpoint and
 * fills the adapter when the status is "200". Pressing imgButSelect runs the star-level,
 * phone-binding and content checks, starts a five-second cooldown, shows a progress dialog and
 * calls askComment or askCommentnew depending on the bool flag. The adapter's onCommentRe(int)
 * sets that flag and the target comment id, and each successful post clears the input and reloads
 * the list.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.cydevia.app.pho.ui.adapter.JiaJuPinLunAdp;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuPinLunBean;
import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuXQ2Bean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class JiaJuPinLunActivity extends BaseAty implements View.OnClickListener, CommentAdp.onCommentRefresh, JiaJuPinLunAdp.onCommentRefresh{

    private TextView commentEdiText;
    private PullToRefreshListView commentListView;
    private JiaJuPinLunAdp adp;
    private List<JiaJuPinLunBean.DataBean.ArrayListBean> list;
    private TextView textTitle,txtZong;
    private ImageView imgReturn;
    private View view;
    private EditText editText;
    private Button imgButSelect;
    private InputMethodManager input;
    private String token;
    /**
     * Reply-mode flag: true means the next send replies to comment plid instead of adding a new
     * comment. onCommentRe(int) sets it, and a successful reply, handleMsg's success branches and
     * the back key clear it.
     */
    private boolean bool;
    private ImageView touImg;
    private ProgressDialog dialog;
    private CountDownTimer mCountDownTimer;
    private RelativeLayout relVisible,relHa;
    private LinearLayout editRelativ;
    private Integer userId;
    private Integer userId1;
    private ImageView imageBeiJing;
    private UserBean userBean;
    private Resources resources;
    private NewWorksBean bean;
    /**
     * plid is the comment being replied to; detailsid is the item whose comments are listed, read
     * from the intent and 0 when the extra is absent.
     */
    private int plid,detailsid ;
    private int count = 100;
    private int tagKuang;
    private int useridsr;
    private int commentOffset = 0;
    private TextView tv_count;
    private ImageView item_image;
    private TextView item_pic_name,item_poem_content,item_poem_name;

    /**
     * initView must run before getData, because getData uses touImg and commentListView, which
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ju_pin_lun);
        UltimateBar ultimateBar = new UltimateBar(this);//初始化一个UltimateBar，用你的Activity或者Context作为参数
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
        getData();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reads the stored login data to get the user id and the avatar. A relative "head" path is
     * prefixed with Constant.URL_BASE. When "head" is empty or exactly "/", the "thirdHead" value
     * is loaded as a full URL instead.
     */
    private void getData() {
        userBean= JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(JiaJuPinLunActivity.this));
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

        String string = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();
        String tou = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();

        if (!TextUtils.isEmpty(string)&&!string.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE+string, touImg, false);
        } else {
            LoadImage.LoadPic(tou, touImg, false);
        }
        // The adapter starts with an empty list; getDATA later hands it the server's rows through
        // setData.
        list = new ArrayList<>();
        adp = new JiaJuPinLunAdp(this, list,userId,useridsr,tagKuang);
        adp.setOnCommentRefresh(this);
        SharedPrefrenceTools.getStringSP(this, "language");
        commentListView.setAdapter(adp);
        initPlList();
    }


    /**
     * Sends the logged-in token, or a fixed literal token when not logged in, together with
     * detailsid as "beautyid". The same token field is reused by askCommentnew. It runs at startup
     * and again after every successful post, so a new comment appears once the list reloads.
     */
    private void initPlList() {
        //获取评论列表数据
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        Log.e("accessToken1", token);
        map.put("beautyid", detailsid + "");
        Log.e("beautyid", detailsid + "");
        getDATA(this, map, Constant.PINGLUN_lIST);

    }

    /**
     * Only a "status" of "200" is parsed. An empty comment list leaves the count text and the
     * adapter rows as they were, and a failure is ignored with no message to the user.
     */
    private void getDATA(JiaJuPinLunActivity mainActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    JiaJuPinLunBean shiChiJiaJuBean = GsonUtil.getBeanFromJson(json, JiaJuPinLunBean.class);
                    JiaJuPinLunBean.DataBean data = shiChiJiaJuBean.getData();
                    List<JiaJuPinLunBean.DataBean.ArrayListBean> lists = data.getArrayList();
                    if (lists.size() > 0) {
                        // For example, 3 returned comments give "共3" followed by the tiaocomment
                        // string.
                        tv_count.setText("共" + lists.size() + resources.getString(R.string.tiaocomment));
                        adp.setData(lists);
                        adp.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Builds a caption-list request for the parcelable bean's image and id. "PageNum" is always
     * sent as "1" whatever pageNum is. The request goes through the base class's getData with
     * message code 231.
     */
    public void askNewData(int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        map.put("ImageAddress",bean.getImageAddress());
        map.put("PageNum", "1");
        map.put("Captionid", bean.getId() + "");
        getData("POST", 231, Constant.URL_CAPTION_LIST, map);
    }


   /**
    * Intent extras are read first, because detailsid and useridsr are needed later by initPlList
    * and by the adapter. Pull-to-refresh is disabled, so the list only reloads through initPlList.
    */
   private void initView() {
       Intent intent = getIntent();
      bean=intent.getParcelableExtra("bean");
      detailsid=intent.getIntExtra("detailsid",0);
      useridsr=intent.getIntExtra("useridsr",0);
        resources = getResources();

        commentListView = (PullToRefreshListView) findViewById(R.id.commentListView);

        commentListView.setMode(PullToRefreshBase.Mode.DISABLED);

        editText = (EditText) findViewById(R.id.editText);
        touImg = (ImageView) findViewById(R.id.fabu_ping_img);
        imgButSelect = (Button) findViewById(R.id.imgButSelect);
        commentEdiText = (TextView) findViewById(R.id.commentEdiText);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        textTitle = (TextView) findViewById(R.id.textTitle);
        commentEdiText = (TextView) findViewById(R.id.commentEdiText);
        editRelativ = (LinearLayout) findViewById(R.id.editRelativ);
        relVisible = (RelativeLayout) findViewById(R.id.relVisible);
        imageBeiJing = (ImageView) findViewById(R.id.imageBeiJing);
        imageBeiJing.setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // A category_item view is inflated on its own, with its picture row and top section hidden
        // and re_one shown; its child views are kept in fields.
        view = getLayoutInflater().inflate(R.layout.category_item, null);
        txtZong = (TextView) view.findViewById(R.id.ttZong);
        View viewPic= view.findViewById(R.id.linLayout);
        viewPic.setVisibility(View.GONE);
        View topPic= view.findViewById(R.id.top);
        topPic.setVisibility(View.GONE);

        item_image   = (ImageView)view.findViewById(R.id.item_image);
        relHa = (RelativeLayout)view.findViewById(R.id.relHa);
        item_poem_content   = (TextView)view.findViewById(R.id.item_poem_content);
        View topPic1= view.findViewById(R.id.re_one);
        topPic1.setVisibility(View.VISIBLE);
        item_pic_name   = (TextView)view.findViewById(R.id.item_pic_name);
        relHa = (RelativeLayout)view.findViewById(R.id.relHa);
        item_poem_name   = (TextView)view.findViewById(R.id.item_poem_name);


        String string = resources.getString(R.string.my_comment);
        // Takes the characters at indexes 2 and 3 of the my_comment string, so "ABCDEF" would give
        // "CD". A string shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        String substring = string.substring(2,4);
        textTitle.setText(substring);
        txtZong.setVisibility(View.VISIBLE);
        View viewxian= view.findViewById(R.id.viewXian);
        viewxian.setVisibility(View.VISIBLE);


        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        imgButSelect.setOnClickListener(this);
        commentEdiText.setOnClickListener(this);
        input = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击评论按钮定时5000毫秒重新发送评论
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }
            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);//重新获得点击
            }
        };
        //打开页面时唤醒键盘
        iniit();

    }

    /**
     * Receives responses for requests made through the base class, with the body stored under the
     * "json" key; an empty body is ignored. Codes 240 and 232 get the same success handling: close
     * the dialog, hide the keyboard, restore the bottom bar, clear the text and leave reply mode.
     * Unlike the Retrofit callbacks, they do not reload the list.
     */
    @Override
    public void handleMsg(Message msg) {
        String string = msg.getData().getString("json");
        Log.i("II", "pinglun--" + string);
        if (TextUtils.isEmpty(string)) {
            return;
        }
        switch (msg.what) {
            case 240:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (JsonTools.intStatus(this, string) == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(this, resources.getString(R.string.fasongsuccess));
                    bool = false;
                    editText.setText("");

                }
                break;
            case 232:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (JsonTools.intStatus(this, string) == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(this, resources.getString(R.string.fasongsuccess));
                    editText.setText("");
                    bool = false;
                }
                break;
            // Here 200 is a message code that means the request failed, not an HTTP status, so
            // only a network-error toast is shown.
            case 200:
                ToastTools.showToast(this, "网络出错");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentEdiText:
                iniit();
                break;
            case R.id.imgReturn:
                finish();
                break;
            // Tapping the dimmed background hides the keyboard and the dim layer and shows the
            // comment bar again, without clearing the text or the reply mode.
            case R.id.imageBeiJing:
                //如果正在显示就隐藏
                if (input != null) {
                    input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                imageBeiJing.setVisibility(View.GONE);
                //评论文字显示
                relVisible.setVisibility(View.VISIBLE);

                break;
            // Checks run in this order: star level, phone binding, empty text, banned content
            // patterns, network, and only then sending. A star level of 0 needs a phone bound in
            // the login data or cached under the "phone" preference; any other level skips the
            // phone check.
            case R.id.imgButSelect:
                String name = editText.getText().toString();
                String loinData = SharedPrefrenceTools.getLoginData(JiaJuPinLunActivity.this);
                int indexDate = JsonTools.user(this, loinData).getStarlevel();

                if (indexDate == 0) {
                    String phoneData = JsonTools.user(this, loinData).getRegisterPhoneNumber();
                    String phoneDataSp = SharedPrefrenceTools.getStringSP(this, "phone");
                    //没有绑定过手机
                   if (TextUtils.isEmpty(phoneData)) {
                        //判断缓存中手机
                       if(TextUtils.isEmpty(phoneDataSp)){
                            // No phone in the login data or in the cache, so a bind-phone dialog
                            // opens and the break leaves the switch without sending.
                            ShowDialogTools.showBindPhone(JiaJuPinLunActivity.this, getString(R.string.app_bindphone_writecomment));
                            break;
                        }
                           // matches() tests the whole string. For example, "12345" is rejected as
                           // digits, and "abc_12345" (a letter followed by 5 to 19 letters,
                           // digits, '-' or '_') is rejected as a WeChat id.
                           if (editText.getText().toString().trim().length()<=0){
                                    ToastTools.showToast(this,resources.getString(R.string.plinputpingcontent));
                       }else{
                               if (name.matches("[0-9]+")) {
                                   ToastTools.showToast(this,"不能输入数字");
                                   return;
                               } else if (name.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                                   ToastTools.showToast(this,"不能输入微信号");
                                   return;
                               } else if (name.matches("[1-9][0-9]{4,14}")) {
                                   ToastTools.showToast(this,"不能输入QQ号码");
                                   return;
                               } else if (name.matches("/\\d{11}/g")) {
                                   ToastTools.showToast(this,"不能输入手机号码");
                                   return;
                               } else {
                           // The network check comes before the timer and dialog, so an offline
                           // press neither locks the button nor leaves a dialog open.
                           if (!HttpTools.isHasNet(JiaJuPinLunActivity.this)) {
                               ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                               return;
                           }
                           mCountDownTimer.start();
                           // A new dialog replaces the field each time; the post callbacks dismiss
                           // the latest one.
                           dialog = new ProgressDialog(this);
                           dialog.setMessage(resources.getString(R.string.fasonging));
                           dialog.show();

                           // Reply mode decides between a reply to plid and a new top-level
                           // comment on detailsid.
                           if (!bool) {
                               askComment();
                           } else {
                               askCommentnew();
                           }}}

                            // Returns so the bound-phone branch below does not run a second time.
                            return;
                        }
                    // A phone in the login data allows sending with the same content checks as the
                    // cached-phone path.
                    if(!TextUtils.isEmpty(phoneData)){
                            if (editText.getText().toString().trim().length()<=0){
                                ToastTools.showToast(this,resources.getString(R.string.plinputpingcontent));
                            }else{

                        if (name.matches("[0-9]+")) {
                            ToastTools.showToast(this,"不能输入数字");
                            return;
                        } else if (name.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                            ToastTools.showToast(this,"不能输入微信号");
                            return;
                        } else if (name.matches("[1-9][0-9]{4,14}")) {
                            ToastTools.showToast(this,"不能输入QQ号码");
                            return;
                        } else if (name.matches("/\\d{11}/g")) {
                            ToastTools.showToast(this,"不能输入手机号码");
                            return;
                        } else {
                    if (!HttpTools.isHasNet(JiaJuPinLunActivity.this)) {
                        ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();

                    if (!bool) {
                        askComment();
                    } else {
                        askCommentnew();
                    }}}
                    }
                    return;
                }
                //会员无需绑定手机
                    if (editText.getText().toString().trim().length()<=0){
                        ToastTools.showToast(this,resources.getString(R.string.plinputpingcontent));
                    }else{
                if (name.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(this,"不能输入微信号");
                    return;
                } else if(name.matches("[0-9]+")){
                    ToastTools.showToast(this,"不能输入数字");
                    return;
                }else if (name.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(this,"不能输入QQ号码");
                    return;
                } else if (name.matches("/\\d{11}/g")) {
                    ToastTools.showToast(this,"不能输入手机号码");
                    return;
                } else {

                if (!HttpTools.isHasNet(JiaJuPinLunActivity.this)) {
                    ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                mCountDownTimer.start();
                dialog = new ProgressDialog(this);
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();

                if (!bool) {
                    askComment();
                } else {
                    askCommentnew();
                }
                
            }}
            break;

        }
    }

    /**
     * Posts the text as a reply to comment plid. It reuses the token field set by the last
     * initPlList or askComment call instead of reading it again.
     */
    private void askCommentnew() {
        //发布跟评
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("commentid", plid + "");
        map.put("reply", editText.getText().toString());
        getHFPL(this, map, Constant.FB_HUIFU);

    }
    /**
     * The dialog is closed on every response. Only a "200" status clears the text, leaves reply
     * mode and reloads the list; any other status keeps the text so the user can retry once the
     * cooldown ends.
     */
    private void getHFPL(JiaJuPinLunActivity mainActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    GsonUtil.getBeanFromJson(json, JiaJuXQ2Bean.class).getData().getUser();
                    ToastTools.showToast(JiaJuPinLunActivity.this, resources.getString(R.string.fasongsuccess));
                    editText.setText("");
                    bool = false;
                   initPlList();

                }

            }
            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the text and reply mode are kept, and the five-second cooldown still
                // runs.
                ToastTools.showToast(JiaJuPinLunActivity.this, "网络出错");
            }
        });
    }

    /**
     * Reads the token again, then posts the item id, the user id and the text as a new top-level
     * comment.
     */
    private void askComment() {
        //发表评论
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("beautyid", detailsid + "");
        map.put("userid", userId + "");
        map.put("content", editText.getText().toString());
        getFBPL(this, map, Constant.FB_PINGLUN);
    }

    /**
     * Same handling as getHFPL, except that bool is not reset, because this path only runs when
     * bool is already false.
     */
    private void getFBPL(JiaJuPinLunActivity mainActivity, HashMap<String, Object> map,  String url) {

        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    GsonUtil.getBeanFromJson(json, JiaJuXQ2Bean.class).getData().getUser();
                    ToastTools.showToast(JiaJuPinLunActivity.this, resources.getString(R.string.fasongsuccess));
                    editText.setText("");
                    initPlList();

                }

            }
            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(JiaJuPinLunActivity.this, "网络出错");
            }
        });
    }




    /**
     * 弹出软键盘
     */
    private void iniit() {
        // Shows the dim layer and the input area and hides the bottom bar before requesting the
        // keyboard. 2 and 1 are the values of InputMethodManager.SHOW_FORCED and
        // HIDE_IMPLICIT_ONLY.
        imageBeiJing.setVisibility(View.VISIBLE);
        relVisible.setVisibility(View.GONE);
        editRelativ.setVisibility(View.VISIBLE);
        //显示输入法
        input.showSoftInput(editText, 2);
        //切换键盘
        input.toggleSoftInput(2, 1);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    //退出时调用
    @Override
    public void onBackPressed() {
        // The first back press while the input area is showing closes it and leaves reply mode; a
        // back press with it hidden closes the screen.
        if (editRelativ.isShown()) {
            relVisible.setVisibility(View.VISIBLE);
            editRelativ.setVisibility(View.GONE);
            imageBeiJing.setVisibility(View.GONE);
            bool = false;
            if (input != null) {
                input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

        } else {
            finish();
        }
    }

    /**
     * Adapter callback for replying to a comment: it opens the input area and switches to reply
     * mode with commentId as the target.
     */
    @Override
    public void onCommentRe(int commentId) {
        iniit();
        bool = true;
        plid = commentId;
    }

    /**
     * The other two callbacks from the adapter interfaces do nothing on this screen.
     */
    @Override
    public void onCommentRe() {

    }

    @Override
    public void onCommentRe2() {

    }
}
