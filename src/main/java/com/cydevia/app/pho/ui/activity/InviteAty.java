/*
 * Shows the invite-friends screen, where the user shares an invitation code through QQ, WeChat,
 * WeChat Moments or Sina Weibo, or sends it by SMS through a contact list. The code comes from the
 * "yaoqingma" extra; when that is empty, a server request with code 248 fills it in through
 * handleMsg. Before each social share, getPath writes the bundled icon as a JPEG into a folder on
 * external storage, and the share parameters attach that file as the image. ShareSDK listener
 * callbacks post result codes through UIHandler to this activity's Handler.Callback, which
 * dismisses the progress dialog and shows a toast for code 1.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SinaShareTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 我的邀请好友
 * 
 */
public class InviteAty extends BaseAty implements View.OnClickListener, Handler.Callback {
    private TextView inviteFriend;
    /**
     * Decoded in onCreate and again on every getPath call, so it always holds the latest decode of
     * the icon.
     */
    private Bitmap bitmap;
    /**
     * Folder that holds the share images; getPath creates it when it does not exist.
     */
    private File fils;
    /**
     * Progress dialog for the QQ share; it is set to null after being dismissed so that later null
     * checks skip it.
     */
    private ProgressDialog dialog;
    private ImageView btn_back;
    private RelativeLayout rel_weixin;
    private RelativeLayout rel_QQ;
    private LinearLayout rel_msg;
    private RelativeLayout wei_quan;
    private RelativeLayout sina_ll;
    private SinaShareTools sinaShare;
    private File file;
    /**
     * Full path of the image file last written by getPath; the share parameters read it.
     */
    private String path;
    private String fileName;
    /**
     * Invitation code embedded in every share text and passed to the SMS contact list.
     */
    private String yaoqing;
    private Resources resources;

    /**
     * Maps -1 to an error toast, 0 to a cancel toast and 1 to a success toast, and dismisses the
     * dialog for each of them.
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
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite);
        // 处理状态栏
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        Intent intent = getIntent();
        // 初始化邀请码
        yaoqing = intent.getStringExtra("yaoqingma");
        // askYao runs asynchronously, so until its reply arrives yaoqing keeps the extra's value,
        // and any share built before then embeds that value.
        if (TextUtils.isEmpty(yaoqing)) {
        	askYao(); 
        }
        // 初始化控件
        initView();
        // 初始化监听
        initListener();
        // Same folder that getPath writes into.
        fils = new File("/sdcard/weinixieshi");
        // 获取内置图片
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_icon);
        sinaShare = new SinaShareTools(this);

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        btn_back.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);
        rel_QQ.setOnClickListener(this);
        rel_msg.setOnClickListener(this);
        wei_quan.setOnClickListener(this);
        sina_ll.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        resources = this.getResources();
        btn_back = (ImageView) findViewById(R.id.imgReturn);
        btn_back.setVisibility(View.VISIBLE);
        rel_weixin = (RelativeLayout) findViewById(R.id.invite_weixin);
        rel_msg = (LinearLayout) findViewById(R.id.invite_msg);
        rel_QQ = (RelativeLayout) findViewById(R.id.invite_QQ);
        inviteFriend = (TextView) findViewById(R.id.textTitle);
        inviteFriend.setText(resources.getString(R.string.my_invite_friends));
        // 微信朋友圈
        wei_quan = (RelativeLayout) findViewById(R.id.weixin_quan_icon_rl);
        // xinlang
        sina_ll = (RelativeLayout) findViewById(R.id.xinlang_icon_ll);

    }

    /**
     * 处理点击监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgReturn:
            finish();
            break;

        // Each QQ listener outcome (error, complete or cancel) posts code 3 to this activity's
        // handleMessage.
        case R.id.invite_QQ:
            getPath();
            // 显示dialog，并进行一些初始化
            dialog = new ProgressDialog(this);
            dialog.setMessage(resources.getString(R.string.nowloadshare));
            // 显示
            dialog.show();
            QQ.ShareParams qqParams = new QQ.ShareParams();
            Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
            // 设置分享事件的监听
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // 通知dialog，关闭
                    UIHandler.sendEmptyMessage(3, InviteAty.this);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // 通知dialog，关闭
                    UIHandler.sendEmptyMessage(3, InviteAty.this);
                }

				@Override
                public void onCancel(Platform platform, int i) {
                    // 通知dialog，关闭
                    UIHandler.sendEmptyMessage(3, InviteAty.this);

                }
            });
            // 关闭SSO授权
            qq.SSOSetting(true);

            qqParams.setTitle("我在“为你写诗APP”玩得很开心，希望你也一起来！");
            // The share text joins two string resources, the invitation code and a closing phrase.
            qqParams.setText(resources.getString(R.string.sharezhushuyao) + resources.getString(R.string.sharejinduiliulang) + yaoqing
                    + "，复制即可");

            qqParams.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
            qqParams.setSite(this.getResources().getString(R.string.app_name));// QZone分享完之后返回应用时提示框上显示的名称
            qqParams.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");// QZone分享参数
            qqParams.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
            // Uses the path just set by getPath; if decoding the icon failed, path keeps its
            // previous value.
            qqParams.setImagePath(path);
            qq.share(qqParams);
            // The dialog is dismissed as soon as qq.share returns, not when a listener callback
            // fires.
            dialog.dismiss();

            break;

        case R.id.invite_msg:
            // 短信
            Intent intent = new Intent(this, ContactsListActivity.class);
            // Type "1" and the invitation code are passed to ContactsListActivity, which sends the
            // SMS invite.
            intent.putExtra("type", "1");
            intent.putExtra("yao", yaoqing);
            startActivity(intent);
            break;
        case R.id.invite_weixin:
            getPath();
            // The SDK is initialized before getPlatform is called for WeChat.
            ShareSDK.initSDK(this);
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

            Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Error, complete and cancel post -1, 1 and 0 to handleMessage, which acts
                    // only on 1.
                    UIHandler.sendEmptyMessage(-1, InviteAty.this);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    UIHandler.sendEmptyMessage(1, InviteAty.this);
                }

				@Override
                public void onCancel(Platform platform, int i) {
                    UIHandler.sendEmptyMessage(0, InviteAty.this);
                }
            });
            sp.setTitle("我在“为你写诗APP”玩得很开心，希望你也一起来！");
            sp.setText(resources.getString(R.string.sharezhushuyao) + resources.getString(R.string.sharejinduiliulang) + yaoqing + "复制即可");
            sp.setImagePath(path);
            sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
            // With the web page share type, the share is sent as a link card built from the title,
            // text, image and URL set above.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            wechat.share(sp);
            break;
        case R.id.weixin_quan_icon_rl:
            getPath();
            ShareSDK.initSDK(this);
            QQ.ShareParams spq = new QQ.ShareParams();
            Platform pyq = ShareSDK.getPlatform(this, WechatMoments.NAME);
            pyq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    UIHandler.sendEmptyMessage(-1, InviteAty.this);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    UIHandler.sendEmptyMessage(1, InviteAty.this);
                }

				@Override
                public void onCancel(Platform platform, int i) {
                    UIHandler.sendEmptyMessage(0, InviteAty.this);
                }
            });
            spq.setTitle(resources.getString(R.string.sharezhushuyao) + resources.getString(R.string.sharejinduiliulang) + yaoqing + ",复制即可");
            spq.setImagePath(path);
            spq.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");
            spq.setShareType(Platform.SHARE_WEBPAGE);
            pyq.share(spq);
            break;
        case R.id.xinlang_icon_ll:
            getPath();
            shareToSina();

        }
    }

    /**
     * 获取本地图片的路径
     */
    private void getPath() {
        // 获取内置图片
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_icon);
        if (bitmap == null) {
            ToastTools.showToast(this, resources.getString(R.string.sharehuopicfail));
            return;
        }
        if (!fils.exists()) {
            // mkdir creates only the last folder level, so the parent storage directory must
            // already exist.
            fils.mkdir();
        }
        // A millisecond timestamp name gives each share its own file, e.g. a call at time 1000
        // writes "1000.jpg".
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;

