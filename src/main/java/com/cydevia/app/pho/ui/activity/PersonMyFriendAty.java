/*
 * Lists the current user's friends in a paged pull-to-refresh list, with rows drawn by
 * PersonMyFriendAdp. initView builds the list and its empty view and picks the token and user id,
 * using fixed fallbacks when logged out. It then attaches the pull listeners and sends the first
 * GET for page 1. handleMsg receives each reply, replaces or appends adapter data according to
 * pageNum, and advances pageNum only after a successful page.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PersonMyFriendAdp;
import com.cydevia.app.pho.ui.beans.MyFriendBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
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
 * 个人中心——我的朋友
 */
public class PersonMyFriendAty extends BaseAty  implements View.OnClickListener{

    private PullToRefreshListView listmyfriend;
    private String token;
    /**
     * Id whose friends are requested; a fixed fallback value is used when no one is logged in.
     */
    private int userId;
    private PersonMyFriendAdp adapter;
    private ImageView imgReturn;
    private TextView textTitle;
    /**
     * Next page to request; reset to 1 on pull-down and incremented only after a status-200 reply.
     */
    private int pageNum=1;
    private List<MyFriendBean> mList=new ArrayList<MyFriendBean>();
    /**
     * Default empty view with the no-data background, set again on every reply.
     */
    private View kong;
    private TextView kongTv;
    private Dialog dia;
    /**
     * Empty view used instead of kong when a friend reply arrives with an empty JSON body.
     */
    private View emptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_myfriend);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
      // Shown before any request and dismissed in handleMsg when the first reply of any kind
      // arrives.
      dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();

        listmyfriend= (PullToRefreshListView) findViewById(R.id.person_myfriend_lv);
        listmyfriend.setMode(PullToRefreshBase.Mode.BOTH);
        listmyfriend.getLoadingLayoutProxy(true, true).setPullLabel("");
        listmyfriend.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listmyfriend.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);


        imgReturn= (ImageView) findViewById(R.id.imgReturn);
        textTitle= (TextView) findViewById(R.id.textTitle);
        textTitle.setText("我的好友");

        textTitle.setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        // The adapter receives the list widget as well as mList; later pages reach it through
        // setData and addData.
        adapter=new PersonMyFriendAdp(this,mList,listmyfriend);
        listmyfriend.setAdapter(adapter);
         emptView = LayoutInflater.from(this).inflate(R.layout.nofriend_layout, null);

        //首先判断用户是否登录,没登录时 token 和 userId 使用默认值

         if(SharedPrefrenceTools.getBolLogin(this)){
            token=SharedPrefrenceTools.getToken(this);
        }else{
            token="101010101010";
        }
        if (SharedPrefrenceTools.getBolLogin(this)) {
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            userId = 27129;
        }
        listmyfriend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PersonMyFriendAty.this)) {
                    ToastTools.showToast(PersonMyFriendAty.this, "无网络连接,请检查网络!");
                    return;
                }

                // Pull-down restarts at page 1; pull-up reuses pageNum, which already points past
                // the last loaded page.
                pageNum = 1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PersonMyFriendAty.this)) {
                    ToastTools.showToast(PersonMyFriendAty.this, "无网络连接,请检查网络!");
                    return;
                }
                askNewData(pageNum);
            }
        });
        askNewData(pageNum);


    }

    /**
     * The parameter shadows the pageNum field. The same token, page and id go both into the map
     * and into the URL query string, and the reply comes back to handleMsg under code 241.
     */
    private void askNewData(int pageNum) {

        Map map = new HashMap();
        map.put("accessToken", token);
        map.put("pageNum", "" + pageNum);
        map.put("id", userId);
        getData("GET",241, Constant.URL_FRIEND + "id=" + userId + "&accessToken=" + token + "&pageNum=" + pageNum,map );
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void handleMsg(Message msg) {
        // Stops the refresh indicator 300 ms later through a new Handler instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listmyfriend.onRefreshComplete();
            }
        }, 300);
        String json= msg.getData().getString("json");
        Log.i("II","朋友json--"+json);
        dia.dismiss();
        // kong is restored on every reply, so an earlier switch to emptView does not stick.
        listmyfriend.setEmptyView(kong);
        switch (msg.what){
            case 200:
                Toast.makeText(this, "好友列表加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            case 241:
                // An empty body switches the empty view to emptView; a non-200 status leaves the
                // list and pageNum unchanged.
                if(!TextUtils.isEmpty(json)){
                    int result= JsonTools.intStatus(this, json);
                    if(result==200){
                        // mList is reassigned to the parsed page. Page 1 replaces the adapter data
                        // and later pages append to it, so at pageNum 2 the rows are added and
                        // pageNum moves to 3.
                        mList=JsonTools.getMyFriend(json);
                        if (pageNum == 1) {
                            adapter.setData(mList);
                        } else {
                            adapter.addData(mList);
                        }
                        pageNum++;
                    }
                }else{
                    listmyfriend.setEmptyView(emptView);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                PersonMyFriendAty.this.finish();
                break;

        }
    }
}
