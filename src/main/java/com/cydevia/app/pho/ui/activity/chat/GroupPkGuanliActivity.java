/*
 * Shows the management screen for a PK group and routes each tap: back closes the screen, the
 * member row opens GroupPKCYActivity, the dissolve row opens a confirmation dialog, and the unmute
 * text posts a request. The group id arrives as the "toChatUserIdS" intent extra, is read once in
 * initView and kept in a field. Each action that needs the id takes it from that field, as the
 * pkid form value for both POST calls. Both calls go through RetrofitHelper and act only when the
 * reply's status key reads "200". The dissolve call then also closes the screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/*
* 群主PK管理界面
* */
public class GroupPkGuanliActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Group id from the launching intent. It is null if the extra was not supplied, and then the
     * ""+ concatenations below send the text "null" as pkid.
     */
    private String toChatUserIdS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pk_guanli);
        // Tints the status bar with the title-bar colour resource.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView runs after setContentView because findViewById only finds views once the layout
        // is in the window.
        initView();
    }
    private void initView(){
        Intent intent = getIntent();
        toChatUserIdS = intent.getStringExtra("toChatUserIdS");
        ImageView img_fanhui = (ImageView)findViewById(R.id.img_fanhui);
        img_fanhui.setOnClickListener(this);
        RelativeLayout rl_guanli_cy = (RelativeLayout)findViewById(R.id.rl_guanli_cy);
        rl_guanli_cy.setOnClickListener(this);
        RelativeLayout rl_jingyan = (RelativeLayout)findViewById(R.id.rl_jingyan);
        rl_jingyan.setOnClickListener(this);
        RelativeLayout rl_jieshanqun = (RelativeLayout)findViewById(R.id.rl_jieshanqun);
        rl_jieshanqun.setOnClickListener(this);
        TextView tv_poet_reading = (TextView)findViewById(R.id.tv_poet_reading);
        tv_poet_reading.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. An id without a case falls through and nothing
        // happens.
        switch (view.getId()){
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.rl_guanli_cy://管理成员
                Intent intent = new Intent(this,GroupPKCYActivity.class);
                intent.putExtra("toChatUserIdS",toChatUserIdS);
                startActivity(intent);
                break;
            case R.id.rl_jieshanqun://解散群
                initJianjie3();
                break;
            case R.id.tv_poet_reading://解除禁言
                HashMap<String, Object> map3 = new HashMap<>();
                // The ""+ prefix turns the id into a String value for the form map.
                map3.put("pkid",""+toChatUserIdS);
                getJngYan(this,map3, Constant.JIECHU_JY);
                break;
        }
    }
    //解除禁言
    private void getJngYan(final GroupPkGuanliActivity activity, HashMap<String, Object> hashMap, String url) {
        // Sends the map to url through the shared RetrofitHelper instance, and the reply reaches
        // OnSuccess as a raw string.
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String tInfo) {
                // The status is read from the raw JSON first, and the full ResponseCodeBean is
                // parsed only on "200". Other statuses and OnFailure show nothing to the user.
                String  status = GsonUtil.getJsonFromKey(tInfo,"status");
                if(status.equals("200")){
                    Gson gson = new Gson();
                    ResponseCodeBean codeBean = gson.fromJson(tInfo, ResponseCodeBean.class);
                    ToastTools.showToast(GroupPkGuanliActivity.this,codeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String string) {
            }
        });

    }
    //解散群
    private void initJianjie3() {
        // Inflates the shared confirmation layout, whose title text is replaced below with the
        // dissolve warning.
        View dialog2 = LayoutInflater.from(this).inflate(R.layout.qun_name_layout, null);
        final Dialog dialog_fabiao = new Dialog(this, R.style.dialog);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        dialog_fabiao.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog_fabiao.setContentView(dialog2);
        // Not cancelable, so back presses and outside taps do not close it. Only the close area or
        // the confirm button dismiss it.
        dialog_fabiao.setCancelable(false);
        LinearLayout img_guanbi = (LinearLayout) dialog2.findViewById(R.id.img_guanbi);
        TextView qued = (TextView) dialog2.findViewById(R.id.qued);
        TextView titlejj = (TextView) dialog2.findViewById(R.id.titlejj);

        titlejj.setText("解散群后你将失去和群友的联系， 确定要解散吗？");
        img_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_fabiao.dismiss();

            }
        });
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so the dialog is gone whatever the reply
                // is. The id comes from the activity field.
                dialog_fabiao.dismiss();
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("pkid",""+toChatUserIdS);
                getJIESHAN(this,map2,Constant.JIESHAN_PK_QUN);
            }
        });
        dialog_fabiao.show();
    }
    private void getJIESHAN(final View.OnClickListener context, HashMap<String, Object> hashMap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String tInfo) {
                // Same status check as the unmute call. On "200" the toast uses the activity as
                // context and finish() closes this screen. Any other status leaves the screen open
                // without a message.
                String  status = GsonUtil.getJsonFromKey(tInfo,"status");
                if(status.equals("200")){
                    Gson gson = new Gson();
                    ResponseCodeBean codeBean = gson.fromJson(tInfo, ResponseCodeBean.class);
                    ToastTools.showToast(GroupPkGuanliActivity.this,codeBean.getMsg());
                    finish();
                }
            }
            @Override
            public void OnFailure(String string) {
            }
        });

    }
}
