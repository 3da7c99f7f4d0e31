/*
 * Shows a paged list of poem works grouped by festival, and opens a detail popup for the work the
 * user picks. onCreate registers for EventBus and calls askData, which posts a request through
 * BaseAty.getData tagged 236. The JSON reply comes back in handleMsg, which fills the shared list
 * field, builds one page view per work and hands the list to a PageWidgetAdapter. A DataSynEvent
 * then looks up a work in that same list, by index, to build the popup. The popup's share button
 * posts to the share endpoint and, on a non-empty reply, opens a PopUpTools share window.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.im.ui.PageWidget;
import com.im.ui.PageWidgetAdapter;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SharedPreferencesTools;
import com.cydevia.app.pho.ui.adapter.PoemBaiShouAdp;
import com.cydevia.app.pho.ui.beans.DataSynEvent;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * The list field is written by handleMsg and read by onDataSynEvent, so events that arrive before
 * a successful load have no list to index into.
 */
public class PoemBaiJieQiAty extends BaseAty implements View.OnClickListener {

    private PageWidget pageWidget;
    private ArrayList<View> viewList;
    private ViewPager vp;
    private Resources res;
    private TextView textTitle;
    private ImageView imgReturn;
    private Integer userId;
    private String accessToken;
    private View dialog_view;
    private TextView fail_tv;
    private PoemBaiShouAdp adp;
    private List<NewWorksBean> list;
    private PopupWindow pop;
    /**
     * Holds the festival value of the last work seen while building pages. It starts at 1, so
     * works with festival 1 at the head of the list get no separator view before them.
     */
    private int jieqi =1;
    private int num =0;
    private Button shangye_btn;
    private Button xiaye_btn;

