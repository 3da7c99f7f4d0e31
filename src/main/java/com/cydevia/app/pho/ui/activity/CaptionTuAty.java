/*
 * Lists a user's published pictures in a paged pull-to-refresh list, opens a detail screen on tap,
 * and offers deletion through a bottom popup on long press. initView must run before initListener,
 * because it creates the popup's buttons that initListener wires. askNewData shows a progress
 * dialog and posts request code 213. askNewData1 posts code 238 to delete the caption held in Id.
 * handleMsg handles both codes, and a successful delete reloads from page 1. getDATA sends a
 * separate request through RetrofitHelper and, when the status is "200", opens PomePicDetailAty2
 * with the parsed fields as extras. The popup view is inflated once and reused; imgPerBj is shown
 * with it and hidden when it closes.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CaptionPhotoAdp;
import com.cydevia.app.pho.ui.beans.MeiTuPhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 发布的美图
 */

public class CaptionTuAty extends BaseAty implements View.OnClickListener {

    /**
     * Placeholder shown by the list when it has no rows, attached on every reply in handleMsg.
     */
    private View kong;
    private TextView kongTv;
    //返回
    private ImageView imgReturn;
    //标题
    private TextView textTitle;
    private CaptionPhotoAdp adp = null;
    /**
     * Rows behind the adapter; index i matches list position i + 1.
     */
    private List<PhotoBean> list;
    /**
     * Next page to request; it is advanced only after a successful 213 reply.
     */
    private int pageNum = 1;
    private String token;
    private Resources resources;
    //下拉刷新
    private PullToRefreshListView listCaption;
    //mPopupWindow显示布局
    private PopupWindow mpopupWindow;
    /**
     * Progress dialog for the current page request; handleMsg dismisses it and clears the field.
     */
    private Dialog dia;
    //透明
    private ColorDrawable drawable;
    /**
     * Popup content, inflated once in initView from the actionseek layout.
     */
    private View view;
    /**
     * Relabelled as the delete button in initView; a tap on it sends the delete request.
     */
    private TextView btnCamera;
    private TextView btnEquit;
    private LayoutInflater inflater;
    //用户删除 美图ID
    private String Id;
    private ImageView imgPerBj;
    //用户ID
    private int userId = 0;
    private int otherId = 0;
    //栏目中美图ID
    private String ids;
    //当前登录用户ID
    private int mid;
    //美图类型
    private int ptype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same status-bar handling as the poem list: dark icons from API 23 on, a grey bar below
        // that.
        if(Build.VERSION.SDK_INT>=23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            UltimateBar ultimateBar=new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
        setContentView(R.layout.fans);

        // Applied after the layout on every API level, so the bar ends up with this colour.
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();

        initListener();

    }

