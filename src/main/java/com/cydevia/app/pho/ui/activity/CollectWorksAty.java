/*
 * Lists the works a user has collected in a pull-to-refresh list that loads 10 items per page, and
 * opens a bottom sheet where the comments on a work can be read, added or replied to. Startup runs
 * initView, then initListener, then askData; page replies and post replies come back through
 * handleMsg under the codes passed to getData (215 for a page, 238 for removing a work, 240 for a
 * reply). Comments for the sheet are fetched separately with OkHttp in getPLXQ, and each UI update
 * is posted to handler. A top-level comment goes out through askComment and RetrofitHelper, and a
 * reply goes out through askCommentnew. The bool, fuifupl, pinglun_id and pinglun_name fields are
 * set by clicks in the sheet and by the adapter callbacks, and they decide which of the two
 * requests the publish button sends.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 收藏作品类
 */

public class CollectWorksAty extends BaseAty implements View.OnClickListener, CommentAdp.onCommentRefresh{
    /**
     * Works list, with both pull-down and pull-up callbacks enabled in initView.
     */
    private PullToRefreshListView listView;
    private TextView textTitle;
    private Resources resources;
    private WorksAdp adapter;
    private LayoutInflater inflater;
    private ImageView imgReturn;
    private ImageView imgPerBj;
    private TextView btnCamera;
    private TextView btnEquit;

    /**
     * Next page to request. It is reset to 1 on pull-down and after a removal, and incremented in
     * handleMsg after each successful 215 reply, so pull-up always asks for the page after the
     * last one loaded.
     */
    private int pageNum = 1;

    /**
     * User whose collection is listed. initView sets it from the "tag" extra, or from the login
     * data when that extra is 0.
     */
    private int userId;  //用户id
    private String accessToken;  //用户token
    /**
     * Id of the work picked for removal. The item click sets it as a string, and askNewData1 sends
     * it.
     */
    private String Id;  //收藏Id

    /**
     * Removal popup. showPopUpWindow creates it on first use and reuses it after that.
     */
    private PopupWindow mpopupWindow;
    /**
     * Popup content, inflated once in initView. It holds btnCamera (send the removal) and btnEquit
     * (close the popup).
     */
    private View view;  //布局view
    private ColorDrawable drawable;


    /**
     * Built in showSheetDialog. It keeps the publish button unclickable for 5 seconds after a
     * comment passes validation.
     */
    private CountDownTimer mCountDownTimer;
    private TextView kongTv;
    /**
     * Empty-state view. It is attached to the list only when a page reply arrives.
     */
    private View kong;

    //定义全局变量
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Taken from the sheet's parent view. Its peek height is the full screen height, and it is
     * reset to collapsed whenever the sheet closes.
     */
    private BottomSheetBehavior mDialogBehavior;

    /**
     * Adapter position of the work whose comment sheet is open. It is passed through the send
     * calls so that a successful send reloads the comments of that same work.
     */
    private int xbposition; //点击弹出框
    private int commentCount; //作品评论数量
    private EditText editText;
    private TextView pl_shuliang;
    private ExpandableListView mLv;
    private XingPinLunAdapter adp;
    /**
     * Backing list of adp. getPLXQ clears and refills it, and closing the sheet empties it; the
     * click listeners read it by group index.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    /**
     * Loading dialog created in askData. It is also shown while comments load or send, and
     * dismissed by every handleMsg call.
     */
    private Dialog dialog;
    /**
     * Work whose comments fill the sheet; the adapter's comment-button callback sets it.
     */
    private NewWorksBean bean1;
    private NewWorksBean bean;

    /**
     * Per-item praise and collect flags. handleMsg replaces both references on each page reply and
     * hands them to the adapter.
     */
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    /**
     * false means the publish button sends a top-level comment, and true means it sends a reply.
     * Group and child clicks and onCommentRe set it, and a successful send clears it.
     */
    private boolean bool; //点击评论状态
    /**
     * Target user of a reply to a reply, set by a child click. It is sent only when fuifupl is 1.
     */
    private int pinglun_id;
    /**
     * 1 after a child (reply) click and 0 after a group click; askCommentnew adds the second-user
     * fields only when it is 1.
     */
    private int fuifupl = 0; //点击状态
    private String pinglun_name;
    /**
     * Logged-in user id, read fresh on each list-item click.
     */
    private int mid;

