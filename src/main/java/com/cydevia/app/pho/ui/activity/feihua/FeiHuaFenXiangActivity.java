/*
 * Builds a shareable puzzle card from Intent extras and sends a snapshot of it to WeChat chats or
 * Moments through ShareSDK. initView sets the level title and background. It then splits the
 * comma-separated str3 extra into FeiHuaBean items for one of two grid views. A share tap draws
 * tem_view into the static bitmap, asks for the storage permission and writes the bitmap to a
 * timestamped JPEG with getPath. The share listener posts codes -1, 0 or 1 through UIHandler to
 * handleMessage, which shows a toast and, on success, deletes the file. A successful share also
 * reports the user id to the server through initXQ2 and getDATA2.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaFenXiangActivity extends BaseAty implements View.OnClickListener, Handler.Callback {
    private ImageView jietu_img;
    private RelativeLayout tem_view;
    /**
     * Static, so every instance of this activity shares it; convertViewToBitmap writes it, getPath
     * and both share methods read it, and handleMessage code 3 sets it back to null.
     */
    private static Bitmap bitmap;
    /**
     * path, fileName and file are reset by each getPath call; handleMessage deletes whatever file
     * the most recent call wrote.
     */
    private String path;
    private String fileName;
    private File file;
    /**
     * Output directory for the snapshots, created by getPath when it is missing.
     */
    private File fils;
    private String sdengji;
    private int degree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the status bar gets dark icons; older versions get the grayc3
        // colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
        setContentView(R.layout.activity_fei_hua_fen_xiang);
        // This runs on every API level after setContentView, so the biaotilv colour is applied on
        // top of the branch above.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();

    }

    private void initView() {
        String background=getIntent().getStringExtra("background");
        int pass=getIntent().getIntExtra("pass",0);
        String types=getIntent().getStringExtra("types");
        int da=getIntent().getIntExtra("da",0);
        String str3=getIntent().getStringExtra("str3");
        String line1=getIntent().getStringExtra("line1");
        String line2=getIntent().getStringExtra("line2");
        String line3=getIntent().getStringExtra("line3");
        // Degree 1 maps to 初级, 2 to 中级, and anything else, including the default 0, to 高级; for
        // example, degree 2 and pass 3 give "<types> • 中级 • 第3关".
        degree=getIntent().getIntExtra("degree",0);
        TextView xtextTitle = (TextView) findViewById(R.id.xtextTitle);
        if(degree==1){
            sdengji="初级";
        }else  if(degree==2){
            sdengji="中级";
        }else {
            sdengji="高级";
        }
        xtextTitle.setText( types+" • "+sdengji+" • 第"+pass+"关");

        ImageView xbeijing = (ImageView) findViewById(R.id.xbeijing);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("向好友求助");
        ImageView imgReturn= (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        LinearLayout weixing_ll = (LinearLayout) findViewById(R.id.weixing_ll);
        weixing_ll.setOnClickListener(this);
        ImageView beijing_img= (ImageView) findViewById(R.id.beijing_img);

        Glide.with(this).load("http://pho.example/"+background).
                asBitmap().into(beijing_img);
        Glide.with(this).load("http://pho.example/"+background).
                asBitmap().into(xbeijing);
        LinearLayout pengyouquan_ll = (LinearLayout) findViewById(R.id.pengyouquan_ll);
        pengyouquan_ll.setOnClickListener(this);

        fils = new File("/sdcard/weinixieshi");
        tem_view = (RelativeLayout) findViewById(R.id.tem_view);
        jietu_img = (ImageView) findViewById(R.id.jietu_img);
        // The caller must pass str3, because split throws on null; each comma-separated piece
        // becomes one FeiHuaBean, so "a,b,c" yields three beans.
        String[] s1=str3.split(",");

        for (int i = 0; i < s1.length; i++) {
            strings3.add(new FeiHuaBean(s1[i]));
        }
        FXSudokuView sudokuview= (FXSudokuView) findViewById(R.id.sudokuview);
        FX2SudokuView sudokuview2= (FX2SudokuView) findViewById(R.id.sudokuview2);
        // Sixteen or more beans select FX2SudokuView, and fewer select FXSudokuView; da == 2
        // passes three lines to setword2, and any other da passes two lines to setword. Only the
        // chosen view is made visible.
        if(da==2){
            if (strings3.size()>=16){
                sudokuview2.setVisibility(View.VISIBLE);
                sudokuview2.setword2(strings3, line1, line2,line3);
            }else {
                sudokuview.setVisibility(View.VISIBLE);
                sudokuview.setword2(strings3, line1, line2,line3);
            }
        }else {
            if (strings3.size()>=16){
                sudokuview2.setword(strings3, line1, line2);
                sudokuview2.setVisibility(View.VISIBLE);
            }else {
                sudokuview.setVisibility(View.VISIBLE);
                sudokuview.setword(strings3, line1, line2);
            }
        }

    }
    /**
     * Filled once by initView and handed by reference to the chosen grid view.
     */
    ArrayList<FeiHuaBean> strings3 = new ArrayList<>();

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.weixing_ll:
                // The snapshot is taken before the permission prompt, so the shared image shows
                // the layout as it was at tap time; jietu_img displays it and the static bitmap
                // holds it for the share call.
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限",()->{
                    // The share only starts when the snapshot exists.
                    if (bitmap != null) {
                        sharToQZoneWechat();
                    }
                    return null;
                });

                break;
            case R.id.pengyouquan_ll:
                jietu_img.setImageBitmap(convertViewToBitmap(tem_view, null));
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                        "分享功能需要使用文件读取权限",()->{
                    if (bitmap != null) {
                        sharToWechatQuan();
                    }
                    return null;
                });
                break;
        }
    }
    /**
     * Shares to WeChat Moments: getPath first writes the bitmap to a JPEG, and the share uses that
     * file's path as its image.
     */
    private void sharToWechatQuan() {
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        getPath();
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform wechat = ShareSDK.getPlatform(this, WechatMoments.NAME);
        // Each callback posts a code to UIHandler with this activity as the Handler.Callback: -1
        // for an error, 0 for a cancel and 1 for success. Only success also reports to the server
        // through initXQ2.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                //失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                UIHandler.sendEmptyMessage(-1, FeiHuaFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                //成功的回调
                UIHandler.sendEmptyMessage(1, FeiHuaFenXiangActivity.this);
                initXQ2();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                //取消的回调
                UIHandler.sendEmptyMessage(0, FeiHuaFenXiangActivity.this);

            }
        });

        wechat.SSOSetting(true);
        // Moments gets its caption through setText, while the chat share uses setTitle.
        sp.setText( "#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.share(sp);
    }

    /**
     * Shares to a WeChat chat. getPath runs before the null check here, and getPath itself shows a
     * toast and returns when there is no bitmap.
     */
    private void sharToQZoneWechat() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
            return;
        }
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform qz = ShareSDK.getPlatform(this, Wechat.NAME);
        qz.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                UIHandler.sendEmptyMessage(-1, FeiHuaFenXiangActivity.this);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                // 成功的回调
                UIHandler.sendEmptyMessage(1, FeiHuaFenXiangActivity.this);
                initXQ2();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消的回调
                UIHandler.sendEmptyMessage(0, FeiHuaFenXiangActivity.this);
            }
        });

        qz.SSOSetting(true);
        sp.setTitle( "#为你写诗 精彩分享#");
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);

        qz.share(sp);
    }
    private void showText(String msg) {
        ToastTools.showToast(this,msg);
    }
    /**
     * Writes the static bitmap to /sdcard/weinixieshi/<current millis>.jpg and records the
     * location in path and file; with no bitmap, it shows a toast and leaves the previous path
     * unchanged.
     */
    public void getPath() {
        if (bitmap == null) {
            ToastTools.showToast(this,"获取图片失败");
            return;
        }
        // mkdir creates only the last directory level, so /sdcard must already exist.
        if (!fils.exists()) {
            fils.mkdir();
        }
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;

        file = new File(path);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // A quality of 100 asks the JPEG encoder for the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap and also stores it in the
     * static field. Bitmap.createBitmap throws when the width or height is 0, so the view must
     * already be laid out.
     */
    private static Bitmap convertViewToBitmap(View view, Display display) {
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The codes match the ones posted by the share listeners; code 3 clears the static
        // snapshot.
        switch (msg.what) {
            case -1:
                showText("分享失败！");
                break;
            case 0:
                showText("分享取消！");
                break;
            case 1:
                showText("分享成功！");
                // Deletes the shared JPEG on a worker thread after a successful share; file is the
                // one written by the latest getPath call.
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
        // Returning false lets other handling of the message continue.
        return false;
    }
    /**
     * Reads the logged-in user's id from the saved login data and posts it as "uid" to
     * Constant.FFL_FENX after every successful share.
     */
    private void initXQ2() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", ""+ JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        getDATA2(this,map, Constant.FFL_FENX);
    }


    private void getDATA2(FeiHuaFenXiangActivity activity, HashMap<String, Object> param, String bossUrl) {
        RetrofitHelper.getInstance().postReturnString(bossUrl, param, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Only status 200 or 201 shows the server's msg in a toast; any other status, and
                // OnFailure, give the user no feedback.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    ResponseCodeBean beans=new Gson().fromJson(result,ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),beans.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("201")) {
                    ResponseCodeBean beans=new Gson().fromJson(result,ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),beans.getMsg());
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }
    /**
     * This is BaseAty's message hook, left empty; the share results arrive in handleMessage
     * instead.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}
