package com.cydevia.app.pho.ui;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's part before MyApplication.onCreate: Android gives every app a native library folder
 * (Fresco.initialize reads it), and shared storage (Environment.isExternalStorageManager looks at its
 * first folder). Robolectric picks this class by its name for the tests and the start.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        ShadowEnvironment.addExternalDir("emulated");
        super.onCreate();
    }
}
