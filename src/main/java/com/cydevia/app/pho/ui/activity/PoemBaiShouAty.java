/*
 * Shows the works of one poem collection as a page-turning book, with a full-screen detail popup
 * for a single work. onCreate reads the collection type from the intent, sets the title and
 * requests page 1 through askData. The response arrives in handleMsg under code 236, which builds
 * a cover view plus one item view per work, inserts a blank entry at the front of the list, and
 * gives that list to a PageWidgetAdapter on the PageWidget. A DataSynEvent delivered through
 * EventBus carries a count that indexes this shifted list; onDataSynEvent builds the popup for
 * that work with initPopUpWindow and shows it.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.ViewGroup;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * Handles clicks on the return image and on the two page buttons; the three ViewPager page
 * callbacks have empty bodies.
 */
public class PoemBaiShouAty extends BaseAty implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView textTitle;
    private ImageView imgReturn;

    private Resources res;

    private int cv_height;

    /**
     * Works from the last successful response; once pages are built, an empty NewWorksBean sits at
     * index 0, so index n lines up with viewList index n, where index 0 is the cover.
     */
    private List<NewWorksBean> list;
    private View dialog_view;
    private String accessToken;
    /**
     * Replaced on every onDataSynEvent; the dismiss and share listeners read this field, so they
     * act on the newest popup.
     */
    private PopupWindow pop; // 弹出后的大图片

    /**
     * Cover view first, then one inflated item view per work, filled in handleMsg.
     */
    private ArrayList<View> viewList;
    private ArrayList<Bitmap> bitmapList;

    private Button shangye_btn;
    private Button xiaye_btn;
    private InputStream is;
    /**
     * Read from the stored login data in onCreate and read again before each share request.
     */
    private Integer userId;

    private String s;
    /**
     * Collection type from the intent extra "type", default 1; it picks the title, is sent with
     * the request and is passed to the adapter.
     */
    private int type = 1;

    /**
     * Assigned only when a 236 response with status 200 is handled; the page buttons and flings
     * call into it.
     */
    private PageWidget pageWidget;
    private int num = 0;
    private ViewPager vp;

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size, then returns its drawing cache; destroying the old cache first keeps an earlier
     * capture from being reused.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache(true);

        return bitmap;
    }

    /**
     * Order matters: setContentView must run before initView and every findViewById, and type must
     * be read before askData because the request sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //强制竖屏
        // Portrait is forced because the page sizes are derived from the screen width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_poem_bai_shou_aty);
        initView();
        // EventBus throws if the same subscriber is registered twice, hence the check; onDestroy
        // undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The status bar takes the title color, and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches its
        // icons to dark ones for contrast.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        final int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        // Progress view that stays visible until a response with at least one work arrives.
        dialog_view = findViewById(R.id.progre_dialog_view);

        res = getResources();
        type = getIntent().getIntExtra("type", 1);

        textTitle = (TextView) findViewById(R.id.textTitle);

        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        // Parses the user id from the login data saved in shared preferences.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

        // Types 1 to 8 each set their own title; any other value leaves the title from the layout.
        if (type == 1) {
            textTitle.setText(res.getString(R.string.sqs));
        } else if (type == 2) {
            textTitle.setText(res.getString(R.string.gtcf));
        } else if (type == 3) {
            textTitle.setText("词、赋");
        } else if (type == 4) {
            textTitle.setText(res.getString(R.string.jqs));
        } else if (type == 5) {
            textTitle.setText("“平台5周年庆典”专辑");
        } else if (type == 6) {
            textTitle.setText("“写给秋天的诗”佳作集锦");
        } else if (type == 7) {
            textTitle.setText("“国庆70周年诗会”专辑");
        } else if (type == 8) {
            textTitle.setText("“写给冬天的诗”佳作集锦");
        }
        // Only page 1 is requested; the result comes back through handleMsg.
        askData(1);

        // The what value 0 matches no case in handleMsg, so this message does nothing there.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void handleMsg(Message msg) {
        // Messages sent without a "json" entry, such as the delayed 0, give null here; only case
        // 236 reads it.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            // Code 200 reports a failed load; the parsed status inside case 236 is a separate
            // check on the response body.
            case 200:
                ToastTools.showToast(PoemBaiShouAty.this, "加载失败，请检查网络");
                break;
            case 236: // 网络获取百首诗列表成功
                // Pages are built only when the response body reports status 200; any other status
                // shows the network toast at the else branch.
                int status = JsonTools.intStatus(PoemBaiShouAty.this, json);
                if (status == 200) {
                    list = JsonTools.getBaiPoemList(json);
                    // With an empty list the progress view stays and only the cover view is built.
                    if (list.size() != 0) {
                        dialog_view.setVisibility(View.GONE);
                    }
                    viewList = new ArrayList<View>();
                    bitmapList = new ArrayList<Bitmap>();
                    // Page height is the screen width minus 192dp. Landscape images (address
                    // containing ".heng") get full width and 2/3 height, and other images get the
                    // reverse. For example, a value of 1200 gives 1200x800 for landscape and
                    // 800x1200 for portrait.
                    int screenHeith = SystemTools.screenWidth(PoemBaiShouAty.this) - SystemTools.dipTopx(PoemBaiShouAty.this, 192f);
                    // The loop runs size+1 times: i == 0 adds the cover and then also builds work
                    // 0, and the last pass stops at the break. With 3 works the passes are i = 0
                    // to 3, viewList ends as cover plus 3 items, and i = 3 breaks.
                    for (int i = 0; i < list.size() + 1; i++) {
                        if (i == 0) {
                            View bgView = LayoutInflater.from(PoemBaiShouAty.this).inflate(R.layout.poem_bai_feng_bg, null);
                            ImageView imgView = (ImageView) bgView.findViewById(R.id.poem_bai_feng_bg_img);
                            imgView.setOnClickListener(null);
                            viewList.add(bgView);
                        }
                        if (i == list.size()) {
                            break;
                        }
                        final NewWorksBean newWorksBean = list.get(i);
                        final View view = LayoutInflater.from(PoemBaiShouAty.this).inflate(R.layout.poem_baishou_item, null);
                        ImageView imgPic = (ImageView) view.findViewById(R.id.poem_baishou_item_img);
                        TextView textTitle = (TextView) view.findViewById(R.id.poem_baishou_item_title);
                        TextView textView = (TextView) view.findViewById(R.id.poem_baishou_item_poemtv);
                        TextView poemPic = (TextView) view.findViewById(R.id.poem_baishou_item_pic_name);
                        TextView poemPoem = (TextView) view.findViewById(R.id.poem_baishou_item_poemname);
                        RelativeLayout imgRl = (RelativeLayout) view.findViewById(R.id.poem_baishou_item_img_rl);

                        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.poem_baishou_item_ll);
                        LinearLayout genLayout = (LinearLayout) view.findViewById(R.id.peom_baishou_item_bg_ll);

                        // Caption types 1, 2, 6 and 7 each get their own background drawable;
                        // other values keep the layout's background.
                        if (newWorksBean.getCaptiontypeId() == 1) {
                            genLayout.setBackgroundResource(R.drawable.works_girl_bg);
                        } else if (newWorksBean.getCaptiontypeId() == 2) {
                            genLayout.setBackgroundResource(R.drawable.works_secnic_bg);
                        } else if (newWorksBean.getCaptiontypeId() == 6) {
                            genLayout.setBackgroundResource(R.drawable.works_wanxiang_bg);
                        } else if (newWorksBean.getCaptiontypeId() == 7) {
                            genLayout.setBackgroundResource(R.drawable.works_dingzhi_bg);
                        }
                        TextView worksCountNum = (TextView) view.findViewById(R.id.poem_baishou_item_countNum);
                        s = newWorksBean.getContent().toString();
                        if (newWorksBean.getImageAddress().contains(".heng")) {
                            imgRl.setLayoutParams(new RelativeLayout.LayoutParams(screenHeith, screenHeith * 2 / 3));
                        } else {
                            imgRl.setLayoutParams(new RelativeLayout.LayoutParams(screenHeith * 2 / 3, screenHeith));
                        }

                        String contentStr = newWorksBean.getContent();

                        // When the "language" preference is "fz", getContentcht is shown if
                        // non-empty, else getContent; otherwise Util.set13TextViewColorAndSize
                        // styles getContent.
                        if (SharedPrefrenceTools.getStringSP(PoemBaiShouAty.this, "language").equals("fz")) {
                            if (TextUtils.isEmpty(newWorksBean.getContentcht())) {
                                textView.setText(contentStr);

                            } else {
                                textView.setText(newWorksBean.getContentcht());
                            }

                        } else {
                            Util.set13TextViewColorAndSize(PoemBaiShouAty.this, contentStr, textView);
                        }
                        int mydingzhishi = newWorksBean.getDingzhishi();
                        // The title split applies only to dingzhishi 13 with at least one newline,
                        // and it overrides the text set just above; caption type 7 gets a red
                        // title.
                        if (mydingzhishi == 13 && newWorksBean.getContent().contains("\n")) {
                            textTitle.setVisibility(View.VISIBLE);
                            // The first line becomes the title and the rest, beginning with the
                            // newline itself, becomes the body.
                            textTitle.setText(newWorksBean.getContent().substring(0, newWorksBean.getContent().indexOf("\n")));
                            if (newWorksBean.getCaptiontypeId() == 7) {
                                textTitle.setTextColor(Color.RED);
                            }

                            textView.setText(newWorksBean.getContent().substring(newWorksBean.getContent().indexOf("\n")));
                            textView.setGravity(Gravity.LEFT);
                        }

                        // Values 1 and 3 start Util.startlight with that same number.
                        if (mydingzhishi == 1 && mydingzhishi != 13) {
                            Util.startlight(textView, 1);
                        } else if (mydingzhishi == 3 && mydingzhishi != 13) {
                            Util.startlight(textView, 3);
                        }
                        int mydingzhi = newWorksBean.getDingzhishi();
                        // These seven dingzhishi values get Util.end13lightT on the body; values
                        // 1, 3 and 13 are handled above.
                        if (mydingzhi == 4 || mydingzhi == 6 || mydingzhi == 7 || mydingzhi == 8 || mydingzhi == 9 || mydingzhi == 11 || mydingzhi == 12) {
                            Util.end13lightT(PoemBaiShouAty.this, textView);

                        }
                        // Labels are resource string plus colon plus name: getUserTwoName for the
                        // poem, getUserOneName for the picture.
                        poemPoem.setText(getResources().getString(R.string.poem_poem) + ":" + newWorksBean.getUserTwoName());

                        poemPic.setText(getResources().getString(R.string.tu) + ":" + newWorksBean.getUserOneName());

                        viewList.add(view);
                    }
                    // The blank bean at index 0 pairs with the cover view, so the adapter and
                    // onDataSynEvent see works at positions 1 to n.
                    list.add(0, new NewWorksBean());


                    //实例化一个pageWidget
                    pageWidget = (PageWidget) findViewById(R.id.pageWidget);
                    //实例化一个adapter，把从服务器获取的文本信息和图片信息放到adapter中
                    PageWidgetAdapter adapter = new PageWidgetAdapter(PoemBaiShouAty.this, list, screenHeith, type);
                    // The adapter gets the shifted list, the computed image size and the type.
                    pageWidget.setAdapter(adapter);
                    //监听滑动翻页
                    adapter.setOnFlingListener(new PageWidgetAdapter.OnFlingListener() {
                        @Override
                        public void onLeftFling() {//右翻页
                            // "xnum" is written before each turn: "0" before upPage on a left
                            // fling, "1080" before nextPage on a right fling.
                            SharedPreferencesTools.setParam(PoemBaiShouAty.this, "xnum", "0");
                            pageWidget.upPage();
                        }

                        @Override
                        public void onRightFling() {//左翻页
                            SharedPreferencesTools.setParam(PoemBaiShouAty.this, "xnum", "1080");
                            pageWidget.nextPage();
                        }
                    });
                } else {
                    Toast.makeText(PoemBaiShouAty.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // Needs list filled by handleMsg first; the count indexes the shifted list, so count 1
        // opens the first work from the server. Runs on the main thread, which the PopupWindow
        // calls need.
        Log.e("QQ", "event---->" + event.getCount());
        NewWorksBean bean = list.get(event.getCount());
        initPopUpWindow(bean);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreate so the finished activity stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //初始化PopUpWindow
    private void initPopUpWindow(final NewWorksBean bean) {
        // A new PopupWindow and content view are built on every call and stored in pop, which
        // onDataSynEvent then shows.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.poem_baishou_detail_xml, null);
        //寻找控件
        final ImageView imagedetail = (ImageView) view.findViewById(R.id.poem_baishou_detail_img);
        TextView titleTv = (TextView) view.findViewById(R.id.poem_baishou_item_title);
        final TextView poemTv = (TextView) view.findViewById(R.id.poem_baishou_detail_poemtv);
        final TextView textView2 = (TextView) view.findViewById(R.id.poem_baishou_dtail_pic_name);
        final TextView textName = (TextView) view.findViewById(R.id.poem_baishou_detail_poemname);
        LinearLayout genLayout = (LinearLayout) view.findViewById(R.id.peom_baishou_detail_gen_ll);
        final RelativeLayout sc = (RelativeLayout) view.findViewById(R.id.peom_baishou_detail_ll);
        // Same caption type mapping as the pages, but as solid colors; other values keep the
        // layout's background.
        if (bean.getCaptiontypeId() == 1) {
            sc.setBackgroundColor(res.getColor(R.color.girlbg));
        } else if (bean.getCaptiontypeId() == 2) {
            sc.setBackgroundColor(res.getColor(R.color.senicbg));
        } else if (bean.getCaptiontypeId() == 6) {
            sc.setBackgroundColor(res.getColor(R.color.wanxiangbg));
        } else if (bean.getCaptiontypeId() == 7) {
            sc.setBackgroundColor(res.getColor(R.color.dingzhibg));
        }

        // Touching the outer layout or genLayout dismisses the popup.
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        genLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        final ImageView share = (ImageView) view.findViewById(R.id.poem_baishou_detail_share_img);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, ShowDialogTools.showDengLu is shown and no request is made.
                if (SharedPrefrenceTools.getBolLogin(PoemBaiShouAty.this)) {//判断是否登录
                    // Disabled for the request's lifetime so repeated taps send one request;
                    // onSuccess, onError and onCancelled all enable it again.
                    share.setClickable(false);
                    userId = JsonTools.otherUserInfor(PoemBaiShouAty.this, SharedPrefrenceTools.getLoginData(PoemBaiShouAty.this)).getUserId();
                    // Sends the user id, the work id as "Captionid", its image address and the
                    // stored token.
                    RequestParams params = new RequestParams(Constant.URL_SEND_SHARETOP);
                    params.addBodyParameter("id", "" + String.valueOf(userId));
                    params.addBodyParameter("Captionid", bean.getId() + "");
                    params.addBodyParameter("imageAddress", bean.getImageAddress());
                    params.addBodyParameter("accessToken", SharedPrefrenceTools.getToken(PoemBaiShouAty.this));
                    Log.i("II", "id--" + String.valueOf(userId) + "&Captionid=" + bean.getId() + "&imageAddress=" + bean.getImageAddress());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            share.setClickable(true);
                            // An empty reply leaves the popup open and does nothing more.
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            pop.dismiss();
                            // The "lists" entry from the reply is handed to PopUpTools along with
                            // the work's id, image, caption type and content.
                            List list = JsonTools.getBooleanValue("lists", s);
                            PopUpTools PopUpTools = new PopUpTools(PoemBaiShouAty.this, share, sc, bean.getId() + "", bean.getImageAddress(), list, 1, bean.getCaptiontypeId(), bean.getContent());
                            PopUpTools.showPopUpWindow();

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            share.setClickable(true);
                            ToastTools.showToast(PoemBaiShouAty.this, "网络出错，请重试");
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                            share.setClickable(true);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    ShowDialogTools.showDengLu(PoemBaiShouAty.this);
                }

            }
        });
        // The full image address is Constant.URL_BASE followed by the work's imageAddress.
        LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), imagedetail, true);
        String contentStr = bean.getContent();
        // Same language rule as the pages, but unstyled text falls back to
        // Util.set17TextViewColorAndSize.
        if (SharedPrefrenceTools.getStringSP(PoemBaiShouAty.this, "language").equals("fz")) {
            if (TextUtils.isEmpty(bean.getContentcht())) {
                poemTv.setText(contentStr);
            } else {
                poemTv.setText(bean.getContentcht());
            }

        } else {
            Util.set17TextViewColorAndSize(PoemBaiShouAty.this, contentStr, poemTv);
        }


        // Same title and body split as on the pages, with a red title for caption type 7.
        if (bean.getDingzhishi() == 13 && bean.getContent().contains("\n")) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(bean.getContent().substring(0, bean.getContent().indexOf("\n")));
            if (bean.getCaptiontypeId() == 7) {
                titleTv.setTextColor(Color.RED);
            }
            poemTv.setText(bean.getContent().substring(bean.getContent().indexOf("\n")));
            poemTv.setGravity(Gravity.LEFT);
        }

        // 1 and 3 start Util.startlight with that number; 13 with a newline repeats the split
        // without touching the title color.
        if (bean.getDingzhishi() == 1) {
            Util.startlight(poemTv, 1);
        } else if (bean.getDingzhishi() == 3) {
            Util.startlight(poemTv, 3);
        } else if (bean.getDingzhishi() == 13 && bean.getContent().contains("\n")) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(bean.getContent().substring(0, bean.getContent().indexOf("\n")));
            poemTv.setGravity(Gravity.LEFT);
            poemTv.setText(bean.getContent().substring(bean.getContent().indexOf("\n")));
        }
        int mydingzhi = bean.getDingzhishi();
        // Same seven values as the pages, using end17lightT.
        if (mydingzhi == 4 || mydingzhi == 6 || mydingzhi == 7 || mydingzhi == 8 || mydingzhi == 9 || mydingzhi == 11 || mydingzhi == 12) {
            Util.end17lightT(this, poemTv);
        }
        textName.setText(getResources().getString(R.string.poem_poem) + ":" + bean.getUserTwoName());

        textView2.setText(getResources().getString(R.string.tu) + ":" + bean.getUserOneName());
        //设置弹出窗体的宽和高
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        //设置点击窗口外边窗口消失
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
    }

    /**
     * 发送请求数据
     *
     * @param i 页码
     */
    private void askData(int i) {
        // A logged-in user sends the stored token; otherwise a fixed token string is sent.
        if (SharedPrefrenceTools.getBolLogin(PoemBaiShouAty.this)) {
            accessToken = SharedPrefrenceTools.getToken(this);
        } else {
            accessToken = "101010101010";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "" + type);
        map.put("pageNum", "" + i);
        map.put("accessToken", accessToken);
        // The 236 passed here matches the case in handleMsg that builds the pages.
        getData("POST", 236, Constant.URL_HUNDREDPOEM, map);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Same measure and layout at natural size as convertViewToBitmap, then takes the drawing cache
     * and switches caching off.
     */
    private Bitmap loadBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB rather
     * than 4 MB; inPurgeable and inInputShareable let the system reclaim the pixel memory.
     */
    private Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public void onClick(View v) {
        // The page buttons call straight into pageWidget, which is set only after a successful 236
        // response.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.shangye_btn:
                pageWidget.upPage();
                break;
            case R.id.xiaye_btn:
                pageWidget.nextPage();
                break;
        }
    }

    /**
     * Wires both page buttons to onClick; called from onCreate right after setContentView.
     */
    private void initView() {
        shangye_btn = (Button) findViewById(R.id.shangye_btn);
        xiaye_btn = (Button) findViewById(R.id.xiaye_btn);
        shangye_btn.setOnClickListener(this);
        xiaye_btn.setOnClickListener(this);
    }
}
