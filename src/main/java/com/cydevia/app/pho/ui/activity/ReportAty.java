/*
 * Lets the user report a caption by picking one of five reasons and confirming. Tapping a reason
 * row shows only its check mark and stores its label in content. The confirm text posts id,
 * content and token with request code 240 through getData, and handleMsg answers that code with a
 * toast, finishing the screen on success. The return button finishes without sending.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 举报诗句
 */
public class ReportAty extends BaseAty implements View.OnClickListener {


    private TextView textTitle, textTiRg;
    private ImageView imgReturn;
    /**
     * Read from the "captionId" extra; it is 0 when the extra is missing.
     */
    private int captionId;
    /**
     * Label of the chosen reason; it stays null until a row is tapped, and submitting is refused
     * while it is null.
     */
    private String content;
    private RelativeLayout re_seqing, re_fandong, re_qingquan, re_qita, re_baoli;
    private ImageView iv_kejian_1, iv_kejian_2, iv_kejian_3, iv_kejian_4, iv_kejian_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //适配android6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //状态栏使用深色图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            // 6.0以下，不能切换系统状态栏的颜色，只能设置一个普通的颜色
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }

        setContentView(R.layout.report);
        // Sets the title colour bar on every API level, after the version-specific status bar
        // setup above.
        new UltimateBar(ReportAty.this).setColorBar(ContextCompat.getColor(ReportAty.this, R.color.biaotilv));
        initView();
        initlistener();
    }

    /**
     * Must run after initView, because it attaches listeners to the views that initView looks up.
     */
    private void initlistener() {
        imgReturn.setOnClickListener(this);
        textTiRg.setOnClickListener(this);
        re_seqing.setOnClickListener(this);
        re_fandong.setOnClickListener(this);
        re_qingquan.setOnClickListener(this);
        re_qita.setOnClickListener(this);
        re_baoli.setOnClickListener(this);
    }

    private void initView() {
        re_seqing = (RelativeLayout) findViewById(R.id.re_seqing);
        re_fandong = (RelativeLayout) findViewById(R.id.re_fandong);
        re_qingquan = (RelativeLayout) findViewById(R.id.re_qinquan);
        re_qita = (RelativeLayout) findViewById(R.id.re_qita);
        re_baoli = (RelativeLayout) findViewById(R.id.re_baoli);


        textTitle = (TextView) findViewById(R.id.textTitle);    //标题文本
        textTitle.setText("举报");
        textTiRg = (TextView) findViewById(R.id.textTiRg);  //右上角的提交文字
        textTiRg.setVisibility(View.VISIBLE);
        textTiRg.setText("确定");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);   //左上角的返回键
        imgReturn.setVisibility(View.VISIBLE);
        captionId = getIntent().getIntExtra("captionId", 0);    //传过来的文章的ID

        iv_kejian_5 = (ImageView) findViewById(R.id.iv_kejian_5);
        iv_kejian_1 = (ImageView) findViewById(R.id.iv_kejian_1);
        iv_kejian_2 = (ImageView) findViewById(R.id.iv_kejian_2);
        iv_kejian_3 = (ImageView) findViewById(R.id.iv_kejian_3);
        iv_kejian_4 = (ImageView) findViewById(R.id.iv_kejian_4);

    }


    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // Empty or missing json is dropped without a toast.
        if (TextUtils.isEmpty(json)) return;

        switch (msg.what) {
            case 240:  //举报请求的返回
                // Only status 200 counts as success; any other status shows the failure toast and
                // keeps the screen open so the user can submit again.
                if (JsonTools.intStatus(this, json) == 200) {
                    ToastTools.showToast(ReportAty.this, "我们会仔细核查，谢谢您的举报");
                    ReportAty.this.finish();
                } else {
                    ToastTools.showToast(ReportAty.this, "举报失败");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each reason case shows exactly one of the five check marks and hides the rest, so only
        // the last tapped reason is marked and stored.
        switch (v.getId()) {
            case R.id.re_seqing: //色情
                iv_kejian_1.setVisibility(View.VISIBLE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.GONE);
                iv_kejian_5.setVisibility(View.GONE);
                content = "色情";
                break;
            case R.id.re_fandong: //反动
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.VISIBLE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.GONE);
                iv_kejian_5.setVisibility(View.GONE);
                content = "反动";
                break;
            // Infringement shows mark 4 and violence shows mark 3, so the mark numbers follow the
            // layout, not the order of these cases.
            case R.id.re_qinquan: //侵权
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.VISIBLE);
                iv_kejian_5.setVisibility(View.GONE);
                content = "侵权";
                break;
            case R.id.re_baoli: //暴力
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.VISIBLE);
                iv_kejian_4.setVisibility(View.GONE);
                iv_kejian_5.setVisibility(View.GONE);
                content = "暴力";
                break;
            case R.id.re_qita: //其他
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.GONE);
                iv_kejian_5.setVisibility(View.VISIBLE);
                content = "其他";
                break;
            case R.id.imgReturn: //取消举报
                ReportAty.this.finish();
                break;
            case R.id.textTiRg: //确定举报
                // Without a selected reason, the request is not sent.
                if (content == null) {
                    ToastTools.showToast(ReportAty.this, "请选择投诉理由");
                    return;
                }
                Map<String, Object> report_map = new HashMap<String, Object>();
                // The caption id goes as text under "id"; if the extra was missing it is sent as
                // 0.
                report_map.put("id", captionId + "");
                report_map.put("content", content);
                report_map.put("accessToken", SharedPrefrenceTools.getToken(ReportAty.this));
                // 240 ties the response to its case in handleMsg.
                getData("POST", 240, Constant.URL_REPORT_CONTENT, report_map);

                break;
        }
    }
}
