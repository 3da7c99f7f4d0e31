/*
 * Shows one of three picture addresses taken from the launching Intent and shares the displayed
 * one as an image through ShareSDK. onCreate shows the "first" extra, and the two style buttons
 * swap the displayed picture, which updates the shown field. The four platform buttons pass a
 * platform name to share, which sends whatever shown holds. ShareSDK reports the outcome through
 * the PlatformActionListener callbacks, and each callback posts a toast through toast.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.zackratos.ultimatebar.UltimateBar;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a verse's (or a poster's) picture. The callers hand over three picture addresses: "first"
 * is shown first, "shareone" and "sharetwo" are the two styles to pick from; the one on screen is
 * the one shared.
 */
public class JiaJuFenXiangActivity extends Activity implements View.OnClickListener, PlatformActionListener {

    private ImageView picture;
    /**
     * The address on screen and the one share sends. It stays null until a non-empty address is
     * shown, and until then share returns without doing anything.
     */
    private String shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ju_fen_xiang);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.sone_share_verse);
        picture = (ImageView) findViewById(R.id.jiaju_fx_img);
        show(getIntent().getStringExtra("first"));
        for (int id : new int[]{R.id.imgReturn, R.id.jiaju_fx_style_one, R.id.jiaju_fx_style_two, R.id.jiaju_fx_wx,
                R.id.jiaju_fx_pyq, R.id.jiaju_fx_qq, R.id.jiaju_fx_wb}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void show(String url) {
        // An empty or missing extra keeps the previous picture and shown, so a style button whose
        // extra is absent has no visible effect.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This is set before Glide starts loading, so a share tapped while the picture is still
        // downloading already uses the new address.
        shown = url;
        Glide.with(this).load(url).placeholder(R.drawable.default_img).into(picture);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.jiaju_fx_style_one:
                show(getIntent().getStringExtra("shareone"));
                break;
            case R.id.jiaju_fx_style_two:
                show(getIntent().getStringExtra("sharetwo"));
                break;
            case R.id.jiaju_fx_wx:
                share(Wechat.NAME);
                break;
            case R.id.jiaju_fx_pyq:
                share(WechatMoments.NAME);
                break;
            case R.id.jiaju_fx_qq:
                share(QQ.NAME);
                break;
            case R.id.jiaju_fx_wb:
                share(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    private void share(String platformName) {
        if (TextUtils.isEmpty(shown)) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageUrl(shown);
        // Only an image URL and the image type are set, so the shared content is the picture
        // alone, with no text or link.
        params.setShareType(Platform.SHARE_IMAGE);
        Platform platform = ShareSDK.getPlatform(this, platformName);
        // The listener is attached before share so that the success, error and cancel callbacks
        // reach this activity.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        toast(R.string.sharesuccess);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        toast(R.string.sharequnwrong);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(R.string.sharequncancle);
    }

    /**
     * runOnUiThread runs at once on the UI thread and queues the toast otherwise, so the callbacks
     * can call this from any thread.
     */
    private void toast(final int text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTools.showToast(JiaJuFenXiangActivity.this, text);
            }
        });
    }
}
