/*
 * Shows a social center screen: friend, follow and fan counts come from intent extras, their rows
 * open the matching list screens, and a set of icons (or a popup with the same choices) invites
 * people through WeChat, WeChat Moments, QQ, Sina Weibo or the contacts list. Most share paths
 * first call getPath(), which writes the app icon as a JPEG to external storage and stores its
 * location in the path field that the share parameters then read, so getPath() must run before the
 * parameters are built. Share outcomes are posted through UIHandler back to this activity's
 * Handler.Callback method. The invite code embedded in every message comes from the "yaoqingma"
 * extra or, when that is empty, from a network request whose reply lands in handleMsg under
 * request code 248.
 */
package com.cydevia.app.pho.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SinaShareTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Implements Handler.Callback so the activity itself can be passed to UIHandler as the receiver of
 * share-result messages.
 */
public class ShejiaoCenterAty extends BaseAty implements View.OnClickListener, Handler.Callback {

    /**
     * Created once on the first showPopUpWindow() call and reused; only its content view is
     * replaced on later calls.
     */
    private PopupWindow mpopupWindow;
    /**
     * These views live inside the popup layout and are rebound by initView() each time the popup
     * is inflated, so they point at the latest popup only.
     */
    private RelativeLayout rel_weixin, rel_QQ, wei_quan, sina_ll, txl;
    private ImageView detail_invite_cancle;
    /**
     * Progress dialog for the QQ share; the callback nulls it after dismissing so a second dismiss
     * is skipped.
     */
    private ProgressDialog dialog;
    /**
     * Location of the most recent icon JPEG written by getPath(); every share call reads it as the
     * image path.
     */
    private String path;
    private String fileName;
    /**
     * Directory that getPath() creates on demand before writing the icon file.
     */
    private File file;
    private File fils;
    private Bitmap bitmap;
    private Resources resources;
    /**
     * Invite code put into share texts and passed to the contacts screen; filled from the intent
     * extra or, if empty, by handleMsg code 248.
     */
    private String yaoqing;
    private SinaShareTools sinaShare;
    private RelativeLayout yaoRl, myfriendRl, guan_rl, fan_rl;
    private TextView friend_num, guan_num, fan_num, title;
    private String yaoqingma;
    private ImageView back, btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M the light-status-bar flag gives dark status icons; older versions get a
        // colored bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this)//传入context变量
                    .setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_shejiao_center_aty);
        // Runs on every version after the layout is set, so this color is applied after the
        // version-specific choice above.
        new UltimateBar(this)//传入context变量
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        ImageView beijingImg = findViewById(R.id.beijing_img);
        resources = getResources();
        title = findViewById(R.id.textTitle);
        title.setText(R.string.yaoqing_py);

        ViewGroup.LayoutParams layoutParams = beijingImg.getLayoutParams();
        // Height is 2.3706667 times the screen width and the width is set to the screen width.
        // For example, a 1920 px value gives a height of 4551 px and a width of 1920 px.
        layoutParams.height = (int) (SystemTools.screenWidth(this) * 2.3706667f);
        layoutParams.width = SystemTools.screenWidth(this);
        beijingImg.setLayoutParams(layoutParams);
        Glide.with(this).load(R.drawable.yaoqing_beijing_2).asBitmap().into(beijingImg);
        MobclickAgent.onEvent(this, "android_weinixieshi_yaoqing_click");
        TextView txtSend = findViewById(R.id.txtSend);

        //邀请
        ImageView wx_img = findViewById(R.id.wx_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/poem/wechatfriend.png").asBitmap().into(wx_img);
        ImageView pyq_img = findViewById(R.id.pyq_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/poem/wechatmoment.png").asBitmap().into(pyq_img);
        ImageView qq_img = findViewById(R.id.qq_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/poem/tengxunqq.png").asBitmap().into(qq_img);
        ImageView txl_img = findViewById(R.id.txl_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/poem/malist.png").asBitmap().into(txl_img);
        ImageView xlwb_img = findViewById(R.id.xlwb_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/poem/microblog.png").asBitmap().into(xlwb_img);

        wx_img.setOnClickListener(this);
        qq_img.setOnClickListener(this);
        pyq_img.setOnClickListener(this);
        txl_img.setOnClickListener(this);
        xlwb_img.setOnClickListener(this);
        txtSend.setVisibility(View.GONE);
        txtSend.setText(R.string.bangzhu_text);
        txtSend.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);

        // An empty or missing extra triggers askYao(), and yaoqing stays empty until the reply
        // arrives, so a share started before then carries no code.
        yaoqing = getIntent().getStringExtra("yaoqingma");
        if (TextUtils.isEmpty(yaoqing)) {
            askYao();
        }
        // Hard-coded external storage directory shared with the path string built in getPath().
        fils = new File("/sdcard/weinixieshi");
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_icon);
        sinaShare = new SinaShareTools(this);

        yaoRl = findViewById(R.id.relinvite);
        myfriendRl = findViewById(R.id.personmyfrend);
        guan_rl = findViewById(R.id.relFollow);
        fan_rl = findViewById(R.id.relFans);

        friend_num = (TextView) findViewById(R.id.textmyfriend);
        guan_num = (TextView) findViewById(R.id.txtFollow);
        fan_num = (TextView) findViewById(R.id.txtFans);


        // Reads the same extra as yaoqing but is never overwritten by the network reply, so the
        // two can differ once askYao() answers.
        yaoqingma = getIntent().getStringExtra("yaoqingma");
        friend_num.setText(getIntent().getStringExtra("friend"));
        guan_num.setText(getIntent().getStringExtra("guan"));

        fan_num.setText(getIntent().getStringExtra("fan"));
        yaoRl.setOnClickListener(this);
        myfriendRl.setOnClickListener(this);
        guan_rl.setOnClickListener(this);
        fan_rl.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Icon clicks and popup clicks reach the same share methods, so each channel behaves the
        // same from either entry point.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.xlwb_img:
                // The Weibo path writes the icon first because shareToSina() does not call
                // getPath() itself.
                getPath();
                shareToSina();
                break;
            case R.id.txtSend:
                Intent intent = new Intent(ShejiaoCenterAty.this, YaoQingHaoYouBZActivity.class);
                startActivity(intent);
                break;
            case R.id.qq_img:
                initQQDL();
                break;
            case R.id.pyq_img:
                initPYQ();
                break;
            case R.id.wx_img:
                initWXDL();
                break;
            case R.id.txl_img:
                // initTXL() only runs in the grant callback, so the contacts screen opens only
                // after the listed permissions are granted; the lambda returns null because the
                // Kotlin callback type expects a return value.
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                }, "邀请好友功能需要使用文件读取、联系人读取权限", () -> {
                    initTXL();
                    return null;
                });
                break;
            case R.id.relinvite:
                showPopUpWindow();
                break;
            case R.id.personmyfrend:
                Intent intent2 = new Intent(ShejiaoCenterAty.this, PersonMyFriendAty.class);
                startActivity(intent2);
                break;
            case R.id.relFollow:
                Intent intent3 = new Intent(ShejiaoCenterAty.this, FollowsAty.class);
                intent3.putExtra("tags", 1);
                startActivity(intent3);
                break;
            case R.id.relFans:
                Intent intent4 = new Intent(ShejiaoCenterAty.this, FansAty.class);
                startActivity(intent4);
                break;
            default:
                break;
        }

    }

    /**
     * Shares a webpage card to a WeChat friend: title, invite text with the code, icon image and
     * download link; error, success and cancel post -1, 1 and 0 to handleMessage(Message).
     */
    private void initWXDL() {

        getPath();
        ShareSDK.initSDK(this);
        // The parameter object's class does not set the target; the Wechat platform fetched on the
        // next line receives the share.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform weiChat = ShareSDK.getPlatform(this, Wechat.NAME);
        weiChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, ShejiaoCenterAty.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                UIHandler.sendEmptyMessage(1, ShejiaoCenterAty.this);//1分享成功
            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, ShejiaoCenterAty.this);//0取消分享
            }
        });
        sp.setTitle("邀请你来一起写诗、读诗、赏诗…");
        sp.setText(resources.getString(R.string.sharezhushuyao) + yaoqing + "，为你写诗APP。");
        sp.setImagePath(path);
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        weiChat.share(sp);
    }


    /**
     * Inflates a fresh popup layout on each call and wires its options to the same share methods
     * the icons use.
     */
    private void showPopUpWindow() {
        View contentView = View.inflate(this, R.layout.invite_popuwindow, null);
        // Must run before any listener is attached, since the listener lines below dereference the
        // fields it assigns.
        initView(contentView);
        //微信朋友圈
        wei_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                initPYQ();
            }
        });
        //新浪微博
        sina_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getPath();
                shareToSina();
            }
        });

        //通讯录
        txl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                initTXL();
            }
        });

        //微信
        rel_weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                initWXDL();
            }
        });
        //QQ
        rel_QQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initQQDL();
            }
        });


        //关闭
        detail_invite_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });

        // The popup settings are applied once; later calls only swap in the new content view.
        if (mpopupWindow == null) {

            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(contentView);
        mpopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The animation style is set after showing, and the following update() applies the change
        // to the popup already on screen.
        mpopupWindow.setAnimationStyle(R.style.popup_in_out);
        mpopupWindow.update();

    }

    /**
     * Opens the contacts list in mode "1" and hands it the current invite code; nothing is written
     * to storage first.
     */
    private void initTXL() {
        Intent intent = new Intent(this, ContactsListActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("yao", yaoqing);
        startActivity(intent);
    }

    /**
     * Error posts -1, completion posts 1 and cancel posts 0, so only success on Moments reaches the
     * success toast. Moments gets only a title: the invite code sentence and no text body.
     */
    private void initPYQ() {
        getPath();
        ShareSDK.initSDK(this);
        QQ.ShareParams sp = new QQ.ShareParams();
        Platform weiChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
        weiChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, ShejiaoCenterAty.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                UIHandler.sendEmptyMessage(1, ShejiaoCenterAty.this);//1分享成功
            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, ShejiaoCenterAty.this);//0取消分享
            }
        });
        sp.setTitle(resources.getString(R.string.sharezhushuyao) + yaoqing + "，为你写诗APP。");
        sp.setImagePath(path);
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        weiChat.share(sp);
    }

    /**
     * Shows a progress dialog, shares title, text, links and icon to QQ with SSO enabled, then
     * dismisses the dialog once share() returns.
     */
    private void initQQDL() {

        getPath();
        dialog = new ProgressDialog(ShejiaoCenterAty.this);
        dialog.setMessage(resources.getString(R.string.nowloadshare));
        dialog.show();
        QQ.ShareParams sp = new QQ.ShareParams();
        Platform weiChat = ShareSDK.getPlatform(this, QQ.NAME);
        weiChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // All three outcomes post code 3, which matches no case in handleMessage(Message),
                // so a QQ share ends without a result toast.
                UIHandler.sendEmptyMessage(3, ShejiaoCenterAty.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                UIHandler.sendEmptyMessage(3, ShejiaoCenterAty.this);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(3, ShejiaoCenterAty.this);
            }
        });
        weiChat.SSOSetting(true);
        sp.setTitle("邀请你来一起写诗、读诗、赏诗…");  //QQ空间显示的标题
        sp.setText("注册时请输入我的邀请码" + yaoqing + ",注册即有99朵玫瑰相赠,为你写诗APP。");  //QQ空间显示的内容
        sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
        sp.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
        sp.setImagePath(path);
        weiChat.share(sp);
        // Runs right after share() returns, not after the listener fires, so the dialog only
        // covers the call itself.
        dialog.dismiss();

    }

    /**
     * Looks up the popup's option views in the given inflated layout; a layout without these ids
     * leaves the fields null and the listener setup in showPopUpWindow() would throw.
     */
    private void initView(View parent) {

        rel_weixin = (RelativeLayout) parent.findViewById(R.id.invite_weixin);
        rel_QQ = (RelativeLayout) parent.findViewById(R.id.invite_QQ);
        wei_quan = (RelativeLayout) parent.findViewById(R.id.weixin_quan_icon_rl);
        sina_ll = (RelativeLayout) parent.findViewById(R.id.xinlang_icon_ll);
        txl = (RelativeLayout) parent.findViewById(R.id.txl);
        detail_invite_cancle = (ImageView) parent.findViewById(R.id.detail_invite_cancle);

    }


    /**
     * Handles -1, 0 and 1 with error, cancel and success toasts, dismissing any open dialog first
     * or after.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    showText(resources.getString(R.string.sharequnwrong));
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
                case 0:
                    showText(resources.getString(R.string.sharequncancle));
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    showText("分享成功");
                    break;
            }
        }
    };

    /**
     * Decodes the app icon, makes the directory if needed and writes the icon as an 80-quality
     * JPEG named after the current millisecond clock; for example a clock value of 12345 gives
     * /sdcard/weinixieshi/12345.jpg.
     */
    private void getPath() {
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_new_icon);// 得到图片
        // On a failed decode the method returns early, so path keeps its previous value, or null
        // before the first successful call.
        if (null == bitmap) {
            ToastTools.showToast(this, resources.getString(R.string.sharehuopicfail));
            return;
        }
        if (!fils.exists()) {
            fils.mkdir();// 目录不存在的情况下，创建目录。
        }

        // A new file name on each call means every share leaves another JPEG in the directory.
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;// 保存路径
        file = new File(path);
        FileOutputStream out = null;// java文件操作流，写出byte[]数据
        // A write failure only prints the stack trace; path is already set, so the share still
        // points at a file that may be missing or partial.
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares title, invite text and the icon image to Sina Weibo; it relies on path having been
     * set by a getPath() call just before.
     */
    private void shareToSina() {
        QQ.ShareParams sp = new QQ.ShareParams();
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        // An existing valid session is removed along with authorization cookies, so each Weibo
        // share goes through sign-in again.
        if (plat.isValid()) {
            plat.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // On error, code 4 with the error text is posted first and then -1;
                // handleMessage(Message) has no case for either.
                Message msg = new Message();
                msg.obj = throwable.toString();
                msg.what = 4;
                UIHandler.sendMessage(msg, ShejiaoCenterAty.this);
                UIHandler.sendEmptyMessage(-1, ShejiaoCenterAty.this);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                UIHandler.sendEmptyMessage(1, ShejiaoCenterAty.this);//1分享成功
            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, ShejiaoCenterAty.this);//0取消分享
            }
        });
        sp.setImagePath(path);
        sp.setTitle("邀请你来一起写诗、读诗、赏诗…");
        sp.setText(resources.getString(R.string.sharezhushuyao) + yaoqing + "，为你写诗APP。");
        plat.share(sp);
    }


    private void showText(String text) {
        ToastTools.showToast(this, text);
    }

    /**
     * Returns the millisecond clock as a string, prefixed by type when one is given; for example
     * "img" at clock 12345 gives "img12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Receives the codes posted through UIHandler; only 1 has a case, which closes any dialog and
     * shows the success toast, while -1, 0, 3 and 4 do nothing here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                showText(resources.getString(R.string.sharesuccess));
                break;

        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        int what = msg.what;
        switch (what) {
            case 200:
                break;
            // Code 248 matches the request sent by askYao(); the parsed invite code replaces
            // yaoqing, so later shares use it.
            case 248:
                yaoqing = JsonTools.getYaoQingMa(json);
                break;

        }
    }

    /**
     * Requests the user's invite code, sending the stored token when logged in and a fixed token
     * otherwise; the reply comes back through handleMsg.
     */
    private void askYao() {
        boolean bolLogin = SharedPrefrenceTools.getBolLogin(this);
        String token = "101010101010";
        if (bolLogin) {
            token = SharedPrefrenceTools.getToken(this);
        }
        Map<String, Object> paramsGet = new HashMap<>();
        paramsGet.put("accessToken", token);
        // Request code 248 is the key handleMsg uses to route the reply to the invite-code parser.
        getData("POST", 248, Constant.URL_GETYAOQINGMA, paramsGet);
    }
}
