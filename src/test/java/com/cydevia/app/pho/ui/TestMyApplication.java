package com.cydevia.app.pho.ui;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The host's part before MyApplication.onCreate: Android gives every app a native library folder
 * (Fresco.initialize reads it), shared storage (Environment.isExternalStorageManager looks at its
 * first folder), and media that plays: Robolectric's MediaPlayer needs media info for each data
 * source (MediaPlayer.create over res/raw or a URL), here a second of sound for any. Robolectric
 * picks this class by its name for the tests and the start.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        ShadowEnvironment.addExternalDir("emulated");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }
}