    private void initListener() {
        btnCamera.setOnClickListener(this);
        btnEquit.setOnClickListener(this);


        listCaption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is taken as the list's header, so the bean index is position - 1; tapping
                // the first picture gives position 1 and list.get(0).
                PhotoBean picture = list.get(position - 1);
                ids = "" + picture.getCaptionId();
                ptype = picture.getPtype();
                // The creation time must match this pattern; if it cannot be parsed, the stack
                // trace is printed and no screen opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date currentData =  new Date(System.currentTimeMillis());
                String times = picture.getCreateDateTime();
                try {
                    Date time1 = sdf.parse(times.toString());
                    //System.currentTimeMillis()精确到毫秒
                    long day = (currentData.getTime() - time1.getTime())/(24*60*60*1000);
                    if(day < 1){
                        Intent pic = new Intent(CaptionTuAty.this,PomePicDetailAty2.class);
                        pic.putExtra("dzs",1);
                        pic.putExtra("ids", ids);
                        pic.putExtra("pytype", ptype);
                        startActivity(pic);
                    } else if(day >= 1) {
                        Intent pic = new Intent(CaptionTuAty.this,MeiTuXiangQActivity.class);
                        pic.putExtra("ids", ids);
                        pic.putExtra("datatime", picture.getCreateDateTime());
                        startActivity(pic);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        listCaption.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header offset as the tap handler: the bean index is position - 1.
                PhotoBean picture = list.get(position - 1);
                // When the picture's owner matches the list owner, the popup is not opened here;
                // otherwise its ID is stored and the popup opens.
                if (picture.getUserId()==userId){
                    imgPerBj.setVisibility(View.GONE);
                }else {
                    imgPerBj.setVisibility(View.VISIBLE);
                    Id = "" + picture.getCaptionId();
                    showPopUpWindow();
                }
                SharedPrefrenceTools.getLoginData(CaptionTuAty.this).isEmpty();
                // A second check against the signed-in user: a picture they own stores its ID and
                // opens the popup, even if the branch above opened it already.
                mid = JsonTools.user(CaptionTuAty.this,SharedPrefrenceTools.getLoginData(CaptionTuAty.this)).getUserId();
                if (mid == picture.getUserId()) {
                    Id = "" + picture.getCaptionId();
                    imgPerBj.setVisibility(View.VISIBLE);
                    showPopUpWindow();
                }

                // Returning true consumes the long press, so the item's tap handler does not also
                // fire.
                return true;
            }
        });

    }

    private void getMEITU(){
        // Picks the token the same way initView does, then asks for the caption with ID ids.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("accessToken",token);
        map.put("id",ids);
        getDATA(CaptionTuAty.this,map,"http://pho.example/json/select_captionCommen.html?");
    }

    /**
     * Posts the map through the shared RetrofitHelper and gets the raw reply string; a non-200
     * status or a failure does nothing.
     */
    private void getDATA(final CaptionTuAty captionTuAty, final HashMap<String, Object> map, String url) {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        retrofitHelper.postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                // The status is read as a string and compared with "200".
                if (GsonUtil.getJsonFromKey(t,"status").equals("200")){
                    MeiTuPhotoBean meiTuPhotoBean = GsonUtil.getBeanFromJson(t, MeiTuPhotoBean.class);
                    MeiTuPhotoBean.DataBean data = meiTuPhotoBean.getData();
                    MeiTuPhotoBean.DataBean.CaptionBean captionBean = meiTuPhotoBean.getData().getCaption();
                    MeiTuPhotoBean.DataBean.UserBean userBean = data.getUser();
                    Intent intent = new Intent(CaptionTuAty.this,PomePicDetailAty2.class);
                    Bundle b = new Bundle();
                    // The whole parsed bean goes in a Bundle under "key", and selected caption and
                    // user fields also go as separate extras.
                    b.putSerializable("bean",meiTuPhotoBean);
                    intent.putExtra("key",b);
                    intent.putExtra("captionId", captionBean.getCaptionId());
                    intent.putExtra("soundAdress", captionBean.getSoundAddress());
                    intent.putExtra("content", captionBean.getContent());
                    intent.putExtra("imageAddress", captionBean.getImageAddress());
                    intent.putExtra("imgPoemCircular", userBean.getHead());
                    intent.putExtra("tetPoemName", userBean.getName());
                    intent.putExtra("tetPoemTime", captionBean.getCreateDateTime());
                    intent.putExtra("userId", captionBean.getUserId());
                    intent.putExtra("length", captionBean.getLength());
                    intent.putExtra("diamondCount", captionBean.getDiamondCount());
                    intent.putExtra("diamond", captionBean.getDiamonds());
                    intent.putExtra("cangtoushi", captionBean.getCangtoushi());
                    intent.putExtra("synthesis", captionBean.getSynthesis());
                    intent.putExtra("captiontypeId", captionBean.getCaptiontypeId());
                    intent.putExtra("thirdHead", userBean.getThirdHead());
                    intent.putExtra("viplevel", userBean.getViplevel());
                    intent.putExtra("dzs",1);
                    startActivity(intent);

                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    private void initView() {
        // Read first, because the title and button labels below come from it.
        resources = this.getResources();
        listCaption = (PullToRefreshListView) this.findViewById(R.id.listFans);
        //设置模式
        listCaption.setMode(PullToRefreshBase.Mode.BOTH);
        //设置 下拉刷新和上拉加载 text
        listCaption.getLoadingLayoutProxy(true,true).setPullLabel("");
        listCaption.getLoadingLayoutProxy(true,true).setRefreshingLabel("");
        listCaption.getLoadingLayoutProxy(true,true).setReleaseLabel("");
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        imgReturn = (ImageView) this.findViewById(R.id.imgReturn);
        textTitle = (TextView) this.findViewById(R.id.textTitle);
        // Shown together with the delete popup and hidden when the popup is cancelled, closed with
        // Back or a delete is sent.
        imgPerBj = (ImageView) this.findViewById(R.id.img_bj);
        textTitle.setText(resources.getString(R.string.my_info_publish_beautypicture));
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }

        // The popup content is made once here; showPopUpWindow reuses this view each time.
        inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.actionseek, null);
        btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        btnCamera.setText(resources.getString(R.string.chat_delete));
        btnEquit = (TextView) view.findViewById(R.id.btnEquit);

        list = new ArrayList<>();
        // The adapter is given the list field's current object; handleMsg later passes replacement
        // lists through setData.
        adp = new CaptionPhotoAdp(this, list, listCaption);
        listCaption.setAdapter(adp);

        // The default is 0, so a missing tag means the signed-in user's own pictures.
        otherId = getIntent().getIntExtra("tag",0);
        if(otherId != 0){
            userId = otherId;
        }else {
            if(SharedPrefrenceTools.getBolLogin(this)){
                userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
            }else {
                // Fixed ID used when there is no tag and nobody is signed in.
                userId = 27129;
            }
        }
        askNewData(pageNum);
        //下拉刷新数据
        listCaption.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(CaptionTuAty.this)) {
                    ToastTools.showToast(CaptionTuAty.this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // Reset so handleMsg replaces the list instead of appending to it.
                pageNum = 1;
                askNewData(pageNum);

            }

            @Override//上拉加载
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(CaptionTuAty.this)) {
                    ToastTools.showToast(CaptionTuAty.this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // pageNum already holds the next page after the last successful reply.
                askNewData(pageNum);
            }
        });
    }

    //post请求发布美图（参数）
    private void askNewData(int newpageNum) {
        // Each request makes a new dialog; handleMsg dismisses whichever one dia holds.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("pageNum", "" + newpageNum);
        map.put("pageSize", "10");
        map.put("id", "" + userId);
        getData("POST", 213, Constant.URL_CAPTION_TU, map);
    }

    @Override
    public void handleMsg(Message msg) {
        // Runs for every reply code, so the loading dialog closes even when the reply is empty or
        // fails.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        // Ends the pull indicator 300 ms after any reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listCaption.onRefreshComplete();
            }
        }, 300);
        Bundle b = msg.getData();
        String json = b.getString("json");
        listCaption.setEmptyView(kong);
        switch (msg.what) {
            case 213:
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                Integer status = JsonTools.intStatus(this, json);
                if (status == 200) {
                    List<PhotoBean> nlist = JsonTools.getCaptionPic(this, json);
                    // Page 1 replaces the rows; later pages are appended and the same list is
                    // handed to the adapter again.
                    if (pageNum == 1) {
                        list = nlist;
                        adp.setData(list);
                    } else {
                        list.addAll(nlist);
                        adp.setData(list);
                    }
                    pageNum += 1;
                }
                break;

            case 238:
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                Integer status1 = JsonTools.intStatus(this, json);
                // After a successful delete the popup closes and page 1 is reloaded, so the
                // removed picture drops out of the list.
                if (status1 == 200) {
                    ToastTools.showToast(this, resources.getString(R.string.deletesuccess));
                    if (mpopupWindow != null) {
                        mpopupWindow.dismiss();
                    }
                    // Offline, the reload is skipped and the list keeps showing the deleted row.
                    if (!HttpTools.isHasNet(CaptionTuAty.this)) {
                        ToastTools.showToast(CaptionTuAty.this, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    pageNum = 1;
                    askNewData(pageNum);
                } else {
                    // On failure the message from the reply is shown and the popup stays open.
                    ToastTools.showToast(this, JsonTools.getMsg(getParent(), json));
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.btnCamera:
                // Deletes the caption whose ID the last long press stored; the popup stays up
                // until the 238 reply succeeds.
                askNewData1();
                imgPerBj.setVisibility(View.GONE);
                break;
            case R.id.btnEquit:
                // Cancel closes the popup without sending anything.
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                break;
        }
    }

    private void askNewData1() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("id", Id);
        getData("POST", 238, Constant.URL_CAPTION_DELTU, map);

    }

    public void showPopUpWindow() {
        //弹出动画
        Animation animtion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out);
        view.startAnimation(animtion);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in);
        view.startAnimation(animation);
        // Set up only once: full-screen size, not focusable, with outside touches allowed.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(CaptionTuAty.this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            drawable = new ColorDrawable(Color.parseColor("#00000000"));
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(view);
        // Placed at the bottom of the window with no offset; update applies the settings to the
        // window already shown.
        mpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//显示位置
        mpopupWindow.update();
    }

    @Override//按键响应，在activity里响应back按钮事件
    public void onBackPressed() {
        // This reduces to the popup existing and showing: Back then only closes it and hides
        // imgPerBj, and any other Back press finishes the screen.
        if (mpopupWindow != null && (mpopupWindow == null || mpopupWindow.isShowing())) {
            if (mpopupWindow != null && mpopupWindow.isShowing()) {
                mpopupWindow.dismiss();
                imgPerBj.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }
}
