package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cydevia.app.pho.ui.fragment.HomeFragment;
import com.cydevia.app.pho.ui.fragment.HomeNewFragment;
import com.cydevia.app.pho.ui.fragment.PersonalFragment;
import com.cydevia.app.pho.ui.fragment.vip.ReadCateGoryFragment;

import com.cydevia.app.pho.ui.R;

/**
 * 主页面: four tabs (home, write a poem, works, me) over one content frame. As in FragmentTabHost,
 * a tab's fragment is made from its class name the first time the tab is chosen, then detached
 * and attached again, so its onCreateView runs on each visit. The write-poem tab is tagged
 * "works", where the photo publisher looks it up.
 */
public class FragmentAty extends FragmentActivity implements View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_WRITE = 1;
    public static final int TAB_WORKS = 2;
    public static final int TAB_ME = 3;
    /** The "start" value the login screens send. */
    public static final int START_LOGIN = 9;

    /** The app's version name, "X.Y.Z", compared with the server's minimum and sent at login. */
    public static String versionName;
    /** The running main screen, closed by the screens that open a new one in its place. */
    public static Activity staActivity;

    private static final String[] TAGS = {"home", "works", "read", "personal"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_works, R.id.tab_read, R.id.tab_personal};

    private int currentTab = -1;

    /** The login screens send "com.yizu" and then open a new main screen, so this one closes. */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** Implemented by the tabs. */
    public interface OnBackListener {
        void uiChange();

        void isShow();

        void hidePopupWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staActivity = this;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        IntentFilter filter = new IntentFilter("com.yizu");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
        setContentView(R.layout.activity_fragment_aty);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that sets its own content has no tab frame and shows no tab.
        if (findViewById(R.id.main_content) == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent.getIntExtra("start", 0) == START_LOGIN) {
            showTab(TAB_ME);
        } else if (intent.hasExtra("captiontypeId")) {
            showTab(TAB_WORKS);
        } else {
            showTab(TAB_HOME);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomeNewFragment();
            case TAB_WRITE:
                return new HomeFragment();
            case TAB_WORKS:
                return new ReadCateGoryFragment();
            default:
                return new PersonalFragment();
        }
    }

    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.main_content, newTab(i), TAGS[i]);
                } else {
                    ft.attach(f);
                }
            } else if (f != null && !f.isDetached()) {
                ft.detach(f);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
