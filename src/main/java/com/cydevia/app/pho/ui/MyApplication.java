/*
 * Sets up shared app state when the process starts and hands it to the rest of the program through
 * static fields and getters. onCreate runs the steps in order: font storage paths, downloader
 * setup, crash handling, SDK setup chosen by a stored flag, screen-based column widths, a Volley
 * queue backed by a thread-safe Apache HTTP client, default preferences, and the installed version
 * code. Toast helpers reuse one cached short toast and one cached long toast, so each call changes
 * an existing toast's text. checkSessionCookie writes to the preferences loaded in onCreate, so it
 * must only run after onCreate.
 */
package com.cydevia.app.pho.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.music.CrashUtils;
import com.cydevia.app.pho.ui.beans.Infor;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.utils.SdkInitUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.xutils.x;

public class MyApplication extends MultiDexApplication {

    /**
     * Set to this application in onCreate, so code that holds no Context can still reach one.
     */
    public static Context applicationContext;
    private static MyApplication instance;

    /**
     * onCreate replaces this with a queue whose network stack uses mHttpClient.
     */
    public RequestQueue queue;

    private WindowManager manager;
    private DisplayMetrics dm;
    /**
     * width is the screen width minus 70 pixels, and oneth, second and third are 1/4, 2/4 and 3/4
     * of it; on a 1080 px screen they are 1010, 252, 505 and 757.
     */
    private int width;
    private int oneth;
    private int third;
    private int second;
    private String phototype;
    public Handler mHandler;

    public static String currentUserNick = "";
    private static final String SESSION_COOKIE = "JSESSIONID";
    /**
     * Its thread-safe connection manager lets the Volley queue's worker threads share this one
     * client.
     */
    private static AbstractHttpClient mHttpClient;

    /**
     * Loaded in onCreate; checkSessionCookie writes to it.
     */
    private SharedPreferences preferences;
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String COOKIE_KEY = "Cookie";

    /**
     * Built on first use and then reused, so every short message goes through this one toast.
     */
    private Toast messageToast;
    private Toast longMessageToast;
    public int songMg;

    public String mFontZipFilePath;//字体压缩包路径
    public String mFontUnzipPath;
    public String mFontFilePath;

