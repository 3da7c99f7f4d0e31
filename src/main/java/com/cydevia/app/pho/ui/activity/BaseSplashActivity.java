/*
 * Splash screen that shows a launch image and plays two chained animations before opening the next
 * screen, while downloading and unpacking a font archive in the background. onCreate makes the
 * layout draw under a transparent status bar on API 21 and up, picks the image by whether a notch
 * is detected, and records whether the stored version equals the current one. That isSameVersion
 * flag drives both jump, which opens WelcomAty after a version change and FragmentAty otherwise,
 * and the font step, which forces a fresh download after a change. The notch helpers are static
 * and query each vendor's API by reflection or by package features.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.FBUtil;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class BaseSplashActivity extends Activity {
    private ImageView imageView;
    private Animation mFadeIn;
    private Animation mFadeInScale;
    private boolean isSameVersion;
    /**
     * Feature mask passed to FtFeature.isFeatureSupport by hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海屏
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flag = 0;
        if(Build.VERSION.SDK_INT >= 21){
            // flag is 0, so only the two layout flags apply: content is laid out under the status
            // bar, which is then made transparent so the splash image fills the screen.
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.load_jiemian);
        imageView = (ImageView) findViewById(R.id.imageView);
        // Notch screens get a different launch image; both loads keep the bitmap at its original
        // size and cache it on disk.
        if (hasNotchScreen(BaseSplashActivity.this)) { //刘海屏
            Glide.with(this)
                    .load(R.drawable.xqidong1)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        } else {   //非刘海屏
            Glide.with(this)
                    .load(R.drawable.xqidong2)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }

        String oldVersion = SharedPrefrenceTools.getVersion(BaseSplashActivity.this);
        String currentVersion = FBUtil.getVersionName(BaseSplashActivity.this);
        // Computed before init and downloadFonts, because both jump and the font download read
        // isSameVersion.
        isSameVersion = oldVersion.equals(currentVersion);
        init();
        downloadFonts();
    }
    /**
     * finish removes the splash from the back stack, so Back from the next screen does not return
     * here.
     */
    protected void jump() {
        if (!isSameVersion) { //版本不一致，跳转到欢迎页
            startActivity(new Intent(this, WelcomAty.class));
        } else {
            startActivity(new Intent(this, FragmentAty.class));
        }
        finish();        //关闭启动页
    }
    private void downloadFonts() {
        // FileDownloader must be set up with a context before getImpl is used below.
        FileDownloader.setup(this);

        String fontPath = MyApplication.getInstance().mFontZipFilePath;
        File fontFile = new File(fontPath);
        // The zip folder is created up front so the download has a place to write font.zip.
        if (!fontFile.exists()) {
            fontFile.mkdirs();
        }
        String fontUnzipPath = MyApplication.getInstance().mFontUnzipPath;
        File fontUnzipFile = new File(fontUnzipPath);

        // A download is forced in three cases: the version changed, the unzip folder is missing,
        // or it exists but getTotalSpace reports fewer than 10; otherwise the library may keep a
        // file it already has.
        boolean forceReDownload = !isSameVersion;

        if (!fontUnzipFile.exists()) {
            forceReDownload = true;
        }
        if (fontUnzipFile.exists() && fontUnzipFile.getTotalSpace()<10) {
            Logger.d("fontFile.getTotalSpace() = " + fontUnzipFile.getTotalSpace());
            forceReDownload = true;
        }

        FileDownloader.getImpl().create("https://font-cdn.example/font.zip")
                .setPath(fontPath + File.separator + "font.zip")
                .setForceReDownload(forceReDownload)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.d("downloadFonts pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Logger.d("downloadFonts completed");
                        Logger.d("getTargetFilePath = " + task.getTargetFilePath());
                        Logger.d("getFilename = " + task.getFilename());
                        // 解压
                        try {
                            // Unzipping runs on its own thread so the file I/O stays off the
                            // listener's thread; this catch only covers starting that thread,
                            // since errors inside startUnZip are caught there.
                            new Thread(() -> {
                                startUnZip(task.getTargetFilePath(), MyApplication.getInstance().mFontUnzipPath);
                            }).start();
                        } catch (Exception e) {
                            Logger.d("unzip Exception ", e);
                        }
                    }
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download is only logged; nothing retries it during this launch.
                        Logger.d("downloadFonts error", e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Extracts every file entry of the archive into the target folder, creating parent folders as
     * needed; any exception is logged and stops the extraction, leaving files already written in
     * place.
     */
    private void startUnZip(String zipFilePath, String unzipFileFolderPath) {
        try {
            InputStream inputStream = new FileInputStream(zipFilePath);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                // The entry name is appended without a separator, so unzipFileFolderPath must end
                // with one; e.g. folder "/fonts/" and entry "a.ttf" give "/fonts/a.ttf", while
                // "/fonts" would give "/fontsa.ttf".
                File targetFile = new File(unzipFileFolderPath + entryName);
                //判断文件的父目录是否存在，不存在则创建
                File dir = new File(targetFile.getParent() + File.separator);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                //若是目录则继续，不需要解析目录
                if (zipEntry.isDirectory()) {
                    // Directory entries write nothing; each file's folder is made from that file's
                    // parent path, so empty directories in the archive are not recreated.
                    continue;
                } else {
                    //若是文件则打开输出流
                    OutputStream outputStream = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Copies in 1024-byte chunks; read returns -1 at the end of the current entry,
                    // not of the archive, so the outer loop moves on to the next entry.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        outputStream.flush();
                    }
                    outputStream.close();
                }
            }
            zipInputStream.close();
            Logger.d("解压成功");
        } catch (Exception e) {
            Logger.d("解压失败：", e);
        }

    }

    /**
     * Chains the animations: the end of mFadeIn starts mFadeInScale, and the end of that calls
     * jump. It must run after onCreate, since it uses the animations built by initAnim.
     */
    protected void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override         //动画的开始
            public void onAnimationStart(Animation animation) {
            }
            @Override         //动画的重复
            public void onAnimationRepeat(Animation animation) {
            }
            @Override         //动画的结束
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(mFadeInScale);
            }
        });
        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override         //动画的开始
            public void onAnimationStart(Animation animation) {
            }
            @Override         //动画的重复
            public void onAnimationRepeat(Animation animation) {
            }
            @Override         //动画的结束
            public void onAnimationEnd(Animation animation) {
                jump();
            }
        });
    }
    private void init() {
        initAnim();
        // Starting mFadeIn here only plays it; whether the splash moves on depends on setListener
        // having attached the listeners.
        imageView.startAnimation(mFadeIn);
    }
    private void initAnim() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        // These durations replace those in the animation files: a 500 ms fade-in, then a 3000 ms
        // scaled fade, about 3.5 s before jump; fillAfter keeps the last frame instead of snapping
        // back.
        mFadeIn.setDuration(500);
        mFadeIn.setFillAfter(true);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(3000);
        mFadeInScale.setFillAfter(true);
    }
    @Override
    protected void onResume() {
        super.onResume();       //统计时长
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //=========判断是否有刘海屏========================

    /**
     * 判断是否有刘海屏（小米、华为、OPPO、VIVO）
     */
    public static boolean hasNotchScreen(Activity context){
        // Checks run left to right and stop at the first true; the Xiaomi property counts as a
        // notch only when it reads exactly 1.
        return getInt("ro.miui.notch",context)==1 || hasNotchAtHuawei(context) || hasNotchAtOPPO(context)|| hasNotchAtVivo(context);
    }

    public static int getInt(String key,Activity context){
        int result = 0;
        // On any other manufacturer no lookup is made and 0 is returned, as it is when the
        // reflection fails.
        if(isXiaomi()){
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes= new Class[2];
                paramTypes[0]= String.class;
                paramTypes[1]= int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);
                // SystemProperties.getInt is static, so the receiver passed to invoke is ignored;
                // the second argument 0 is the default when the key is unset.
                result = (Integer) getInt.invoke(SystemProperties,params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断华为是否是刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        //hasNotchInScreen=true说明是刘海屏
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Catching Throwable covers devices without this vendor class, where loadClass fails
            // and the result is false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 判断vivo是否是刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Same reflection pattern as the Huawei check, asking whether the notch feature bit is
            // supported.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 查询oppo是否是刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context){
        // Needs no reflection: the vendor declares the notch as a system feature, and the result
        // is false when the device doesn't declare it.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 是否为小米机型
     */
    public static boolean isXiaomi() {
        // Exact, case-sensitive match on the manufacturer string.
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

}
