/*
 * Shows VIP photos in four grids (chun, xia, qiu, dong), all filled from one server response
 * chosen by the user's VIP level. Tapping a section header opens Chun_XiangActivity with that
 * section's whole list, and tapping a grid item opens DialogActivity with the photo's path. Both
 * screens are started for a result, and a RESULT_OK from either is passed back unchanged to this
 * activity's caller before this screen finishes. The received "origin" and "choose_pic" extras are
 * forwarded to both child screens.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Dialog.DialogActivity;
import com.cydevia.app.pho.ui.activity.adapter.XiaAdapter;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;
import com.cydevia.app.pho.ui.activity.vip_wode_photo_xiangqing.Chun_XiangActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class WoDe_vip_photoActivity extends AppCompatActivity {
    /**
     * Backs the chun grid; the other three adapters are named after their sections.
     */
    private XiaAdapter myGridAdapter;
    private XiaAdapter xiaAdapter;
    private XiaAdapter qiuAdapter;
    private XiaAdapter dongAdapter;
    /**
     * These stay null until the request succeeds, so a header tap before then passes null as the
     * "list" extra.
     */
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> chun;
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> xia;
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> qiu;
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> dong;
    /**
     * Read from the launching intent in initView, then forwarded as "origin" to the section screen
     * and as "type" to DialogActivity.
     */
    private String origin;
    private boolean mChoosePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_vip_photo);

        //沉浸式状态栏
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // Defaults to false when the caller sends no "choose_pic" extra.
        mChoosePic = getIntent().getBooleanExtra("choose_pic", false);
        // initView must run first, because the success callback in initData writes into the
        // adapters that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // The VIP level from the stored login data picks the photo set; for example, level 2 gives
        // "vip/vipphoto.do?viptype=2".
        int viplevel = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getViplevel();
        String url = "vip/vipphoto.do?viptype=" + viplevel;
        // The form map is empty, so the URL query carries the only parameter.
        RetrofitHelper.getInstance().post(null, url, new HashMap<String, String>(), new ICallBack<Vip_PhotoBean>() {
            @Override
            public void OnSuccess(Vip_PhotoBean bean) {
                // Each section's list is stored in a field for later header taps and also handed
                // to that section's grid adapter.
                Vip_PhotoBean.DataBean data = bean.getData();
                chun = data.getChun();
                myGridAdapter.setList(chun);
                xia = data.getXia();
                xiaAdapter.setList(xia);
                qiu = data.getQiu();
                qiuAdapter.setList(qiu);
                dong = data.getDong();
                dongAdapter.setList(dong);
            }

            // On failure nothing is set, so the list fields stay null and the adapters get no
            // data.
            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    /**
     * Request code 0x11 marks results coming back from the section screen.
     */
    private void showMoreList(String title, ArrayList<Vip_PhotoBean.DataBean.ChunBean> list) {
        Intent intent = new Intent(this, Chun_XiangActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("origin", origin);
        intent.putExtra("choose_pic", mChoosePic);
        // The ArrayList goes in as a Serializable extra, so its elements must be serializable at
        // runtime.
        intent.putExtra("list", list);
        startActivityForResult(intent, 0x11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, is ignored and this screen stays open.
        if (resultCode == RESULT_OK) {
            // Both request codes are handled the same way, so a pick made on either child screen
            // goes straight back to whoever opened this activity.
            switch (requestCode) {
                case 0x11:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 0x123:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private void initView() {
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.vip_pic));
        GridView chuntu = (GridView) findViewById(R.id.GridView);
        GridView xiatu = (GridView) findViewById(R.id.GridViewxia);
        GridView qiutu = (GridView) findViewById(R.id.GridViewqiu);
        GridView dongtu = (GridView) findViewById(R.id.GridViewdong);
        LinearLayout chun = (LinearLayout) findViewById(R.id.chun_ll);
        LinearLayout xia = (LinearLayout) findViewById(R.id.xia_ll);
        LinearLayout qiu = (LinearLayout) findViewById(R.id.qiu_ll);
        LinearLayout dong = (LinearLayout) findViewById(R.id.dong_ll);

        // This must be read before any click, because both launch paths forward it.
        origin = getIntent().getStringExtra("origin");

        // The local LinearLayouts hide the list fields of the same names, so the listeners use
        // WoDe_vip_photoActivity.this to read the field when the tap happens.
        chun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreList(getString(R.string.vip_chun), WoDe_vip_photoActivity.this.chun);
            }
        });
        xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreList(getString(R.string.vip_xia), WoDe_vip_photoActivity.this.xia);
            }
        });
        qiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreList(getString(R.string.vip_qiu), WoDe_vip_photoActivity.this.qiu);
            }
        });
        dong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreList(getString(R.string.vip_dong), WoDe_vip_photoActivity.this.dong);
            }
        });

        // All four adapters share one item listener, so every grid opens the same dialog screen.
        myGridAdapter = new XiaAdapter(this);
        myGridAdapter.setOnClickItemClick(onClickItemClick);
        chuntu.setAdapter(myGridAdapter);

        xiaAdapter = new XiaAdapter(this);
        xiaAdapter.setOnClickItemClick(onClickItemClick);
        xiatu.setAdapter(xiaAdapter);

        qiuAdapter = new XiaAdapter(this);
        qiuAdapter.setOnClickItemClick(onClickItemClick);
        qiutu.setAdapter(qiuAdapter);

        dongAdapter = new XiaAdapter(this);
        dongAdapter.setOnClickItemClick(onClickItemClick);
        dongtu.setAdapter(dongAdapter);
    }

    /**
     * This field initializer runs during construction, before onCreate, so the listener already
     * exists when initView attaches it.
     */
    XiaAdapter.OnClickItemClick onClickItemClick = new XiaAdapter.OnClickItemClick() {
        @Override
        public void onClickItem(Vip_PhotoBean.DataBean.ChunBean chunBean) {
            Intent intent = new Intent(WoDe_vip_photoActivity.this, DialogActivity.class);
            intent.putExtra("type", origin);
            intent.putExtra("tu", chunBean.getPhotopath());
            intent.putExtra("choose_pic", mChoosePic);
            // Request code 0x123 marks results from the photo dialog.
            startActivityForResult(intent, 0x123);
        }
    };
}
