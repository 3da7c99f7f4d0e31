/*
 * Shows the excellent-poet ranking as three grid views (sun, moon and star tiers) filled from one
 * server request. onCreate shows a loading dialog, wires the views and calls askData, which posts
 * with code 254. handleMsg then dismisses the dialog and either splits the reply into three lists
 * with one adapter per grid, or turns the loading text into a failure message. A message with code
 * 200 is treated as a network failure. The "more" text opens ExcelletGengduoActivity.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ExcellectPoetAdp;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ExcelletPoetAty extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn; // 返回图标
    private TextView textTitle; // 标题
    private TextView txtSend; // 右上角文字标题
    private GridView sun_gv, moon_gv, star_gv; // 三个GridView初始化
    private ImageView taiyangimage, yueliangimage, xingxingimage;
    /**
     * Holds the stored access token when logged in, otherwise a fixed placeholder string, so the
     * request is sent either way.
     */
    private String token;
    private TextView jiazaizhong;
    private ExcellectPoetAdp starAdp, moonAdp, sunAdp; // 三个适配器
    /**
     * Filled only when a 254 reply has status 200; until then the grids have no adapter.
     */
    private List<UserBean> starList, moonList, sunList; // 用来给三个适配器传数据的List
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellet_poet_aty);
        UltimateBar mUltimateBar = new UltimateBar(this); // 获取实例
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        // Shown before any request. Both handled message codes (200 and 254) dismiss it on every
        // path.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();

        sun_gv = (GridView) findViewById(R.id.excellet_poem_aty_sun_gv);
        moon_gv = (GridView) findViewById(R.id.excellet_poem_aty_moon_gv);
        star_gv = (GridView) findViewById(R.id.excellet_poem_aty_star_gv);

        taiyangimage = (ImageView) findViewById(R.id.excellet_poem_aty_moon_gv_image);
        yueliangimage = (ImageView) findViewById(R.id.excellet_poem_aty_star_gv_image);
        xingxingimage = (ImageView) findViewById(R.id.excellet_poem_aty_sun_gv_image);

        jiazaizhong = (TextView) findViewById(R.id.jiazaizhong);

        // 屏蔽GridView自身的滑动
        sun_gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE stops the grid from scrolling by itself. DOWN and UP
                // still reach it, so taps on items keep working.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        moon_gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        star_gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setText("更多");
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);

        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        textTitle.setText(getResources().getString(R.string.excellent_poet));

        askData();
    }

    // 联网获取精英诗人，每次进入的时候都要刷新下
    private void askData() {
        // A logged-out user still gets the ranking, using the placeholder token instead of a
        // stored one.
        if (SharedPrefrenceTools.getBolLogin(ExcelletPoetAty.this)) {
            token = SharedPrefrenceTools.getToken(ExcelletPoetAty.this);
        } else {
            token = "101010101010";
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", token);
        getData("POST", 254, Constant.URL_EXCELLENTPOET2,
                params);
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // 在请求成功时对星级进行给定，在数据全部传递给适配器的时候进行星级判断
        switch (msg.what) {
            // Here 200 is a message code, not a reply status, and it is handled as a failed load.
            case 200:
                if (dia != null) {
                    dia.dismiss();
                }
                ToastTools.showToast(ExcelletPoetAty.this, "加载失败，请检查网络");
                break;
            case 254:
                if (JsonTools.intStatus(ExcelletPoetAty.this, json) == 200) {
                    if (dia != null) {
                        dia.dismiss();
                    }
                    jiazaizhong.setVisibility(View.GONE);
                    xingxingimage.setVisibility(View.VISIBLE);
                    yueliangimage.setVisibility(View.VISIBLE);
                    taiyangimage.setVisibility(View.VISIBLE);

                    // The number passed to getExcellectPoet selects the tier taken from the same
                    // reply: 1 for the star list, 2 for moon and 3 for sun. The adapters receive
                    // the opposite order: star 3, moon 2, sun 1.
                    starList = JsonTools.getExcellectPoet(json, 1);
                    moonList = JsonTools.getExcellectPoet(json, 2);
                    sunList = JsonTools.getExcellectPoet(json, 3);
                    starAdp = new ExcellectPoetAdp(ExcelletPoetAty.this, starList, 3);
                    moonAdp = new ExcellectPoetAdp(ExcelletPoetAty.this, moonList, 2);
                    sunAdp = new ExcellectPoetAdp(ExcelletPoetAty.this, sunList, 1);
                    // A sun tier with one or two poets gets exactly that many columns, so the
                    // items fill the row. With none, or three or more, the grid keeps its existing
                    // column count.
                    if (sunList.size() == 1) {
                        sun_gv.setNumColumns(1);
                    } else if (sunList.size() == 2) {
                        sun_gv.setNumColumns(2);
                    }
                    sun_gv.setAdapter(sunAdp);
                    moon_gv.setAdapter(moonAdp);
                    star_gv.setAdapter(starAdp);
                } else {
                    if (dia != null) {
                        dia.dismiss();
                    }
                    // On a non-200 status the loading text stays visible and becomes a failure
                    // notice, and the server's own message is shown as a toast.
                    jiazaizhong.setText("加载失败，请检查网络...");
                    ToastTools.showToast(ExcelletPoetAty.this, JsonTools.getMsg(ExcelletPoetAty.this, json));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSend:
                Intent intent = new Intent(ExcelletPoetAty.this, ExcelletGengduoActivity.class);
                startActivity(intent);
                break;
            case R.id.imgReturn: // 返回按钮
                finish();
                break;
        }
    }
}
