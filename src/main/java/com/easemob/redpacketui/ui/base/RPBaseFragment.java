/*
 * Gives the wallet's fragments a shared lifecycle. onAttach keeps the context and makes a
 * ViewStates helper; onViewCreated calls initView and then initViews. showErrorLayout and its
 * aliases pass the chosen target view to the helper, which swaps it for a tappable retry text.
 * Toasts, the spinner, the keyboard, fragment managers and money text are thin calls into the same
 * helper, so all of them except hideLoading need onAttach to have run.
 */
package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the wallet's fragments: inflates getLayoutId, then initViews/initView set the screen up.
 * The loading and error states cover the view that the target hook names.
 */
public abstract class RPBaseFragment extends Fragment {

    public Context context;
    private ViewStates states;

    /**
     * Inflated each time the view is created, so it must always name a valid layout.
     */
    protected abstract int getLayoutId();

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected View findTargetLayout() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getTargetView() {
        return null;
    }

    protected View getTargetLayout() {
        return null;
    }

    private View target() {
        // The order sets priority: the first hook that returns non-null wins, starting with
        // findTargetLayout.
        View[] hooks = {findTargetLayout(), getContentView(), getTargetView(), getTargetLayout()};
        for (View view : hooks) {
            if (view != null) {
                return view;
            }
        }
        // When no hook names a view, the root view is the target. It is null before onCreateView
        // or after onDestroyView, and showError then does nothing.
        return getView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The helper is remade on each attach. Methods other than hideLoading throw if they are
        // called before this runs.
        states = new ViewStates(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the view to the fragment manager; the container only
        // supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first and initViews second; subclasses may use either one.
        initView(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismisses a spinner that is still up before the view is torn down.
        hideLoading();
        super.onDestroyView();
    }

    public void showLoading() {
        states.showLoading();
    }

    public void hideLoading() {
        // The guard allows this call before onAttach or after a failed attach.
        if (states != null) {
            states.hideLoading();
        }
    }

    public void showErrorLayout(boolean show, String message, View.OnClickListener retry) {
        // With show true, the target is hidden and the retry text takes its slot; with false, the
        // text is removed and the target is shown again. A target without a ViewGroup parent makes
        // this a no-op.
        states.showError(target(), show, message, retry);
    }

    public void showRetryView(boolean show, String message, View.OnClickListener retry) {
        // Same as showErrorLayout.
        showErrorLayout(show, message, retry);
    }

    public void toggleNetworkError(boolean show, String message, View.OnClickListener retry) {
        showErrorLayout(show, message, retry);
    }

    public void showToast(String message) {
        states.toast(message);
    }

    public void showToastMsg(String message) {
        // The toast aliases below all end in ViewStates.toast, which skips null or empty messages.
        showToast(message);
    }

    public void showErrorToast(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showWarning(String message) {
        showToast(message);
    }

    public FragmentManager fragmentManagerOf(Activity activity) {
        // These three are the same cast to FragmentActivity, and each throws for a plain Activity.
        return ViewStates.fragmentManager(activity);
    }

    public FragmentManager obtainFragmentManager(Activity activity) {
        return ViewStates.fragmentManager(activity);
    }

    public FragmentManager supportManagerOf(Activity activity) {
        return ViewStates.fragmentManager(activity);
    }

    public void hideKeyboard() {
        // Uses the focused view inside this fragment. If nothing has focus or the view is gone,
        // the null makes ViewStates fall back to the activity's current focus.
        states.hideKeyboard(getView() == null ? null : getView().findFocus());
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    public String formatMoney(double amount) {
        // Two decimals with a dot, so 3 becomes "3.00".
        return ViewStates.money(amount);
    }

    public String formatAmount(double amount) {
        return ViewStates.money(amount);
    }
}
