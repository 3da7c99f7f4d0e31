/*
 * Shows a grid of photos passed in the launching intent and lets the user pick one through
 * DialogActivity. onCreate reads the title, origin, choose_pic flag and photo list from the
 * intent, then initView builds the grid with XiaAdapter. initView also makes each item click open
 * DialogActivity for a result. When that dialog returns RESULT_OK, onActivityResult hands its
 * result intent unchanged to whoever started this screen and closes it, so the chosen photo
 * travels back two screens.
 */
package com.cydevia.app.pho.ui.activity.vip_wode_photo_xiangqing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Dialog.DialogActivity;
import com.cydevia.app.pho.ui.activity.adapter.XiaAdapter;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;

import java.util.ArrayList;

import org.zackratos.ultimatebar.UltimateBar;

public class Chun_XiangActivity extends AppCompatActivity {

    private XiaAdapter mAdapter;
    private ArrayList<Vip_PhotoBean.DataBean.ChunBean> mList;
    private String title;
    private String origin;
    /**
     * Passed on to DialogActivity as its choose_pic extra; false when the launching intent does
     * not set it.
     */
    private boolean mChoosePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chun__xiang);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // The extras are read here, before initView, because the click handler and the adapter set
        // up there use title, origin, mChoosePic and mList.
        title = getIntent().getStringExtra("title");
        origin = getIntent().getStringExtra("origin");
        mChoosePic = getIntent().getBooleanExtra("choose_pic", false);
        // The list arrives as a Serializable extra behind an unchecked cast; if the intent has no
        // list extra, the cast gives null and that null is what setList receives.
        mList = (ArrayList<Vip_PhotoBean.DataBean.ChunBean>) getIntent().getSerializableExtra("list");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_head)).setText(title);
        findViewById(R.id.ima_return_meiri).setOnClickListener(v -> finish());
        GridView gv_list = findViewById(R.id.gv_list);
        mAdapter = new XiaAdapter(this);
        gv_list.setAdapter(mAdapter);
        mAdapter.setOnClickItemClick(bean -> {
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("type", origin);

            intent.putExtra("tu", bean.getPhotopath());
            intent.putExtra("choose_pic", mChoosePic);
            // Request code 291 must match the check in onActivityResult, or the dialog's result is
            // ignored and this screen stays open.
            startActivityForResult(intent, 291);
        });
        mAdapter.setList(mList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the picked photo back to the caller
        if (resultCode == RESULT_OK && requestCode == 291) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
