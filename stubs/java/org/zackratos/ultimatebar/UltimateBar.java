// Stand-in for org.zackratos.ultimatebar.UltimateBar, written from the app's calls: colours an
// activity's status bar.
package org.zackratos.ultimatebar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {
    private final Activity activity;

    public UltimateBar(Activity activity) {
        this.activity = activity;
    }

    public void setColorBar(int color) {
        // Below API 21 this stub does nothing, unlike the library's KitKat handling.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
