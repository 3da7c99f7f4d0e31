/*
 * Shows a screen titled as poet self-reading for one item and lets the user move on to the reading
 * screen. initView wires up the views, then sends a user without stored login data to the login
 * screen and finishes. Otherwise it takes the user id from the stored login data and the "id"
 * extra, and askData posts them with a token in a request tagged 258. The reading button opens
 * ReadShouyeActivity with the title field as its "content" extra, and the return arrow closes the
 * screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.ScaleScreenImageView;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;
import java.util.Map;

public class PoetReadingActivity extends BaseAty implements View.OnClickListener {
    private TextView textTitle;
    private ImageView imgReturn;
    private TextView txtSend;
    private  TextView tv_poet_reading;
    private RelativeLayout  item_image_rl;
    private RelativeLayout  relLay;
    private RelativeLayout  re_one;
    private RelativeLayout  haha;
    private RelativeLayout  works_adp_item_line_rl;
    private RelativeLayout  relHa;
    private ScaleScreenImageView  item_image;
    private ImageView txtMessage;
    private ImageView works_adp_bottom_bg;
    private ImageView item_logo;
    private TextView item_pic_name;
    private TextView textTiRg;
    private TextView item_poem_content;
    private TextView item_poem_name;
    private String content;
    /**
     * Taken from the stored login data in initView and sent with each request.
     */
    private int userId;
    /**
     * Value of the "id" extra; null if the caller passed none.
     */
    private String id;
    /**
     * Passed as the "content" extra when the reading screen is opened.
     */
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poet_reading);
        initView();
    }

    private void initView() {
        tv_poet_reading = findViewById(R.id.tv_poet_reading);
        // Every view below gets this listener, but onClick reacts only to the reading button and
        // the return arrow.
        tv_poet_reading.setOnClickListener(this);
        imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        textTitle = findViewById(R.id.textTitle);
        textTitle.setText("诗人自读");
        textTiRg = findViewById(R.id.textTiRg);
        textTiRg.setOnClickListener(this);
        txtSend = findViewById(R.id.txtSend);
        txtSend.setOnClickListener(this);
        txtMessage = findViewById(R.id.txtMessage);
        txtMessage.setOnClickListener(this);
        //内容 点击
        works_adp_bottom_bg = findViewById(R.id.works_adp_bottom_bg);
        works_adp_bottom_bg.setOnClickListener(this);
        item_image = findViewById(R.id.item_image);
        item_image.setOnClickListener(this);
        item_logo = findViewById(R.id.item_logo);
        item_logo.setOnClickListener(this);
        item_pic_name = findViewById(R.id.item_pic_name);
        item_pic_name.setOnClickListener(this);
        re_one = findViewById(R.id.re_one);
        re_one.setOnClickListener(this);
        item_image_rl = findViewById(R.id.item_image_rl);
        item_image_rl.setOnClickListener(this);
        relLay = findViewById(R.id.relLay);
        relLay.setOnClickListener(this);
        item_poem_content = findViewById(R.id.item_poem_content);
        item_poem_content.setOnClickListener(this);
        item_poem_name = findViewById(R.id.item_poem_name);
        item_poem_name.setOnClickListener(this);
        haha = findViewById(R.id.haha);
        haha.setOnClickListener(this);
        works_adp_item_line_rl = findViewById(R.id.works_adp_item_line_rl);
        works_adp_item_line_rl.setOnClickListener(this);
        relHa = findViewById(R.id.relHa);
        relHa.setOnClickListener(this);

        Intent intent = getIntent();

        // The login check must come before the login data is parsed below; the return skips the
        // request once the screen is finishing.
        if (TextUtils.isEmpty(SharedPrefrenceTools.getLoginData(PoetReadingActivity.this))) {
            startActivity(new Intent(PoetReadingActivity.this, Login_And_RegAty.class));
            finish();
            return;
        }

        // JsonTools.user parses the stored login text into a user whose id goes into every
        // request.
        userId = JsonTools.user(PoetReadingActivity.this, SharedPrefrenceTools.getLoginData(PoetReadingActivity.this)).getUserId();

        id = intent.getStringExtra("id");

        askData();
    }
    public void askData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid ", userId  + "");
        params.put("id" ,id);
        // Logged-in users send their stored token, others the fixed value written here.
        if (SharedPrefrenceTools.getBolLogin(PoetReadingActivity.this)) {
            params.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            params.put("accessToken", "101010101010");
        }
        // Tag 258 marks this request's reply for handleMsg.
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, params);
    }

    // 前往诗人自读页面
    private void initReading() {
        // The intent is built with the application context but started from this activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(getApplicationContext(), ReadShouyeActivity.class);
        intent.putExtra("content", title);
        startActivity(intent);
    }
    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_poet_reading:
                initReading();
                break;
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
