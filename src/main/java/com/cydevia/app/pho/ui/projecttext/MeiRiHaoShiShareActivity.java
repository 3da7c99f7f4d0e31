/*
 * Shows a daily poem fetched from the server and lets the user share a snapshot of it to one of
 * five platforms through ShareSDK. onCreate builds the views, then initData posts the date from
 * the "solar" intent extra and fills the text views and photo from the reply. A share tap first
 * draws the view_1 layout into the static bitmap, then asks for storage permission, and the
 * matching share method writes that bitmap as a JPEG under /sdcard/weinixieshi and hands its path
 * to the platform. Platform callbacks post -1, 0 or 1 to handleMessage, which shows a toast and,
 * on success, deletes the written file.
 */
package com.cydevia.app.pho.ui.projecttext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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

import com.bumptech.glide.Glide;
import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.chat.GroupDaKaBean;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class MeiRiHaoShiShareActivity extends BaseAty implements View.OnClickListener, Handler.Callback {

    private TextView tv_time_share, tv_month_share, tv_author_share, tv_verse_meiri_share, tv_verse1_meiri_share,tvTimeWeekShare;
    private ImageView ima_photo_share;
    private ImageView jietu_img;
    /**
     * Latest snapshot from convertViewToBitmap. Being static, it is shared by every instance of
     * this screen; getPath and the share methods read it, and sharToQZone and handleMessage case 3
     * set it back to null.
     */
    private static Bitmap bitmap;
    /**
     * Poem id from the last successful reply, kept as text.
     */
    private String sjid;
    private GroupDaKaBean daKaBean;
    private RoundImageView img_qun1;
    private RoundImageView img_qun2;
    private TextView qun_name1;
    private TextView qun_name2;
    /**
     * Directory that snapshots are written to; getPath creates it on first use.
     */
    private File fils;
    /**
     * The JPEG written by the last getPath call; handleMessage deletes it after a successful
     * share.
     */
    private File file;
    private String fileName;
    private RelativeLayout tem_view;
    /**
     * Full path of the last written JPEG, passed to ShareParams.setImagePath; it stays null until
     * getPath has written a file.
     */
    private String path;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meirihaoshishare);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        // initView finds the snapshot area and registers this activity as the click listener for
        // the back button and the five share buttons. initData then starts the poem request, whose
        // reply fills the text views looked up below.
        initView();
        initData();
        tv_time_share = (TextView) findViewById(R.id.tv_time_meiri_share);
        tv_month_share = (TextView) findViewById(R.id.tv_month_meiri_share);
        tv_author_share = (TextView) findViewById(R.id.tv_author_meiri_share);
        tv_verse_meiri_share = (TextView) findViewById(R.id.tv_verse_meiri_share);
        tv_verse1_meiri_share = (TextView) findViewById(R.id.tv_verse1_meiri_share);
        tvTimeWeekShare=findViewById(R.id.tv_time_week_share);
        ima_photo_share = (ImageView) findViewById(R.id.ima_photo_meiri_share);

        // The font is loaded from the app assets and applied only to the two verse lines.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonnts/HYHELONGXINGSHUW.ttf");
        tv_verse_meiri_share.setTypeface(typeface);
        tv_verse1_meiri_share.setTypeface(typeface);
    }

    private void initData() {
        // If the extra is absent, tiempo is null and is still put into the map under shijian.
        String tiempo = getIntent().getStringExtra("solar");
        Log.e("TAG", "当前时间" + tiempo);

        HashMap<String, String> map = new HashMap<>();
        map.put("shijian", tiempo);
        // Posts the map to bang/dailyGoodPoem.do; the reply arrives parsed as MeiRiHaoShiBean in
        // OnSuccess, or as an error text in OnFailure.
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoem.do", map, new ICallBack<MeiRiHaoShiBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiBean o) {
                // getData() and getId() run after the status check, so a non-200 reply goes to
                // the else branch.
                if (o.getStatus() == 200) {
                    MeiRiHaoShiBean.DataBean dataBean = o.getData();
                    // Concatenating with "" turns the id into a string; an id of 12 becomes "12".
                    sjid = dataBean.getId() + "";
                    Log.e("123", "++++++++++++++++++++++++" + dataBean);
                    tv_time_share.setText(dataBean.getSolar());
                    tv_month_share.setText(dataBean.getLunar());
                    tv_author_share.setText(dataBean.getPoet());
                    tvTimeWeekShare.setText(dataBean.getWeeks());
                    String s =  dataBean.getVerse();
                    // The verse is split on the full-width comma "，" into two lines. A verse
                    // without one has a single part, and the second line is left empty.
                    String[] itemstr = s.split("，");
                    tv_verse_meiri_share.setText(itemstr[0]);
                    tv_verse1_meiri_share.setText(itemstr.length > 1 ? itemstr[1] : "");


                    // The photo field is appended to a fixed image host prefix, and Glide decodes
                    // the result as a bitmap into ima_photo_share.
                    Glide.with(MeiRiHaoShiShareActivity.this).load

                            ("http://images.example/" + dataBean.getPhoto()).asBitmap().into(ima_photo_share);
                } else {
                    // On a non-200 status only the server message is logged, and the views keep
                    // their layout defaults.
                    Log.e("tag", "每日好诗请求失败" + o.getMsg());
                }
            }

            @Override
            public void OnFailure(String errorMsg) {
                Log.e("TAG", "每日好诗" + errorMsg);
            }
        });
    }

    private void initView() {
        fils = new File("/sdcard/weinixieshi");
        // tem_view is the area that convertViewToBitmap draws into the shared image.
        tem_view = findViewById(R.id.view_1);
        // jietu_img previews the snapshot just taken before it is shared.
        jietu_img = findViewById(R.id.jietu_img);

        TextView tv_title = findViewById(R.id.textTitle);
        tv_title.setText("分享");
        ImageView iv_back = findViewById(R.id.imgReturn);
        iv_back.setOnClickListener(this);
        LinearLayout ll_fx_qq = findViewById(R.id.ll_fx_qq);
        ll_fx_qq.setOnClickListener(this);
        LinearLayout ll_fx_wx = findViewById(R.id.ll_fx_wx);
        ll_fx_wx.setOnClickListener(this);
        LinearLayout ll_fx_kjian = findViewById(R.id.ll_fx_kjian);
        ll_fx_kjian.setOnClickListener(this);
        LinearLayout ll_fx_pyq = findViewById(R.id.ll_fx_pyq);
        ll_fx_pyq.setOnClickListener(this);
        LinearLayout ll_fx_wb = findViewById(R.id.ll_fx_wb);
        ll_fx_wb.setOnClickListener(this);

        img_qun1 = findViewById(R.id.img_qun1);
        img_qun2 = findViewById(R.id.img_qun2);
        qun_name1 = findViewById(R.id.qun_name1);
        qun_name2 = findViewById(R.id.qun_name2);


    }

    /**
     * Copies what the view currently shows into a new ARGB_8888 bitmap of the view's size, stores
     * it in the static field and returns it. The view must be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0. At 4 bytes
     * per pixel, a 1080×1600 view takes 1080 × 1600 × 4 = 6,912,000 bytes.
     */
    private static Bitmap convertViewToBitmap(View view, Display mDisplay) {
        //       获取分享内容
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(bitmap);
        view.draw(localCanvas);
        return bitmap;
    }

    //    获取存储路径
    public void getPath() {
        // With no snapshot it returns before path is set, so path keeps its previous value, or
        // null.
        if (bitmap == null) {
            ToastTools.showToast(MeiRiHaoShiShareActivity.this, "获取图片失败");
            return;
        }

        // mkdir creates only the last directory level, so /sdcard must already exist.
        if (!fils.exists()) {
            fils.mkdir();
        }
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;

        file = new File(path);
        FileOutputStream fos = null;
        // path is assigned before the write, so callers still receive it if the write throws; the
        // exception is only printed.
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each share button takes a fresh snapshot before the permission request, so the bitmap
        // reflects the view at tap time even when an earlier share recycled it.
        switch (view.getId()) {
            case R.id.imgReturn:
                MeiRiHaoShiShareActivity.this.finish();
                break;
            case R.id.ll_fx_qq:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                // The callback returns null because the Kotlin function type it implements expects
                // a return value; the share only runs if the snapshot exists.
                RequestPermissionUtilKt.requestXXPermission(MeiRiHaoShiShareActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null)
                        sharToQQ();
                    return null;
                });
                break;
            // The ll_fx_wx button goes to sharToQZoneWechat, which targets the Wechat platform.
            case R.id.ll_fx_wx:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(MeiRiHaoShiShareActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null)
                        sharToQZoneWechat();
                    return null;
                });
                break;
            // The ll_fx_kjian button shares to QZone.
            case R.id.ll_fx_kjian:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(MeiRiHaoShiShareActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null)
                        sharToQZone();
                    return null;
                });
                break;
            // The ll_fx_pyq button shares to WechatMoments.
            case R.id.ll_fx_pyq:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(MeiRiHaoShiShareActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null)
                        sharToWechatQuan();
                    return null;
                });
                break;
            // The ll_fx_wb button shares to SinaWeibo.
            case R.id.ll_fx_wb:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(MeiRiHaoShiShareActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null)
                        shareToSina();
                    return null;
                });
                break;

        }
    }

    /**
     * Writes the snapshot, registers a listener that maps error, complete and cancel to codes -1,
     * 1 and 0 sent through UIHandler to handleMessage, and shares only the image path.
     */
    private void sharToQZone() {

        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }

        // A SinaWeibo.ShareParams object is used as the generic Platform.ShareParams for every
        // platform in this file.
        final Platform.ShareParams sp = new SinaWeibo.ShareParams();

        Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, MeiRiHaoShiShareActivity.this);
            }
        });
        // The bitmap is released only after getPath has written it to disk, because the share
        // itself uses the file path. The next share relies on onClick taking a new snapshot.
        jietu_img.setImageBitmap(null);
        bitmap.recycle();
        bitmap = null;
        qzone.SSOSetting(true);
        sp.setImagePath(path);


        qzone.share(sp);
    }

    /**
     * Shares the written JPEG to Wechat as an image with a title, and reports the result through
     * the same -1, 0 and 1 codes.
     */
    private void sharToQZoneWechat() {


        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;

        }

        // initSDK is called before getPlatform here and in the other Wechat and QQ paths.
        ShareSDK.initSDK(this);
        final Platform.ShareParams sp = new SinaWeibo.ShareParams();

        Platform qzone = ShareSDK.getPlatform(this, Wechat.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                UIHandler.sendEmptyMessage(-1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, MeiRiHaoShiShareActivity.this);
            }
        });

        qzone.SSOSetting(true);

        sp.setTitle("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        qzone.share(sp);
    }


    /**
     * Same flow as the Wechat share but for WechatMoments; it checks the snapshot before writing,
     * and sets text instead of a title.
     */
    private void sharToWechatQuan() {

        if (bitmap == null) {
            showText("分享失败");
            return;

        }
        getPath();
        ShareSDK.initSDK(this);
        final Platform.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qzone = ShareSDK.getPlatform(this, WechatMoments.NAME);

        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, MeiRiHaoShiShareActivity.this);

            }
        });

        qzone.SSOSetting(true);

        sp.setText("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        qzone.share(sp);
    }

    /**
     * Shares the written image with a title and text to SinaWeibo, first clearing any stored
     * authorization.
     */
    private void shareToSina() {

        getPath();
        // After the toast the method goes on to build and send the share.
        if (bitmap == null) {
            showText("分享失败");
        }
        final Platform.ShareParams sp = new SinaWeibo.ShareParams();

        // The platform is fetched without a Context, unlike the other share methods.
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaWeibo.isValid())
        {
            //删除授权,才可以更换账号登录
            sinaWeibo.removeAccount();
            //移除客户端SSO授权
            ShareSDK.removeCookieOnAuthorize(true);
        }
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, MeiRiHaoShiShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, MeiRiHaoShiShareActivity.this);

            }
        });


        sp.setTitle("为你写诗");
        sp.setImagePath(path);
        sp.setText("#为你写诗 精彩分享#");
        sinaWeibo.share(sp);
    }

    /**
     * Writes the snapshot and shares only its path to QQ.
     */
    private void sharToQQ() {
        getPath();

        ShareSDK.initSDK(this);
        if (bitmap == null) {
            showText("分享失败");
            return;

        }
        final Platform.ShareParams sp = new SinaWeibo.ShareParams();

        Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);

        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                UIHandler.sendEmptyMessage(-1, MeiRiHaoShiShareActivity.this);

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, MeiRiHaoShiShareActivity.this);

            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, MeiRiHaoShiShareActivity.this);

            }
        });

        // TextUtils.isEmpty treats null as empty, so this stops when no file path has ever been
        // recorded.
        if (TextUtils.isEmpty(path)){
            showText("分享失败");
            return;
        }

        qzone.SSOSetting(true);
        sp.setImagePath(path);
        qzone.share(sp);
    }

    private void showText(String string) {
        ToastTools.showToast(MeiRiHaoShiShareActivity.this, string);
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                showText("分享成功！");
                // The file is deleted on a new thread so the disk work stays off the thread that
                // handles this message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null && file.exists())
                            file.delete();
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


    @Override
    public void handleMsg(Message msg) {

    }
}
