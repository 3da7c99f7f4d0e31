/*
 * Shows an invitation screen whose pager holds three inflated pages showing the user's invite code
 * and registration rank, both fetched once from the server. It lets the user share a snapshot of
 * view_1_share to QQ, WeChat, QZone, WeChat Moments or Weibo. Each share button draws that layout
 * into the static bitmap, calls requestXXPermission, and in its callback runs a platform method.
 * That method writes the bitmap to a timestamped JPEG through getPath and hands the file path to
 * ShareSDK. Platform results come back to handleMessage as codes 1, -1 and 0 and become toasts, so
 * convertViewToBitmap must run before getPath, which must run before share.
 */
package com.cydevia.app.pho.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.CodeBean.CodeBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

import static com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt.requestXXPermission;

/**
 * Implements Handler.Callback so that UIHandler.sendEmptyMessage(code, this) in every platform
 * listener is delivered to handleMessage below.
 */
public class WoDe_Share_YaoActivity  extends BaseAty implements View.OnClickListener, Handler.Callback {
    private TextView tvYaoqingNum,tvYaoqingCode,tvYaoqingCode1,tvYaoqingCode2;
    private RelativeLayout view_1_share;
    private ImageView jietu_img_share;
    /**
     * Holds the most recent snapshot, shared by convertViewToBitmap, getPath, the share methods
     * and handleMessage; null means no snapshot. It is static because the static
     * convertViewToBitmap assigns it.
     */
    private static Bitmap bitmap;
    /**
     * Points at the JPEG written by the last getPath call; handleMessage deletes it after a
     * successful share.
     */
    private File file;// 生成文件
    private String  path, fileName;
    /**
     * The folder getPath writes into; created lazily there if missing.
     */
    private File fils;
    private ArrayList<View> pageview;
    private ViewPager vp_img;
    private AdvertisingAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de__share__yao);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        initView();
        initData();
    }
    private void initData() {
        // Expects a stored login: getUserId is called on the parsed bean directly.
        UserBean loginData = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        int userId = loginData.getUserId();
        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put("uid",userId+"");
        // Posts the uid; on success the same code is written into the three page TextViews and the
        // rank into tvYaoqingNum. OnFailure does nothing, so the pages keep their layout defaults.
        RetrofitHelper.getInstance().post(null,"user/zhucetimepaiming.do", httpParams, new ICallBack<CodeBean>() {
            @Override
            public void OnSuccess(CodeBean s) {
              CodeBean.DataBean data = s.getData();
                String code = data.getCode();
                tvYaoqingCode.setText(code);
                tvYaoqingCode1.setText(code);
                tvYaoqingCode2.setText(code);
                int registerpaiming = data.getRegisterpaiming();
                tvYaoqingNum.setText(registerpaiming+"");
                // The adapter is attached only here, so the pager shows no pages until this
                // request succeeds.
                vp_img.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String s) {
            }
        });
    }
    private void initView() {
        // Must match the folder prefix that getPath builds its path from.
        fils = new File("/sdcard/weinixieshi");
        view_1_share = (RelativeLayout) findViewById(R.id.view_1_share);
        jietu_img_share = (ImageView) findViewById(R.id.jietu_img_share);
        vp_img = (ViewPager) findViewById(R.id.vp_img);
        LinearLayout ima_return_meiri = (LinearLayout) findViewById(R.id.ima_return_meiri);
        ima_return_meiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPagerAdapter = new AdvertisingAdapter();
        pageview = new ArrayList<>();
        // The loop runs once and builds exactly three pages, each holding one of the TextViews
        // that initData fills.
        for (int i = 0; i < 1; i++) {
             View item_zler = LayoutInflater.from(this).inflate(R.layout.item_vp, null);
            tvYaoqingCode = (TextView) item_zler.findViewById(R.id.tv_yaoqing_code);
           View item = LayoutInflater.from(this).inflate(R.layout.item_vp_one, null);
            RoundImageView ivYaoqingTouxiang = (RoundImageView) item.findViewById(R.id.iv_yaoqing_touxiang);
            UserBean loginData = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
            if (loginData != null) {
                // Avatar choice: a server head that is non-empty and not "/" is loaded as
                // Constant.URL_BASE + head. Otherwise a non-empty third-party head is URL-decoded
                // as UTF-8 and loaded, else the default drawable is used. For example, head "/"
                // with an empty third-party head gives def_head.
                if (TextUtils.isEmpty(loginData.getHead())||loginData.getHead().equals("/")) {
                    if (!TextUtils.isEmpty(loginData.getThirdHead())) {
                        try {
                            LoadImage.LoadPic(URLDecoder.decode(loginData.getThirdHead(),"UTF-8"), ivYaoqingTouxiang, false);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ivYaoqingTouxiang.setImageResource(R.drawable.def_head);
                    }
                } else {
                    LoadImage.LoadPic(Constant.URL_BASE + loginData.getHead(), ivYaoqingTouxiang, false);
                }
            }
            tvYaoqingCode1 = (TextView) item.findViewById(R.id.tv_yaoqing_code1);
            tvYaoqingNum = (TextView) item.findViewById(R.id.tv_yaoqing_num);

            View  item_1 = LayoutInflater.from(this).inflate(R.layout.item_vp_two, null);
            tvYaoqingCode2 = (TextView) item_1.findViewById(R.id.tv_yaoqing_code2);

            // Adding order fixes page order: the code2 page first, then the avatar/rank page, then
            // the tv_yaoqing_code page.
            pageview.add(item_1);
            pageview.add(item);
            pageview.add(item_zler);
        }
        mPagerAdapter.setData(pageview);
        vp_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int postion) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The true flag makes the pager draw pages in reverse order while ZoomOutPageTransformer
        // animates them.
        vp_img.setPageTransformer(true, new ZoomOutPageTransformer());
        mPagerAdapter.notifyDataSetChanged();

        LinearLayout ll_fx_qq_share = findViewById(R.id.ll_fx_qq_share);
        LinearLayout ll_fx_wx_share = findViewById(R.id.ll_fx_wx_share);
        LinearLayout ll_fx_kjian_share = findViewById(R.id.ll_fx_kjian_share);
        LinearLayout ll_fx_pyq_share = findViewById(R.id.ll_fx_pyq_share);
        LinearLayout ll_fx_wb_share = findViewById(R.id.ll_fx_wb_share);
        ll_fx_qq_share.setOnClickListener(this);
        ll_fx_wx_share.setOnClickListener(this);
        ll_fx_kjian_share.setOnClickListener(this);
        ll_fx_pyq_share.setOnClickListener(this);
        ll_fx_wb_share.setOnClickListener(this);
    }


    /*
     * view 转 bitmap
     *
     * @param view 要转成图片的view
     */
    private static Bitmap convertViewToBitmap(View view, Display display) {
        // Size comes from the view's laid-out width and height; createBitmap throws
        // IllegalArgumentException if either is 0. ARGB_8888 uses 4 bytes per pixel, so a
        // 1080x1920 layout takes about 8.3 MB.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view's current state, including whatever initData has already written into it.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the static bitmap as a JPEG into the folder and stores the result in path and file.
     * The share methods read path, and handleMessage reads file. A name from millis 1234567890123
     * gives "/sdcard/weinixieshi/1234567890123.jpg".
     */
    public void getPath() {
        if (bitmap == null) {
            ToastTools.showToast(this, "获取图片失败");
            return;
        }
        if (!fils.exists()) {
            // mkdir creates only the last path segment, which is enough because /sdcard already
            // exists.
            fils.mkdir();
        }
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;// 保存的地址和图片的名称
        // path and file are set before the write, so they stay set even when the write below
        // throws and is only printed.
        file = new File(path);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 80 of 100 trades some image detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every case takes the snapshot synchronously on the click, before the permission request,
        // so the bitmap reflects the layout at tap time.
        switch (v.getId()) {
            case R.id.ll_fx_qq_share://分享到腾讯QQ
                // The same bitmap is both shown in jietu_img_share and kept in the static field
                // for getPath.
                jietu_img_share.setImageBitmap(convertViewToBitmap(view_1_share, null));
                //屏幕截图
                requestXXPermission(WoDe_Share_YaoActivity.this, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "分享功能需要使用文件读取权限", () -> {
                    // The callback must return a value, so each branch returns null after sharing.
                    // The bitmap check skips sharing if the snapshot was cleared in between.
                    if (bitmap != null) {
                        sharToQQ();
                    }
                    return null;
                });

                break;
            case R.id.ll_fx_wx_share://分享到微信
                jietu_img_share.setImageBitmap(convertViewToBitmap(view_1_share, null));
                //屏幕截图
                requestXXPermission(WoDe_Share_YaoActivity.this, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQZoneWechat();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_kjian_share://分享到QQ空间
                jietu_img_share.setImageBitmap(convertViewToBitmap(view_1_share, null));
                //屏幕截图
                requestXXPermission(WoDe_Share_YaoActivity.this, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQZone();
                    }
                    return null;
                });

                break;
            case R.id.ll_fx_pyq_share://分享到朋友圈
                jietu_img_share.setImageBitmap(convertViewToBitmap(view_1_share, null));
                //屏幕截图
                requestXXPermission(WoDe_Share_YaoActivity.this, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToWechatQuan();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_wb_share://分享到新浪微博
                jietu_img_share.setImageBitmap(convertViewToBitmap(view_1_share, null));
                //屏幕截图
                requestXXPermission(WoDe_Share_YaoActivity.this, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        shareToSina();
                    }
                    return null;
                });
                break;
        }
    }
    /**
     * 分享到QZone
     */
    private void sharToQZone() {
        // The file is written before the null check, so the check here only guards the listener
        // setup and share.
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        // The same ShareParams type is reused for every platform; for QZone only the image path is
        // set.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weibo = ShareSDK.getPlatform(this, QZone.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // Every listener only posts a code; handleMessage turns -1, 1 and 0 into error,
                // success and cancel toasts on the UI side.
                UIHandler.sendEmptyMessage(-1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, WoDe_Share_YaoActivity.this);
            }
        });
        // The ImageView is cleared before recycle because drawing a recycled bitmap throws;
        // sharing needs only the saved file, not the pixels.
        jietu_img_share.setImageBitmap(null);
        bitmap.recycle();
        bitmap = null;

        weibo.SSOSetting(true);
        sp.setImagePath(path);
        weibo.share(sp);
    }

    /**
     * 分享到微信
     */
    private void sharToQZoneWechat() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        // initSDK runs before getPlatform so the WeChat platform can be looked up.
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weibo = ShareSDK.getPlatform(this, Wechat.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, WoDe_Share_YaoActivity.this);
            }
        });

        weibo.SSOSetting(true);
        sp.setTitle("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        // Sends the saved file as a pure image share; the title travels with it.
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.share(sp);
    }
    /**
     * 分享到朋友圈
     */
    private void sharToWechatQuan() {
        // Here the bitmap is checked before getPath rather than after, so a null snapshot writes
        // no file.
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        getPath();
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weibo = ShareSDK.getPlatform(this, WechatMoments.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, WoDe_Share_YaoActivity.this);
            }
        });


        weibo.SSOSetting(true);

        // Moments takes the hashtag as body text rather than as a title.
        sp.setText("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(2);
        weibo.share(sp);
    }

    /**
     * 新浪微博
     */
    private void shareToSina() {

        getPath();
        // This branch has no return: after the failure toast the method still shares with whatever
        // path the field holds.
        if (bitmap == null) {
            showText("分享失败");
        }

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // The Weibo platform is fetched without a context argument, unlike the other methods.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

        // 分享前先取消授权
        if (weibo.isValid()) {
            // Dropping a valid account forces a fresh authorization on each share, and
            // removeCookieOnAuthorize(true) asks the authorization step not to reuse stored login
            // cookies.
            weibo.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, WoDe_Share_YaoActivity.this);
            }
        });
        // Weibo gets a title, the image file and hashtag text together in one post.
        sp.setTitle("为你写诗");
        sp.setImagePath(path);
        sp.setText("#为你写诗 精彩分享#");
        weibo.share(sp);

    }

    /**
     * 分享到QQ
     */
    private void sharToQQ() {
        // The order here is getPath, initSDK, then the null check, so the file is written even
        // when sharing stops early.
        getPath();
        ShareSDK.initSDK(this);
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weibo = ShareSDK.getPlatform(this, QQ.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, WoDe_Share_YaoActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, WoDe_Share_YaoActivity.this);
            }
        });


        // path is a field, so it keeps the last name getPath produced; it is empty only if getPath
        // has never got past its own null check.
        if (TextUtils.isEmpty(path)) {
            showText("分享失败");
            return;
        }

        weibo.SSOSetting(true);

                // Only the image path is sent to QQ; no title or text is set.
                sp.setImagePath(path);


        weibo.share(sp);
    }

    @Override
    public void handleMsg(Message msg) {

    }


    @Override
    public boolean handleMessage(Message msg) {

        // Codes 1, -1 and 0 come from the platform listeners above. Code 3 is not sent by any code
        // in this class and only drops the static bitmap reference.
        switch (msg.what) {
            case 1: {
                    showText("分享成功！");
                // The JPEG is deleted on a background thread once sharing succeeds; it is the file
                // from the most recent getPath call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null&&file.exists()) {
                            file.delete();
                        }
                    }
                }).start();
            }
            break;
            case -1: {
                showText("分享失败！");

            }
            break;
            case 0: {
                showText("分享取消！");
            }
            break;
            case 3: {
                bitmap = null;
            }
            break;
        }
        // Under the Handler.Callback contract, false means the message is not marked as fully
        // handled.
        return false;
    }
    /**
     * Every toast in this screen goes through this single helper.
     */
    private void showText(String text) {
        ToastTools.showToast(this, text);
    }
}
