/*
 * Shows a full-screen pop-up of share targets for one image fetched from a URL. On a tap it writes
 * that image to a timestamped JPEG in a fixed directory and hands the file path to a ShareSDK
 * platform or to the system image store. The constructor starts the download, inflates the panel
 * and routes its clicks to onClick, and showPopUpWindow displays it. The share methods read the
 * path field, which getPath sets when it writes the file. Platform results come back through
 * UIHandler to handleMessage, which toasts the outcome and drops the bitmap, while closeLinear
 * animates the panel out and dismisses the window.
 */
package com.cydevia.app.pho.ui.tools.imageprocessutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class PopUpToolsFenXiang implements OnClickListener , Callback {
    private Activity context;
    /**
     * Image to share. The download thread assigns it, and the share, save and result paths set it
     * back to null, so a later click on the same instance finds it null.
     */
    private Bitmap bitmap;
    private View view;
    /**
     * File written by the last getPath call; it is null after a failed write.
     */
    private File file;
    private LinearLayout linear_one,linear_two;
    private ImageView views;
    /**
     * getPath creates this directory on demand. outFile starts at the same directory and getFins
     * replaces it.
     */
    private File dir;
    private PopupWindow mpopupWindow;
    private RelativeLayout detail_share_sina_rl, detail_share_quan_rl, detail_share_wei_rl, detail_share_qq_rl, detail_share_zhifubao_rl, detail_share_qqzone_rl;
    private ImageView detail_share_cancle;
    private int type;
    /**
     * getPath or getFins sets both, naming the file after System.currentTimeMillis() with a .jpg
     * suffix. path stays null until one of them has run.
     */
    private String path, fileName;
    private File outFile;
    private String biaoti;
    /**
     * draw and name are parallel five-entry arrays: one icon and one label per adapter position.
     * getView indexes both with the same position, so they must stay the same length.
     */
    private int[] draw ={R.drawable.sina_log,
            R.drawable.weixin_log,R.drawable.def_wechat,
            R.drawable.qq_log,R.drawable.def_album };
    private String[] name = {"新浪微博","微信","朋友圈","QQ","手机相册"};
    private TextView exit ;

    /**
     * returnBitMap only starts the download, so bitmap holds whatever the worker thread has
     * assigned by the time a share runs. ShareSDK is initialised before initView wires the
     * listeners.
     */
    public PopUpToolsFenXiang(Activity context, String path, ImageView views) {
        this.context = context;
        bitmap = returnBitMap(path);
        view = LayoutInflater.from(context).inflate(R.layout.single_gv_anim, null);
        this.views = views;
        dir = new File("/sdcard/weinixieshi");
        outFile = new File("/sdcard/weinixieshi");
        ShareSDK.initSDK(context);
        initView();
    }


    //根据网址获得图片
    public  Bitmap returnBitMap(final String url){
        // Network I/O runs on a worker thread because Android does not allow it on the main
        // thread, and this method does not wait for the thread.
        Thread thread=new Thread(new Runnable() {
            URL myFileUrl = null;
            @Override
            public void run() {
               // On a malformed URL the exception is logged and myFileUrl stays null.
               try {
                   myFileUrl = new URL(url);
               } catch (MalformedURLException e) {
                   e.printStackTrace();
               }
               try{
                   HttpURLConnection conn = (HttpURLConnection) myFileUrl
                           .openConnection();
                   conn.setDoInput(true);
                   conn.connect();
                   InputStream is = conn.getInputStream();
                   // The worker thread assigns the field directly. decodeStream yields null when
                   // the data is not a decodable image.
                   PopUpToolsFenXiang.this.bitmap = BitmapFactory.decodeStream(is);
                   is.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
        });
        thread.start();
         // Returns bitmap as it stands when the thread starts, not the downloaded image. The image
         // reaches the field only through the thread's own assignment.
         return bitmap;
    }

    /**
     * Looks up the two rows, six target items and the cancel button in the inflated panel, and
     * sends all seven clicks to onClick. The two rows and the cancel button get the enter
     * animation.
     */
    private void initView() {
        linear_one = (LinearLayout) view.findViewById(R.id.linear_one);
        linear_two = (LinearLayout) view.findViewById(R.id.linear_two);
        detail_share_cancle = (ImageView) view.findViewById(R.id.detail_share_cancle);
        detail_share_cancle.setOnClickListener(this);
        detail_share_wei_rl = (RelativeLayout) view.findViewById(R.id.detail_share_wei_rl);
        detail_share_wei_rl.setOnClickListener(this);
        detail_share_quan_rl = (RelativeLayout) view.findViewById(R.id.detail_share_quan_rl);
        detail_share_quan_rl.setOnClickListener(this);
        detail_share_qq_rl = (RelativeLayout) view.findViewById(R.id.detail_share_qq_rl);
        detail_share_qq_rl.setOnClickListener(this);
        detail_share_sina_rl = (RelativeLayout) view.findViewById(R.id.detail_share_sina_rl);
        detail_share_sina_rl.setOnClickListener(this);
        detail_share_qqzone_rl = (RelativeLayout) view.findViewById(R.id.detail_share_qqzone_rl);
        detail_share_qqzone_rl.setOnClickListener(this);
        detail_share_zhifubao_rl = (RelativeLayout) view.findViewById(R.id.detail_share_zhifubao_rl);
        detail_share_zhifubao_rl.setOnClickListener(this);

        // A single Animation instance is shared by the three views, so they play in step.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.pop_enter_anim);

        linear_one.setAnimation(animation);
        linear_two.setAnimation(animation);
        detail_share_cancle.setAnimation(animation);
    }

    /**
     * Writes the current bitmap to a new file in the share directory, as a JPEG at quality 80, and
     * sets path, fileName and file for the share call that follows; a failed write leaves file
     * null. With a null bitmap, only a toast is shown and path keeps its previous value.
     */
    public void getPath(){
        if (bitmap == null) {
            ToastTools.showToast(context, "获取图片失败");
        }else {
            if (!dir.exists()) {
                // mkdir creates only the last path segment, and its result is ignored.
                dir.mkdir();
            }
            // The timestamp name stops one call from overwriting an earlier file, so two clicks
            // leave two files.
            fileName = System.currentTimeMillis() + ".jpg";
            path = "/sdcard/weinixieshi/" + fileName;
            file = new File(path);
            try {
                FileOutputStream fis = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fis);
                fis.flush();
                fis.close();
                // The window is dismissed only after the write succeeds.
                if(mpopupWindow!=null){
                    mpopupWindow.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                file = null;
            }
        }

    }

    /**
     * Creates the window once and reuses it on later calls. The empty BitmapDrawable background,
     * together with focusable and outside-touchable, lets a touch outside the panel or the back
     * key dismiss it.
     */
    public void showPopUpWindow() {
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(context);
            mpopupWindow.setWidth(LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(view);
        // Shown at the bottom of the window that holds views, with no offset. Because its size is
        // match-parent in both directions, the panel fills the screen.
        mpopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }


    @Override
    public void onClick(View v) {
        // Each target runs its share call and then closeLinear. The QQ, album, WeChat and Weibo
        // items call getPath here. QQ, album and Weibo call getPath again inside their own
        // methods, so each of those clicks writes two timestamped files.
        switch (v.getId()) {
            case R.id.detail_share_cancle:
                closeLinear();
                break;
            case R.id.detail_share_qq_rl:
                getPath();
                sharToQQ();
                closeLinear();
                break;
            case R.id.detail_share_qqzone_rl:
                sharToQZone();
                closeLinear();
                break;
            case R.id.detail_share_zhifubao_rl:
                getPath();
                sharToXiangCe();
                closeLinear();
                break;
            case R.id.detail_share_quan_rl:
                sharToWechatQuan();
                closeLinear();
                break;
            case R.id.detail_share_wei_rl:
                getPath();
                sharToQZoneWechat();
                closeLinear();
                break;
            case R.id.detail_share_sina_rl:
                getPath();
                shareToSina();
                closeLinear();
                break;
            // Dismisses the window at once, without the exit animation.
            case R.id.ppt_edit:
                mpopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Plays the exit animation with fillAfter so the views keep its end state. It then dismisses
     * the window 800 ms later from a Handler bound to the calling thread's looper.
     */
    private void closeLinear() {
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.pop_exit_anim);
        animation.setFillAfter(true);
        // Clearing first stops any running enter animation, so the exit animation starts cleanly.
        linear_one.clearAnimation();
        linear_two.clearAnimation();
        detail_share_cancle.clearAnimation();
        linear_one.startAnimation(animation);
        linear_two.startAnimation(animation);
        detail_share_cancle.startAnimation(animation);
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // After the dismiss, the animations are cleared so the fillAfter end state does
                // not carry over the next time the window is shown.
                mpopupWindow.dismiss();
                linear_one.clearAnimation();
                linear_two.clearAnimation();
                detail_share_cancle.clearAnimation();
            };
        };

        new Thread(){
            public void run() {
                super.run();
                try {
                    // The sleep gives the exit animation 800 ms to play before the dismiss. The
                    // handler ignores the message code 111.
                    Thread.sleep(800);
                    handler.sendEmptyMessage(111);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            };
        }.start();

    }

    /**
     * Shares the image at path to a WeChat chat through the Wechat platform. It does not call
     * getPath itself, so path is whatever the last getPath or getFins set, or null if neither has
     * run.
     */
    private void sharToQZoneWechat() {

        ShareSDK.initSDK(context);
        SinaWeibo.ShareParams sp_paly = new SinaWeibo.ShareParams();
        Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Listener results are posted through UIHandler with codes -1 for error, 1 for
                // complete and 0 for cancel, and handleMessage on this object reacts to each one.
                UIHandler.sendEmptyMessage(-1, PopUpToolsFenXiang.this);

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                UIHandler.sendEmptyMessage(1, PopUpToolsFenXiang.this);

            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, PopUpToolsFenXiang.this);

            }
        });
            if(mpopupWindow!=null){
                mpopupWindow.dismiss();
            }
            weixin.SSOSetting(true);
            sp_paly.setText("#为你写诗 精彩分享#");
            sp_paly.setImagePath(path);
            // SHARE_IMAGE sends the file at path as an image, and the hashtag text is set
            // alongside it.
            sp_paly.setShareType(Platform.SHARE_IMAGE);
            weixin.share(sp_paly);
    }

    /**
     * Same flow as the WeChat chat share, but to WechatMoments, and it writes the file itself
     * through getPath first.
     */
    private void sharToWechatQuan() {
        getPath();
        ShareSDK.initSDK(context);
        SinaWeibo.ShareParams sp_paly = new SinaWeibo.ShareParams();
        Platform weixin = ShareSDK.getPlatform(context, WechatMoments.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, PopUpToolsFenXiang.this);

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                UIHandler.sendEmptyMessage(1, PopUpToolsFenXiang.this);

            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, PopUpToolsFenXiang.this);

            }
        });
        if(mpopupWindow!=null){
            mpopupWindow.dismiss();
        }
        weixin.SSOSetting(true);
        sp_paly.setText("#为你写诗 精彩分享#");
        sp_paly.setImagePath(path);
        sp_paly.setShareType(Platform.SHARE_IMAGE);
        weixin.share(sp_paly);
    }

    /**
     * Writes the file, then recycles and clears the bitmap before sharing, because only path is
     * needed from there on. No text or share type is set for QZone.
     */
    private void sharToQZone() {
        getPath();
        if (bitmap == null) {
            showText("分享失败");
        } else {
            SinaWeibo.ShareParams sp_paly = new SinaWeibo.ShareParams();
            Platform pp_alpy = ShareSDK.getPlatform(context, QZone.NAME);
            pp_alpy.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    UIHandler.sendEmptyMessage(-1, PopUpToolsFenXiang.this);
                }

                @Override
                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> result) {
                    UIHandler.sendEmptyMessage(1, PopUpToolsFenXiang.this);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    UIHandler.sendEmptyMessage(0, PopUpToolsFenXiang.this);

                }
            });
            if(mpopupWindow!=null){
                mpopupWindow.dismiss();
            }

            // recycle frees the pixel memory, and setting the field to null keeps later code from
            // using the recycled bitmap.
            bitmap.recycle();
            bitmap = null;
            pp_alpy.SSOSetting(true);
            sp_paly.setImagePath(path);
            pp_alpy.share(sp_paly);
        }

    }

    /**
     * Shares to QQ only when bitmap is non-null and path is non-empty. With a null bitmap, getPath
     * leaves path at its previous value, and the null check here stops the share.
     */
    private void sharToQQ() {

        getPath();
        ShareSDK.initSDK(context);
        if (bitmap == null) {
            showText("分享失败");
        } else {
            SinaWeibo.ShareParams sp_paly = new SinaWeibo.ShareParams();
            Platform pp_alpy = ShareSDK.getPlatform(context, QQ.NAME);
            pp_alpy.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    UIHandler.sendEmptyMessage(-1, PopUpToolsFenXiang.this);
                }

                @Override
                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> result) {
                    UIHandler.sendEmptyMessage(1, PopUpToolsFenXiang.this);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    UIHandler.sendEmptyMessage(0, PopUpToolsFenXiang.this);
                }
            });
            if (TextUtils.isEmpty(path)) {
                showText("分享失败");
            } else {
                if (TextUtils.isEmpty(path)) {
                    showText("分享失败");
                } else {
                    pp_alpy.SSOSetting(true);
                    sp_paly.setImagePath(path);
                    pp_alpy.share(sp_paly);
                }
            }

        }
    }

    /**
     * Writes bitmap as a quality-100 JPEG into the same directory as getPath, but to outFile,
     * leaving file untouched. It neither creates the directory nor reports failure, and it returns
     * at once when bitmap is null.
     */
    public void getFins() {
        if (bitmap == null) {
            return;
        }
        fileName = System.currentTimeMillis() + ".jpg";
        path = "/sdcard/weinixieshi/" + fileName;
        outFile = new File(path);
        try {
            FileOutputStream fis = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
            fis.flush();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the written JPEG into the system image store, asks the media scanner to index it,
     * then toasts the outcome and releases the bitmap.
     */
    private void sharToXiangCe() {
        getPath();
        // 通知图库更新
        if (bitmap != null && file != null) {
        try {
            // insertImage uses fileName as the title and throws FileNotFoundException when the
            // file at that path is missing.
            MediaStore.Images.Media.insertImage(context
                            .getContentResolver(), file.getAbsolutePath(),
                    fileName, null);

            // 最后通知图库更新
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + path)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        }
        // The toast depends on bitmap and the written file, not on the insert result, so a failed
        // insert can still report success.
        if (bitmap != null && file != null) {
            showText("保存图片成功");

            if(mpopupWindow!=null){
                mpopupWindow.dismiss();
            }

            bitmap.recycle();
            bitmap = null;
        } else {
            showText("保存失败");
        }

    }

    /**
     * Writes the file, then removes any already-authorised Weibo account before sharing, so the
     * platform has to authorise again.
     */
    private void shareToSina() {
        getPath();
        SinaWeibo.ShareParams sp_paly = new SinaWeibo.ShareParams();
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform.isValid()) {
            platform.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                UIHandler.sendEmptyMessage(-1, PopUpToolsFenXiang.this);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                UIHandler.sendEmptyMessage(1, PopUpToolsFenXiang.this);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                UIHandler.sendEmptyMessage(0, PopUpToolsFenXiang.this);

            }
        });
        sp_paly.setTitle("为你写诗");
        sp_paly.setImagePath(path);
        sp_paly.setText("#为你写诗 精彩分享#");
        platform.share(sp_paly);
    }

    /**
     * Handles the codes the platform listeners post: 1 success, -1 error, 0 cancel, and 3, which
     * only clears the bitmap. Each of these codes sets bitmap to null, and the method always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Only the success path dismisses the window here; the other codes just toast.
                if(mpopupWindow!=null){
                    mpopupWindow.dismiss();
                }
                showText("分享成功！");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (file != null) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                    }
                });
                bitmap = null;

                break;
            case -1:
                showText("分享失败！");
                bitmap = null;
                break;
            case 0:
                showText("分享取消！");
                bitmap = null;
                break;
            case 3:
                bitmap = null;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Adapter over the five draw and name entries. Tapping a cell's icon calls the share method
     * for its position: 0 Weibo, 1 WeChat chat, 2 Moments, 3 QQ, 4 album.
     */
    public class Tra_Gv_adp extends BaseAdapter {

        @Override
        public int getCount() {
            return draw.length;
        }

        @Override
        public Object getItem(int position) {
            return draw[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHo vh;
            // Reuses convertView and its ViewHo tag when the list recycles a row, and inflates a
            // new row only when none is supplied.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.simpleimgview_layout, null);
                vh = new ViewHo(view);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHo) view.getTag();
            }
            // pos is copied to a final local so the listener captures this binding's position. A
            // recycled row gets a new listener on each bind.
            final int pos = position;
            int id = draw[position];
            final String nm = name[position];
            // img is hidden and img2 shows the icon, and the click listener is set on img2.
            vh.img.setVisibility(View.GONE);
            vh.img2.setVisibility(View.VISIBLE);
            vh.img2.setImageResource(id);
            vh.tv.setText(nm);
            vh.img2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pos == 0) {
                        shareToSina();
                    } else if (pos == 1) {
                        sharToQZoneWechat();
                    } else if (pos == 2) {
                        sharToWechatQuan();
                    } else if (pos == 4) {
                        sharToXiangCe();
                    } else if (pos == 3) {
                        sharToQQ();
                    }

                }
            });
            return view;
        }

        /**
         * Caches the three view lookups per row so that rebinding skips findViewById.
         */
        class ViewHo {
            TextView tv;
            ImageView img, img2;

            public ViewHo(View view) {
                img = (ImageView) view.findViewById(R.id.simple_img);
                img2 = (ImageView) view.findViewById(R.id.simgle_img_2);
                tv = (TextView) view.findViewById(R.id.simgle_tv);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every message in this class is shown through ToastTools with the activity as context.
     */
    private void showText(String s) {
        ToastTools.showToast(context, s);
    }

}