    public final String PREF_USERNAME = "username";

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }

    public String getPhototype() {
        return phototype;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // getExternalFilesDir(null) returns null when shared storage is not available, and then
        // this line throws before any later setup runs.
        mFontZipFilePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "fonts";
        mFontUnzipPath = mFontZipFilePath + File.separator;
        mFontFilePath = mFontUnzipPath + File.separator + "font" + File.separator;
        FileDownloader.setup(this);

        MultiDex.install(this);

        // A failure here is only printed, so startup goes on without crash handling.
        try {
            mHandler = new Handler();
            instance = this;

            CrashUtils.init(this);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // SDK初始化
        try {

            // The stored flag picks full SDK setup or only the preliminary step; if either throws,
            // the error is logged and startup continues.
            if (SharedPrefrenceTools.getYS(MyApplication.this)) {
                SdkInitUtils.init(MyApplication.this);
            } else {
                SdkInitUtils.preInit(MyApplication.this);
            }
        } catch (Exception e) {
            Logger.d("JPushInterface.init(this) e ", e);
        }

        x.Ext.init(this);
        manager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);

        // Integer division truncates each fraction, so the three column offsets can be up to one
        // pixel short of the exact share.
        width = (dm.widthPixels) - 70;
        setWidth(width);
        setOneth(width / 4);
        setSecond((width * 2) / 4);
        setThird((width * 3) / 4);

        queue = Volley.newRequestQueue(getApplicationContext());
        // This client only supplies default parameters and a scheme registry for the thread-safe
        // manager below.
        DefaultHttpClient baseClient = new DefaultHttpClient();
        mHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(baseClient.getParams(),
                baseClient.getConnectionManager().getSchemeRegistry()), baseClient.getParams());
        queue = Volley.newRequestQueue(getApplicationContext(), new HttpClientStack(
                mHttpClient));
        setQueue(queue);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Fills Infor.localVersion before any screen can read it.
        initInfor();

        applicationContext = this;
        instance = this;

        initEasemob();
        Fresco.initialize(this);


        // 一些厂商处理
        if (UtilsKt.isHuaweiPlatform(this)) {
            boolean isYS = SharedPrefrenceTools.getYS(this);
        }
        // Extra ad setup runs only when the same stored flag is true.
        if (UtilsKt.isVivoPlatform(this)) {
            boolean isYS = SharedPrefrenceTools.getYS(this);
            if (isYS) {
                initVivoAds();
            }
        }
    }

    private boolean isInit = false;

    /**
     * Helper processes of the same app also run onCreate, so this goes on only in the process
     * named after the package; isInit keeps the flag from being set twice.
     */
    private void initEasemob() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 只在以包名为进程名的主进程中标记一次初始化

        if (processAppName == null
                || !processAppName.equalsIgnoreCase(instance.getPackageName())) {


            return;
        }

        if (isInit) {
            return;
        }
        isInit = true;
    }

    /**
     * Walks the running processes and returns the name of the one with the given pid, or null when
     * none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Hands out the object stored by onCreate.
     */
    public static MyApplication getInstance() {
        if (instance == null)
            instance = new MyApplication();
        return instance;

    }


    public void showToast(String message, String str) {
        showToast(message, str, false);
    }


    /**
     * An empty message is ignored; str and isCancle are never read, and the toast keeps whatever
     * gravity a five-argument call last set.
     */
    public void showToast(String message, String str, boolean isCancle) {

        if (CommonFunction.isEmpty(message)) {
            return;
        }
        if (messageToast == null) {
            messageToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        messageToast.setText(message);
        if (messageToast != null) {
            messageToast.show();

        }
    }

    /**
     * 显示toast提示
     *
     * @param message   提示信息
     * @param str       提示信息 不过数据此处没有用到
     * @param isCancle  此处没有用到
     * @param isLong    是否显示长时间提示
     */
    public void showToast(String message, String str, boolean isCancle,
                          boolean isLong) {
        showToast(message, str, isCancle, isLong, Gravity.BOTTOM);
    }


    /**
     * 显示toast提示
     *
     * @param message   提示信息
     * @param str       提示信息 不过数据此处没有用到
     * @param isCancle  此处没有用到
     * @param isLong    是否显示长时间提示
     * @param direction 提示显示的位置
     */
    public void showToast(String message, String str, boolean isCancle,
                          boolean isLong, int direction) {
        // Long and short messages use separate cached toasts, and the gravity set here stays on
        // that toast for later calls.
        if (CommonFunction.isEmpty(message)) {
            return;
        }
        if (isLong) {
            if (longMessageToast == null) {
                longMessageToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
            }
            longMessageToast.setText(message);
            longMessageToast.setGravity(direction, 0, 0);
            if (longMessageToast != null) {
                longMessageToast.show();
            }
        } else {
            if (messageToast == null) {
                messageToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            messageToast.setText(message);
            messageToast.setGravity(direction, 0, 0);
            if (messageToast != null) {
                messageToast.show();
            }
        }

    }


    /**
     * If the package cannot be found, Infor.localVersion keeps its previous value.
     */
    public void initInfor() {
        // 初始化当前版本
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            Infor.localVersion = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public RequestQueue getQueue() {
        return queue;
    }

    public void setQueue(RequestQueue queue) {

        this.queue = queue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getOneth() {
        return oneth;
    }

    public void setOneth(int oneth) {
        this.oneth = oneth;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;


    private DisplayMetrics displayMetrics = null;

    /**
     * Metrics are read from resources on the first call and then cached for the other getters.
     */
    public float getScreenDensity() {
        if (displayMetrics == null)
            setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.density;
    }

    public int getScreenHeight() {
        if (displayMetrics == null)
            setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (displayMetrics == null)
            setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.widthPixels;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, which is 28.
     */
    public int dp2px(float dp) {
        return (int) (dp * getScreenDensity() + .5f);
    }

    /**
     * Rounds the same way: 100 px at density 2.75 gives about 36.36 + 0.5, which truncates to 36.
     */
    public int px2dp(float px) {
        return (int) (px / getScreenDensity() + .5f);
    }

    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();

    }

    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }


    /**
     * Acts only when Set-Cookie starts with JSESSIONID: the part before the first ';' is split on
     * '=' and the second piece is saved, so "JSESSIONID=abc; Path=/" stores "abc". A value with no
     * '=' makes splitSessionId[1] throw ArrayIndexOutOfBoundsException.
     */
    public final void checkSessionCookie(Map<String, String> headers) {
        if (headers.containsKey(SET_COOKIE_KEY)
                && headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
            String cookie = headers.get(SET_COOKIE_KEY);
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                String[] splitSessionId = splitCookie[0].split("=");
                cookie = splitSessionId[1];
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString(SESSION_COOKIE, cookie);
                // commit writes to disk on the calling thread before returning.
                prefEditor.commit();
            }
        }
    }


    private void initVivoAds() {

    }

}