        file = new File(path);
        // 将图片保存到指定的位置
        try {
            // Compresses at JPEG quality 80; a write error is only printed, and path still points
            // at the new file name.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the Sina Weibo share, with the image file from getPath and the invitation
     * text.
     */
    private void shareToSina() {
        QQ.ShareParams params = new QQ.ShareParams();
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // When an account is already authorized, it is removed and the authorization cookies are
        // cleared, so the share asks the user to authorize again.
        if (sina.isValid()) {
            sina.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // On error it posts code 4 carrying the error text, then code -1, both to
                // handleMessage.
                Message msg = new Message();
                msg.obj = throwable.toString();
                msg.what = 4;
                UIHandler.sendMessage(msg, InviteAty.this);
                UIHandler.sendEmptyMessage(-1, InviteAty.this);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIHandler.sendEmptyMessage(1, InviteAty.this);
            }

			@Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(0, InviteAty.this);
            }
        });

        params.setTitle("我在“为你写诗APP”玩得很开心，希望你也一起来！");
        params.setImagePath(path);
        // This later setTitle replaces the one above, so the share carries the zhupoemforyou
        // string as its title.
        params.setTitle(resources.getString(R.string.zhupoemforyou));
        // The text ends with the invitation code followed directly by the app's download address.
        params.setText(resources.getString(R.string.sharezhushuyao) + resources.getString(R.string.sharejinduiliulang) + yaoqing + "http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui");

        sina.share(params);

    }

    private void showText(String str) {
        ToastTools.showToast(this, str);

    }

    /**
     * Returns the type followed by the current milliseconds, or the milliseconds alone when the
     * type is null; e.g. "img" at time 1000 gives "img1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Handler.Callback that receives every UIHandler message posted by the share listeners; only
     * code 1 dismisses the dialog and shows the success toast, and other codes pass through
     * unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            showText(resources.getString(R.string.sharesuccess));
        }
        return false;
    }
    
    /**
     * Uses the stored token when the user is logged in and a fixed literal token otherwise; the
     * reply comes back to handleMsg under code 248.
     */
    private void askYao() {
    	String token = "";
    	if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		} else {
			token = "101010101010";
		}
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accessToken", token);
        getData("POST", 248,
                Constant.URL_GETYAOQINGMA, map);
    }
    
    @Override
    public void handleMsg(Message msg) {
    	// Code 248 replaces yaoqing with the code parsed from the reply; a code 200 network
    	// failure leaves yaoqing unchanged.
    	String json = msg.getData().getString("json");
    	switch (msg.what) {
		case 200:
			break;
		case 248:
			yaoqing = JsonTools.getYaoQingMa(json);
			break;
		default:
			break;
		}
    }
}
