/*
 * Shows a fixed list of poem likes handed in by the launching Intent under the "list" extra, with
 * a title and a back button that closes the screen. It makes no network requests, and its
 * handleMsg ignores every message.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyGridViewAdp;
import com.cydevia.app.pho.ui.beans.PoemZanBean;

import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class MoreZanAty extends BaseAty implements View.OnClickListener {
    private PullToRefreshListView listFans;
    private MyGridViewAdp moreAdp;
    private List<PoemZanBean> list;
    private ImageView imgReturn;
    private TextView textTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans);
        new UltimateBar(MoreZanAty.this)
                .setColorBar(ContextCompat.getColor(MoreZanAty.this, R.color.biaotilv));//执行着色栏
        initView();
    }

    private void initView() {
        listFans = (PullToRefreshListView) findViewById(R.id.listFans);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("配诗点赞");
        textTitle.setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);
        // getParcelableArrayListExtra returns null when the extra is absent, and that null is
        // passed straight to the adapter.
        list = getIntent().getParcelableArrayListExtra("list");
        moreAdp = new MyGridViewAdp(MoreZanAty.this, list);
        // Only the first MyGridViewAdp is attached to listFans, so it is the one that renders the
        // rows.
        listFans.setAdapter(moreAdp);
        moreAdp = new MyGridViewAdp(MoreZanAty.this, list);
        imgReturn.setOnClickListener(this);
    }
    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the return image is handled; it finishes the activity.
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
