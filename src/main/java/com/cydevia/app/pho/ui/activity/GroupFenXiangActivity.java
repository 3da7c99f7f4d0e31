/*
 * Shows the two groups of a group PK (avatars and names fetched from the server) and lets the user
 * save a snapshot of the tem_view layout to the gallery or share it through ShareSDK to WeChat,
 * WeChat Moments, QQ or Sina Weibo. Each button first draws tem_view into the static bitmap and
 * previews it in jietu_img, then asks for storage permission and, in the callback passed to
 * requestXXPermission, calls one save or share method. Those methods call getPath, which writes
 * the bitmap as a timestamped JPEG under /sdcard/weinixieshi and sets path, fileName and file; the
 * platform then gets that path. Platform listeners post codes -1, 0 or 1 through UIHandler back to
 * handleMessage, which shows a toast and, on success, deletes the written file. bitmap, path,
 * fileName and file are shared state that each click overwrites.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.GroupDaKaBean;
import com.cydevia.app.pho.ui.activity.chat.GroupPkfenxiangBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class GroupFenXiangActivity extends BaseAty implements View.OnClickListener, Handler.Callback {
    private ImageView jietu_img;//需要展示始终都要显示的view
    private LinearLayout tem_view;//需要转换为图片的linear
    private RoundImageView img_qun1, img_qun2;
    private TextView qun_name1, qun_name2;
    /**
     * Static, so one snapshot is shared by every instance of this screen. convertViewToBitmap sets
     * it, and only message code 3 sets it back to null.
     */
    private static Bitmap bitmap;//生成的图片
    /**
     * Absolute path of the JPEG most recently written by getPath. It stays null until the first
     * successful getPath call.
     */
    private String path;//图片路径
    private String fileName;
    private File file;
    private File fils;
    private GroupDaKaBean daKaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_fen_xiang);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {

        // The PK id arrives under the extra key "toChatUserIdS". Appending "" turns it into a
        // String, so a missing extra is sent as the text "null".
        String id = getIntent().getStringExtra("toChatUserIdS");
        HashMap map = new HashMap();
        map.put("pkid",id+"");
        getFenxXiang(GroupFenXiangActivity.this,map,Constant.GROUP_FENXIANG);
        // This is only a File handle. getPath creates the directory the first time something is
        // saved.
        fils = new File("/sdcard/weinixieshi");
        tem_view = (LinearLayout) findViewById(R.id.tem_view);
        jietu_img = (ImageView) findViewById(R.id.jietu_img);
        ((TextView) findViewById(R.id.textTitle)).setText("分享");
        ((ImageView) findViewById(R.id.imgReturn)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_fx_qq)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_fx_wx)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_fx_xc)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_fx_pyq)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_fx_wb)).setOnClickListener(this);
        img_qun1 = findViewById(R.id.img_qun1);//头像
        img_qun2 = findViewById(R.id.img_qun2);
        qun_name1 = findViewById(R.id.qun_name1);//群名称
        qun_name2 = findViewById(R.id.qun_name2);

    }

    /**
     * Posts the map to the given endpoint and reads the top-level "status" key from the raw JSON
     * reply. The first parameter is not read.
     */
    private void getFenxXiang(GroupFenXiangActivity groupFenXiangActivity, HashMap map, String constant) {
        RetrofitHelper.getInstance().postReturnString(constant, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                // The views are filled only when status is "200". Any other status, and OnFailure,
                // leave the layout's default avatars and names in place.
                if (jsonFromKey.equals("200")){
                    GroupPkfenxiangBean beanFromJson = GsonUtil.getBeanFromJson(s,GroupPkfenxiangBean.class);
                    GroupPkfenxiangBean.DataBean data = beanFromJson.getData();
                    // grouphead is a relative path, so URL_BASE is put in front. The red group
                    // always fills the first avatar and name slot and the blue group the second.
                    LoadImage.LoadPic(Constant.URL_BASE+data.getRedgroup().getGrouphead(),img_qun1,false);
                    LoadImage.LoadPic(Constant.URL_BASE+data.getBluegroup().getGrouphead(),img_qun2,false);
                    qun_name1.setText(data.getRedgroup().getGroupname());
                    qun_name2.setText(data.getBluegroup().getGroupname());

                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }


    /**
     * 把布局变成图片
     *
     * @param relativeLayout 需要转成图片的布局
     */
    private static Bitmap convertViewToBitmap(View relativeLayout, Display manager) {
        // The bitmap takes the view's current laid-out size, so this only works after layout, as
        // it does on a click. With zero width or height, Bitmap.createBitmap throws
        // IllegalArgumentException.
        bitmap = Bitmap.createBitmap(relativeLayout.getWidth(),
                relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // draw renders the whole view tree onto the canvas, so the bitmap holds whatever the
        // layout shows right now. The method also stores the result in the static field, which the
        // share methods read later.
        relativeLayout.draw(c);
        return bitmap;
    }

    //获取图片路径
    public void getPath() {
        // On this early return, path and file keep whatever an earlier call set, or stay null.
        if (bitmap == null) {
            ToastTools.showToast(GroupFenXiangActivity.this, "获取图片失败");
            return;
        }
        if (!fils.exists()) {
            fils.mkdir();
        }
        // The name is the current time in milliseconds, so a value of 12345 gives 12345.jpg. Two
        // saves in the same millisecond would write to the same file.
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;
        file = new File(path);
        FileOutputStream os;
        try {
            // The JPEG is written at quality 80 into the shared directory.
            os = new FileOutputStream(file);
            // 将Bitmap压缩成JPG编码，质量是80%，并输出到文件输出流中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            // 关闭流
            os.close();
        } catch (Exception e) {
            // Write errors are only printed. path and file are already set, so callers carry on
            // with that path whether or not the write worked.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.ll_fx_pyq:
                // Every branch re-renders tem_view before asking for permission. The callback then
                // works on a fresh snapshot, and jietu_img shows the user what will be shared.
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToWechatQuan();
                    }
                    return null;
                });
            break;
            case R.id.ll_fx_qq://分享qq
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQQ();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_wb:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        shareToSina();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_wx:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToQZoneWechat();
                    }
                    return null;
                });
                break;
            case R.id.ll_fx_xc:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                // This branch matches the share branches, but its prompt says the permission is
                // needed to save to the album.
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "存储至相册需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToXiangCe();
                    }
                    return null;
                });

                break;
            default:
                break;
        }
    }

    private void sharToXiangCe() {
        // getPath must run first, because insertImage reads the file it writes. insertImage copies
        // that file into MediaStore, using fileName as the title.
        getPath();
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
        } catch (FileNotFoundException e) {
            // insertImage throws FileNotFoundException when the file at the path is missing. The
            // method then reports failure and stops before the success toast.
            e.printStackTrace();
            showText("保存失败");
            return;
        }
        // Once insertImage has succeeded, the toast depends only on bitmap.
        if (bitmap != null) {
            showText("保存图片成功");
        } else {
            showText("保存失败");
        }


    }

    /**
     * Despite the method name, this shares an image to the WeChat friends platform.
     * SinaWeibo.ShareParams serves as the general parameter holder for every platform in this
     * class.
     */
    private void sharToQZoneWechat() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        // The SDK is initialised before getPlatform on every share. This is how the method gets
        // the platform object it configures below.
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        final Platform sinaWeibo = ShareSDK.getPlatform(this, Wechat.NAME);
        // All four share methods use the same listener pattern. Error, complete and cancel send
        // -1, 1 and 0 to this activity's handleMessage via UIHandler.
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, GroupFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, GroupFenXiangActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, GroupFenXiangActivity.this);
            }
        });
        sinaWeibo.SSOSetting(true); //设置false表示使用SSO授权方式
        // For this platform, the caption is set as the title, together with the image path and
        // SHARE_IMAGE type.
        sp.setTitle("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        sinaWeibo.share(sp);

    }

    //微信朋友圈
    private void sharToWechatQuan() {
        // Unlike the WeChat friends share, this checks bitmap before getPath, so nothing is
        // written when there is no snapshot.
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        getPath();
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        final Platform sinaWeibo = ShareSDK.getPlatform(this, WechatMoments.NAME);
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, GroupFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, GroupFenXiangActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, GroupFenXiangActivity.this);
            }
        });
        sinaWeibo.SSOSetting(true); //设置false表示使用SSO授权方式
        // For Moments, the caption is passed as text rather than as the title.
        sp.setText("#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        sinaWeibo.share(sp);

    }

    private void shareToSina() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // If a Weibo account is already authorised, it is removed and cookies are cleared when
        // ShareSDK authorises. This share therefore starts without the earlier login.
        if (sinaWeibo.isValid()) {
            sinaWeibo.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, GroupFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, GroupFenXiangActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, GroupFenXiangActivity.this);
            }
        });

        // Weibo gets both a title and a text caption, but no share type.
        sp.setTitle("为你写诗");
        sp.setImagePath(path);
        sp.setText("#为你写诗 精彩分享#");
        sinaWeibo.share(sp);
    }

    /**
     * 利用QQ分享
     */
    private void sharToQQ() {
        getPath();
        // Here initSDK runs before the bitmap check, so the SDK is set up even when the method
        // goes on to report failure.
        ShareSDK.initSDK(this);
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        final Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UIHandler.sendEmptyMessage(-1, GroupFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                UIHandler.sendEmptyMessage(1, GroupFenXiangActivity.this);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                UIHandler.sendEmptyMessage(0, GroupFenXiangActivity.this);
            }
        });
        // TextUtils.isEmpty is true for null too. This covers the case where getPath has never set
        // a path.
        if (TextUtils.isEmpty(path)) {
            showText("分享失败");
            return;
        }
        qq.SSOSetting(true); //设置false表示使用SSO授权方式
        // QQ receives only the image path, with no caption or share type.
        sp.setImagePath(path);
        qq.share(sp);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * 提示
     */
    private void showText(String s) {
        ToastTools.showToast(this, s);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes -1, 0 and 1 come from the platform listeners. Code 3 is never sent by the
        // listeners in this class.
        switch (message.what) {
            case -1:
                showText("分享失败！");
                break;
            case 0:
                showText("分享取消！");
                break;

            case 1:
                showText("分享成功！");
                // After a successful share, the JPEG is deleted off the main thread. Only the file
                // referenced by the field at that moment is removed.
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

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

}
