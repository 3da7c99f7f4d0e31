/*
 * Lists the signed-in user's recited works page by page in a pull-to-refresh list, and lets each
 * row be deleted or have its audio played through one shared MediaPlayer. onCreate reads the user
 * id from stored login data. initView then requests page 1 and sets up the adapter and its row
 * callbacks, and initLister maps pull-down to a reload from page 1 and pull-up to the next page.
 * getDATA turns each response into adapter contents and advances pageNum, while getDATA2 removes
 * the row saved in clickedPosition once the server accepts a delete. Playback state lives in
 * mediaPlayer, isplayno and each row's isplay flag, which the adapter redraws after every change.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.read.MyReadWorkBean;
import com.cydevia.app.pho.ui.activity.read.MyReadWorkSDAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class MyReadWorkActivity extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn;
    private TextView textTitle;
    /**
     * Sent as userid in every page request.
     */
    private Integer userId;

    private PullToRefreshListView mLv;
    private Resources res;

    /**
     * Next page to request, starting at 1; getDATA increments it after each accepted page, and
     * pull-down resets it to 1.
     */
    private int pageNum = 1;

    /**
     * Initial backing list given to the adapter in initView; its emptiness is also checked after a
     * delete.
     */
    private List<MyReadWorkBean.DataBean.ListBean> listBeans = new ArrayList<MyReadWorkBean.DataBean.ListBean>();
    /**
     * Holds the most recently received page, so the next response can tell whether the page before
     * it was empty too.
     */
    private List<MyReadWorkBean.DataBean.ListBean> listBeans2 = new ArrayList<MyReadWorkBean.DataBean.ListBean>();
    /**
     * Assigned from page 1 and handed to the adapter by setData; row positions reported by the
     * adapter index into it for delete and playback.
     */
    private List<MyReadWorkBean.DataBean.ListBean> list;


    /**
     * One player for the whole screen; a fresh one is created whenever a row other than isplayno
     * is tapped.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Position of the row whose audio is loaded in mediaPlayer; it starts at 1000 and is set back
     * to 1000 when a player cannot be created, so the next tap on any row takes the new-row path.
     */
    private int isplayno = 1000;

    private MyReadWorkSDAdapter myReadWorkSDAdapter;
    private ImageView kong_view;

    /**
     * Set by the delete tap and read by getDATA2's success handler to know which row to remove.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_read_works);
        //沉浸式状态栏
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Read before initView, because initView sends the first page request with this id.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        initView();
        AppManager appManager = new AppManager();
        appManager.addActivity(this);
        res = getResources();
        initLister();
    }

    /**
     * Stops audio that is still playing so it does not go on after the activity closes; a paused
     * player is left as it is.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            System.gc();
        }
    }

    private void initLister() {
        //refresh methord
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts at page 1, whose response replaces the adapter contents; with no
            // network only a toast is shown and no request is sent.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MyReadWorkActivity.this)) {
                    ToastTools.showToast(MyReadWorkActivity.this, res.getString(R.string.app_request_nonet));
                } else {
                    pageNum = 1;
                    initPager(userId);
                }
            }

            // Pull-up keeps the current pageNum, which getDATA has already moved past the last
            // page shown; after pages 1 and 2 have loaded, it asks for page 3.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MyReadWorkActivity.this)) {
                    ToastTools.showToast(MyReadWorkActivity.this, res.getString(R.string.app_request_nonet));
                } else {
                    initPager(userId);
                }
            }
        });
        //item click listener;
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Taps on the list row itself do nothing; the delete and play callbacks registered on
            // the adapter in initView handle the row's buttons.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    /**
     * Builds the same request as initView from the current pageNum. It uses the stored token when
     * logged in and a fixed guest token otherwise, and asks for 8 rows per page.
     */
    private void initPager(Integer userId) {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            reqMap.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            reqMap.put("accessToken", "101010101010");
        }
        reqMap.put("userid ", userId + "");
        reqMap.put("pageNum ", pageNum + "");
        reqMap.put("pageSize ", "8");
        getDATA(this, reqMap, Constant.READ_SONGDU_JK);

    }

    /**
     * Only a "200" status touches the list; on any other status onRefreshComplete is not called,
     * so the pull-to-refresh indicator keeps spinning. A failure ends the refresh and shows a toast.
     */
    private void getDATA(final Context ct, Map<String, Object> reqMap, String SongDujk) {
        RetrofitHelper.getInstance().postReturnString(SongDujk, reqMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    mLv.onRefreshComplete();
                    MyReadWorkBean getSquareData = GsonUtil.getBeanFromJson(json, MyReadWorkBean.class);
                    List<MyReadWorkBean.DataBean.ListBean> page = getSquareData.getData().getList();
                    // Example: a user with no works gets an empty first page while listBeans2 is
                    // still the empty initial list, so the empty-state image appears.
                    if (page.size() == 0 && listBeans2.size() == 0) {
                        kong_view.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the adapter contents and later pages append to the same list,
                    // which the adapter shares, so delete and playback index every page shown.
                    // pageNum then advances, so the next pull-up asks for the following page.
                    if (pageNum == 1) {
                        list = page;
                        myReadWorkSDAdapter.setData(list);
                    } else {
                        myReadWorkSDAdapter.addData(page);
                    }
                    // Kept for the emptiness test on the next response.
                    listBeans2 = page;
                    pageNum = pageNum + 1;
                    myReadWorkSDAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String json) {
                mLv.onRefreshComplete();
                ToastTools.showToast(MyReadWorkActivity.this, res.getString(R.string.app_request_nonet));
            }
        });
    }

    private void initData() {
    }

    /**
     * Sets up the title, the empty-state image and the list, then sends the first page request. It
     * then creates the adapter over listBeans and registers its delete and play callbacks.
     */
    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("我诵读的作品");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        kong_view = (ImageView) findViewById(R.id.kong_view);

        mLv = (PullToRefreshListView) findViewById(R.id.lv_my_read_works);
        // BOTH enables pull-down and pull-up, which initLister maps to reload and next page; the
        // blank labels hide the library's default texts.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");


        Map<String, Object> reqMap = new HashMap<String, Object>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            reqMap.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            reqMap.put("accessToken", "101010101010");
        }
        reqMap.put("userid ", userId + "");
        reqMap.put("pageNum ", pageNum + "");
        reqMap.put("pageSize ", "8");
        getDATA(this, reqMap, Constant.READ_SONGDU_JK);

        myReadWorkSDAdapter = new MyReadWorkSDAdapter(this, listBeans);
        mLv.setAdapter(myReadWorkSDAdapter);

        myReadWorkSDAdapter.setOnItemClickListener(new MyReadWorkSDAdapter.OnItemClickListener() {
            // Delete tap: remembers the row so getDATA2 can remove it on success, and sends that
            // row's id with the same token choice as the page requests.
            @Override
            public void onClick(int po) {
                clickedPosition = po;
                Map<String, Object> reqMap = new HashMap<String, Object>();
                if (SharedPrefrenceTools.getBolLogin(MyReadWorkActivity.this)) {
                    reqMap.put("accessToken", SharedPrefrenceTools.getToken(MyReadWorkActivity.this));
                } else {
                    reqMap.put("accessToken", "101010101010");
                }
                reqMap.put("id ", list.get(po).getId() + "");
                getDATA2(this, reqMap, Constant.DELETE_JK);
            }

            // Play tap. If the row is the one in isplayno, it pauses when playing and resumes
            // otherwise; for any other row, it creates a player for that row's path and starts it.
            // After each branch that succeeds, only the tapped row has isplay true, so the flag
            // marks the loaded row even while it is paused.
            @Override
            public void onClick2(int po, final ImageView iv_read_work_click) {
                if (isplayno == po) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isplayno = po;
                        for (int i = 0; i < list.size(); i++) {
                            if (i == po) {
                                list.get(i).setIsplay(true);
                            } else {
                                list.get(i).setIsplay(false);
                            }
                        }
                        myReadWorkSDAdapter.notifyDataSetChanged();
                    } else {
                        mediaPlayer.start();
                        isplayno = po;
                        for (int i = 0; i < list.size(); i++) {
                            if (i == po) {
                                list.get(i).setIsplay(true);
                            } else {
                                list.get(i).setIsplay(false);
                            }
                        }
                        myReadWorkSDAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Example: row 0 is playing and row 2 is tapped. Row 0's player is stopped, a
                    // new one is built for row 2, isplayno becomes 2 and only row 2 is flagged.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer = MediaPlayer.create(MyReadWorkActivity.this, Uri.parse("http://pho.example/" + list.get(po).getPath()));
                        if (mediaPlayer == null) {
                            isplayno = 1000;
                            return;
                        }
                        mediaPlayer.start();
                        isplayno = po;
                        for (int i = 0; i < list.size(); i++) {
                            if (i == po) {
                                list.get(i).setIsplay(true);
                            } else {
                                list.get(i).setIsplay(false);
                            }
                        }
                        myReadWorkSDAdapter.notifyDataSetChanged();
                    } else {
                        // MediaPlayer.create returns null when the source cannot be prepared, in
                        // which case the tap is dropped and no row is taken as current.
                        mediaPlayer = MediaPlayer.create(MyReadWorkActivity.this, Uri.parse("http://pho.example/" + list.get(po).getPath()));
                        if (mediaPlayer == null) {
                            isplayno = 1000;
                            return;
                        }
                        mediaPlayer.start();
                        isplayno = po;
                        for (int i = 0; i < list.size(); i++) {
                            if (i == po) {
                                list.get(i).setIsplay(true);
                            } else {
                                list.get(i).setIsplay(false);
                            }
                        }
                        myReadWorkSDAdapter.notifyDataSetChanged();
                    }
                }
                // Registered on whichever player is current after the branches above; when its
                // audio ends it resets the tapped row's icon to bofang1, without changing isplay
                // or isplayno.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        iv_read_work_click.setImageResource(R.drawable.bofang1);
                    }
                });
            }


        });
    }

    /**
     * On status 200, removes clickedPosition from list, which the adapter shows, then redraws and
     * shows the empty-state image once nothing is left. Any other status shows a failure toast,
     * and a failed call does nothing.
     */
    private void getDATA2(MyReadWorkSDAdapter.OnItemClickListener onItemClickListener, Map<String, Object> reqMap, String DELETEjk) {
        RetrofitHelper.getInstance().postReturnString(DELETEjk, reqMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    list.remove(clickedPosition);
                    myReadWorkSDAdapter.notifyDataSetChanged();
                    if (list.size() == 0 && listBeans.size() == 0) {
                        kong_view.setVisibility(View.VISIBLE);
                    }
                    CommonFunction.showToast("删除成功", getClass().getSimpleName());
                } else {
                    CommonFunction.showToast("删除失败", getClass().getSimpleName());
                }
            }

            @Override
            public void OnFailure(String json) {

            }
        });
    }

    /**
     * Overrides BaseAty's handler; no messages are handled here.
     */
    @Override
    public void handleMsg(Message msg) {

    }


    /**
     * The back arrow stops playing audio before finishing, the same as onBackPressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    System.gc();
                }
                MyReadWorkActivity.this.finish();
                break;
        }
    }
}
