package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人信息: after a registration or a first login (status 201) the new user gives a pen name and
 * a sex. Extras: "xingphone" the account's phone (or third-party) number, "tupian" its head
 * picture, "shanfang" 1 when the server sent no data, "ppp" and "shanfangid" a third-party login's
 * id, which the profile registers. Saving (XING_YAMDENGLUDENGL) logs the user in
 * and opens the main screen.
 */
public class EditInforAty extends BaseAty implements View.OnClickListener {

    private static final int TAG_BASIC_INFO = 301;
    private EditText nameEdit;
    private RadioButton manRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_infor);
        nameEdit = (EditText) findViewById(R.id.edit_infor_name);
        manRadio = (RadioButton) findViewById(R.id.edit_infor_man);
        String head = getIntent().getStringExtra("tupian");
        if (!TextUtils.isEmpty(head)) {
            Glide.with(this).load(head.startsWith("http") ? head : Constant.URL_BASE + head)
                    .into((ImageView) findViewById(R.id.edit_infor_head));
        }
        findViewById(R.id.edit_infor_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            ToastTools.showToast(this, getString(R.string.edit_infor_name_hint));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // RegisterPhoneAty hands no "xingphone" on; the number it registered is the one it saved.
        String phone = getIntent().getStringExtra("xingphone");
        map.put("registerPhoneNumber", phone != null ? phone : SharedPrefrenceTools.getPhoneNmuber(this));
        map.put("name", name);
        map.put("sex", manRadio.isChecked() ? "1" : "0");
        String head = getIntent().getStringExtra("tupian");
        map.put("head", head != null ? head : "");
        // a third-party login (Login_And_RegAty) hands on its platform's id and the name to send it under
        String ppp = getIntent().getStringExtra("ppp");
        if (ppp != null) {
            map.put(ppp, getIntent().getStringExtra("shanfangid"));
        }
        getData("POST", TAG_BASIC_INFO, Constant.XING_YAMDENGLUDENGL, map);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what != TAG_BASIC_INFO) {
            ToastTools.showToast(this, getString(R.string.loginfailed));
            return;
        }
        String json = msg.getData().getString("json");
        if (JsonTools.intStatus(this, json) != 200) {
            ToastTools.showToast(this, JsonTools.getMsg(this, json));
            return;
        }
        UserBean bean = JsonTools.user(this, json);
        SharedPrefrenceTools.saveLoginToken(this, bean.getAccessToken());
        SharedPrefrenceTools.saveLoginData(this, json);
        SharedPrefrenceTools.saveStringSP(this, "username", bean.getName());
        SharedPrefrenceTools.saveStringSP(this, "reg_userid", String.valueOf(bean.getUserId()));
        SharedPrefrenceTools.saveBolLogin(this, true);
        startActivity(new Intent(this, FragmentAty.class).putExtra("start", 9));
        finish();
    }

    /** Writes the picture as a JPEG into the app's cache and returns the file (null when it can't). */
    public static File getFile(Bitmap bitmap) {
        Context context = MyApplication.applicationContext;
        File file = new File(context.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
