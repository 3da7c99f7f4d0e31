/*
 * Publishes a new group notice or edits an existing one, depending on the "bj" extra: 2 means edit
 * and any other value means publish. initView reads the extras, pre-fills the text and pin switch
 * in edit mode, and keeps a character counter under the input. Tapping the send text calls initBJ
 * or initFabu. Each sets kindbj from the switch, checks the length, builds the form map and posts
 * it through RetrofitHelper. When the response status is "200", the server message is toasted and
 * the screen closes; any other response or a failure leaves it open with no message.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 群公告发布
 */
public class QunGongGaoFBActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_gong_gao_fb);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    /**
     * Holds the notice text, which is sent as content by both the publish and edit requests.
     */
    private EditText et_neir;
    /**
     * ids is the notice id that edit mode sends as nid. zhiding is the incoming pin state, where 2
     * means pinned. bj picks edit mode (2) or publish mode.
     */
    private int ids,zhiding,bj;
    private SwitchButton switchBt;
    /**
     * Group id that is sent as gid when publishing; the edit request does not send it.
     */
    private  String toChatUserIdS;
    /**
     * Sent as kind, where 1 is a normal notice and 2 a pinned one. It starts at 1 and is
     * reassigned only when the input is non-empty.
     */
    private int kindbj=1;

    private void initView() {
        Intent intent = getIntent();
        bj = intent.getIntExtra("bj", 0);
        toChatUserIdS = intent.getStringExtra("toChatUserIdS");
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("编辑群公告");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setText("发布");
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);

         switchBt = (SwitchButton) findViewById(R.id.switchBt);

        et_neir = (EditText) findViewById(R.id.et_neir);
        // Only edit mode reads the notice id, the old text and the pin flag. In publish mode ids
        // and zhiding stay 0 and the switch keeps the state the layout gives it.
        if (bj==2){
            ids = intent.getIntExtra("ids", 0);

            String neirgon = intent.getStringExtra("et_neir");
            zhiding = intent.getIntExtra("zhiding", 0);

                  et_neir.setText(neirgon);
               // A zhiding of 2 checks the switch, so a pinned notice is resubmitted as kind 2
               // unless the user turns the switch off.
               if (zhiding==2){
                   switchBt.setChecked(true);
               }else {
                   switchBt.setChecked(false);
               }
        }
        //群公告输入内容
        final TextView zishu_num = (TextView) findViewById(R.id.zishu_num);
        et_neir.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            //文字改变之前的事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence handed in before the change, so afterTextChanged can read its
                // length for the counter.
                temp = s;
            }

            //文字改变的事件
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文字改变之后的事件
            @Override
            public void afterTextChanged(Editable s) {
                  // Example: at 395 characters the counter shows "395/400" and number is 5. At 400
                  // or more, number is 0 or below and the limit toast shows on each change.
                  int number = 400 - temp.length();
                zishu_num.setText(temp.length()+"/400");
                  if (number <= 0) {
                        ToastUtil.showShortToast(QunGongGaoFBActivity.this, "最多只能输入400个字");
              }

            }
        });
    }


    private void initFabu() {
        // The switch is read only when there is text; with empty text kindbj keeps its previous
        // value, which is 1 on first use.
        if (!TextUtils.isEmpty(et_neir.getText().toString())){
            if (switchBt.isChecked()){
                kindbj=2;
            }else {
                kindbj = 1;
            }
        }
        // Text over 400 characters is refused with a toast and nothing is sent; exactly 400
        // passes.
        if (et_neir.getText().toString().length() > 400) {
            ToastTools.showToast(this, "最多输入400字");
        } else {

            /**
             * gid	是		群id
             content	是		公告内容
             kind	是		1-普通公告，2-置顶公告
             uid
             */
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("gid", toChatUserIdS);
            // kind and the other values are sent as strings in the form map.
            hashMap.put("kind", kindbj + "");
            hashMap.put("content", et_neir.getText().toString());

            // uid comes from the saved login data, which JsonTools turns into a user object.
            hashMap.put("uid", JsonTools.otherUserInfor(QunGongGaoFBActivity.this, SharedPrefrenceTools.getLoginData(QunGongGaoFBActivity.this)).getUserId() + "");
            getFABUGONGGAO(QunGongGaoFBActivity.this, hashMap, Constant.QUN_FABU_GONGGAO);
        }

    }

    /**
     * Posts the map to the given endpoint. Only a status of "200" toasts the server message and
     * finishes the activity. Any other status, and OnFailure, changes nothing on screen.
     */
    private void getFABUGONGGAO(QunGongGaoFBActivity qunGongGaoFBActivity, HashMap<String, Object> hashMap, String quN_FABU_GONGGAO) {
        RetrofitHelper.getInstance().postReturnString(quN_FABU_GONGGAO, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {

                    if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                            Gson gson = new Gson();
                            // The body is parsed a second time into ResponseCodeBean only to read
                            // its msg.
                            ResponseCodeBean responseCodeBean = gson.fromJson(str, ResponseCodeBean.class);
                        ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                        finish();
                    }
            }

            @Override
            public void OnFailure(String str) {
                }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtSend:

                // bj is fixed when the screen is created, so the same button either edits or
                // publishes for the whole life of the screen.
                if (bj==2){
                    initBJ();
                }else {
                    initFabu();
                }

                break;
        }
    }

    private void initBJ() {
        if (!TextUtils.isEmpty(et_neir.getText().toString())){
            if (switchBt.isChecked()){
                kindbj=2;
            }else {
                kindbj = 1;
            }
        }
        // Edit mode refuses content over 300 characters; exactly 300 passes.
        if (et_neir.getText().toString().length() > 300) {
            ToastTools.showToast(this, "最多输入300字");
        } else {

            /**
             *  nid	是		公告id
             content	是		公告内容
             kind        是               1-普通公告，2-置顶公告
             */
            HashMap<String, Object> hashMap = new HashMap<>();
            // nid names the notice being changed; edit mode sends no gid or uid.
            hashMap.put("nid", ids+"");
            hashMap.put("kind", kindbj + "");
            hashMap.put("content", et_neir.getText().toString());
            getXGBUGONGGAO(QunGongGaoFBActivity.this, hashMap, Constant.QUN_GONGGAO_XG);
        }
    }

    /**
     * Handles the response the same way as getFABUGONGGAO, but against the edit endpoint.
     */
    private void getXGBUGONGGAO(QunGongGaoFBActivity qunGongGaoFBActivity, HashMap<String, Object> hashMap, String quN_GONGGAO_XG) {

        RetrofitHelper.getInstance().postReturnString(quN_GONGGAO_XG, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(str, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    finish();
                }
            }

            @Override
            public void OnFailure(String str) {
                 }
        });
    }
}
