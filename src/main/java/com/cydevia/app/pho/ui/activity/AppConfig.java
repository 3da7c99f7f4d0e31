/*
 * Application subclass whose startup sets AppCompat's default night mode to off, so the whole app
 * uses the day theme.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

public class AppConfig extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