    /**
     * The buttons are wired before EventBus registration and before the first request, so paging
     * clicks have their listeners before any data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_bai_shou_aty);

        initView();
        //状态栏颜色，使用的库名字是ultimatebar
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy undoes it with the same check.
        if (!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        dialog_view = findViewById(R.id.progre_dialog_view);
        fail_tv = (TextView)findViewById(R.id.dialog_progress_tv);
        fail_tv.setOnClickListener(this);
        // The retry text starts out not clickable. Its click case in onClick reissues askData(1).
        fail_tv.setClickable(false);
        res = getResources();
        textTitle = (TextView)findViewById(R.id.textTitle);
        imgReturn = (ImageView)findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        // The user id is parsed from the stored login data once here. The share handler parses it
        // again at tap time so that it uses the current login.
        userId = JsonTools.otherUserInfor(PoemBaiJieQiAty.this,SharedPrefrenceTools.getLoginData(PoemBaiJieQiAty.this)).getUserId();
        textTitle.setText(res.getString(R.string.jqs));
        askData(1);


    }

    /**
     * Receives replies from BaseAty's request helper. An empty "json" string ends handling after a
     * toast, whatever msg.what is, and the status is parsed before the switch on the request tag.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle data = msg.getData();
        String json = data.getString("json");
        if (TextUtils.isEmpty(json)){
            ToastTools.showToast(PoemBaiJieQiAty.this,"加载失败，请检查网络");
            return;
        }
        int status = JsonTools.intStatus(PoemBaiJieQiAty.this,json);
        Log.i("II", "json==" + json);
        switch (msg.what){
            // Tag 236 matches the getData call in askData.
            case 236:
                if (status == 200){
                    list = JsonTools.getBaiPoemList(json);
                    JsonTools.getJieQiImg(json);
                    viewList = new ArrayList<>();
                    // The base image side is the screen width minus 192dp. For example, if
                    // screenWidth gives 1080 and dipTopx(192) gives 576, then height_a11 is 504.
                    int width = SystemTools.screenWidth(PoemBaiJieQiAty.this);
                    int height_a11 = width - (SystemTools.dipTopx(PoemBaiJieQiAty.this,192));
                    // The first page is a fixed cover image. Its click listener is cleared so that
                    // tapping it does nothing.
                    View view0 = LayoutInflater.from(this).inflate(R.layout.poem_bai_feng_bg,null);
                    ImageView img0 = (ImageView)view0.findViewById(R.id.poem_bai_feng_bg_img);
                    img0.setImageResource(R.drawable.poem_bai_jieqi_img);
                    img0.setOnClickListener(null);
                    viewList.add(view0);
                    // The second page is a blank padded ImageView that routes clicks to this
                    // activity's onClick. It has no matching case there.
                    ImageView img = new ImageView(PoemBaiJieQiAty.this);
                    img.setOnClickListener(PoemBaiJieQiAty.this);
                    img.setPadding(SystemTools.dipTopx(PoemBaiJieQiAty.this,20),SystemTools.dipTopx(PoemBaiJieQiAty.this,70)
                            ,SystemTools.dipTopx(PoemBaiJieQiAty.this,20),SystemTools.dipTopx(PoemBaiJieQiAty.this,90));
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewList.add(img);

                    dialog_view.setVisibility(View.GONE);
                    // Each work adds one item page. Whenever a work's festival differs from the
                    // previous one, a padded separator ImageView is added before it. For festivals
                    // 1,1,2,2,3 that makes two separators: one before the third work and one
                    // before the fifth.
                    for (int i = 0; i < list.size(); i++) {
                        NewWorksBean bean = list.get(i);
                        if (bean.getFestival() != jieqi){
                            jieqi = bean.getFestival();
                            ImageView img1 = new ImageView(PoemBaiJieQiAty.this);
                            img1.setOnClickListener(PoemBaiJieQiAty.this);
                            img1.setOnClickListener(PoemBaiJieQiAty.this);
                            img1.setPadding(SystemTools.dipTopx(PoemBaiJieQiAty.this,20),SystemTools.dipTopx(PoemBaiJieQiAty.this,70)
                                    ,SystemTools.dipTopx(PoemBaiJieQiAty.this,20),SystemTools.dipTopx(PoemBaiJieQiAty.this,90));
                            img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewList.add(img1);
                        }
                        View item = LayoutInflater.from(this).inflate(R.layout.poem_baishou_item,null);
                        ImageView poem_baishou_item_img = (ImageView)item.findViewById(R.id.poem_baishou_item_img);
                        TextView poem_baishou_item_poemtv = (TextView)item.findViewById(R.id.poem_baishou_item_poemtv);
                        TextView poem_baishou_item_pic_name = (TextView)item.findViewById(R.id.poem_baishou_item_pic_name);
                        TextView poem_baishou_item_poemname = (TextView)item.findViewById(R.id.poem_baishou_item_poemname);
                        RelativeLayout poem_baishou_item_img_rl = (RelativeLayout)item.findViewById(R.id.poem_baishou_item_img_rl);
                        LinearLayout peom_baishou_item_ll = (LinearLayout)item.findViewById(R.id.poem_baishou_item_ll);
                        LinearLayout peom_baishou_item_bg_ll = (LinearLayout)item.findViewById(R.id.peom_baishou_item_bg_ll);
                        // Caption types 1, 2, 6 and 7 each get their own background drawable. Any
                        // other type keeps the layout's default background.
                        if (bean.getCaptiontypeId() == 1){
                            peom_baishou_item_bg_ll.setBackgroundResource(R.drawable.works_girl_bg);
                        }else if (bean.getCaptiontypeId() == 2){
                            peom_baishou_item_bg_ll.setBackgroundResource(R.drawable.works_secnic_bg);
                        }else if (bean.getCaptiontypeId() == 6){
                            peom_baishou_item_bg_ll.setBackgroundResource(R.drawable.works_wanxiang_bg);
                        }else if (bean.getCaptiontypeId() == 7){
                            peom_baishou_item_bg_ll.setBackgroundResource(R.drawable.works_dingzhi_bg);
                        }
                        TextView poem_baishou_item_countNum = (TextView)item.findViewById(R.id.poem_baishou_item_countNum);
                        // The displayed count is one-based, so the first work shows "1".
                        poem_baishou_item_countNum.setText((i+1) + "");
                        int itemHeight = 0;

                        // With height_a11 = 504, an image address containing ".heng" gets a 504
                        // wide by 336 high frame. Any other address gets 336 wide by 504 high.
                        // Both branches compute the same 2/3 height and only swap the width and
                        // height.
                        if (bean.getImageAddress().contains(".heng")){
                            itemHeight = height_a11 * 2 / 3;
                            poem_baishou_item_img_rl.setLayoutParams(new RelativeLayout.LayoutParams(height_a11,itemHeight));
                        }else{
                            itemHeight = height_a11 * 2 / 3;
                            poem_baishou_item_img_rl.setLayoutParams(new RelativeLayout.LayoutParams(itemHeight,height_a11));
                        }
                        String content = list.get(i).getContent();
                        // When the stored "language" value is "fz", the work's contentcht text is
                        // shown, falling back to content when contentcht is empty. Otherwise
                        // content is styled through Util.set13TextViewColorAndSize. A null stored
                        // value would throw at equals.
                        if (SharedPrefrenceTools.getStringSP(PoemBaiJieQiAty.this,"language").equals("fz")){
                            if (TextUtils.isEmpty(list.get(i).getContentcht())){
                                poem_baishou_item_poemtv.setText(content);
                            }else{
                                poem_baishou_item_poemtv.setText(list.get(i).getContentcht());
                            }
                        }else{
                            Util.set13TextViewColorAndSize(PoemBaiJieQiAty.this,content,poem_baishou_item_poemtv);
                        }
                        // Dingzhishi values 1 and 3 pass their own value to Util.startlight. The
                        // listed set of values from 4 to 12 calls Util.end13lightT instead, and
                        // any other value gets neither call.
                        if (list.get(i).getDingzhishi() == 1) {
                            Util.startlight(poem_baishou_item_poemtv, 1);
                        } else if (list.get(i).getDingzhishi() == 3) {
                            Util.startlight(poem_baishou_item_poemtv, 3);
                        }
                        switch (list.get(i).getDingzhishi()){
                            case 4:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                Util.end13lightT(PoemBaiJieQiAty.this,poem_baishou_item_poemtv);
                                break;
                        }
                        poem_baishou_item_poemname.setText(getResources().getString(R.string.poem_poem)+":" + list.get(i).getUserTwoName());
                        poem_baishou_item_pic_name.setText(getResources().getString(R.string.tu)+":" +list.get(i).getUserOneName() );
                        viewList.add(item);
                    }
                    pageWidget = (PageWidget)findViewById(R.id.pageWidget);
                    // The adapter is given the list, the base size and the type 4 used in the
                    // request.
                    PageWidgetAdapter adapter = new PageWidgetAdapter(PoemBaiJieQiAty.this,list,height_a11,4);
                    // Inserting an empty bean at index 0 shifts every loaded work up by one
                    // position. As a result, onDataSynEvent's list.get(count) returns the first
                    // loaded work for count 1.
                    list.add(0,new NewWorksBean());
                    pageWidget.setAdapter(adapter);
                    // Flings store an "xnum" preference, "0" for a left fling and "1080" for a
                    // right one, before turning the page backward or forward.
                    adapter.setOnFlingListener(new PageWidgetAdapter.OnFlingListener() {


                        @Override
                        public void onLeftFling() {
                            SharedPreferencesTools.setParam(PoemBaiJieQiAty.this,"xnum","0");
                            pageWidget.upPage();

                        }

                        @Override
                        public void onRightFling() {
                            SharedPreferencesTools.setParam(PoemBaiJieQiAty.this,"xnum","1080");
                            pageWidget.nextPage();

                        }
                    });
                }else{
                    Toast.makeText(PoemBaiJieQiAty.this,"网络异常",Toast.LENGTH_SHORT).show();
                }
                break;
            // Tag 200 only shows the load-failure toast.
            case 200:
                Toast.makeText(PoemBaiJieQiAty.this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 收到事件后显示对应作品的详情弹窗
     * @param event 携带所点作品的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        Log.e("QQ","event---->" + event.getCount() );
        initPopUpWindow(list.get(event.getCount()));
        pop.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
    }

    /**
     * Builds a new PopupWindow on each call and stores it in pop. The dismiss and share callbacks
     * read the field, so they act on the most recently built popup.
     */
    private void initPopUpWindow(final NewWorksBean bean) {
        pop = new PopupWindow(this);
        View dv = LayoutInflater.from(this).inflate(R.layout.poem_baishou_detail_xml,null);
        final ImageView poem_baishou_detail_img = (ImageView)dv.findViewById(R.id.poem_baishou_detail_img);
        final TextView poem_baishou_detail_poemtv = (TextView)dv.findViewById(R.id.poem_baishou_detail_poemtv);
        final TextView poem_baishou_detail_pic_name = (TextView)dv.findViewById(R.id.poem_baishou_dtail_pic_name);
        LinearLayout peom_baishou_detail_gen_ll = (LinearLayout)dv.findViewById(R.id.peom_baishou_detail_gen_ll);
        final RelativeLayout peom_baishou_detail_ll = (RelativeLayout)dv.findViewById(R.id.peom_baishou_detail_ll);

        // Uses the same caption-type mapping as the list items, but with colours instead of
        // drawables. Any other type keeps the layout's default.
        if (bean.getCaptiontypeId() == 1){
            peom_baishou_detail_ll.setBackgroundColor(res.getColor(R.color.girlbg));
        }else if (bean.getCaptiontypeId() == 2){
            peom_baishou_detail_ll.setBackgroundColor(res.getColor(R.color.senicbg));
        }else if (bean.getCaptiontypeId() == 6){
            peom_baishou_detail_ll.setBackgroundColor(res.getColor(R.color.wanxiangbg));
        }else if (bean.getCaptiontypeId() == 7){
            peom_baishou_detail_ll.setBackgroundColor(res.getColor(R.color.dingzhibg));
        }
        // Tapping either the detail body or its outer layout closes the popup.
        peom_baishou_detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        peom_baishou_detail_gen_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        TextView poem_baishou_detail_poemname = (TextView)dv.findViewById(R.id.poem_baishou_detail_poemname);
        final ImageView share = (ImageView)dv.findViewById(R.id.poem_baishou_detail_share_img);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog and no request is sent.
                if (SharedPrefrenceTools.getBolLogin(PoemBaiJieQiAty.this)){
                    // The share button is disabled while the request is in flight to block repeat
                    // posts. It is re-enabled in onSuccess, onError and onCancelled, but not in
                    // onFinished.
                    share.setClickable(false);
                    userId = JsonTools.otherUserInfor(PoemBaiJieQiAty.this,SharedPrefrenceTools.getLoginData(PoemBaiJieQiAty.this)).getUserId();
                    RequestParams params = new RequestParams(Constant.URL_SEND_SHARETOP);
                    params.addBodyParameter("id",userId+"");
                    params.addBodyParameter("Captionid",bean.getId()+"");
                    params.addBodyParameter("imageAddress", bean.getImageAddress());
                    params.addBodyParameter("accessToken",SharedPrefrenceTools.getToken(PoemBaiJieQiAty.this));
                    Log.i("II","id-"+"-"+userId+"&Captionid="+bean.getId()+"&imageAddress="+bean.getImageAddress());
                    x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            share.setClickable(true);
                            // An empty reply leaves the detail popup open. A non-empty reply
                            // closes it and opens the share popup with the "lists" values parsed
                            // from the reply.
                            if (TextUtils.isEmpty(result)){
                                return;
                            }
                            pop.dismiss();
                            List strings = JsonTools.getBooleanValue("lists",result);
                            PopUpTools pt = new PopUpTools(PoemBaiJieQiAty.this,share,peom_baishou_detail_ll,bean.getId()+"",bean.getImageAddress(),strings,1,bean.getCaptiontypeId(),bean.getContent());
                            pt.showPopUpWindow();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            share.setClickable(true);
                            ToastTools.showToast(PoemBaiJieQiAty.this,"网络出错，请重试");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            share.setClickable(true);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else{
                    ShowDialogTools.showDengLu(PoemBaiJieQiAty.this);
                }
            }
        });
        // The image URL is the base URL followed by the work's stored image address.
        LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(),poem_baishou_detail_img,true);
        String content = bean.getContent();
        poem_baishou_detail_poemname.setText(getResources().getString(R.string.poem_poem)+":" + bean.getUserTwoName());
        poem_baishou_detail_pic_name.setText(getResources().getString(R.string.tu)+":" +bean.getUserOneName() );
        // Applies the same language fallback and dingzhishi highlighting as the list items, but
        // uses the 17-sized Util variants.
        if (SharedPrefrenceTools.getStringSP(PoemBaiJieQiAty.this,"language").equals("fz")){
            if (TextUtils.isEmpty(bean.getContentcht())){
                poem_baishou_detail_poemtv.setText(content);
            }else{
                poem_baishou_detail_poemtv.setText(bean.getContentcht());
            }
        }else{
            Util.set17TextViewColorAndSize(PoemBaiJieQiAty.this,content,poem_baishou_detail_poemtv);
        }
        if (bean.getDingzhishi() == 1){
            Util.startlight(poem_baishou_detail_poemtv,1);
        }else if (bean.getDingzhishi() == 3){
            Util.startlight(poem_baishou_detail_poemtv,3);
        }
        switch (bean.getDingzhishi()){
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
                Util.end17lightT(PoemBaiJieQiAty.this,poem_baishou_detail_poemtv);
                break;
        }
        // The popup fills the window. A background drawable, focus and outside-touch are set
        // together so that outside touches and the back key can dismiss it.
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(dv);

    }

    /**
     * Logged-in users send their stored token. Everyone else sends a fixed literal token. Type 4
     * and the page number go with the request, and the reply arrives in handleMsg under tag 236.
     */
    private void askData(int page){
        if (SharedPrefrenceTools.getBolLogin(PoemBaiJieQiAty.this)){
            accessToken = SharedPrefrenceTools.getToken(PoemBaiJieQiAty.this);
        }else{
            accessToken = "101010101010";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","4");
        params.put("accessToken",accessToken);
        params.put("pageNum",page+"");
        getData("POST", 236,Constant.URL_HUNDREDPOEM ,params);
    }

    @Override
    public void onClick(View v) {
        // The next-page and previous-page buttons call pageWidget, which is assigned only in
        // handleMsg after a successful load, so tapping them before then would hit a null field.
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.xiaye_btn:
                pageWidget.nextPage();
                break;
            case R.id.shangye_btn:
                pageWidget.upPage();
                break;

            case R.id.dialog_progress_tv://重新加载
                askData(1);
                break;
        }

    }


    /**
     * Looks up the two paging buttons and routes their clicks to onClick.
     */
    private void initView() {
        shangye_btn = (Button)findViewById(R.id.shangye_btn);
        xiaye_btn = (Button)findViewById(R.id.xiaye_btn);
        shangye_btn.setOnClickListener(this);
        xiaye_btn.setOnClickListener(this);
    }
}
