/*
 * Detail screen for a single poem. It fills its text views from a Json1Bean passed as the
 * "jsonBean" extra. When an "id" extra is present, it also fills them from a GET request for that
 * id, whose data goes through the same showEntity. Both paths can run in one launch, and then the
 * network result overwrites the passed entry once it arrives.
 */
package com.cydevia.app.pho.ui.activity.zhongguoxinshi;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.bean.ChuCiBean;
import com.cydevia.app.pho.ui.beans.XinShiResponse;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.zackratos.ultimatebar.UltimateBar;

public class XiangQingTwoActivity extends AppCompatActivity {

    private LinearLayout ivReturn;
    private TextView tvTop, tvTitle, tvAbout, tvAuth, tvContent;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_qing_two);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));//更改背景颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//白底黑字
        // Views are bound first because showEntity may be called right below with the intent's
        // entry.
        initView();
        if (getIntent() != null) {
            // A missing extra yields null, which the check below skips.
            ChuCiBean.DataBean.Json1Bean json1Bean = (ChuCiBean.DataBean.Json1Bean) getIntent().getSerializableExtra("jsonBean");
            if (json1Bean != null) {
                showEntity(json1Bean);
            }

            mId = getIntent().getStringExtra("id");
            // TextUtils.isEmpty already covers null, so the request is sent only for a non-empty
            // id.
            if (mId != null && !TextUtils.isEmpty(mId)) {
                String url = "http://poetry.example:8090/bang/chinesePoetByid.do?cid=" + mId;
                RetrofitHelper.getInstance().get(url, new ICallBack<XinShiResponse>() {
                    @Override
                    public void OnSuccess(XinShiResponse res) {
                        // A status other than 200 shows the server message as a toast and leaves
                        // the current texts unchanged; transport failures below are ignored
                        // silently.
                        if (res.getStatus() == 200) {
                            showEntity(res.getData());
                        } else {
                            ToastTools.showToast(XiangQingTwoActivity.this, res.getMsg());
                        }
                    }

                    @Override
                    public void OnFailure(String msg) {

                    }
                });
            }
        }
    }

    private void initView() {
        ivReturn = (LinearLayout) findViewById(R.id.ima_return_meiri);
        ivReturn.setOnClickListener((v) -> {
            finish();
        });
        tvTop = (TextView) findViewById(R.id.tv_top);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAuth = (TextView) findViewById(R.id.tv_auth);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvAbout = (TextView) findViewById(R.id.tv_about);
    }

    private void showEntity(ChuCiBean.DataBean.Json1Bean dataBean) {
        // Without a category name the header falls back to the fixed "详情" label. Title, writer,
        // content and intro are set as given.
        if (dataBean.getTypename() != null) {
            tvTop.setText(dataBean.getTypename());
        } else {
            tvTop.setText("详情");
        }
        tvTitle.setText(dataBean.getTitle());
        tvAuth.setText(dataBean.getWriter());
        tvContent.setText(dataBean.getContent());
        tvAbout.setText(dataBean.getIntro());
    }


}
