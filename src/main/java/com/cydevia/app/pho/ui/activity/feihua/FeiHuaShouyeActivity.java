/*
 * Shows a home screen with a background image and a vertical list of groups, filled from one POST
 * to Constant.FFL_SHOUYE. The activity and FeiHuaShouyeAdapter share one list object. initView
 * creates the list, hands it to the adapter and then starts the request. The success callback
 * clears and refills that same list before telling the adapter to redraw. The back icon closes the
 * screen, and the title text opens XieShiBngzhuActivity.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Intent;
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
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaShouyeActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The adapter holds this same list, so filling it in place is enough for the adapter to see
     * the new rows.
     */
    private List<FeiHuaShouyeBean.DataBean> feiHuaShouyeBean;
    private FeiHuaShouyeAdapter shiChiJiaJuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the bar colour is set before the layout is inflated; the call after
        // setContentView sets it again on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(FeiHuaShouyeActivity.this, R.color.c_ed));
        }
        setContentView(R.layout.activity_fei_hua_shouye);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(FeiHuaShouyeActivity.this, R.color.c_ed));
        initView();
    }

    private void initView() {
        ImageView beijing_img = (ImageView) findViewById(R.id.beijing_img);
        Glide.with(FeiHuaShouyeActivity.this).load("http://app-server.example/uploadPath/pho/feihualing/tubiao/bj.png").asBitmap().into(beijing_img);

        RecyclerView  recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // Must exist before the adapter is built, since the adapter keeps this exact list object
        // rather than a copy.
        feiHuaShouyeBean = new ArrayList<>();
        TextView name_tv = (TextView)findViewById(R.id.name_tv);
        name_tv.setText(getString(R.string.totoal_mulv));

        findViewById(R.id.imgReturn).setOnClickListener(this);
        TextView txtSend = (TextView) findViewById(R.id.title_tv);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);
        txtSend.setText(getString(R.string.play_rule));

        shiChiJiaJuAdapter = new FeiHuaShouyeAdapter(feiHuaShouyeBean, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shiChiJiaJuAdapter);
        // Runs last so that the callback's notifyDataSetChanged reaches an adapter already
        // attached to the RecyclerView.
        initXQ();
    }
    private void initXQ() {
        String address = Constant.FFL_SHOUYE;
        getShouYe(this, address);
    }

    private void getShouYe(final FeiHuaShouyeActivity Aty, String address) {
        RetrofitHelper.getInstance().postReturnString(address, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                // Only a status equal to the string "200" updates the list; other statuses and
                // OnFailure leave it as it was, which is empty on first load.
                if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
                    FeiHuaShouyeBean bean = GsonUtil.getBeanFromJson(data, FeiHuaShouyeBean.class);
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // duplicates.
                    if(feiHuaShouyeBean !=null && feiHuaShouyeBean.size()>0){
                        feiHuaShouyeBean.clear();
                    }
                    List<FeiHuaShouyeBean.DataBean> data1 = bean.getData();
                    feiHuaShouyeBean.addAll(data1);
                    shiChiJiaJuAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void OnFailure(String error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.title_tv:
                Intent intent = new Intent(getApplicationContext(), XieShiBngzhuActivity.class);
                intent.putExtra("bangzhubj",8);
                startActivity(intent);
                break;
        }
    }
}