    private InputMethodManager input;
    /**
     * Recounted from listCommentBean on every askComment call.
     */
    private int ownCommentCount = 0;//自己评论的数量
    private ProgressDialog dialog1;
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;

    /**
     * Used only for the comment-detail fetch in getPLXQ. Both timeouts are 80 000 ms.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(80 * 1000, TimeUnit.MILLISECONDS)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the status bar gets dark icons; older versions get a colour bar
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.grayc3));//view的颜色
        }
        setContentView(R.layout.mycollectworks);
        // Runs after setContentView on every API level, so this colour is the one the bar ends up
        // with.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.biaotilv));//view的颜色
        // Order matters: initView assigns btnCamera and btnEquit, which initListener then uses,
        // and askData creates the dialog that later callbacks dismiss.
        initView();
        initListener();
        askData();
    }



    private void initListener() {
        btnCamera.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
        // Tapping a row only opens the removal popup when the viewer owns the listed collection.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to an adapter index, so this relies on the adapter returning
                // each item's index as its id.
                bean = (NewWorksBean) adapter.getItem((int)id);
                mid = JsonTools.user(CollectWorksAty.this, SharedPrefrenceTools.getLoginData(CollectWorksAty.this)).getUserId();
                // Example: if the viewer is user 5 and is looking at user 5's collection, the
                // popup opens; if they are looking at user 9's collection, nothing happens.
                if (mid==userId){
                    imgPerBj.setVisibility(View.VISIBLE);
                    Id=""+bean.getId();
                    showPopUpWindow();
                }
            }
        });
    }

    /**
     * initView
     */
    private void initView() {

        //listView
        textTitle = (TextView) findViewById(R.id.textTitle);
        // Screen title.
        textTitle.setText("收藏的作品");

        // Mode BOTH turns on both onPullDownToRefresh and onPullUpToRefresh below.
        listView = (PullToRefreshListView) findViewById(R.id.listCollect);
        //设置上下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置加载更多和松开刷新字体
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时显示的提示
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下拉到一定程度时适配器滚动，松手时显示的提示
        //kong view
        kong = LayoutInflater.from(CollectWorksAty.this).inflate(R.layout.kong_view, null);
        // Inflated without a parent; handleMsg attaches it as the list's empty view.
        kongTv = (TextView)kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        imgReturn = (ImageView)findViewById(R.id.imgReturn);
        imgPerBj = (ImageView)findViewById(R.id.imgPerBj);
        inflater = LayoutInflater.from(this);

        imgReturn.setVisibility(View.VISIBLE);

        //popupWindow显示
        view = inflater.inflate(R.layout.actionseek, null);
        // The popup buttons come from the popup layout, not from the activity layout, so they must
        // be looked up on view.
        btnCamera = (TextView)view.findViewById(R.id.btnCamera);
        btnEquit =(TextView) view.findViewById(R.id.btnEquit);

        // A non-zero "tag" extra picks whose collection to show. With 0, the code uses the
        // logged-in user, or a fixed id when nobody is logged in.
        int personId = getIntent().getIntExtra("tag", 0); //页面传值
        if(personId == 0){
            if(SharedPrefrenceTools.getBolLogin(this)){
                userId = JsonTools.otherUserInfor(CollectWorksAty.this, SharedPrefrenceTools.getLoginData(CollectWorksAty.this)).getUserId();
            }else {
                userId = 27129;  //默认作品
            }
        }else {
            userId = personId;
        }

        // Start as empty lists so the adapter has flag lists before the first page arrives.
        listIsPraise = new ArrayList<BooleanBean>();
        listIsCollect = new ArrayList<BooleanBean>();

        // The adapter starts with no items; the first 215 reply fills it through setData.
        adapter = new WorksAdp(null, this, listView, 2,listIsPraise,listIsCollect);
        listView.setAdapter(adapter);

        // Token used for the list and removal requests; the comment requests read the stored token
        // directly instead.
        if(SharedPrefrenceTools.getBolLogin(this)){
            accessToken = SharedPrefrenceTools.getToken(this);
        }else {
            accessToken = "101010101010";
        }

        //事件
        //返回键
        imgReturn.setOnClickListener(new View.OnClickListener() {
            // The top-left return icon closes the screen.
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Without a network, onRefreshComplete is still called so the spinner stops.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断网络
                if(!HttpTools.isHasNet(CollectWorksAty.this)){
                    ToastTools.showToast(CollectWorksAty.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-down reloads from page 1, and handleMsg then replaces the list instead of
                // appending.
                pageNum = 1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断网络
                if(!HttpTools.isHasNet(CollectWorksAty.this)){
                    ToastTools.showToast(CollectWorksAty.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-up reuses pageNum, which already points one past the last loaded page.
                Log.i("II","刷--"+pageNum);
                askNewData(pageNum);
            }
        });

        // Kept for the string lookups in initDataPL and the send callbacks.
        resources = getResources();
        //评论弹出框
        showSheetDialog(xbposition);

        // The comment button on a row opens the sheet in top-level-comment mode and loads that
        // work's comments. The sheet is built by showSheetDialog just above, which is why editText
        // already exists here.
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position,NewWorksBean bean,int plsl) {
                xbposition = position;
                // Comment count supplied by the adapter for this row.
                commentCount = plsl;
                bean1=bean;
                bool = false;
                editText.setHint("在此处添加评论...");
                // The loading dialog is shown together with the sheet; getPLXQ dismisses it when
                // its request ends.
                if (bottomSheetDialog!=null){
                    bottomSheetDialog.show();
                    dialog.show();
                    askNewData(position,bean1);
                }
            }
        });
    }

