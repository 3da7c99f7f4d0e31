/*
 * Shows a paged, pull-to-refresh list of published poems, either the signed-in user's own or those
 * of another user whose ID arrives as the "tag" extra, and deletes entries through the adapter's
 * delete callback. initView builds the list, picks the token and user ID, then requests page 1.
 * askNewData and askDeleteData post through the base class's getData with request codes 214 and
 * 256, and handleMsg switches on msg.what for those codes. pageNum is shared by the refresh
 * listeners and handleMsg, and mPosition carries the row awaiting deletion from DeletePoem to the
 * 256 reply.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CaptionPoemAdp;
import com.cydevia.app.pho.ui.beans.PoemBean;
import com.cydevia.app.pho.ui.constant.Constant;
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
 * 发布的诗
 */

public class CaptionPoemAty extends BaseAty implements View.OnClickListener ,CaptionPoemAdp.onClickPoemDeleteListener{
    /**
     * Placeholder shown by the list when it has no rows; it is inflated in initView and attached
     * on each 214 reply.
     */
    private View kong;
    private TextView kongTv;
    //返回标志
    private ImageView imgReturn;
    //标题
    private TextView textTitle;
    /**
     * Built with null data; the first successful page hands it its rows through setData.
     */
    private CaptionPoemAdp adp = null;
    /**
     * On page 1 this and the adapter are both set from the same returned list; later pages and
     * deletions change this list and then call notifyDataSetChanged.
     */
    private List<PoemBean> poemlist;
    /**
     * Next page to request; it is advanced only after a successful page, so a failed load retries
     * the same page.
     */
    private int pageNum = 1;
    private String token;
    private Resources res;
    //下拉刷新
    private PullToRefreshListView listCaption;
    //用户ID
    private int userId;
    //要删除的位置
    private int mPosition =-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the status-bar icons are drawn dark; older versions get a grey bar
        // colour instead.
        if(Build.VERSION.SDK_INT>=23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            UltimateBar ultimateBar=new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
            setContentView(R.layout.fans);
        // This call runs on every API level after the layout is set, so the bar ends up with this
        // colour.
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        // Must be set before initView, which reads the title string from it.
        res = getResources();
        initView();
    }

