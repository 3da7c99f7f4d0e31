/*
 * Holds one host's view states. It keeps the context, a loading dialog built on first use and
 * reused afterwards, and at most one error view, so a new error replaces the last one. The two
 * static helpers need no state: fragmentManager casts to FragmentActivity, and money formats to
 * two decimals.
 */
package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.redpacketui.R;

import java.util.Locale;

/**
 * What the wallet's fragments and dialogs share: a loading spinner, an error view with retry over
 * their target view, toasts, the keyboard and money text.
 */
final class ViewStates {

    private final Context context;
    /**
     * Built on the first showLoading and kept for reuse after that.
     */
    private Dialog loading;
    /**
     * The only error view currently inserted, or null. It is cleared by the next showError or by a
     * tap on the view itself.
     */
    private TextView errorView;

    ViewStates(Context context) {
        this.context = context;
    }

    void showLoading() {
        if (loading == null) {
            loading = new Dialog(context, R.style.rp_loading_dialog);
            loading.setContentView(new ProgressBar(context));
            // Not cancelable, so the back key leaves it up; only hideLoading dismisses it.
            loading.setCancelable(false);
        }
        // A dialog that is already showing is not shown again, and a finishing activity gets no
        // dialog.
        if (!loading.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            loading.show();
        }
    }

    void hideLoading() {
        // Does nothing when no dialog was made or none is showing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Puts a retry text in place of the target view; a tap removes it and runs retry. */
    void showError(View target, boolean show, String message, final View.OnClickListener retry) {
        // The retry text is added beside the target, so the target needs a ViewGroup parent.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) target.getParent();
        if (errorView != null) {
            // The previous error view is removed first, so repeated calls never stack texts.
            parent.removeView(errorView);
            errorView = null;
        }
        // show hides the target, and false makes it visible again.
        target.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) {
            return;
        }
        errorView = new TextView(context);
        errorView.setId(R.id.rp_error_retry);
        // A null or empty message falls back to the default retry string.
        errorView.setText(TextUtils.isEmpty(message) ? context.getString(R.string.rp_load_error_retry) : message);
        // These are 200 raw pixels of padding above and below, not dp.
        errorView.setPadding(0, 200, 0, 200);
        errorView.setGravity(android.view.Gravity.CENTER);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is restored and the field cleared before retry runs, so retry can
                // call showError again.
                parent.removeView(v);
                errorView = null;
                target.setVisibility(View.VISIBLE);
                if (retry != null) {
                    retry.onClick(v);
                }
            }
        });
        // Inserted at the target's index with its layout params, so it fills the slot that the
        // GONE target leaves.
        parent.addView(errorView, parent.indexOfChild(target), target.getLayoutParams());
    }

    void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // No toast is shown for a null or empty message.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    static FragmentManager fragmentManager(Activity activity) {
        // Throws a ClassCastException when the activity is not a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    void hideKeyboard(View view) {
        if (view == null && context instanceof Activity) {
            // Falls back to the activity's focused view. With nothing focused there, no call is
            // made.
            view = ((Activity) context).getCurrentFocus();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static String money(double amount) {
        // Locale.US keeps a dot as the separator on every device, so 2.5 gives "2.50".
        return String.format(Locale.US, "%.2f", amount);
    }
}
