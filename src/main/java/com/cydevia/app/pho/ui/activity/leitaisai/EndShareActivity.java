/*
 * Shows the end-of-match card for an arena game and lets the user share a screenshot of it.
 * onCreate reads the game and score extras. initView fills in the names, avatars, scores and the
 * win/draw/loss background, and initData asks the server for the percentage of players beaten.
 * Each share button draws the card view into the static bitmap and asks for storage permission;
 * the chosen share method then writes that bitmap to a JPEG through getPath and passes the file
 * path to a ShareSDK platform. Platform results come back as messages to handleMessage, which
 * shows a toast and deletes the file after a successful share.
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
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.JieGuoBean;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.ShareBean;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Acts as the click listener for every button and as the Handler.Callback that UIHandler delivers
 * share results to.
 */
public class EndShareActivity extends BaseAty implements View.OnClickListener, Handler.Callback {

    /**
     * Glide loads these two images into the card, so they appear in the captured screenshot.
     */
    private String iconUrl = "http://app.example/uploadPath/pho/photo/sclt/6.png";
    private String qrurl ="http://app.example/uploadPath/pho/photo/sclt/5.png" ;

    /**
     * Dereferenced without a null check in initView and initData, so the "game_info" extra must be
     * present; mScoreInfo may be absent and is checked.
     */
    private GameInfoResponse.GameInfo mGameInfo;
    private JieGuoBean.DataBean mScoreInfo;
    private ImageView jietu_img;
    private RelativeLayout tem_view;
    /**
     * Static, so the capture is shared by all instances of this activity. convertViewToBitmap sets
     * it; getPath and the share methods read it.
     */
    private static Bitmap bitmap ;
    /**
     * getPath sets fileName, path and file on each export; handleMessage deletes file after a
     * successful share.
     */
    private String fileName;
    private String path;
    private File file;
    /**
     * Directory that holds the exported JPEGs; getPath creates it when it is missing.
     */
    private File fils ;
    private TextView mRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_share);

        // 设置状态栏背景色
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.back));
        // 状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mGameInfo = (GameInfoResponse.GameInfo) getIntent().getSerializableExtra("game_info");
        mScoreInfo = (JieGuoBean.DataBean) getIntent().getSerializableExtra("score_info");
        // initView must run first because the initData callback writes to mRate, which initView
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The A-side id is sent as the uid, converted to a string by concatenation.
        map.put("uid" , mGameInfo.getAid()+"");
        RetrofitHelper.getInstance().post(null, "arena/arenaPercentage.do", map, new ICallBack<ShareBean>() {
            @Override
            public void OnSuccess(ShareBean shareBean) {
                // The label changes only on status 200. The server value di is turned into its
                // complement: with di = 30 the text reads "你战胜了70%的玩家".
                if(shareBean.getStatus() == 200) {
                    int rate = 100 - shareBean.data.di;
                    mRate.setText("你战胜了" + rate + "%的玩家");
                }
            }

            // A failure is ignored, so the win-rate label keeps its layout text.
            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    private void initView() {
        findViewById(R.id.ima_return_meiri).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        ImageView icon = findViewById(R.id.iv_icon);
        Glide.with(this).load(iconUrl).into(icon);
        ImageView qr = findViewById(R.id.iv_qr);
        Glide.with(this).load(qrurl).into(qr);
        mRate = findViewById(R.id.tv_win_rate);

        LinearLayout llInfo = findViewById(R.id.ll_info);
        ImageView iv_lv  = findViewById(R.id.iv_left_win);
        ImageView iv_rv  = findViewById(R.id.iv_right_win);
        TextView tv_l = findViewById(R.id.tv_left_score);
        TextView tv_r = findViewById(R.id.tv_right_score);
        // Without score data, the background, scores and winner markers keep their layout
        // defaults.
        if (mScoreInfo != null) {
            try {
                // The logged-in user's id, parsed from stored login data and compared as a string
                // with the winner field.
                String myId = "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
                // Winner equal to the current user gives the victory background, a winner of "0"
                // gives the draw background, and any other value gives the loss background.
                if (mScoreInfo.getWin().equals(myId)) {
                    llInfo.setBackgroundResource(R.drawable.victory);
                } else if (mScoreInfo.getWin().equals("0")) {
                    llInfo.setBackgroundResource(R.drawable.end_pin);
                } else {
                    llInfo.setBackgroundResource(R.drawable.end_shibai);
                }
                // Each side's field is comma-separated and the score is taken from index 1:
                // "12,85" shows 85, and "12,null" shows 0.
                if (!mScoreInfo.getOne().isEmpty()) {
                    String s[] = mScoreInfo.getOne().split(",");
                    tv_l.setText(s[1].equals("null") ? "0" : s[1]);
                }
                if (!mScoreInfo.getTwo().isEmpty()) {
                    String s[] = mScoreInfo.getTwo().split(",");
                    tv_r.setText(s[1].equals("null") ? "0" : s[1]);
                }
                // The marker goes to whichever side's id matches the winner; on a draw ("0") or an
                // unknown id, both markers are hidden.
                if(mScoreInfo.getWin().equals(String.valueOf(mGameInfo.getAid()))){
                    iv_lv.setVisibility(View.VISIBLE);
                    iv_rv.setVisibility(View.INVISIBLE);
                }else if(mScoreInfo.getWin().equals(String.valueOf(mGameInfo.getBid()))){
                    iv_lv.setVisibility(View.INVISIBLE);
                    iv_rv.setVisibility(View.VISIBLE);
                }else{
                    iv_lv.setVisibility(View.INVISIBLE);
                    iv_rv.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                // Any exception here, such as a side field with no comma (index 1 out of bounds),
                // is only logged, and the remaining steps in the try block are skipped.
                Logger.d("e 2322 -- " ,e);
            }
        }
        ImageView left = findViewById(R.id.iv_left_user);
        // Avatar paths are relative and get the server prefix added. They are drawn with rounded
        // corners on all sides.
        Glide.with(this).load("http://app.example/" +mGameInfo.getAhead()).bitmapTransform(new RoundedCornersTransformation(this,1000,0,
                RoundedCornersTransformation.CornerType.ALL)).into(left);
        TextView name = findViewById(R.id.tv_left_name);
        name.setText(mGameInfo.getAname());
        ImageView right = findViewById(R.id.iv_right_user);
        Glide.with(this).load("http://app.example/" +mGameInfo.getBhead()).bitmapTransform(
                new RoundedCornersTransformation(this,1000,0,
                        RoundedCornersTransformation.CornerType.ALL)).into(right);
        name = findViewById(R.id.tv_right_name);
        name.setText(mGameInfo.getBname());
        fils = new File("/sdcard/weinixieshi");
        // tem_view is the view captured for sharing; jietu_img shows that capture on screen.
        tem_view = findViewById(R.id.view_1);
        jietu_img = findViewById(R.id.jietu_img);
        findViewById(R.id.ll_fx_qq_share).setOnClickListener(this);
        findViewById(R.id.ll_fx_wx_share).setOnClickListener(this);
        findViewById(R.id.ll_fx_kjian_share).setOnClickListener(this);
        findViewById(R.id.ll_fx_pyq_share).setOnClickListener(this);
        findViewById(R.id.ll_fx_wb_share).setOnClickListener(this);
    }

    /**
     * View 转位图
     *
     * @param v             View
     * @return 绘制了该 View 的 bitmap
     */
    private static Bitmap convertViewToBitmap(View v,Display defaultDisplay) {
        // Draws the view at its current laid-out size, so it must already have non-zero width and
        // height, or Bitmap.createBitmap throws. The result is also stored in the static bitmap
        // for getPath.
        bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    public void getPath() {
        // Returns without touching path, so path keeps the value from any earlier export (or null
        // on the first call).
        if (bitmap == null) {
            ToastTools.showToast(this, "获取图片失败");
            return;
        }
        // 判断目录是否存在
        if (!fils.exists()) {
            // 在SD卡根目录创建一个名为weinixieshi的目录文件夹
            fils.mkdir();
        }
        // 以当前系统时间作为文件名
        fileName = System.currentTimeMillis() + ".jpg";
        // 图片在SD卡上的完整路径
        path = "/sdcard/weinixieshi/" + fileName;
        // 在文件夹中新建一个与path字符串中一致的文件
        file = new File(path);
        try {
            // 新建一个字节输出流
            FileOutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ima_return_meiri:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_fx_wx_share:
                // Every share button follows the same order: capture the card into the bitmap,
                // show it, request storage permission, and share only if the bitmap is still set
                // when permission is granted.
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQZoneWechat();
                    }
                    // The permission callback must return a value, so it returns null.
                    return null;
                });
                break;
            case R.id.ll_fx_qq_share:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQQ();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_kjian_share:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQZone();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_pyq_share:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToWechatQuan();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_wb_share:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        shareToSina();
                    }
                    return null;
                });
                break;
            default:
                break;
        }

    }


    /**
     * 分享QQ空间
     */
    private void sharToQZone() {
        // Writes the file before the bitmap is recycled below, because the share works only from
        // the file path.
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weibo = ShareSDK.getPlatform(this, QZone.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every listener forwards its result to handleMessage through UIHandler, which
                // raises the toast.
                UIHandler.sendEmptyMessage(HANDLER_SHARE_ERROR, EndShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_COMPLETE, EndShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_CANCEL, EndShareActivity.this);
            }
        });
        // The ImageView is cleared before recycle() so that it never draws a recycled bitmap; the
        // bitmap is set to null so that later null checks see it as gone.
        jietu_img.setImageDrawable(null);
        bitmap.recycle();
        bitmap = null;
        weibo.SSOSetting(true);
        sp.setImagePath(path);
        weibo.share(sp);
    }


    /**
     * 分享微信好友
     */
    private void sharToQZoneWechat() {
        // Unlike the QZone path, this one keeps the bitmap alive after export, and it stays until
        // the next capture replaces it.
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform sina = ShareSDK.getPlatform(this, Wechat.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_CANCEL, EndShareActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_COMPLETE, EndShareActivity.this);
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_ERROR, EndShareActivity.this);
            }
        });
        sina.SSOSetting(true);
        sp.setTitle("#为你写诗 精彩分享#");// 分享标题
        sp.setImagePath(path);
        // Sends the file as an image share, not a text share.
        sp.setShareType(Platform.SHARE_IMAGE);// 是text分享文本还是image分享图片

        sina.share(sp);// 执行分享
    }

    /**
     * 分享朋友圈
     */
    private void sharToWechatQuan() {
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        // Shares to WechatMoments with the same image-only setup as the WeChat friends share, but
        // sets text rather than a title.
        getPath();
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform sina = ShareSDK.getPlatform(this, WechatMoments.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_CANCEL, EndShareActivity.this);
            }
            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_COMPLETE, EndShareActivity.this);
            }
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_ERROR, EndShareActivity.this);

            }
        });
        sina.SSOSetting(true);
        sp.setText("#为你写诗 精彩分享#");// 分享文本
        sp.setImagePath(path);// 分享图片路径
        sp.setShareType(Platform.SHARE_IMAGE);// 是text分享文本还是image分享图片
        sina.share(sp);// 执行分享
    }

    /**
     * 分享微博
     */
    private void shareToSina() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Fetches the platform without a context, unlike the other share methods.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 判断指定平台是否已经完成授权
        if (weibo.isValid()) {
            weibo.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_ERROR, EndShareActivity.this);
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_COMPLETE, EndShareActivity.this);
            }
            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(HANDLER_SHARE_CANCEL, EndShareActivity.this);
            }
        });
        // Sends a title, text and the local image file together.
        sp.setTitle("为你写诗");// 标题
        sp.setImagePath(path);// 分享的本地图片
        sp.setText("#为你写诗 精彩分享#");// text是分享文本

        weibo.share(sp);// 执行分享
    }


    /*
     * QQ分享
     *
     */
    private void sharToQQ() {
        // Exports first and then checks that path is non-empty; TextUtils.isEmpty also treats a
        // null path as empty.
        getPath();
        ShareSDK.initSDK(this);
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        // 分享监听
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // 操作失败的处理代码
                UIHandler.sendEmptyMessage(HANDLER_SHARE_ERROR, EndShareActivity.this);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // 分享成功的处理代码
                UIHandler.sendEmptyMessage(HANDLER_SHARE_COMPLETE, EndShareActivity.this);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                //操作取消的处理代码
                UIHandler.sendEmptyMessage(HANDLER_SHARE_CANCEL, EndShareActivity.this);
            }
        });

        if (TextUtils.isEmpty(path)) {
            showText("分享失败");
            return;
        }
        qq.SSOSetting(true);
        sp.setImagePath(path);
        qq.share(sp);
    }

    /**
     * Message codes (the what field) that the listeners send to handleMessage.
     */
    private static final int HANDLER_SHARE_CANCEL = 0;
    private static final int HANDLER_SHARE_ERROR = -1;
    private static final int HANDLER_SHARE_COMPLETE = 1;
    private static final int HANDLER_DELETE_IMAGE = 3;

    private void showText(String str) {
        ToastTools.showToast(EndShareActivity.this, str);
    }
    /**
     * Maps each result code to a toast. Returning false lets the Handler's own handling run as
     * well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SHARE_CANCEL:
                showText("分享取消！");
                break;
            case HANDLER_SHARE_ERROR:
                showText("分享失败！");
                break;
            case HANDLER_SHARE_COMPLETE:
                showText("分享成功！");
                // 删除已分享图片的线程
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }
                }).start();
                break;
            // Drops the shared bitmap reference without recycling it.
            case HANDLER_DELETE_IMAGE:
                bitmap = null;
                break;
            default:
                break;
        }
        return false;
    }
    @Override
    public void handleMsg(Message msg) {

    }
}
