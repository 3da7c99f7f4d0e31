/*
 * Gives the wallet's dialog fragments a shared setup. onAttach keeps the context, builds a
 * ViewStates helper and records the screen size in pixels. onCreate removes the title, and
 * onCreateView inflates getContentViewLayoutId when it is non-zero; onViewCreated then hands the
 * view to initView. Loading, toasts, the keyboard and money text all go through the helper made in
 * onAttach, so those calls need the fragment attached first. Only hideLoading accepts a missing
 * helper.
 */
package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the wallet's dialogs: a plain dialog style, a loading spinner, toasts and the keyboard.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public Context context;
    private ViewStates states;
    protected int screenWidth;
    protected int screenHeight;

    protected View findTargetLayout() {
        return null;
    }

    protected View getTargetLayout() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getLoadingTargetView() {
        return null;
    }

    /** A dialog that names its layout here gets it inflated, then initView. */
    protected int getContentViewLayoutId() {
        // Zero makes onCreateView return null, which leaves the content to a subclass that
        // overrides onCreateView itself.
        return 0;
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContentViewLayoutId() == 0 ? null : inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, so initView can look up its child views.
        initView(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new helper is made on each attach. showLoading, the toast methods and the keyboard
        // methods dereference it, so calling them before onAttach throws a NullPointerException.
        states = new ViewStates(context);
        // The size is read only here, so it stays at the values from attach time until the next
        // attach.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A screen at least 600dp wide on its short side. */
    protected boolean isTablet() {
        // Reads the context set in onAttach. A short side of 360dp gives false, while 600dp or
        // more gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, just without a title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDestroyView() {
        // A spinner that is still showing is dismissed along with the view.
        hideLoading();
        super.onDestroyView();
    }

    public void showLoading() {
        states.showLoading();
    }

    public void hideLoading() {
        // The null check lets this run even when onAttach never happened.
        if (states != null) {
            states.hideLoading();
        }
    }

    public void showToast(String message) {
        states.toast(message);
    }

    public void showToastMsg(String message) {
        // These aliases all end in ViewStates.toast, which shows nothing for a null or empty
        // message.
        showToast(message);
    }

    public void showErrorToast(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public FragmentManager supportManagerOf(Activity activity) {
        // Casts to FragmentActivity, so a plain Activity throws a ClassCastException.
        return ViewStates.fragmentManager(activity);
    }

    public void hideSoftInput(View view) {
        states.hideKeyboard(view);
    }

    public void closeSoftKeyboard(View view) {
        // A null view falls back to the activity's focused view.
        states.hideKeyboard(view);
    }

    public String formatMoney(double amount) {
        // Formats with two decimals and a US decimal point, so 2.5 becomes "2.50".
        return ViewStates.money(amount);
    }

    public String formatAmount(double amount) {
        return ViewStates.money(amount);
    }
}
