/*
 * Builds a shareable image card for a poem and sends it to a share target or the photo gallery.
 * initView fills the card from Intent extras, and the extra tutype picks one of two visual styles.
 * Each share button renders the tem_view layout into the static bitmap, asks for storage
 * permission, and then calls one share method. Every share method first writes the bitmap to a
 * JPEG through getPath, which sets the shared path, file and fileName fields. Share SDK listeners
 * post results through UIHandler to handleMessage, and a completed share also reports the share
 * count to the server.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.mob.tools.utils.UIHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * @describe 诗词分享
 */
public class YiPingFXActivity extends BaseAty implements View.OnClickListener, Handler.Callback {

    /**
     * Static, so one snapshot is shared by every instance of this screen. convertViewToBitmap sets
     * it, getPath and getFins write it to disk, the click callbacks test it for null, and
     * handleMessage clears it on message 3.
     */
    private static Bitmap bitmap;
    private RelativeLayout haha;
    private ImageView iv_img;
    private String yptitle;
    private String srname;
    private String srtext;
    private ScrollView view_scroll;
    private RelativeLayout item_image;
    /**
     * path, file and fileName are set together each time getPath or getFins runs. The share
     * methods, sharToXiangCe and the cleanup thread in handleMessage read whatever the latest
     * write left here.
     */
    private String path;
    private File file;
    private String fileName;
    /**
     * The folder under the external storage root that receives every saved snapshot. getPath
     * creates it on demand.
     */
    private File fils;
    private LinearLayout tem_view;
    private ImageView jietu_img;
    /**
     * Sent with the share-count request in initFXCont.
     */
    private String token;
    private String srid;
    private String srimgs;
    private String fttitle;
    private String fttext;
    private String plcommentcount;
    private String sjid;
    private ImageView xieyishang_img;
    private ImageView xieyxia_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yp_fenxiang);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        initView();
    }

    private void initView() {

         // Only a File handle is made here; the folder is created in getPath or getFins, just
         // before the first write.
         fils= new File("/sdcard/weinixieshi");
        boolean aBoolean = SharedPrefrenceTools.getBolLogin(this);
        // A logged-in user sends their stored token, and anyone else sends the fixed literal
        // below.
        if (aBoolean) {
            token = SharedPrefrenceTools.getToken(this);
        }else {
            token="101010101010";
        }

        Intent intent = getIntent();
        yptitle = intent.getStringExtra("title");
        srname = intent.getStringExtra("srname");
        srtext = intent.getStringExtra("text");
         srid= intent.getStringExtra("id");
        srimgs = intent.getStringExtra("imgs");
        fttitle= intent.getStringExtra("fttitle");
        fttext= intent.getStringExtra("fttext");
        // tutype picks the card style further down. 1 means a remote background image with a
        // custom text colour, and 2 means fixed colours with top and bottom decoration images. Any
        // other value leaves the layout's default styling.
        int tutype=intent.getIntExtra("tutype",0);
        String xieyishang=intent.getStringExtra("xieyishang");
        String xieyixia=intent.getStringExtra("xieyixia");
        // Pixel heights for the two decoration images. Only the height extras are applied in the
        // tutype 2 branch.
        int xieyish=intent.getIntExtra("xieyish",0);
        int xieyisw=intent.getIntExtra("xieyisw",0);
        int xieyixh=intent.getIntExtra("xieyixh",0);
        int xieyixw=intent.getIntExtra("xieyixw",0);
        String tvsolor=intent.getStringExtra("tvsolor");
        ImageView erweima_img=(ImageView)findViewById(R.id.erweima_img);
        ImageView tubiao_img=(ImageView)findViewById(R.id.tubiao_img);

        TextView item_poem_cifutitle2=(TextView) findViewById(R.id.item_poem_cifutitle2);

        Glide.with(this).load("http://media.example/uploadPath/pho/appimage/wnxserweima.png").asBitmap().into(erweima_img);
        Glide.with(this).load("https://media.example/uploadPath/pho/poem/logo.png").asBitmap().into(tubiao_img);

        xieyishang_img = (ImageView)findViewById(R.id.xieyishang_img);
        xieyxia_img = (ImageView)findViewById(R.id.xieyxia_img);
        TextView item_poem_cifutitle = (TextView) findViewById(R.id.item_poem_cifutitle);

        String language = SharedPrefrenceTools.getStringSP(this, "language");
        TextView item_poem_name = (TextView) findViewById(R.id.item_poem_name);
        TextView item_poem_content = (TextView) findViewById(R.id.item_poem_content);
        // Both branches fill the title and author the same way. Only the "fz" branch uses fttext
        // as the body, and only when fttext is non-empty, falling back to srtext.
        if (language.equals("fz")) {
            // A title with a line break is shown across two views. "A\nB" puts "A" in the first
            // and "B" in the second, which is made visible. A third line is not shown. The loop
            // repeats the same assignment for every element, so running it once has the same
            // effect.
            String[] split = yptitle.split("\n");
            for (int i = 0; i < split.length; i++) {
                if (split.length > 1) {
                    item_poem_cifutitle2.setVisibility(View.VISIBLE);
                    item_poem_cifutitle.setText(split[0]);
                    item_poem_cifutitle2.setText(split[1]);
                } else {
                    item_poem_cifutitle.setText(yptitle);
                }
            }
            item_poem_name.setText("诗 / " + srname);
            if (TextUtils.isEmpty(fttext)) {
                item_poem_content.setText(srtext);
            } else {
                item_poem_content.setText(fttext);
            }


        } else {
            // The same title split as the "fz" branch. Here the body is always srtext.
            String[] split = yptitle.split("\n");
            for (int i = 0; i < split.length; i++) {
                if (split.length > 1) {
                    item_poem_cifutitle2.setVisibility(View.VISIBLE);
                    item_poem_cifutitle.setText(split[0]);
                    item_poem_cifutitle2.setText(split[1]);
                } else {
                    item_poem_cifutitle.setText(yptitle);
                }
            }
            item_poem_name.setText("诗 / " + srname);
            item_poem_content.setText(srtext);
        }

        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        item_image = (RelativeLayout) findViewById(R.id.relHa);
        view_scroll = (ScrollView) findViewById(R.id.view_scroll);
        haha = (RelativeLayout) findViewById(R.id.haha);
        tem_view = (LinearLayout) findViewById(R.id.tem_view);
        jietu_img = (ImageView) findViewById(R.id.jietu_img);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("分享");
        imgReturn.setOnClickListener(this);
        LinearLayout ll_fx_qq = (LinearLayout) findViewById(R.id.ll_fx_qq);
        LinearLayout ll_fx_wx = (LinearLayout) findViewById(R.id.ll_fx_wx);
        LinearLayout ll_fx_xc = (LinearLayout) findViewById(R.id.ll_fx_xc);
        LinearLayout ll_fx_pyq = (LinearLayout) findViewById(R.id.ll_fx_pyq);
        LinearLayout ll_fx_wb = (LinearLayout) findViewById(R.id.ll_fx_wb);
        ll_fx_qq.setOnClickListener(this);
        ll_fx_wx.setOnClickListener(this);
        ll_fx_xc.setOnClickListener(this);
        ll_fx_pyq.setOnClickListener(this);
        ll_fx_wb.setOnClickListener(this);


        // Style 1: every text view takes the colour string tvsolor. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so this extra must hold a valid
        // colour. The decoration images are hidden.
        if (tutype==1){
            haha.setBackgroundResource(R.drawable.shap_red_xulinebaise);
            item_poem_name.setTextColor(Color.parseColor(tvsolor));
            item_poem_content.setTextColor(Color.parseColor(tvsolor));
            item_poem_cifutitle.setTextColor(Color.parseColor(tvsolor));
            item_poem_cifutitle2.setTextColor(Color.parseColor(tvsolor));

            xieyishang_img.setVisibility(View.GONE);
            xieyxia_img.setVisibility(View.GONE);
            // Picasso hands the downloaded image to this Target. It becomes the background of the
            // relHa container, not an ImageView's content.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    BitmapDrawable bD = new BitmapDrawable(bitmap);
                    // View.setBackground exists only from API 16, so on older devices the loaded
                    // image is ignored and the default background stays.
                    if (Build.VERSION.SDK_INT >= 16) {
                        item_image.setBackground(bD);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(this).load(Constant.URL_BASE + srimgs)
                    .into(target);
        }
        // Style 2: fixed text colours and a light grey background. The top and bottom decoration
        // images are loaded from the server-relative paths passed in the extras.
        if (tutype==2){
            haha.setBackgroundResource(R.drawable.shap_red_xuline);

                item_poem_cifutitle.setTextColor(Color.parseColor("#E60E0E"));
                item_poem_cifutitle2.setTextColor(Color.parseColor("#000000"));
                item_poem_name.setTextColor(Color.parseColor("#000000"));
                item_poem_content.setTextColor(Color.parseColor("#000000"));


            xieyishang_img.setVisibility(View.VISIBLE);
            xieyxia_img.setVisibility(View.VISIBLE);
            item_image.setBackgroundColor(Color.parseColor("#F3F3F3"));
            Glide.with(this).load("http://media.example/"+xieyishang).asBitmap().into(xieyishang_img);
            Glide.with(this).load("http://media.example/"+xieyixia).asBitmap().into(xieyxia_img);
            ViewGroup.LayoutParams lp = xieyishang_img.getLayoutParams();
            // The height comes straight from the xieyish extra, in pixels. A width of -1 equals
            // ViewGroup.LayoutParams.MATCH_PARENT.
            lp.height=xieyish;
            lp.width=-1;
            xieyishang_img.setLayoutParams(lp);

            ViewGroup.LayoutParams lpxia = xieyxia_img.getLayoutParams();
            lpxia.height=xieyixh;
            lpxia.width= -1;
            xieyxia_img.setLayoutParams(lpxia);
        }

    }

    /**
     * view转bitmap
     */
    private static Bitmap convertViewToBitmap(View view, Display defaultDisplay) {

        // Renders the view at its current laid-out size into a new ARGB_8888 bitmap and stores it
        // in the static field as well as returning it. Bitmap.createBitmap throws
        // IllegalArgumentException when width or height is zero, so the view must already be
        // measured and laid out. The display argument is not read.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the static bitmap as a JPEG at quality 80 to a file named after the current time in
     * milliseconds, for example 1700000000000.jpg. A null bitmap only shows a toast and returns,
     * leaving path, file and fileName as they were. A failed write is caught and printed, yet path
     * and file still point at the new name.
     */
    public void getPath() {
        if (bitmap == null) {
            ToastTools.showToast(YiPingFXActivity.this, "获取图片失败");
            return;
        }

        if (!fils.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            fils.mkdir();
        }
        //获取时间，用于做图片名
        fileName = System.currentTimeMillis() + ".jpg";
         path = "/sdcard/weinixieshi/" + fileName;
        file = new File(path);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The four share buttons and the gallery button follow one pattern. Each takes a fresh
     * snapshot of tem_view and shows it in jietu_img, then requests storage permission through the
     * shared helper. The permission callback runs the matching action only while the snapshot is
     * non-null, so that action can rely on getPath producing a file.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgReturn:
                finish();
                break;
            case R.id.ll_fx_qq://QQ

                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限", () -> {
                            if (bitmap != null) {
                                sharToQQ();
                            }
                            // The helper's callback must return a value; null is returned here.
                            return null;
                        });

                break;
            case R.id.ll_fx_wx://微信

                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限", () -> {
                            if (bitmap != null) {
                                sharToQZoneWechat();
                            }
                            return null;
                        });

                break;
            case R.id.ll_fx_xc://保存到相册

                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限", () -> {
                            if (bitmap != null) {
                                sharToXiangCe();
                            }
                            return null;
                        });

                break;
            case R.id.ll_fx_pyq://朋友圈

                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限", () -> {
                            if (bitmap != null) {
                                sharToWechatQuan();
                            }
                            return null;
                        });

                break;
            case R.id.ll_fx_wb://微博

                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限", () -> {
                            if (bitmap != null) {
                                shareToSina();
                            }
                            return null;
                        });

                break;
        }
    }

    /**
     * Called from each listener's onComplete, after the SDK reports success. It posts the access
     * token and the item id srid so the server can count the share.
     */
    private void initFXCont() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        params.put("id", srid);
        getDATA(this, params, Constant.YIP_FENXIANG_NUM);
    }

    /**
     * Posts the parameters and reads the response's "status" key. Only "200" is logged as success;
     * any other status is silently ignored. A transport failure shows a network error toast.
     */
    private void getDATA(YiPingFXActivity baseActivity, HashMap<String, Object> params, String url) {


        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnFailure(String error) {
                ToastTools.showToast(getApplication(), "网络出错");
            }

            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    Log.e("fenxiang", "成功");
                }

            }
        });

    }

    /**
     * 新浪微博分享
     */
    private void shareToSina() {//分享至新浪微博

        // Writes the snapshot first, so the path set below points at the file just written.
        getPath();
        if (bitmap == null) {
            showText("分享失败");
        }
        Platform.ShareParams params = new SinaWeibo.ShareParams();
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // When the Sina Weibo platform already holds a valid authorization, it is removed and
        // cookies are cleared on authorize, so the user authorizes again for this share.
        if(sina.isValid()) {
            sina.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // The listener maps SDK outcomes to message codes for handleMessage: -1 for error, 0 for
        // cancel, 1 for complete. Only completion also reports the share count.
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, YiPingFXActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, YiPingFXActivity.this);
                initFXCont();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, YiPingFXActivity.this);
            }
        });
        params.setTitle("为你写诗");
        // The SDK reads the image from this file path, so getPath must have run beforehand.
        params.setImagePath(path);
        params.setText("#为你写诗 精彩分享#");
        sina.share(params);

    }

    /**
     * 微信朋友圈分享
     */
    private void sharToWechatQuan() {//分享微信圈
        // Checks the snapshot before writing it, so a null bitmap ends here with a toast and no
        // file. The QQ and WeChat methods write first and check afterwards.
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        getPath();
        ShareSDK.initSDK(this);
        // A SinaWeibo.ShareParams object serves as the parameter holder here. It is a
        // Platform.ShareParams, and only fields that class defines are set.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform wechatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);

        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, YiPingFXActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, YiPingFXActivity.this);
                initFXCont();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, YiPingFXActivity.this);
            }
        });
        wechatMoments.SSOSetting(true);
        sp.setText("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        // SHARE_IMAGE makes the moments post use the image at path; only the text is set alongside
        // it.
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.share(sp);

    }

    /**
     * QQ分享
     */
    private void sharToQQ() {
        // getPath runs before the null check, so with a null bitmap it shows its own toast before
        // the "分享失败" toast below.
        getPath();
        ShareSDK.initSDK(this);

        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, YiPingFXActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, YiPingFXActivity.this);
                initFXCont();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, YiPingFXActivity.this);

            }
        });
        // Guards against a path that no call of getPath or getFins has set. Such a path would be
        // null, because the field starts out unset.
        if (TextUtils.isEmpty(path)) {
            showText("分享失败");
            return;
        }
        qq.SSOSetting(true);  //设置false表示使用SSO授权方式
        sp.setImagePath(path);
        qq.share(sp); //执行分享


    }

    /**
     * 分享微信
     */
    private void sharToQZoneWechat() {//分享微信

        // Same flow as the moments share, except the caption goes into the title field rather than
        // the text.
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, YiPingFXActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, YiPingFXActivity.this);
                initFXCont();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, YiPingFXActivity.this);
            }
        });
        wechat.SSOSetting(true);
        sp.setTitle("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.share(sp);

    }

    /**
     * 保存到相册
     */
    private void sharToXiangCe() {//保存到相册

        // Writes the snapshot, registers that file in the system gallery through MediaStore, and
        // sends a media-scan broadcast for the same file URI. This path never posts message 1, so
        // the cleanup in handleMessage does not delete the saved file.
        getPath();
        try {//把文件插入到系统图库！！！
            // insertImage reads the JPEG from disk and throws FileNotFoundException if it is
            // missing, for example when the write in getPath failed. That case ends here with a
            // failure toast.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showText("保存失败");
            return;
        }

        // Once the insert has succeeded, the success toast depends only on whether a snapshot
        // exists.
        if (bitmap != null) {
            showText("保存图片成功");
        } else {
            showText("保存失败");
        }

    }

    /**
     * Does the same work as getPath: it checks the snapshot, creates the folder, writes a
     * timestamped JPEG at quality 80, and sets fileName, path and file.
     */
    public void getFins() {
        if (bitmap == null) {
            ToastTools.showToast(YiPingFXActivity.this, "获取图片失败");
            return;
        }

        if (!fils.exists()) {
            fils.mkdir();
        }
        //获取时间，用于做图片名
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;
        file = new File(path);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showText(String toast) {
        ToastTools.showToast(YiPingFXActivity.this, toast);

    }

    @Override
    public void handleMsg(Message msg) {

    }


    /**
     * Receives the codes that the share listeners post through UIHandler. -1 means error, 0 means
     * cancel, and 1 means success. Code 3 drops the shared snapshot so the next share must render
     * a new one. Returning false tells the caller this callback did not consume the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                //失败
                showText("分享失败！");
                break;
            case 0:
                //取消
                showText("分享取消！");
                break;
            case 1:
                //成功
                showText("分享成功！");
                // After a successful share the JPEG is no longer needed, so it is deleted off the
                // main thread. It reads the file field at run time, which means it removes
                // whichever file the latest getPath or getFins call recorded.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }
                }).start();
                break;
            case 3:
                bitmap = null;
                break;
        }
        return false;
    }

    /**
     * Returns a new bitmap of the same size with every pixel flattened onto an opaque white
     * background, using getMixtureWhite. A null input returns null. Pixels are read one at a time
     * with getPixel and stored row by row at index width * y + x, so a 3-pixel-wide image puts (1,
     * 2) at index 7.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null)
            return null;

        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] pixelsArray = new int[width * height];
        int location = 0, pixelData = 0;
        for (int heightIndex = 0; heightIndex < height; heightIndex++) {
            for (int widthIndex = 0; widthIndex < width; widthIndex++) {
                location = width * heightIndex + widthIndex;
                pixelData = oldBitmap.getPixel(widthIndex, heightIndex);
                //改变图片像素
                pixelsArray[location] = getMixtureWhite(pixelData);
            }
        }
        return Bitmap.createBitmap(pixelsArray, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Splits the colour into its channels, blends each of red, green and blue against white using
     * the pixel's alpha, and returns an opaque colour. The original alpha does not survive.
     */
    private static int getMixtureWhite(int color) {
        //获取色彩的通道值
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(blue, alpha));
    }


    /**
     * Alpha-composites one channel over white, computed as c * a / 255 + (255 - a) in integer
     * arithmetic. For c = 200 and a = 128, that is 25600 / 255 = 100, plus 127, giving 227. Alpha
     * 0 gives 255, which is white, and alpha 255 returns c unchanged. Results are capped at 255.
     */
    private static int getSingleMixtureWhite(int colorValue, int alphaValue) {
        int newColorValue = colorValue * alphaValue / 255 + 255 - alphaValue;
        return newColorValue > 255 ? 255 : newColorValue;
    }
}
