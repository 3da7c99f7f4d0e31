/*
 * Shows a help list whose items come from the server. The activity styles the status bar, binds
 * its views, then sets an adapter over list1 before any data arrives. It then posts an access
 * token to the help-list endpoint. On a success status, the returned help entries are appended to
 * that same list and the adapter is told to redraw. The adapter and the callback share list1, so
 * the list must exist before the request is sent and must not be replaced.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.BangZhuListClideBean;
import com.cydevia.app.pho.ui.beans.BangZhuListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class WoDeBangZhuActivity extends Activity {

    private TextView myTitle;
    private ImageView imgReturn;
    private Resources resources;
    private String[] groups = {"常用功能"};

    private String[][] childs = {
            {"如何上传美图？", "如何写诗？", "配诗时需要注意哪些问题？", "如何删除自己已上传的美图？", "如何删除自己已发布的诗？", "图片和配诗是以什么标准合成作品的?", "排行榜的排行标准是什么？", "为什么图片会被删除？", "发图者如何删除其他用户的配诗？", "如何删除个人收藏的作品？", "评定荣誉诗人的规则是什么？", "为何上传的图片看不到了？", "所配的定制诗为何不见了？", "为什么作品评论会被删除?",
                    "用户能删除已合成的作品吗？", "一周榜单的排行规则及奖励规则分别是什么？", "发布定制诗最少需要多少颗钻石？", "会员有几级?分别有哪些权利?", "如何玩转“读诗”功能?", "作品展示的规则是什么？", "如何向平台反映问题？"}};
    private ListView expandableListView;
    /**
     * Shared with the adapter from initData onward; it is only appended to and never reassigned,
     * so the adapter keeps seeing the same list.
     */
    private List<BangZhuListBean.DataBean.HelpsBean> list1=new ArrayList<>();
    /**
     * The latest batch of help entries, stored only after a "200" status.
     */
    private List<BangZhuListBean.DataBean.HelpsBean> helps;
    private String token;
    private BangZhuListClideBean bangZhuListClideBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar gets dark icons; on older versions it is coloured
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_wo_de_bang_zhu);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // initView must run first so that expandableListView exists when initData sets its
        // adapter.
        initView();
        initData();
    }

    private void initData() {
        // Logged-in users send their stored token; all others send a fixed literal token, so the
        // request always carries an accessToken field.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("accessToken", token);

        // The adapter is attached while list1 is still empty; rows appear once the callback fills
        // the list.
        bangZhuListClideBean = new BangZhuListClideBean(list1,this);
        expandableListView.setAdapter(bangZhuListClideBean);
        getDATA(this, stringObjectHashMap, Constant.BANGZHU_LIST);
    }

    private void getDATA(final WoDeBangZhuActivity woDeBangZhuActivity, HashMap<String, Object> stringObjectHashMap, String bangzhuList) {
        // Posts the parameters to the given endpoint and gets the raw response back as a string,
        // which is parsed in the callback.
        RetrofitHelper.getInstance().postReturnString(bangzhuList, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String json = t;
                // The status field is read as a string and compared with "200"; any other value
                // leaves the list unchanged.
                String jsonFromKey = GsonUtil.getJsonFromKey(json, "status");
                if (jsonFromKey.equals("200")) {
                    BangZhuListBean beanFromJson = GsonUtil.getBeanFromJson(json, BangZhuListBean.class);
                    helps = beanFromJson.getData().getHelps();
                    // Entries are appended rather than replaced, so a second successful call would
                    // list every entry twice.
                    list1.addAll(helps);
                    bangZhuListClideBean.notifyDataSetChanged();
                }
            }

            // On failure the list stays as it was and no message is shown.
            @Override
            public void OnFailure(String errorMsg) {
            }
        });
    }

    private void initView() {
        resources = getResources();
        myTitle = (TextView) findViewById(R.id.textTitle);
        myTitle.setText(resources.getString(R.string.my_help_feedback));
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        expandableListView = (ListView) findViewById(R.id.expandableListView);
        // The back arrow simply closes this screen.
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
