/*
 * Shows the current user's list of categories for type1, fetched from the server and fetched again
 * each time the screen resumes. initView wires the RecyclerView to an adapter that shares the
 * activity's feiHuaMuluBean list. initXQ then builds the request, and getDATA posts it. A
 * successful response replaces the shared list's contents and notifies the adapter; a failure
 * leaves the list as it was.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaMuluActivity extends AppCompatActivity implements View.OnClickListener {
    private FeiHuaMuluAdapter shiChiJiaJuAdapter;
    private String type1;
    private List<FeiHuaMuluBean.DataBean> feiHuaMuluBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 23 and up get the light status bar flag; older versions get a gray status bar color
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_fei_hua_mulu);
        // Runs on every API level, after setContentView, on top of the version-specific setup
        // above.
        UltimateBar ultimateBarc = new UltimateBar(this);
        ultimateBarc.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        ImageView beijing_img = findViewById(R.id.beijing_img);
        Glide.with(FeiHuaMuluActivity.this).load("http://media.example/uploadPath/pho/feihualing/tubiao/bj.png").asBitmap().into(beijing_img);

        // Sent with every list request; getStringExtra gives null if the launching intent lacks
        // the extra.
        type1 = getIntent().getStringExtra("type1");
        TextView tvTitle = findViewById(R.id.textTitle);
        tvTitle.setText("目录");
        ImageView imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(FeiHuaMuluActivity.this);
        RecyclerView recycler = findViewById(R.id.recycler);

        // The adapter receives this same list object, which is why getDATA can fill it directly
        // and only needs to call notifyDataSetChanged.
        feiHuaMuluBean = new ArrayList<>();
        shiChiJiaJuAdapter = new FeiHuaMuluAdapter(feiHuaMuluBean, FeiHuaMuluActivity.this);

        recycler.setLayoutManager(new LinearLayoutManager(FeiHuaMuluActivity.this));
        recycler.setAdapter(shiChiJiaJuAdapter);

        // onResume follows onCreate, so on first launch the request is sent twice; each success
        // clears the list before adding, so it ends up equal to the latest response.
        initXQ();

    }

    private void initXQ() {
        HashMap<String, Object> homemap = new HashMap<>();
        // The uid is the logged-in user's id from the stored login data, turned into a string by
        // the empty-string prefix.
        homemap.put("uid", "" + JsonTools.otherUserInfor(FeiHuaMuluActivity.this, SharedPrefrenceTools.getLoginData(FeiHuaMuluActivity.this)).getUserId());
        homemap.put("type1", type1);
        getDATA(FeiHuaMuluActivity.this, homemap, Constant.FFL_XMULU);
    }

    private void getDATA(final FeiHuaMuluActivity article, final HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String objects) {
                String status = GsonUtil.getJsonFromKey(objects, "status");
                // Only a status of "200" updates the list; any other status leaves the current
                // rows on screen.
                if (status.equals("200")) {
                    FeiHuaMuluBean muluBean = GsonUtil.getBeanFromJson(objects, FeiHuaMuluBean.class);
                    // Clearing before addAll makes each response replace the rows rather than
                    // extend them.
                    if (feiHuaMuluBean != null) {
                        if (feiHuaMuluBean.size() > 0) {
                            feiHuaMuluBean.clear();
                        }
                    }
                    List<FeiHuaMuluBean.DataBean> data = muluBean.getData();
                    feiHuaMuluBean.addAll(data);
                    shiChiJiaJuAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list whenever the screen comes back to the foreground, for example after
        // returning from the screen a row opens.
        initXQ();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgReturn) {
            FeiHuaMuluActivity.this.finish();
        }
    }
}
