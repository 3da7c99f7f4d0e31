package com.easemob.redpacketui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the wallet's activities: reads the intent, sets the layout and lets the screen set up its
 * views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    /** How a screen shows its loading state; null means the default. */
    public static class ActivityConfig {
        public boolean showLoading;
        public String loadingMessage;
    }

    protected abstract void readIntent(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    /** The view a loading or error state covers; none by default. */
    protected View getTargetView() {
        return null;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected ActivityConfig getLoadingConfig() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getSupportActionBar() != null && !isTitleBarVisible()) {
            getSupportActionBar().hide();
        }
        readIntent(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }

    /** Closes the soft keyboard before the screen goes back. */
    protected void beforeBackPressed() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
