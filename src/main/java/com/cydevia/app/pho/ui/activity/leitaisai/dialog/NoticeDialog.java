/*
 * Two-button notice dialog with a title and a message. Callers configure it with chained setters,
 * each returning this, before showing it. onCreate then inflates the layout and copies the stored
 * strings into the views. Either button dismisses the dialog first and then calls the matching
 * listener method.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class NoticeDialog extends Dialog {

    private String mTitle;
    private String mNotice;
    private String mLeftBtnStr;
    private String mRightBtnStr;
    private TextView mTvTitle;
    private TextView mTvNotice;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private OnClickButtonListener mListener;


    public NoticeDialog(@NonNull Context context) {
        // Applies the CustomDialog style to the dialog window.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);

        // Must run before the setText calls, because it assigns the view fields they use.
        initView();
        mTvTitle.setText(mTitle);
        mTvNotice.setText(mNotice);
        mTvCancel.setText(mLeftBtnStr);
        mTvConfirm.setText(mRightBtnStr);

    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvNotice = findViewById(R.id.tv_tips);
        mTvCancel = findViewById(R.id.tv_cancel);
        // The listener is called without a null check, so setListener has to be called before
        // either button can be tapped.
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            mListener.onClickLeft();
        });
        mTvConfirm = findViewById(R.id.tv_ok);
        mTvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            dismiss();
            mListener.onClickRight();
        });

    }

    /**
     * The last call wins; it returns this so calls can be chained.
     */
    public NoticeDialog setListener(OnClickButtonListener listener) {
        this.mListener = listener;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public NoticeDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getNotice() {
        return mNotice;
    }

    public NoticeDialog setNotice(String notice) {
        mNotice = notice;
        return this;
    }

    public String getLeftBtnStr() {
        return mLeftBtnStr;
    }

    public NoticeDialog setLeftBtnStr(String leftBtnStr) {
        mLeftBtnStr = leftBtnStr;
        return this;
    }

    public String getRightBtnStr() {
        return mRightBtnStr;
    }

    public NoticeDialog setRightBtnStr(String rightBtnStr) {
        mRightBtnStr = rightBtnStr;
        return this;
    }

    /**
     * onClickLeft is tied to the cancel view and onClickRight to the ok view.
     */
    public interface OnClickButtonListener {
        void onClickLeft();
        void onClickRight();
    }
}
