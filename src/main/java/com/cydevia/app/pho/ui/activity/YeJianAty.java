/*
 * Switches this activity between night and day mode by reading the current UI mode and setting the
 * opposite local night mode, then recreating the activity to apply it.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

public class YeJianAty extends AppCompatActivity {

    public void set(){
        // Masking uiMode keeps only the night bits, which is yes, no or undefined.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        // When the mode is undefined, neither case runs and the activity is recreated with its
        // mode unchanged.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                break;

            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                break;
        }

        // The new local night mode only affects the UI after the activity is recreated.
        recreate();
    }
}