    private void initView() {
        listCaption = (PullToRefreshListView) this.findViewById(R.id.listFans);
        //设置模式
        listCaption.setMode(PullToRefreshBase.Mode.BOTH);
        //设置 下拉刷新和上拉加载 text
        listCaption.getLoadingLayoutProxy(true,true).setPullLabel("");
        listCaption.getLoadingLayoutProxy(true,true).setRefreshingLabel("");
        listCaption.getLoadingLayoutProxy(true,true).setReleaseLabel("");
        // Inflated with no parent; the list only shows it once setEmptyView is called.
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        imgReturn = (ImageView) this.findViewById(R.id.imgReturn);
        textTitle = (TextView) this.findViewById(R.id.textTitle);
        textTitle.setText(res.getString(R.string.my_info_publish_poem));
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        // The Me tab starts this screen without a tag: that is one's own list, like tag 1.
        int tag = getIntent().getIntExtra("tag", 1);
        poemlist = new ArrayList<>();

        // The tag is also given to the adapter along with the list view.
        adp = new CaptionPoemAdp(this, null, listCaption,tag);
        adp.setOnClickPoemDeleteListener(this);

        listCaption.setAdapter(adp);
        //tag不为1时即为要查看的用户ID，否则查看自己的
        if(tag != 1){
            userId = tag;
        }else {
            if(SharedPrefrenceTools.getBolLogin(this)){
                userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
            }else {
                // Fixed ID used when no other user was given and nobody is signed in.
                userId = 27129;
            }
        }
        askNewData(pageNum);

        //下拉刷新数据
        listCaption.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(CaptionPoemAty.this)) {
                    ToastTools.showToast(CaptionPoemAty.this, "无网络连接,请检查网络!");
                    return;
                }
                // Resetting to 1 makes handleMsg replace the list instead of appending to it.
                pageNum = 1;
                askNewData(pageNum);

            }
            @Override//上拉加载
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(CaptionPoemAty.this)) {
                    ToastTools.showToast(CaptionPoemAty.this, "无网络连接,请检查网络!");
                    return;
                }
                // pageNum already holds the next page, because handleMsg advanced it after the
                // last success.
                askNewData(pageNum);
            }
        });
        //点击item  事件
        listCaption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoemBean picture = (PoemBean) adp.getItem((int) id);
            }
        });
    }
    //post请求发布的诗（参数）
    private void askNewData(int newpageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        // Every value is sent as text; numbers are turned into strings by joining them to an empty
        // string.
        map.put("pageNum", "" + newpageNum);
        map.put("pageSize", "10");
        map.put("id", "" + userId);
        getData("POST", 214, Constant.URL_CAPTION_POEM, map);
    }

    /**
     * Sends the poem's ID with the token; the reply arrives under code 256.
     */
    private void askDeleteData(int captionId){
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + captionId);
        map.put("accessToken", token);
        getData("POST", 256, Constant.URL_DELETE_POEM, map);
    }

    //删除
    @Override
    public void DeletePoem(int position,int PoemId) {
        // A second delete tapped before the first answer arrives is ignored, so this position stays.
        if (mPosition != -1) {
            return;
        }
        // Remembered so the 256 reply knows which row to remove from poemlist.
        mPosition = position;
        Log.i("CaptionPoemAty","--Delete-->position"+position);
        Log.i("CaptionPoemAty","--Delete-->PoemID"+PoemId);
        askDeleteData(PoemId);
    }


    @Override
    public void handleMsg(Message msg) {
        Bundle b = msg.getData();
        String json = b.getString("json");
        Log.i("II", "发布的诗--" + json);
        // Stops the refresh indicator 300 ms later for every reply code, including failures.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listCaption.onRefreshComplete();
            }
        }, 300);
        switch (msg.what) {
            case 214:
                // The empty view is attached only once a reply arrives, so it is not shown while
                // the first page is loading.
                listCaption.setEmptyView(kong);
                // An empty reply leaves the list and pageNum unchanged.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                int status = JsonTools.intStatus(this, json);
                if (status == 200) {
                    List<PoemBean> nlist = JsonTools.getCaptionPoem(this, json);
                    Log.i("CaptionPoemAty", "===" + poemlist.size());
                    // Example: a pull-down sets pageNum to 1, so this reply replaces the list and
                    // pageNum becomes 2; a pull-up then asks for page 2, whose rows are appended,
                    // and pageNum becomes 3.
                    if (pageNum == 1) {
                        poemlist = nlist;
                        adp.setData(nlist);
                    } else {
                        poemlist.addAll(nlist);
                        adp.notifyDataSetChanged();
                    }
                    pageNum += 1;
                }
                break;
            case 256:
                int status1 = JsonTools.intStatus(this, json);
                Log.i("CaptionPoemAty","----->status"+status1);
                Log.i("CaptionPoemAty",poemlist.size()+"==="+mPosition);
                if (status1 == 200){
                    // The int overload removes by index, using the position saved by DeletePoem.
                    poemlist.remove(mPosition);
                    adp.notifyDataSetChanged();
                    ToastTools.showToast(this,"删除成功");
                    Log.i("CaptionPoemAty","成功");
                }else {
                    Log.i("CaptionPoemAty","失败");
                    ToastTools.showToast(this,"删除失败，可再次尝试");
                }
                // Cleared after success or failure so the next delete tap is accepted.
                mPosition = -1;
                break;
            case 200:
                // A failed request frees the delete for the next tap.
                mPosition = -1;
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                // The back arrow closes the screen just as the Back key does.
                finish();
                break;
        }
    }
}