    /**
     * Fetches the comments of one work for the sheet. The position argument is not used for the
     * request; only the work's id goes out.
     */
    public void askNewData(final int position,NewWorksBean bean1) {
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("accessToken", SharedPrefrenceTools.getToken(this)); //token
        mMap.put("Captionid",bean1.getId()+"");//收藏作品的id
        // getPLXQ builds its own form body from the stored token and the Id string, and always
        // posts to PINGLUN_XQ.
        getPLXQ(mMap,Constant.PINGLUN_XQ,bean1.getId()+"");
    }

    /**
     * OkHttp calls back on a background thread, so every view change here goes through
     * handler.post.
     */
    private void getPLXQ(Map<String, String> map, String url, String Id) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(this))
                .add("Captionid",Id);
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(formBody)
                .build();
        // Network errors dismiss the loading dialog and show a toast.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        ToastTools.showToast(CollectWorksAty.this, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is saved as a string before parsing.
                String str = response.body().string();
                final XxPingLunListBean upLoadBean;
                // Parse errors take the same path as network errors, so the dialog is closed and a
                // toast is shown.
                try {
                    upLoadBean = new Gson().fromJson(str, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // A null result means the body was empty, and in that case the loading dialog is
                // left open.
                if(upLoadBean == null){
                    return;
                }
                if(dialog != null){
                    dialog.dismiss();
                }
                // The thread does nothing but post the work to handler, so all list changes happen
                // on the UI thread.
                new Thread(){
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are cleared first, so a reload after posting
                                // replaces the list instead of appending to it.
                                if (listCommentBean.size()>0){
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                // getData() is assumed non-null once the body parsed to a non-null
                                // bean.
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> production_comment = upLoadBean.getData().getProductionComment();
                                // When no comments come back, the list stays empty and the count
                                // text keeps its previous value.
                                if(production_comment!=null&&production_comment.size()>0){
                                    pl_shuliang.setText("共"+production_comment.size()+"条评论");
                                    listCommentBean.addAll(production_comment);
                                    adp.notifyDataSetChanged();
                                    // Each group is one comment with its replies as children;
                                    // expanding every group shows all the replies at once.
                                    for (int i = 0; i < listCommentBean.size(); i++) {
                                        mLv.expandGroup(i);
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Builds the comment sheet once; the same dialog, list and adapter are reused for every work.
     */
    private void showSheetDialog(int position) {
        // Dialog底部布局
        View view = View.inflate(getApplicationContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButComment = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // A 5000 ms countdown with 1000 ms ticks: each tick keeps the publish button unclickable,
        // and onFinish turns it back on, so the button is locked for about 5 seconds after each
        // accepted send.
        mCountDownTimer = new CountDownTimer(5000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                imgButComment.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButComment.setClickable(true);
            }
        };
        //头像
        RoundImageView fabu_ping_img = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // The login data is parsed twice to get the avatar fields.
        String head = JsonTools.otherUserInfor(CollectWorksAty.this, SharedPrefrenceTools.getLoginData(CollectWorksAty.this)).getHead();
        String thirdHead = JsonTools.otherUserInfor(CollectWorksAty.this, SharedPrefrenceTools.getLoginData(CollectWorksAty.this)).getThirdHead();
        // A server avatar path is joined to URL_BASE. If it is empty or just "/", the third-party
        // head URL is loaded instead.
        if (!TextUtils.isEmpty(head)&&!head.equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+head, fabu_ping_img,false);
        }else {
            LoadImage.LoadPic(thirdHead, fabu_ping_img,false);
        }

        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        //软键盘
        input = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Groups are comments and children are replies, both drawn by XingPinLunAdapter.
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        //发布按钮
        imgButComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        //dialog_bottomsheet_iv_close 关闭
        ImageView dialog_bottomsheet_iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing clears the comments and resets the count text, so the next work never shows
        // stale comments while its own are loading.
        dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        // The list and adapter are created after the listeners, but before any click can happen;
        // the listeners read listCommentBean only when clicked.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getApplicationContext(), listCommentBean);
        mLv.setAdapter(adp);

        //给ExpandableListView绑定展开或者关闭的监听事件
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Tapping a comment saves its author and id in preferences; askCommentnew later sends
            // that id. Returning true consumes the click, so the expanded group does not collapse.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Example: tapping a comment with id 42 by user "a" stores "a" and 42, and the
                // hint then reads "回复：a".
                SharedPrefrenceTools.saveComment(getApplicationContext(),listCommentBean.get(groupPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });

        // Tapping a reply targets its author, but stores the parent comment's id, so the new reply
        // is filed under the same comment.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getApplicationContext(),listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                // This makes askCommentnew add the useridtwo and usernametwo fields for the
                // reply's author.
                fuifupl = 1;
                return false;
            }
        });

        // The behavior can only be taken from the content view's parent after setContentView has
        // placed the view inside the dialog.
        bottomSheetDialog = new BottomSheetDialog(this,R.style.dialog);
        bottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the screen height makes the sheet open at full height.
        mDialogBehavior.setPeekHeight(getWindowHeight());

        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away runs the same cleanup as the close icon.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

    }

    /**
     * 获取可以滑动的最大高度
     *
     * @return
     */
    private int getWindowHeight() {
        // Full display height in pixels, read from the display metrics.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 用于评论的点击事件
     * 评论
     */
    private void initDataPL() {
        // Validates the comment and then sends it. Users with star level 0 must first have a phone
        // number, either in their login data or under the "phone" preference; otherwise they only
        // get the bind-phone dialog. Both branches run the same content filters (in a slightly
        // different order), then a network check, then start the lockout timer, show progress and
        // send.
        String content = editText.getText().toString();

        String str = SharedPrefrenceTools.getLoginData(CollectWorksAty.this);
        if (JsonTools.user(this,str).getStarlevel()==0){
            //手机号码
            String registerPhoneNumber = JsonTools.user(this,str).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(this, "phone");

            // The bind-phone prompt appears only when both phone sources are empty.
            if (TextUtils.isEmpty(registerPhoneNumber)&& TextUtils.isEmpty(phone)){
                ShowDialogTools.showBindPhone(this,resources.getString(R.string.app_bindphone_writecomment));
            }else {
                // Whitespace-only input counts as empty, but the text sent later is the untrimmed
                // content.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // matches() needs the whole string to fit the pattern. Example: "12345" is
                // rejected here, while "12345a" passes this check.
                if (content.matches("[0-9]+")) {
                    ToastTools.showToast(this,"不能输入数字");
                    return;}
                // A letter followed by 5 to 19 letters, digits, hyphens or underscores. Example:
                // "abc123" (6 characters) is rejected.
                if(content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                    ToastTools.showToast(this,"不能输入微信号");
                    return;}
                if (content.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(this,"不能输入QQ号码");
                    return;}
                if(content.matches("/\\d{11}/g") ){
                    ToastTools.showToast(this,"不能输入手机号码");
                    return;}
                if (content.equals("qq")||content.equals("微信")||content.equals("Q")||
                        content.equals("QQ")||content.equals("V")||content.equals("q")||
                        content.equals("v")||content.equals("邮箱")||content.equals("球球")||
                        content.equals("Vv")||content.equals("vV")||content.equals("qQ")||
                        content.equals("VX")||content.equals("Vx")||content.equals("vX")||
                        content.equals("vx")){
                    ToastTools.showToast(this,"不能输入微信QQ邮箱");
                    return;}
                // These checks are case-sensitive substring tests, so any text containing v, V, q
                // or Q is rejected. Example: "very nice" is refused.
                if (content.contains("微信")||content.contains("v")||content.contains("V")||content.contains("weixin")||
                        content.contains("加v")||content.contains("Q")||content.contains("q")){
                    ToastTools.showToast(this,"不能包括敏感词汇");
                    return;}
                // Any digit anywhere rejects the comment. Example: "top 3" is refused.
                if (content.contains("1")||content.contains("2")||content.contains("3")||
                        content.contains("4")||content.contains("5")||content.contains("6")||
                        content.contains("7")||content.contains("8")||content.contains("9")||
                        content.contains("0")){
                    ToastTools.showToast(this,"不能输入微信QQ邮箱");
                    return;}

                //判断网络
                if(!HttpTools.isHasNet(this)){
                    ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer starts only after every check passes, so rejected input leaves the
                // button clickable.
                mCountDownTimer.start();
                // dialog1 is shown here and dismissed when the post's response or failure
                // arrives.
                dialog1 = new ProgressDialog(this);
                dialog1.setMessage(resources.getString(R.string.fasonging));
                dialog1.show();
                // Picks a top-level comment or a reply from the mode set by the last click.
                if(bool==false){
                    askComment(xbposition);
                }else {
                    askCommentnew(xbposition);
                }
            }
        }else {
            // Non-zero star levels skip the phone requirement. They show the shared loading dialog
            // instead of dialog1, and the send callbacks dismiss both dialogs.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                return;
            } else if(content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                ToastTools.showToast(this,"不能输入微信号");
                return;
            }else if (content.matches("[0-9]+")) {
                ToastTools.showToast(this,"不能输入数字");
                return;}
            else if (content.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(this,"不能输入QQ号码");
                return;}
            else if(content.matches("/\\d{11}/g") ){
                ToastTools.showToast(this,"不能输入手机号码");
                return;}else   if (content.contains("微信")||
                    content.contains("v")||content.contains("V")||content.contains("weixin")||
                    content.contains("加v")||content.contains("Q")||content.contains("q")){
                ToastTools.showToast(this,"不能包括敏感词汇");
                return;}else   if (content.contains("1")||content.contains("2")||content.contains("3")||
                    content.contains("4")||content.contains("5")||content.contains("6")||
                    content.contains("7")||content.contains("8")||content.contains("9")||
                    content.contains("0")){
                ToastTools.showToast(this,"不能输入微信QQ邮箱");
                return;}

            //判断网络
            if(!HttpTools.isHasNet(this)){
                ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog.show();
            if(bool==false){
                askComment(xbposition);
            }else {
                askCommentnew(xbposition);
            }
        }
    }

    /**
     * Sends a reply to the comment whose id was saved by the last group or child click; the result
     * comes back to handleMsg as code 240.
     */
    private void askCommentnew(final int position) {
        UserBean bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("accessToken", SharedPrefrenceTools.getToken(this));
        mMap.put("content", editText.getText().toString());
        mMap.put("Captionid",bean1.getId()+"");
        mMap.put("userid",userId+"");
        mMap.put("name",bean.getName());
        // The user's head value is sent under the key password.
        mMap.put("password",bean.getHead());

        String language = SharedPrefrenceTools.getStringSP(this, "language");
        // A stored language of "fz" sends yuyan 2; any other value sends 1.
        if(language.equals("fz")){
            mMap.put("yuyan", "2");
        }else {
            mMap.put("yuyan", "1");
        }
        mMap.put("id",SharedPrefrenceTools.getCommentUserId(this)+"");
        // The second-user fields are added only after a child click, that is, when replying to a
        // reply.
        if (fuifupl==1){
            mMap.put("useridtwo",pinglun_id+"");
            mMap.put("usernametwo",pinglun_name);
        }
        getData("POST",240, Constant.URL_SEND_CAPTION_COM2, mMap);
    }

    /**
     * 发表评论
     */
    private void askComment(final int position) {
        // Top-level comment. It is sent through RetrofitHelper, and the result arrives in
        // getDATAPL's callbacks rather than in handleMsg.
        UserBean bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));

        //限制评论数量
        ownCommentCount = 0;
        // Counts the comments whose pluu user id equals userId, skipping comments that have no
        // pluu.
        for(int i=0; i<listCommentBean.size(); i++){
            if(listCommentBean.get(i).getPluu() != null){
                if(listCommentBean.get(i).getPluu().getUserId() == userId){
                    ownCommentCount++;
                }
            }
        }
        // Allows up to 10: with 10 matching comments the count is 10, which is above 9, so the
        // send is blocked and both progress dialogs are closed.
        if(ownCommentCount > 9){
            ToastTools.showToast(this, "最多只能评论10条");
            if(dialog != null){
                dialog.dismiss();
            }
            if(dialog1 != null){
                dialog1.dismiss();
            }
            return;
        }

        // Object-valued map because postReturnString takes Map<String, Object>; every value put
        // here is still a string.
        Map<String, Object> mMapData = new HashMap<String, Object>();
        mMapData.put("id", userId+"");
        mMapData.put("name", bean.getName());
        mMapData.put("Captionid",bean1.getId()+"");
        mMapData.put("accessToken", SharedPrefrenceTools.getToken(this));
        mMapData.put("password", bean.getHead());
        mMapData.put("content", editText.getText().toString());  //评论信息
        String language = SharedPrefrenceTools.getStringSP(this, "language");
        if(language.equals("fz")){
            mMapData.put("yuyan", "2");
        }else {
            mMapData.put("yuyan", "1");
        }

        // position is passed along so that a successful send reloads this same work's comments.
        getDATAPL(this,mMapData,Constant.URL_SEND_CAPTION, position);
    }

    /**
     * 发送评论信息RetrofitHelper
     * @param context
     * @param map
     * @param method
     */
    private void getDATAPL(Context context, Map<String, Object> map, String method,final int position) {
        // Both progress dialogs are dismissed on success and on failure, whichever one initDataPL
        // showed.
        RetrofitHelper.getInstance().postReturnString(method, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if(dialog1 != null){
                    dialog1.dismiss();
                }
                // status is compared as the string "200". Any other status closes the dialogs with
                // no toast and keeps the typed text.
                String status = GsonUtil.getJsonFromKey(t, "status");
                if(status.equals("200")){
                    editText.setText("");
                    if(input != null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(CollectWorksAty.this.getApplication(),resources.getString(R.string.fasongsuccess));
                    bool =false;
                    // Reloads the sheet, and getPLXQ replaces the list with the fresh comments.
                    askNewData(position,bean1);
                }
            }
            @Override
            public void OnFailure(String error) {
                // A transport failure keeps the typed text so it can be sent again.
                if(dialog != null){
                    dialog.dismiss();
                }
                if(dialog1 != null){
                    dialog1.dismiss();
                }
                ToastTools.showToast(CollectWorksAty.this, "发送失败");
            }
        });
    }

    /**
     * askData
     */
    private void askData() {
        // The dialog is created before the network check, so it exists for the later comment flows
        // even when the first load is skipped.
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...");
        dialog.show();
        //判断网络
        if(!HttpTools.isHasNet(this)){
            ToastTools.showToast(this, "无网络连接");
            dialog.dismiss();
            return;
        }
        askNewData(pageNum);
    }

    /**
     * 上拉加载,刷新
     * @param pageNum2
     */
    private void askNewData(int pageNum2) {

        // First load and paging request, 10 items per page for userId; the reply is handled by
        // case 215 in handleMsg.
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("accessToken", accessToken);
        mMap.put("pageNum", pageNum2+"");
        mMap.put("pageSize", 10+"");
        mMap.put("id", userId+"");
        mMap.put("filename","Poetry");
        // 215 ties this request to the page-handling case in handleMsg.
        getData("POST",215, Constant.URL_COLLECT_WORKS, mMap);
    }


    /**
     * handleMsg
     * @param msg
     */
    @Override
    public void handleMsg(Message msg) {
        // Every reply, whatever its code, closes the loading dialog.
        if(dialog != null){
            dialog.dismiss();
        }
        // The pull spinner is stopped 300 ms later on a new Handler, again for every code.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("II", "嘿嘿嘿嘿");
                listView.onRefreshComplete();
            }
        }, 300);
        // Each reply arrives as a JSON string under the bundle key "json".
        String json = msg.getData().getString("json");
        Log.i("II", "我收藏--"+json);
        // Cases 215, 238 and 240 match the codes passed to getData in askNewData, askNewData1 and
        // askCommentnew.
        switch (msg.what){
            case 215:
                //添加
                listView.setEmptyView(kong);
                // On a non-200 status pageNum is left as it was, so the next pull-up asks for the
                // same page again.
                if(JsonTools.getStatus(this, json).getStatus() == 200){
                    List<NewWorksBean>newlist = JsonTools.getNewShouCang(this, json);

                    // Praise and collect flags are parsed from the same reply under the keys
                    // DianZan and ShouCang, and they cover only this page.
                    listIsPraise = JsonTools.getBooleanValue("DianZan",json);
                    listIsCollect = JsonTools.getBooleanValue("ShouCang",json);

                    // Example: the first load with pageNum 1 replaces the data and moves to 2; a
                    // pull-up sends page 2, appends it and moves to 3; a pull-down resets to 1 and
                    // replaces everything again.
                    if(pageNum == 1){
                        adapter.setData(newlist,listIsPraise,listIsCollect);  //首刷
                        pageNum++;
                    }else {  //数据累加
                        Log.i("II", "page--"+pageNum+"--newlsit--"+newlist.size());
                        adapter.addData(newlist,listIsPraise,listIsCollect);
                        pageNum++;
                    }

                }else {
                    // The server's message is shown as the toast.
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));
                }
                break;
            // Result of a removal. On success the popup is closed and the list reloads from page
            // 1, so the removed work drops out.
            case 238:
                //收藏
                if(JsonTools.intStatus(this, json) == 200){
                    ToastTools.showToast(this, "取消收藏成功");
                    if(mpopupWindow != null){
                        mpopupWindow.dismiss();
                    }
                    // The reload replaces the adapter's data, because pageNum is 1.
                    pageNum = 1;
                    askNewData(pageNum);
                }else {
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));
                }
                break;
            // Result of a reply sent by askCommentnew. On success the input is cleared and reset
            // to top-level mode, and the comments reload. On failure only the dialogs close.
            case 240:
                if(dialog != null){
                    dialog.dismiss();
                }
                if(dialog1 != null){
                    dialog1.dismiss();
                }
                int commentStatus = JsonTools.intStatus(this, json);
                if(commentStatus == 200){
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if(input != null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(this,resources.getString(R.string.fasongsuccess));
                    bool =false;
                    // Reloads the work whose sheet is open, using the stored xbposition and bean1.
                    askNewData(xbposition,bean1);
                }
                break;
            case 200:
                // A reply that fails to send closes its progress dialog too.
                if(dialog1 != null){
                    dialog1.dismiss();
                }
                break;
        }
    }


    /**
     * popupWindow
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the two popup buttons, which initListener registered.
        switch (v.getId()){
            // Sends the removal. The popup stays open until case 238 reports success and closes
            // it.
            case R.id.btnCamera:
                askNewData1();
                imgPerBj.setVisibility(View.GONE);
                break;
            // Closes the popup without removing anything.
            case R.id.btnEquit:
                if(mpopupWindow != null){
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * askNewData
     */
    private void askNewData1() {
        // Removes the work stored in Id from userId's collection; the reply is handled by case
        // 238.
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("accessToken", accessToken);
        mMap.put("id", Id);
        mMap.put("userid", userId+"");
        getData("POST",238, Constant.URL_COLLECT_DEL, mMap);
    }

    /**
     * PopupWindow 取消收藏
     */
    public void showPopUpWindow() {
        // Both slide animations are started on the popup content each time it is shown.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out));
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // The popup is built once and then reused.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //  弹出框 透明
            drawable = new ColorDrawable(Color.parseColor("#00000000"));
            // A background drawable together with outside-touchable lets a tap outside close the
            // popup.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Not focusable, so the back key still reaches onBackPressed, which closes the popup
            // first.
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);
        }
        // The same inflated view is set again on every show; it is shown at the bottom of the
        // screen.
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the popup and hides imgPerBj; a back press with no popup
        // open finishes the screen.
        if(mpopupWindow != null && mpopupWindow.isShowing()){
            mpopupWindow.dismiss();
            imgPerBj.setVisibility(View.GONE);
        }else {
            finish();
        }
    }

    /**
     * 评论回调
     */
    @Override
    public void onCommentRe() {
        // Called from the comment adapter to switch to reply mode. The hint shows the name last
        // saved by saveComment.
        editText.setHint("回复："+SharedPrefrenceTools.getCommentName(CollectWorksAty.this));
        bool =true;
    }

    /**
     * 评论回调
     */
    @Override
    public void onCommentRe2() {
        // Switches back to top-level-comment mode.
        editText.setHint("在此处添加评论...");
        bool =false;
    }

}
