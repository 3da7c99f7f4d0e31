/*
 * Shows one group notice by its id, marks it as read, and lets members at level 1 or 2 edit or
 * delete it. On start it posts nid to the read endpoint and also fetches the details. A 200 from
 * the read call fetches the details again, so they load twice. Edit passes the id, kind and
 * current text to QunGongGaoFBActivity with bj set to 2, then closes. Delete posts nid and closes
 * on status 200 after showing the server message.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 群公告编辑
 */
public class QunGongGaoBianjiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Notice id from the "ids" extra, sent as nid in every request; it is 0 when the extra is
     * missing.
     */
    private int ids;
    /**
     * Taken from the "levle" extra; only the values 1 and 2 reveal the delete and edit controls.
     */
    private int levle;
    private TextView tv_yd;
    private TextView tv_qundata;
    private RoundImageView rv_qunimg;
    private TextView tv_qunname;
    private ImageView tv_zhiding;
    /**
     * Filled in by the details response. It stays null until that response arrives, which the edit
     * button checks.
     */
    private QunGongGaoXqBean.DataBean data;
    private EditText et_neir;
    private SwitchButton switchBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_gong_gao_bianji);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        //接值
        Intent intent = getIntent();
        ids = intent.getIntExtra("ids", 0);
        levle = intent.getIntExtra("levle", 0);
        //标题
        TextView textView = findViewById(R.id.textTitle);
        textView.setText("群公告详情");
        //返回
        ImageView returnView = findViewById(R.id.imgReturn);
        returnView.setOnClickListener(this);
        //标题右边-删除
        TextView txtSend = findViewById(R.id.txtSend);
        txtSend.setText("删除");

        switchBt = findViewById(R.id.switchBt);
        et_neir = findViewById(R.id.et_neir);

        //编辑
        Button bianji_button = findViewById(R.id.bianji_button);
        bianji_button.setOnClickListener(this);

        rv_qunimg = findViewById(R.id.rv_qunimg);
        tv_qunname = findViewById(R.id.tv_qunname);
        tv_qundata = findViewById(R.id.tv_qundata);
        tv_zhiding = findViewById(R.id.tv_zhiding);
        tv_yd = findViewById(R.id.tv_yd);

        if (levle == 1 || levle == 2) {
            txtSend.setVisibility(View.VISIBLE);
            bianji_button.setVisibility(View.VISIBLE);
        } else {
            txtSend.setVisibility(View.GONE);
            bianji_button.setVisibility(View.GONE);
        }
        // The listener is attached even when txtSend is hidden; for other levels the control is
        // only made invisible.
        txtSend.setOnClickListener(this);
        HashMap hashMap = new HashMap();
        hashMap.put("nid", "" + ids);
        // The read call and the first details fetch start together. The read call's success
        // triggers a second details fetch after the read is recorded.
        getYD(QunGongGaoBianjiActivity.this, hashMap, Constant.QUN_GONGGAO_YD);
        initXQ();
    }

    private void initXQ() {
        HashMap hashMap2 = new HashMap();
        hashMap2.put("nid", "" + ids);
        getFABULIST(QunGongGaoBianjiActivity.this, hashMap2, Constant.QUN_GONGGAO_XQ);
    }

    /**
     * 已读
     */
    private void getYD(QunGongGaoBianjiActivity activity, HashMap<String, Object> hashMap, String qun_gonggao_yd) {
        RetrofitHelper.getInstance().postReturnString(qun_gonggao_yd,
                hashMap, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String s) {
                        String status = GsonUtil.getJsonFromKey(s, "status");
                        if (status.equals("200")) {
                            initXQ();
                        }
                    }

                    @Override
                    public void OnFailure(String s) {

                    }
                });
    }

    private void getFABULIST(QunGongGaoBianjiActivity qunGongGaoXQActivity, HashMap<String, Object> hashMap, String qun_gonggao_xq) {
        RetrofitHelper.getInstance().postReturnString(qun_gonggao_xq,
                hashMap, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String s) {
                        String status = GsonUtil.getJsonFromKey(s, "status");
                        if (status.equals("200")) {
                            Gson gson = new Gson();
                            QunGongGaoXqBean qunGongGaoXqBean = gson.fromJson(s, QunGongGaoXqBean.class);
                            data = qunGongGaoXqBean.getData();
                            String head = data.getUser().getHead();
                            // The avatar address is Constant.URL_BASE joined to the relative head
                            // path from the response.
                            LoadImage.LoadPic(Constant.URL_BASE + head, rv_qunimg, false);
                            tv_qunname.setText(data.getUser().getName());
                            tv_qundata.setText(data.getCreateTime());
                            // Kind 1 hides the pin marker and any other kind shows it. The same
                            // kind is passed on as zhiding when editing.
                            if (data.getKind() == 1) {
                                tv_zhiding.setVisibility(View.INVISIBLE);
                            } else {
                                tv_zhiding.setVisibility(View.VISIBLE);
                            }
                            // Shows the count followed by 人已读, so a count of 5 displays as 5人已读.
                            tv_yd.setText(data.getReadnumber() + "人已读");
                            et_neir.setText(data.getContent());
                        }
                    }

                    @Override
                    public void OnFailure(String s) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.imgReturn:
                finish();
                break;
            case R.id.bianji_button:
                //编辑传值给发布公告
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(QunGongGaoBianjiActivity.this, QunGongGaoFBActivity.class);
                intent.putExtra("ids", ids);//id
                // bj is set to 2 on this edit path. The text sent is whatever et_neir holds now,
                // including changes typed on this screen.
                intent.putExtra("bj", 2);
                intent.putExtra("zhiding", data.getKind());//置顶
                intent.putExtra("et_neir", et_neir.getText().toString());
                startActivity(intent);
                finish();
                break;
            //删除
            case R.id.txtSend:
                HashMap hashMap = new HashMap();
                // Deletion posts nid straight away, with no confirmation step.
                hashMap.put("nid", "" + ids);
                getFABULISTSHANC(QunGongGaoBianjiActivity.this, hashMap, Constant.QUN_GONGGAO_SC);
                break;
            default:
                break;
        }
    }

    private void getFABULISTSHANC(QunGongGaoBianjiActivity qunGongGaoFBActivity, HashMap<String, Object> hashMap, String qun_gonggao_sc) {
        RetrofitHelper.getInstance().postReturnString(qun_gonggao_sc,
                hashMap, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String s) {
                        String status = GsonUtil.getJsonFromKey(s, "status");
                        // On status 200 the server message is toasted and the screen closes. Other
                        // statuses and failures leave the screen open with no message.
                        if (status.equals("200")) {
                            ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                            ToastTools.showToast(QunGongGaoBianjiActivity.this.getApplicationContext(), responseCodeBean.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void OnFailure(String s) {

                    }
                });
    }
}
