/*
 * Lists notifications of one push type with pull-to-refresh and swipe-to-delete, kept in step with
 * the server. onCreateView inflates the layout once, wires the views in initView and sends the
 * first fetch while a loading dialog shows. Fetches go out with code 110 and deletes with code 218
 * through getData. Replies come back to handleMsg, which replaces the adapter's data and toggles
 * the list against the no-data image. The flags bol and bol2 carry state from a delete to its
 * reply and from one fetch to the next.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyAdapter;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.huadele.DelSlideListView;
import com.cydevia.app.pho.ui.huadele.ListViewonSingleTapUpListenner;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Serves as its own refresh, delete and tap listener; onBack and onSingleTapUp are empty.
 */
public class MsgTwoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnDeleteListioner,ListViewonSingleTapUpListenner {

    /**
     * Cached root view; keeping it means the layout and the first request happen only once per
     * fragment instance.
     */
    private View view;
    /**
     * Id and token for every request; set in initView from the stored login, or from fixed
     * literals without a login.
     */
    private String id;
    private String accessToken;

    /**
     * Dialog for the first fetch only; nulled after dismissal so later replies leave it alone.
     */
    private Dialog dialog;

    private SwipeRefreshLayout swipeRefresh;
    private com.cydevia.app.pho.ui.huadele.DelSlideListView pullRefresh;

    //<editor-fold desc="数据，数据适配器">
    private LinkedList<NotificationBean> list;
    /**
     * Adapter created with the third argument 2 and the list view; handleMsg feeds it each newly
     * parsed list.
     */
    private MyAdapter adp;
    //</editor-fold>

    //删除时候的桔图
    private ImageView ivNodata;

    /**
     * Push id of the most recently deleted row, sent as the id of the delete request.
     */
    private int idPush;

    private boolean bol = false;

    /**
     * Set while the no-data image is showing; a non-empty fetch calls showData only if it is set.
     * bol is set when a delete empties the list and is cleared when that delete's reply shows the
     * image.
     */
    private boolean bol2 = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first call inflates, wires the views and starts the initial fetch behind the dialog.
        if (view == null) {
            //避免重复加载布局
            view = inflater.inflate(R.layout.message_fragment, null);
            initView();
            askData();
            dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
            dialog.show();

        } else {
            // A cached view may still sit in an earlier container, and a view can have only one
            // parent, so it is detached before reuse.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void askData() {
        // POST body for the notification list, filtered by a fixed pushType literal; the reply is
        // handled as code 110, and onRefresh reuses this.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("accessToken", accessToken);
        params.put("pushType", "点赞");
        getData("POST", 110, Constant.URL_NOTIFICATION, params);
    }


    private void initView() {
        ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);

        //<editor-fold desc="刷新的部分">
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(//设置刷新圈
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //</editor-fold>
        pullRefresh = (com.cydevia.app.pho.ui.huadele.DelSlideListView) view.findViewById(R.id.pullRefresh);
        pullRefresh.setDeleteListioner(this);
        pullRefresh.setSingleTapUpListenner(this);
        //初始化数据
        String json = SharedPrefrenceTools.getLoginData(getActivity());
        // Logged in: the id comes from JsonTools.otherUserInfor on the stored login JSON,
        // concatenated into a String.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            id = JsonTools.otherUserInfor(getActivity(), json).getUserId()+"";
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            id = "27129";
            accessToken = "101010101010";
        }
        // Starts empty so the adapter has a list before the first reply.
        list = new LinkedList<>();
        //初始化适配器
        adp = new MyAdapter(getActivity(), list, 2, pullRefresh);
        adp.setOnDeleteListioner(this);
        pullRefresh.setAdapter(adp);
    }

    //没有数据显示的方法
    private void showNoData() {
        ivNodata.setVisibility(View.VISIBLE);
        pullRefresh.setVisibility(View.GONE);
    }

    //有数据显示的方法
    private void showData() {
        ivNodata.setVisibility(View.GONE);
        pullRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMsg(Message msg) {
        // A missing or empty reply still clears the dialog and the spinner for a fetch; an empty
        // delete reply is dropped.
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            if (msg.what == 110) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                swipeRefresh.setRefreshing(false);
            }
            return;
        }
        switch (msg.what) {
            case 110:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Only status 200 swaps in new data; otherwise the old rows remain, and the
                // spinner is stopped after the if.
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    list = JsonTools.getNotification(getActivity(), json);
                    if (list.size() == 0) {
                        showNoData();
                        bol2 = true;
                    } else {
                        // Example: an empty fetch shows the image and sets bol2; a later fetch of
                        // 5 items finds it set, calls showData once and clears it.
                        if (bol2){
                            showData();
                        }
                        bol2 = false;
                    }
                    adp.setData(list);

                }
                swipeRefresh.setRefreshing(false);
                break;
            case 218:
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    // bol holds only if the delete left no rows, so the no-data image appears once
                    // the server accepts that last delete.
                    if (bol) {
                        showNoData();
                        bol = false;
                        bol2 = true;

                    }
                }
                break;

        }

    }

    /**
     * Decodes a raw resource as 2-byte RGB_565 with the purgeable options to cut memory, closing
     * the stream afterwards.
     */
    public static BitmapDrawable readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void onDelete(int position) {
        // Without a network the delete is dropped, the row stays and no request goes out.
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), "无网络连接");
            return;
        }
        //获取指定位置的信息.
        idPush = list.get(position).getpushId();
        //移除该项
        list.remove(position);
        // The row is removed before the server answers so it disappears at once; bol notes that it
        // was the last one.
        if (list.size() == 0) {
            bol = true;
        }
        // The list view drops the swiped row, then redraws from the shortened list.
        pullRefresh.deleteItem();
        adp.notifyDataSetChanged();

        //请求删除数据
        Map<String, Object> params2 = new HashMap<>();
        // The push id, read before removal, names the message to delete; the reply returns as code
        // 218.
        params2.put("id", idPush + "");
        params2.put("accessToken", accessToken);
        getData("POST", 218, Constant.URL_DELETE_MESSAGE, params2);
    }

    /**
     * Pull-to-refresh sends the same fetch; every reply for it stops the spinner.
     */
    @Override
    public void onRefresh() {
        askData();
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean isCandelete(int position) {
        return true;
    }



    @Override
    public void onSingleTapUp() {
    }
}
