/*
 * Shows a user's poems as swipeable pages. The intent's "new_type" chooses original works (0) or
 * collected works (1), and "user_id" chooses whose, falling back to the logged-in user. Results
 * are fetched 50 at a time by POST through RetrofitHelper and appended to mTotalList, whose index
 * 0 holds an empty PoemsInfo that occupies page 0. Swiping forward onto the last page requests the
 * next page. A DataSynEvent posted on EventBus opens a full-screen detail popup for one list
 * entry, from which a logged-in user can share it, and EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.cydevia.app.pho.ui.poems;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.DataSynEvent;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.poems.adapter.PoemsAdapter;
import com.cydevia.app.pho.ui.poems.entity.CollectionPoemsResponse;
import com.cydevia.app.pho.ui.poems.entity.PoemsInfo;
import com.cydevia.app.pho.ui.poems.utils.DepthPageTransformer;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;
import com.cydevia.app.pho.ui.tools.Util;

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

public class PoemsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until the first successful load. After that, entry 0 is a blank PoemsInfo and the
     * fetched poems follow in page order, so ViewPager positions equal list indexes.
     */
    private List<PoemsInfo> mTotalList;
    /**
     * 0 selects the original-works endpoint and title, and 1 the collection endpoint and title;
     * any other value loads nothing and leaves the title and header image empty.
     */
    private int mNewType = 0;
    /**
     * User whose works are requested, taken from the "user_id" extra or, when that is -1, from
     * stored login data.
     */
    private int mUserId = -1;

    private ImageView mIvBg;
    private PoemsAdapter mAdapter;
    /**
     * Last selected ViewPager position. It is compared with the new position to detect forward
     * swipes, and while it is 0 the detail popup is blocked.
     */
    private int mCurrentIndex;
    private View dialog_view;
    /**
     * 1-based page to request; raised before a load and lowered again on network failure when
     * above 1.
     */
    private int mPageNum = 1;
    private final int PAGE_SIZE = 50;
    /**
     * Becomes false once a page comes back with no items, which stops further paging.
     */
    private boolean mHaveMore = true;
    private int kuan;
    /**
     * Recreated by initPopUpWindow for each detail event.
     */
    private PopupWindow pop;
    private TextView textTitle;
    private ImageView imgReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_poems);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UltimateBar ultimateBar=new UltimateBar(PoemsActivity.this);

        ultimateBar.setColorBar(ContextCompat.getColor(PoemsActivity.this,R.color.biaotilv));

        // Requests dark status-bar icons, which takes effect on API 23 and later.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        dialog_view = findViewById(R.id.progre_dialog_view);

        mNewType = getIntent().getIntExtra("new_type", 0);
        int get = getIntent().getIntExtra("user_id", -1);
        String mTitle = "";
        String headBg = "";
        // -1 is the default when no user_id extra is given. In that case the logged-in user's id
        // is read from the saved login JSON and the shared collection header image is used.
        if (get == -1) {
            mUserId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            mUserId = get;
        }

        // 0: 原创诗集, 1: 藏诗合集
        switch (mNewType) {
            case 0:
                // Example: new_type 0 with user_id 42 gives an image named Original_42.png;
                // without user_id, Collection_YuanChuang.png is used.
                headBg = get == -1 ? "http://icon.example/Collection_YuanChuang.png" : "http://icon.example/Original_" + mUserId + ".png";
                break;
            case 1:
                headBg = get == -1 ? "http://icon.example/Collection_HeJi.png" : "http://icon.example/HeJi_" + mUserId + ".png";
                break;
        }

        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        switch (mNewType) {
            case 0:
                mTitle = getString(R.string.yuanchuangshiji);
                break;
            case 1:
                mTitle = getString(R.string.cangshiheji);
                break;
        }
        textTitle.setText(mTitle);

        mIvBg = (ImageView) findViewById(R.id.iv_bg_img);
        Glide.with(this).load("http://pho.example/uploadPath/pho/xieshi/graybox.png").into(mIvBg);

        // Width handed to the adapter: the screen width minus SystemTools.dipTopx(this, 192).
        kuan = SystemTools.screenWidth(this) - SystemTools.dipTopx(this, 192);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_poems);
        mAdapter = new PoemsAdapter(PoemsActivity.this, kuan, mNewType, headBg);
        // mTotalList is still null here; the list is created and set again by the first successful
        // load.
        mAdapter.setList(mTotalList);

        viewPager.setAdapter(mAdapter);
        viewPager.setClipToPadding(true);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The background image is hidden only on page 0, the blank leading entry.
                mIvBg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Loads more only on a forward move onto the last page. Example: with 51 entries
                // (the blank entry plus 50 poems), moving from 49 to 50 raises mPageNum from 1 to
                // 2 and loads that page. If page 2 brings 50 poems, the list grows to 101 and the
                // trigger moves to index 100.
                if (mCurrentIndex < position && position == mTotalList.size() - 1) {
                    if (mHaveMore) {
                        mPageNum++;
                        loadData();
                    }
                }
                // Updated after the check so the comparison uses the previous position.
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }

    /**
     * Dispatches on mNewType; results arrive asynchronously in the chosen loader's ICallBack.
     */
    private void loadData() {
        switch (mNewType) {
            case 0:
                loadMyPoems();
                break;
            case 1:
                loadCollectionPoems();
                break;
        }
    }

    /**
     * Posts size, page and id to the original-works endpoint. Status 200 appends the returned
     * poems, and any other status only shows the server's message. A network failure lowers
     * mPageNum (never below 1), so the next forward swipe onto the last page asks for the same
     * page again.
     */
    private void loadMyPoems() {
        Map<String, Object> params = new HashMap<>();
        params.put("size", PAGE_SIZE);
        params.put("page", mPageNum);
        params.put("id", mUserId);

        RetrofitHelper.getInstance().post("http://pho.example:8090/works/original", params, new ICallBack<CollectionPoemsResponse>() {
            @Override
            public void OnSuccess(CollectionPoemsResponse response) {
                dialog_view.setVisibility(View.GONE);
                if (response.getStatus() == 200) {
                    // The blank entry is inserted only when the list is first created, so later
                    // pages append after it.
                    if (null == mTotalList) {
                        mTotalList = new ArrayList<>();
                        mTotalList.add(0, new PoemsInfo());
                    }
                    // An empty page marks the end: nothing is appended and onPageSelected stops
                    // asking for more. Example: 120 poems arrive as pages of 50, 50 and 20,
                    // followed by one empty fourth request.
                    mHaveMore = response.getData().size() > 0;
                    mTotalList.addAll(response.getData());
                    mAdapter.setList(mTotalList);
                } else {
                    ToastUtil.showShortToast(PoemsActivity.this,response.getMsg());

                }
            }

            @Override
            public void OnFailure(String errorMsg) {
                dialog_view.setVisibility(View.GONE);
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastTools.showToast(PoemsActivity.this, "网络出错，请重试");
            }
        });
    }

    /**
     * Same flow as loadMyPoems, against the collection endpoint.
     */
    private void loadCollectionPoems() {
        Map<String, Object> params = new HashMap<>();
        params.put("size", PAGE_SIZE);
        params.put("page", mPageNum);
        params.put("id", mUserId);

        RetrofitHelper.getInstance().post("http://pho.example:8090/works/findWorks", params, new ICallBack<CollectionPoemsResponse>() {
            @Override
            public void OnSuccess(CollectionPoemsResponse response) {
                dialog_view.setVisibility(View.GONE);
                if (response.getStatus() == 200) {
                    if (null == mTotalList) {
                        mTotalList = new ArrayList<>();
                        mTotalList.add(0, new PoemsInfo());
                    }
                    mHaveMore = response.getData().size() > 0;
                    mTotalList.addAll(response.getData());
                    mAdapter.setList(mTotalList);
                } else {
                    ToastUtil.showShortToast(PoemsActivity.this,response.getMsg());

                }
            }

            @Override
            public void OnFailure(String errorMsg) {
                dialog_view.setVisibility(View.GONE);
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastTools.showToast(PoemsActivity.this, "网络出错，请重试");
            }
        });
    }

    /**
     * Runs on the main thread because it builds and shows a PopupWindow. It is ignored while page
     * 0 is current; otherwise data.getCount() is used directly as an mTotalList index, so it
     * counts the blank entry at 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent data) {
        if (mCurrentIndex > 0) {
            PoemsInfo bean = mTotalList.get(data.getCount());
            // initPopUpWindow must run first, because it creates the pop instance that is shown
            // next.
            initPopUpWindow(bean);
            // 指定popupwindow显示的位置
            pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(PoemsActivity.this)) {
            EventBus.getDefault().unregister(PoemsActivity.this);
        }
    }

    /**
     * Builds a new full-screen PopupWindow for one poem: cover image, text, credits for picture
     * and poem, an optional bottom image and a share button. It only prepares pop; the caller
     * shows it.
     */
    private void initPopUpWindow(final PoemsInfo bean) {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.poem_baishou_detail_xml, null);
        final ImageView couverphoto = (ImageView) view.findViewById(R.id.poem_baishou_detail_img);
        TextView poemitemtitle = (TextView) view.findViewById(R.id.poem_baishou_item_title);
        TextView poemcontent = (TextView) view.findViewById(R.id.poem_baishou_detail_poemtv);
        TextView picuser = (TextView) view.findViewById(R.id.poem_baishou_dtail_pic_name);
        TextView poemuser = (TextView) view.findViewById(R.id.poem_baishou_detail_poemname);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.peom_baishou_detail_gen_ll);
        final RelativeLayout sc = (RelativeLayout) view.findViewById(R.id.peom_baishou_detail_ll);
        sc.setBackgroundResource(R.drawable.works_huiyuan_bg);
        // Tapping either the outer layout or the inner LinearLayout closes the popup.
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });
        final ImageView shareimg = (ImageView) view.findViewById(R.id.poem_baishou_detail_share_img);
        ImageView logoimg = (ImageView) view.findViewById(R.id.poem_baishou_detail_imglogo);
        Glide.with(PoemsActivity.this).load("http://pho.example/uploadPath/pho/poem/logo.png").into(logoimg);
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a login. The request posts the current user's id, the poem id, its
                // image path and the stored access token.
                if (SharedPrefrenceTools.getBolLogin(PoemsActivity.this)) {
                    // Kept disabled until onSuccess, onError or onCancelled re-enables it, so a
                    // second share request cannot start while one is pending.
                    shareimg.setClickable(false);
                    RequestParams params = new RequestParams(Constant.URL_SEND_SHARETOP);
                    int userid = JsonTools.otherUserInfor(PoemsActivity.this, SharedPrefrenceTools.getLoginData(PoemsActivity.this)).getUserId();
                    params.addBodyParameter("id", userid + "");
                    params.addBodyParameter("Captionid", bean.getId() + "");
                    params.addBodyParameter("imageAddress", bean.getImageAddress());
                    params.addBodyParameter("accessToken", SharedPrefrenceTools.getToken(PoemsActivity.this));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            shareimg.setClickable(true);
                            // An empty response leaves the detail popup open and does nothing
                            // more. Otherwise the popup closes and PopUpTools opens with the
                            // BooleanBean list parsed from the "lists" key.
                            if (TextUtils.isEmpty(result)) {
                            } else {
                                pop.dismiss();
                                List<BooleanBean> lists = JsonTools.getBooleanValue("lists", result);
                                new PopUpTools(PoemsActivity.this, shareimg, sc, bean.getId() + "", bean.getImageAddress(), lists, 1, (int) bean.getCaptiontypeId(), bean.getContent()).showPopUpWindow();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            shareimg.setClickable(true);
                            ToastTools.showToast(PoemsActivity.this, "网络出错，请重试");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            shareimg.setClickable(true);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // Not logged in: shows the login dialog and sends nothing.
                    ShowDialogTools.showDengLu(PoemsActivity.this);
                }

            }
        });


        // The cover uses the default_img drawable as placeholder and on error.
        LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), couverphoto, true);
        String content = bean.getContent();
        // When the stored "language" is "fz", contentcht is set directly if non-empty, else
        // content. Any other value formats content through Util.set17TextViewColorAndSize.
        if (SharedPrefrenceTools.getStringSP(PoemsActivity.this, "language").equals("fz")) {
            if (TextUtils.isEmpty(bean.getContentcht())) {
                poemcontent.setText(content);
            } else {
                poemcontent.setText(bean.getContentcht());
            }
        } else {
            Util.set17TextViewColorAndSize(this, content, poemcontent);

        }
        // dingzhishi selects extra text styling: 1 and 3 pass their value to Util.startlight,
        // while 4, 6 to 9 and 11 to 14 call Util.end17lightT. Values such as 0, 2, 5 or 10 get
        // neither.
        int dingzhishi = bean.getDingzhishi();
        if (dingzhishi == 1) {
            Util.startlight(poemcontent, 1);
        } else if (dingzhishi == 3) {
            Util.startlight(poemcontent, 3);
        }
        switch (dingzhishi) {
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
                Util.end17lightT(PoemsActivity.this, poemcontent);
                break;
        }

        ImageView vipath = (ImageView) view.findViewById(R.id.iv_bottom_img);
        // 0 means no bottom image, and the view keeps its layout visibility. Example: value 3
        // loads vip_works3.png.
        if (bean.getBackgroundPicture()!=0) {
            vipath.setVisibility(View.VISIBLE);
            Glide.with(PoemsActivity.this)
                    .load("http://pho.example/uploadPath/pho/BackImage/vip_works"+bean.getBackgroundPicture()+".png").asBitmap().into(vipath);
        }


        // Each credit prefers the name field and falls back to the id-based name field when the
        // first is an empty string.
        String picres = bean.getUseroneName().isEmpty() ? bean.getUseridoneName() : bean.getUseroneName();
        String poemres = bean.getUsertwoname().isEmpty() ? bean.getUseridtwoName() : bean.getUsertwoname();

        picuser.setText(getResources().getString(R.string.tu) + ":" + picres);
        poemuser.setText(getResources().getString(R.string.poem_poem) + ":" + poemres);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets touches outside
        // the content and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
    }

}
