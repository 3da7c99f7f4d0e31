/*
 * Shows the arena home screen for the logged-in user. initData reads the stored login record into
 * mCurrentUser, and initView fills in the avatar and name, binds the count views and wires buttons
 * that open the spectating list, the rules page, random matching, the challenge screens and
 * sharing. On each resume, loadCount asks the server for the user's total and won game counts. It
 * writes them into the bound text views and passes them to GameUtilKt.userLevel to set the level
 * label and icon. onCreate must call initData before initView, since the header reads
 * mCurrentUser.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ProtocolssAty;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.Bean;
import com.cydevia.app.pho.ui.activity.leitaisai.util.GameUtilKt;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 对战擂台赛
 */
public class LeiTaiSaiActivity extends AppCompatActivity {
    
    /**
     * Total games, games won and level label; bound at the end of initView and written only by the
     * loadCount success callback.
     */
    private TextView mTvZongju;
    private TextView mTvShengju;
    private TextView mTvDengji;
    /**
     * Decoded from shared preferences; when null, the avatar, name and counts keep their layout
     * defaults.
     */
    private UserBean mCurrentUser;
    private ImageView mIvDengji;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lei_tai_sai);
    
        // Colors the status bar with R.color.one; the light-status-bar flag switches its icons to
        // dark so they stay readable on a light bar.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.one));
        //沉浸式标题栏
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    
        // initView reads mCurrentUser, so the user must be loaded first.
        initData();
        initView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after the user returns from a match or
        // challenge screen started here.
        loadCount();
    }
    
    private void initData() {
        mCurrentUser = JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this));
    }
    
    /***
     * 查看擂台赛信息
     */
    private void loadCount() {
    
        // mCurrentUser comes from the stored login data read in initData; without it nothing is
        // loaded.
        if (mCurrentUser == null) {
            return;
        }
        // The id goes into the GET query, e.g. uid 42 gives "arena/arenaHomePage.do?uid=42".
        String uid = mCurrentUser.getUserId().toString();
        RetrofitHelper.getInstance().get("arena/arenaHomePage.do?uid=" + uid, new ICallBack<Bean>() {
            
        
            @Override
            public void OnSuccess(Bean bean) {
        
                // Only status 200 updates the views; other statuses and OnFailure leave the
                // previous numbers on screen.
                if (bean.getStatus() == 200) {
    
                    // userLevel derives the level text and icon from the same two numbers that are
                    // then shown as plain text, e.g. count 12 and sheng 7 show "12" and "7".
                    GameUtilKt.userLevel(LeiTaiSaiActivity.this,bean.getData().getCount(), bean.getData().getSheng(),mTvDengji,mIvDengji);
                    // Appending "" makes a String, so setText never takes the number as a string
                    // resource id.
                    mTvZongju.setText(bean.getData().getCount() + "");
                    mTvShengju.setText(bean.getData().getSheng() + "");
                }
    
            }
    
            @Override
            public void OnFailure(String string) {
        
            }
        });
        
        
        
        
    }
    
    private void initView() {

        RoundImageView roundImageView = findViewById(R.id.iv_leitaisai_tou);
        if (mCurrentUser!=null) {
            // A head that is empty or exactly "/" means no uploaded avatar. The stored third-party
            // avatar is then URL-decoded and loaded, and with neither the default drawable is
            // used. An uploaded head such as "/img/a.png" loads Constant.URL_BASE + "/img/a.png".
            if (TextUtils.isEmpty(mCurrentUser.getHead()) || mCurrentUser.getHead().equals("/")) {
                if (TextUtils.isEmpty(mCurrentUser.getThirdHead())) {
                    roundImageView.setImageResource(R.drawable.def_head);
                } else {
                    try {
                        LoadImage.LoadPic(URLDecoder.decode(mCurrentUser.getThirdHead(), "UTF-8"), roundImageView, false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LoadImage.LoadPic(Constant.URL_BASE + mCurrentUser.getHead(), roundImageView, false);
            }
        }
        
        if (mCurrentUser != null) {
            ((TextView) findViewById(R.id.tv_leitaisai_name)).setText(mCurrentUser.getName());
        }
        
        findViewById(R.id.iv_return_leitaisai).setOnClickListener(view -> finish());
        
        findViewById(R.id.tv_guanzai).setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View view) {
        
                startActivity(new Intent(LeiTaiSaiActivity.this, WatchGameListActivity.class));
            }
        });
        findViewById(R.id.tv_game_rules).setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeiTaiSaiActivity.this, ProtocolssAty.class);
                intent.putExtra("tag", 6);
        
                startActivity(intent);
            }
        });
        findViewById(R.id.pipei_suiji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeiTaiSaiActivity.this, PiPeiActivity.class);
                startActivity(intent);
            
            }
        });
        findViewById(R.id.xiazhanshu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeiTaiSaiActivity.this, XiaZhanActivity.class);
                startActivity(intent);
            
            }
        });
        
        findViewById(R.id.iv_yingzhan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeiTaiSaiActivity.this, YingZhanActivity.class);
                startActivity(intent);
            
            }
        });
        
        findViewById(R.id.iv_share_leitaisai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeiTaiSaiActivity.this, Lei_ShareActivity.class);
                startActivity(intent);
            }
        });
        
        
        // These are bound after onCreate's other setup, and loadCount only starts from onResume,
        // which follows onCreate, so the fields are set before any reply arrives.
        mTvZongju = findViewById(R.id.tv_zongju);
        mTvShengju = findViewById(R.id.tv_shengju);
        mTvDengji = findViewById(R.id.tv_dengji);
        mIvDengji = findViewById(R.id.iv_dengji);
    }
    
}
