/*
 * Shows a swipe-refreshable list whose rows can be deleted by sliding, with an image placeholder
 * when the list is empty. askData posts the id, token and a fixed push type under code 109, and
 * handleMsg fills the adapter from a 200 reply, switching between the list and the placeholder.
 * onDelete removes a row locally first, then posts its push id under code 217. When that reply
 * reports 200 after the last row was removed, handleMsg shows the placeholder. The flags bol (last
 * row deleted) and bol2 (placeholder showing) carry state between these calls, and readBitMap is a
 * separate static decoding helper.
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
import android.util.Log;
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

public class MsgOneFragment extends BaseFragment implements OnDeleteListioner, SwipeRefreshLayout.OnRefreshListener, ListViewonSingleTapUpListenner {

    private View view;
    private DelSlideListView pullRefresh;
    private SwipeRefreshLayout swipeRefresh;
    private MyAdapter adp;
    private LinkedList<NotificationBean> list;
    private String id;
    private String accessToken;
    private Dialog dialog;
    private boolean bol = false;//判断是不是执行了删除操作
    private boolean bol2 = true;//是否显示无数据
    private ImageView ivNodata;

    //decode a raw resource into an RGB_565 BitmapDrawable
    public static BitmapDrawable readBitMap(Context context, int resId) {
        // RGB_565 stores two bytes per pixel with no alpha, so a 100 by 100 image takes about
        // 20,000 bytes instead of 40,000 in ARGB_8888; a failure to close the stream is only
        // logged.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(context.getResources(), bm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the first load run only once; later calls
        // detach it from its old parent, since a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, null);
            initView();
            askData();
            dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
            dialog.show();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * pushType carries a fixed filter value alongside the id and token, and 109 is the code
     * handleMsg matches for the reply.
     */
    private void askData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("accessToken", accessToken);
        map.put("pushType", "配诗");
        getData("POST", 109, Constant.URL_NOTIFICATION, map);
    }

    private void initView() {
        ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);
        pullRefresh = (DelSlideListView) view.findViewById(R.id.pullRefresh);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        pullRefresh.setDeleteListioner(this);
        pullRefresh.setSingleTapUpListenner(this);
        // Logged-in users send their stored user id and token; otherwise a fixed id and token are
        // used.
        String loginData = SharedPrefrenceTools.getLoginData(getActivity());
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            id = "" + JsonTools.otherUserInfor(getActivity(), loginData).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            id = "247875";
            accessToken = "101010101010";
        }

        list = new LinkedList<NotificationBean>();
        adp = new MyAdapter(getActivity(), list, 1, pullRefresh);
        // The adapter also reports deletes to this fragment, alongside the list view's delete
        // listener set above.
        adp.setOnDeleteListioner(this);
        pullRefresh.setAdapter(adp);
    }

    private void showNoData() {
        ivNodata.setVisibility(View.VISIBLE);
        pullRefresh.setVisibility(View.GONE);
    }

    private void showData() {
        ivNodata.setVisibility(View.GONE);
        pullRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMsg(Message msg) {

        String str = msg.getData().getString("json");
        Log.i("II", "msg--" + str);
        // An empty reply to the 109 load still closes the dialog and stops the spinner; empty
        // replies under any other code, including 217, are dropped.
        if (TextUtils.isEmpty(str)) {
            if (msg.what == 109) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                swipeRefresh.setRefreshing(false);
            }
            return;
        }
        switch (msg.what) {
            case 109:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                int status1 = JsonTools.intStatus(getActivity(), str);
                if (status1 == 200) {
                    // onDelete indexes this field by row position, so it is replaced on every 200
                    // reply at the same time as the adapter data.
                    list = JsonTools.getNotification(getActivity(), str);
                    if (list.size() == 0) {
                        showNoData();
                        bol2 = true;
                    } else {
                        // showData runs only when the placeholder was up, for example on the first
                        // non-empty load or after the list had been emptied.
                        if (bol2) {
                            showData();
                        }
                        bol2 = false;
                    }
                    adp.setData(list);
                }
                swipeRefresh.setRefreshing(false);
                break;

            case 217:
                if (JsonTools.intStatus(getActivity(), str) == 200) {
                    // The placeholder appears only when onDelete emptied the list and the server
                    // confirmed with 200; bol2 then makes the next non-empty load call showData.
                    if (bol) {
                        showNoData();
                        bol = false;
                        bol2 = true;
                    }
                }
                break;
        }
    }

    //移除通知
    @Override
    public void onDelete(int position) {
        // Without a network the row stays in place and nothing is sent.
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), "无网络连接");
            return;
        }
        // The push id is read before removal because removing a row shifts the later rows down.
        // Example: deleting position 0 of a one-row list empties it and sets bol, so a 217 reply
        // with status 200 shows the placeholder.
        int pushId = list.get(position).getpushId();
        list.remove(position);
        if (list.size() == 0) {
            bol = true;
        }
        // The list view and the adapter are updated before the server answers, so the row
        // disappears at once.
        pullRefresh.deleteItem();
        adp.notifyDataSetChanged();
        String url = Constant.URL_DELETE_MESSAGE;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + pushId);
        map.put("accessToken", accessToken);
        getData("POST", 217, url, map);
    }

    @Override
    public boolean isCandelete(int position) {
        // Every row is reported as deletable.
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh shows no loading dialog, so handleMsg finds dialog null and only stops the
        // spinner.
        askData();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onSingleTapUp() {
    }
}
