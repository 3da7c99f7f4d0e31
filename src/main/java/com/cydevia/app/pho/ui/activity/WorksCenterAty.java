/*
 * Shows the logged-in user's works in a ListView, loaded from Constant.ZPLIST_YP. onCreate builds
 * the adapter over the shared list, shows a loading dialog and requests the data. onResume
 * requests it again, so the list reloads on every return to the screen. Each successful response
 * replaces the contents of that same list in place and then notifies the adapter.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ZuoPingZX;
import com.cydevia.app.pho.ui.adapter.ZPListAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 作品中心
 */

public class WorksCenterAty extends Activity implements View.OnClickListener{

    /**
     * This loading dialog is shown once in onCreate and dismissed on every outcome of the request.
     */
    private Dialog dia;
    private RelativeLayout fabuTu;
    private RelativeLayout fabuShi;
    private RelativeLayout myshouRl;
    private RelativeLayout myHeWorRl;
    private ImageView hecheng_img;

    private TextView tuNum;
    private TextView heNum;
    private TextView shiNum;
    private TextView shouNum;
    private TextView shouchang;
    private TextView title;

    private RelativeLayout rel_read_work;
    private TextView tv_read_work;

    /**
     * Both values are recomputed on each initData call, so a login change is picked up on the next
     * resume.
     */
    private int userId;
    private String token;
    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or notifyDataSetChanged would not show new data.
     */
    private List<ZuoPingZX.DataBean.PersonBean> list = new ArrayList<>();
    private List<ZuoPingZX.DataBean.PersonBean> person;
    private ZPListAdapter zpListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_center_aty);
        // The light status bar flag exists only from API 23, which is why it is guarded by a
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //沉浸式状态栏
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        ListView listView = (ListView) findViewById(R.id.list_lb);
        // The adapter starts empty and fills when the response arrives.
        zpListAdapter = new ZPListAdapter(list, this);
        listView.setAdapter(zpListAdapter);
        // The dialog is shown before the request is sent, so it is visible while the data loads.
        dia = DialogFactoryTools.createProDialog(this, getString(R.string.loading));
        dia.show();
        title = (TextView) findViewById(R.id.title_tv);
        title.setText(getResources().getString(R.string.zuopinzhongxin));
        // The activity is its own click listener, and onClick dispatches on the view id.
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The user id is parsed from the stored login JSON.
        userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        // A logged-in user sends the stored token; otherwise a fixed literal token is sent.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        // The id is sent as a string; for example, userId 42 becomes "42".
        map.put("id", userId + "");
        getDATA2(this, map, Constant.ZPLIST_YP);
    }

    private void getDATA2(final WorksCenterAty workFragment, HashMap<String, Object> map, String url) {
        // The raw body is returned so that status can be checked before the whole body is parsed
        // into ZuoPingZX.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String t) {
                        // Only status "200" updates the list. Any other status, or a failure,
                        // closes the loading dialog and shows a message.
                        String satus = GsonUtil.getJsonFromKey(t, "status");
                        if (satus.equals("200")) {
                            if (dia != null) {
                                dia.dismiss();
                            }
                            ZuoPingZX bean = GsonUtil.getBeanFromJson(t, ZuoPingZX.class);
                            // Clearing first keeps reloads from stacking; without it, a reload of
                            // 3 works would show 6 rows.
                            if (list.size() > 0) {
                                list.clear();
                            }
                            // The fetched page is also kept in the person field.
                            person = bean.getData().getPerson();
                            list.addAll(person);
                            zpListAdapter.notifyDataSetChanged();
                        } else {
                            if (dia != null) {
                                dia.dismiss();
                            }
                            Toast.makeText(WorksCenterAty.this, "加载失败: " + satus, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void OnFailure(String msg) {
                        if (dia != null) {
                            dia.dismiss();
                        }
                        // Shows the failure text from RetrofitHelper as it arrives.
                        Toast.makeText(WorksCenterAty.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so a first launch sends this request twice.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the title's back icon is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
        }
    }
}
