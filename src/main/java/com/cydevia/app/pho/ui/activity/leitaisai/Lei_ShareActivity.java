/*
 * Captures a layout region as a bitmap and shares it as a JPEG through ShareSDK to QQ, QZone,
 * WeChat, WeChat Moments or Sina Weibo. A click on a platform row draws view_1_lei into the static
 * bitmap, previews it in jietu_img_lei and requests a storage permission. Once that is granted, it
 * calls the share method for that platform. Each share method calls getPath to write the bitmap as
 * a timestamped JPEG under /sdcard/weinixieshi, passes that file path in the share parameters and
 * registers a listener. The listener posts 1, 0 or -1 through UIHandler, and handleMessage turns
 * the code into a toast, deleting the saved file after a success.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class Lei_ShareActivity extends BaseAty implements View.OnClickListener, Handler.Callback{

    /**
     * Last JPEG written by getPath; handleMessage deletes it after a successful share.
     */
    private File file;
    private String fileName;
    /**
     * Absolute path of that JPEG, handed to setImagePath; null until getPath first runs.
     */
    private String path;
    private ImageView jietu_img_lei;
    /**
     * Static, so it is shared by every instance of this activity. convertViewToBitmap sets it, and
     * sharToQZone and message 3 clear it.
     */
    private static Bitmap bitmap;
    private File fils;
    /**
     * The region whose drawing becomes the shared image.
     */
    private RelativeLayout view_1_lei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lei__share);

        // Colors the status bar with R.color.wblack and asks for dark status-bar icons.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.wblack));
        //沉浸式标题栏
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flag);

        initView();

    }

    private void initView() {
        // Only names the output directory; getPath creates it on demand.
        fils=new File("/sdcard/weinixieshi");

        view_1_lei=findViewById(R.id.view_1_lei);
        jietu_img_lei=findViewById(R.id.jietu_img_lei);


        findViewById(R.id.ima_return_meiri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((LinearLayout)findViewById(R.id.ll_fx_qq_leitai)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_fx_wx_leitai)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_fx_kjian_leitai)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_fx_pyq_leitai)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_fx_wb_leitai)).setOnClickListener(this);


    }


    /**
     * Allocates an ARGB_8888 bitmap of the view's current size and draws the view into it, so the
     * view must already be laid out. At 4 bytes per pixel a 1080x1500 view takes 6,480,000 bytes,
     * about 6.5 MB. Each call replaces the static bitmap with a new one.
     */
    private static Bitmap convertViewToBitmap(View view, Display display) {
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG named after the current millisecond count, e.g. 123456789 gives
     * /sdcard/weinixieshi/123456789.jpg, and records it in file and path. mkdir creates only the
     * last directory level. path and file are set before writing, so after a write exception,
     * which is printed and not rethrown, they still hold the new name.
     */
    public void getPath(){
        if(bitmap==null){
            ToastTools.showToast(this,"获取图片失败");
            return;
        }

        if (!fils.exists()) {
            fils.mkdir();//如果文件不存在，则创建该目录

        }
        fileName=System.currentTimeMillis() + ".jpg";
        path="/sdcard/weinixieshi/"+fileName;
        file=new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80 out of 100 trades some detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

     }

    @Override
    public void onClick(View view) {
        // Each branch captures view_1_lei before requesting the permission, so the grant callback
        // can check the static bitmap. The callback returns null because it is a Kotlin function
        // value called from Java.
        switch (view.getId()){
            case R.id.ll_fx_kjian_leitai:
                jietu_img_lei.setImageBitmap(convertViewToBitmap(view_1_lei, null));
                // The share runs only inside the grant callback and only when a capture exists.
                RequestPermissionUtilKt.requestXXPermission(Lei_ShareActivity.this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",() -> {
                    if(bitmap!=null) {
                        sharToQZone();
                    }
                    return null;
                });

                break;
            case R.id.ll_fx_wx_leitai:

                jietu_img_lei.setImageBitmap(convertViewToBitmap(view_1_lei, null));
                RequestPermissionUtilKt.requestXXPermission(Lei_ShareActivity.this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",() -> {
                    if(bitmap!=null) {
                        sharToQZoneWechat();
                    }
                    return null;
                });

                break;
            case R.id.ll_fx_qq_leitai:
                jietu_img_lei.setImageBitmap(convertViewToBitmap(view_1_lei, null));
                RequestPermissionUtilKt.requestXXPermission(Lei_ShareActivity.this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",() -> {
                    if(bitmap!=null) {
                        sharToQQ();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_pyq_leitai:
                jietu_img_lei.setImageBitmap(convertViewToBitmap(view_1_lei, null));
                RequestPermissionUtilKt.requestXXPermission(Lei_ShareActivity.this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",() -> {
                    if(bitmap!=null) {
                        sharToWechatQuan();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_wb_leitai:
                jietu_img_lei.setImageBitmap(convertViewToBitmap(view_1_lei, null));
                RequestPermissionUtilKt.requestXXPermission(Lei_ShareActivity.this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",() -> {
                    if(bitmap!=null) {
                        shareToSina();
                    }
                    return null;
                });
                break;

        }
    }

    /**
     * Saves the image first, since QZone is given only the file path. The preview is cleared
     * before bitmap.recycle() so the ImageView no longer draws the recycled bitmap, and the field
     * is then nulled.
     */
    private void sharToQZone() {
        getPath();
        if(bitmap==null){
            showText("分享失败");
            return;
        }
        // SinaWeibo.ShareParams is used as the parameter object for every platform here; QZone
        // receives only the image path.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qzone = ShareSDK.getPlatform(Lei_ShareActivity.this, QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Listener callbacks hand the result code to UIHandler, which delivers it to this
                // activity's handleMessage, where the toast is shown.
                UIHandler.sendEmptyMessage(-1, Lei_ShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, Lei_ShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, Lei_ShareActivity.this);
            }
        });
        jietu_img_lei.setImageDrawable(null);
        bitmap.recycle();
        bitmap=null;

        qzone.SSOSetting(true);
        sp.setImagePath(path);
        qzone.share(sp);
    }


    /**
     * Shares to WeChat friends as an image-type share with a title. Unlike the QZone path, the
     * bitmap and preview are kept.
     */
    private void sharToQZoneWechat() {
        getPath();
        if(bitmap==null){
            showText("分享失败");
            return;
        }
        // Initialises ShareSDK before the platform is fetched.
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, Lei_ShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, Lei_ShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, Lei_ShareActivity.this);
            }
        });
        wechat.SSOSetting(true);
        sp.setTitle("#为你写诗 精彩分享#");

        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.share(sp);
    }

    /**
     * Shares to WeChat Moments as an image, with the caption set through setText instead of
     * setTitle.
     */
    private void sharToWechatQuan() {
        if(bitmap==null){
            showText("分享失败");
            return;
        }
        getPath();
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform wechatMonments = ShareSDK.getPlatform(this, WechatMoments.NAME);
        wechatMonments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, Lei_ShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, Lei_ShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, Lei_ShareActivity.this);
            }
        });
        wechatMonments.SSOSetting(true);
        sp.setText("#为你写诗 精彩分享#");

        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMonments.share(sp);
    }
    /**
     * Shares the saved image to Sina Weibo with a title and caption text.
     */
    private void shareToSina() {
        getPath();
        if(bitmap==null){
            showText("分享失败");
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // An already authorised Weibo account is removed and its cookies are cleared on the next
        // authorisation, so every share goes through a fresh login.
        if (sinaWeibo.isValid()) {
            sinaWeibo.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, Lei_ShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, Lei_ShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, Lei_ShareActivity.this);
            }
        });
        sp.setTitle("为你写诗");

        sp.setImagePath(path);
        sp.setText("#为你写诗 精彩分享#");
        sinaWeibo.share(sp);
    }
    /**
     * Shares the saved image to QQ friends.
     */
    private void sharToQQ() {
        getPath();
        ShareSDK.initSDK(this);
        if(bitmap==null){
            showText("分享失败");
            return;
        }

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qq = ShareSDK.getPlatform(Lei_ShareActivity.this, QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, Lei_ShareActivity.this);
            }


            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, Lei_ShareActivity.this);
            }


            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, Lei_ShareActivity.this);
            }
        });


        // An empty path also stops the share with a failure toast, before qq.share is called.
        if (TextUtils.isEmpty(path)) {
            showText("分享失败");
            return;
        }
        qq.SSOSetting(true);
        sp.setImagePath(path);
        qq.share(sp);
    }


    private void showText(String tishi) {
        ToastTools.showToast(this,tishi);

    }

    /**
     * Required by BaseAty; the share results arrive through handleMessage instead.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * Maps result codes to toasts: 1 success, 0 cancel and -1 failure, while 3 only clears the
     * static bitmap. Returning false tells Handler the message was not consumed, so its own
     * handleMessage also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showText("分享成功！");
                // Deletes the shared JPEG on a separate thread, keeping the file I/O off the UI
                // thread; file holds the image from the latest getPath.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null)
                            if (file.exists()) {
                                file.delete();
                            }

                    }
                }).start();

                break;
            case 0:
                showText("分享取消！");
                break;
            case -1:
                showText("分享失败！");
                break;
            case 3:
                bitmap = null;
                break;
        }
        return false;
    }


}
