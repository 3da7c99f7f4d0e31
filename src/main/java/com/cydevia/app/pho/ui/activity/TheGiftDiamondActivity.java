/*
 * Shows a grid of TheGifDiamondBean items with diamond counts, and submits the user's picks to the
 * server. initView reads the list, a single-choice flag and a diamond count from the intent. It
 * passes them to TheGiftDiamondAdapter together with the count and cost views, and the adapter's
 * item callback calls submit. submit shows a progress dialog and posts the chosen values through
 * the application's shared Volley queue. The response closes the dialog, and for status 200 or
 * 1003 it leaves the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.TheGiftDiamondAdapter;
import com.cydevia.app.pho.ui.beans.TheGifDiamondBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class TheGiftDiamondActivity extends AppCompatActivity implements View.OnClickListener {


    private boolean choose_single;
    private List<TheGifDiamondBean> list;
    private RequestQueue queue;
    /**
     * Kept in a field so both Volley callbacks can dismiss it; each submit replaces it with a new
     * dialog.
     */
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       /*设置沉浸模式*/
        if (Build.VERSION.SDK_INT >= 23) {
            // The light status bar flag exists only from API 23; older versions get a coloured bar
            // from UltimateBar instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //如果手机系统在android 6.0以下，设置为兼容颜色
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        setContentView(R.layout.activity_the_gift_diamond);
        queue = ((MyApplication) getApplication()).getQueue();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Defaults to true when the extra is missing.
        choose_single = intent.getBooleanExtra("choose_single", true);
        // An unchecked cast; it is null when the "person" extra is absent, and the adapter then
        // receives that null.
        list = (List<TheGifDiamondBean>) intent.getSerializableExtra("person");

        // Defaults to 0 when the extra is missing.
        int zuanshinum = intent.getIntExtra("zuanshinum",0);

        TextView tv = (TextView) this.findViewById(R.id.textTitle);
        tv.setText("赠予钻石");
        TextView huafei = (TextView) this.findViewById(R.id.btnDetailPoem);

        ImageView img = (ImageView)findViewById(R.id.imgReturn);
        img.setOnClickListener(this);

        MyGridView gv = (MyGridView) findViewById(R.id.diamond_gv);
        TextView zong_num= (TextView) findViewById(R.id.zong_num);
        TextView yi_num= (TextView) findViewById(R.id.yi_num);
        TextView dai_num= (TextView) findViewById(R.id.dai_num);


        TheGiftDiamondAdapter adapter = new TheGiftDiamondAdapter(list, this,zuanshinum,zong_num,yi_num,dai_num,huafei,choose_single);

        gv.setAdapter(adapter);

        adapter.setOnItemClickListener(new TheGiftDiamondAdapter.OnItemClickListener() {
            @Override
            public void onClick(String cids, String zss, int captionId, int cangtoushi) {

                // The adapter decides when to call back, and each callback sends one request.
                TheGiftDiamondActivity.this.submit(cids,zss,captionId,cangtoushi);
            }
        });



    }
    
    private void submit(String cids, String zss, int captionId, int cangtoushi) {


        //网络请求
        dia=DialogFactoryTools.createProDialog(this,"合成中，请稍后...");
        dia.show();
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns each argument into text: a null cids becomes "null", and a
        // captionId of 5 becomes "5".
        params.put("cids", ""+cids);//作品id
        params.put("captionid", ""+captionId);
        params.put("cangtoushi", ""+cangtoushi);
        // zss goes in as given, so a null value stays null in the map.
        params.put("zss", zss);
        String token = SharedPrefrenceTools.getToken(this);
        // The token is read from shared preferences on every submit.
        params.put("accessToken", token);//用户token

//发起请求
        String url = Constant.HECHENG_DUOSHOU;

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //关闭对话框
                if (dia!=null)
                {
                    dia.dismiss();
                }
                // An empty body only closes the dialog, and the user stays on this screen.
                if (TextUtils.isEmpty(response)) {

                } else {
                    int result = JsonTools.intStatus(TheGiftDiamondActivity.this, response);
                    // 200 opens FragmentAty and finishes this screen, while 1003 finishes it
                    // without opening anything. Any other status keeps the screen open with no
                    // message from this method.
                    if (result == 200) {
                        Toast.makeText(TheGiftDiamondActivity.this, "合成作品成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(TheGiftDiamondActivity.this, FragmentAty.class);

                        startActivity(intent);
                        TheGiftDiamondActivity.this.finish();
                    } else if (result == 1003) {
                        Toast.makeText(TheGiftDiamondActivity.this, "已经合成过", Toast.LENGTH_SHORT).show();
                        TheGiftDiamondActivity.this.finish();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //关闭对话框
                if (dia!=null)
                {
                    dia.dismiss();
                }

                // Any Volley error reaches here, including the 20-second timeout set below.
                ToastTools.showToast(TheGiftDiamondActivity.this, "网络异常，请检查网络");
            }
        }) {
           @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body.
                return params;
            }

        };
        // A 20000 ms timeout with 0 retries and a multiplier of 1.0 means Volley sends the POST
        // once and never repeats it.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        queue.add(request);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                TheGiftDiamondActivity.this.finish();
                break;
        }
    }
}
