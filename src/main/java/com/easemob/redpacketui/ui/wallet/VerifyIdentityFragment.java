/*
 * Collects front and back photos of an identity card and submits them for review. When verifyState
 * is 1, it instead shows the verified name and card number fetched by ReviewInfoPresenter. Tapping
 * either image records the side in isFrontSelected and opens PhotoPopupWindow, whose listeners
 * call openCamera or openAlbum and restore window opacity on dismiss. onActivityResult loads the
 * returned image, shows it on the chosen side and stores the path of a saved copy; submit is
 * enabled once both paths are non-empty. Review results arrive through ReviewCallback, and success
 * opens a HintMessageDialog whose confirm leaves the screen.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback.IDCardInfoCallback;
import com.easemob.redpacketsdk.callback.ReviewCallback;
import com.easemob.redpacketsdk.presenter.impl.ReviewInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReviewPresenter;
import com.easemob.redpacketsdk.utils.FileUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.BitmapUtil;
import com.easemob.redpacketui.utils.ClickUtil;
import com.easemob.redpacketui.widget.PhotoPopupWindow;

import java.io.File;

public class VerifyIdentityFragment extends RPBaseFragment implements View.OnClickListener, IDCardInfoCallback, ReviewCallback, HintMessageDialog.HintDialogListener {
    /**
     * Static, so the outcome of the latest review is shared across instances; onReviewSuccess and
     * onReviewError set it.
     */
    public static boolean reviewPassed = true;
    private ImageView frontImageView;
    private ImageView backImageView;
    /**
     * Tells which side the next returned image goes to. It is set on each image tap before the
     * popup opens.
     */
    private boolean isFrontSelected = true;
    private String frontImagePath = "";
    private String backImagePath = "";
    /**
     * Static, so the capture path set in openCamera is still there for onActivityResult even if a
     * new fragment instance is created in between within the same process.
     */
    private static String cameraImagePath = "";
    private Button submitButton;
    private TextView uploadStateView;
    /**
     * Value 1 shows the verified layout, and 2 shows the failure message over the upload form. Any
     * other value shows the plain upload form.
     */
    private int verifyState;
    private String verifyFailMessage = "";
    /**
     * Package-private so ChoosePhotoListener can dismiss it. It is created on the first tap and
     * reused afterwards.
     */
    PhotoPopupWindow photoPopup;

    public static VerifyIdentityFragment newInstance(int verifyState, String failMsg) {
        VerifyIdentityFragment fragment = new VerifyIdentityFragment();
        Bundle args = new Bundle();
        args.putInt("args_verify_state", verifyState);
        args.putString("args_verify_fail_message", failMsg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        // Needs the fragment's view, so it works only after the view exists.
        return getView().findViewById(R.id.target_layout);
    }

    /**
     * Dims the whole activity window: 0.2 while the photo popup is open, and 1.0 again on dismiss.
     */
    public void setWindowAlpha(float v) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = v;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showPhotoPopup(View v) {
        if (photoPopup == null) {
            photoPopup = new PhotoPopupWindow(context, new ChoosePhotoListener(VerifyIdentityFragment.this));
            photoPopup.setOnDismissListener(new PopupDismissListener(VerifyIdentityFragment.this));
        }
        setWindowAlpha(0.2f);
        photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        if (getArguments() != null) {
            verifyState = getArguments().getInt("args_verify_state");
            verifyFailMessage = getArguments().getString("args_verify_fail_message");
        }
        if (verifyState != 1) {
            v.findViewById(R.id.layout_no_verify).setVisibility(View.VISIBLE);
            frontImageView = (ImageView) v.findViewById(R.id.iv_vi_front_picture);
            backImageView = (ImageView) v.findViewById(R.id.iv_vi_behind_picture);
            submitButton = (Button) v.findViewById(R.id.btn_submit_review);
            uploadStateView = (TextView) v.findViewById(R.id.tv_vi_upload_state);
            // Submit stays disabled until enableSubmitIfReady finds both image paths.
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(this);
            frontImageView.setOnClickListener(this);
            backImageView.setOnClickListener(this);
            if (verifyState == 2) {
                uploadStateView.setText(verifyFailMessage);
            }
        } else {
            v.findViewById(R.id.layout_no_verify).setVisibility(View.GONE);
            v.findViewById(R.id.layout_pass_verify).setVisibility(View.VISIBLE);
            // The stored name and card number come back through showRealName and showIDCardNo.
            ReviewInfoPresenter presenter = new ReviewInfoPresenter(context, this);
            presenter.getIDCardInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_verify_dentity;
    }

    public void openCamera() {
        try {
            File file = FileUtil.getInstance().getImagePath();
            // A null directory is treated as unavailable storage and reported to the user.
            if (file == null) {
                showErrorToast(context.getString(R.string.error_sd_card));
                return;
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File pictureFile = new File(file, FileUtil.getInstance().createImageName());
            // The path is stored before launching because the camera writes to the EXTRA_OUTPUT
            // file rather than returning the image path.
            cameraImagePath = pictureFile.getAbsolutePath();
            Uri uri = Uri.fromFile(pictureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("orientation", 0);
            // Request code 2 routes the result to the camera branch of onActivityResult. A missing
            // camera app is only logged.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 3 routes the result to the album branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    public void enableSubmitIfReady() {
        if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
            submitButton.setEnabled(true);
            uploadStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirm() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: photo taken with the camera
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The loaded bitmap is displayed and then saved again through BitmapUtil; the saved
            // copy's path, not the camera file, is what gets submitted.
            Bitmap bitmap = BitmapUtil.loadImage(cameraImagePath);
            if (isFrontSelected) {
                frontImageView.setImageBitmap(bitmap);
                frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
            } else {
                backImageView.setImageBitmap(BitmapUtil.loadImage(cameraImagePath));
                backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
            }
            enableSubmitIfReady();
        }
        // 3: picture picked from the album
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // A URI with an authority is resolved to a file path through the media DATA column. A
            // URI without one is read from its path directly.
            if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                Cursor cursor = context.getContentResolver().query(selectedImage,
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                if (null == cursor) {
                    showErrorToast(context.getString(R.string.error_not_find_picture));
                    return;
                }
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The cursor is closed on every path after the query, including when there is no
                // row or no DATA column.
                if (!cursor.moveToFirst() || columnIndex < 0) {
                    cursor.close();
                    showErrorToast(context.getString(R.string.error_not_find_picture));
                    return;
                }
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                Bitmap bitmap = BitmapUtil.loadImage(picturePath);
                if (!isFrontSelected) {
                    backImageView.setImageBitmap(bitmap);
                    backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                } else {
                    frontImageView.setImageBitmap(bitmap);
                    frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                }
            } else {
                Bitmap bitmap = BitmapUtil.loadImage(selectedImage.getPath());
                if (!isFrontSelected) {
                    backImageView.setImageBitmap(bitmap);
                    backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                } else {
                    frontImageView.setImageBitmap(bitmap);
                    frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                }
            }
            // Runs after either album branch; submit is enabled only if both sides now have a
            // path.
            enableSubmitIfReady();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btn_submit_review) {
            // The review request starts and then loading is shown; both review callbacks hide it.
            new ReviewPresenter(context, this).review(frontImagePath, backImagePath);
            showLoading();
        }
        if (id == R.id.iv_vi_front_picture) {
            // The side must be recorded now, because the result arrives later in onActivityResult
            // with no link to the tapped image.
            isFrontSelected = true;
            showPhotoPopup(frontImageView);
        }
        if (id == R.id.iv_vi_behind_picture) {
            isFrontSelected = false;
            showPhotoPopup(backImageView);
        }
    }

    @Override
    public void onReviewError(String code, String error) {
        reviewPassed = false;
        hideLoading();
        showErrorToast(error);
    }

    @Override
    public void onReviewSuccess(String message) {
        reviewPassed = true;
        hideLoading();
        // After success the form is locked: submit is disabled and relabelled, and both images
        // stop taking taps.
        submitButton.setEnabled(false);
        frontImageView.setClickable(false);
        backImageView.setClickable(false);
        submitButton.setText(R.string.msg_review_going);
        HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.upload_success_review_going), 102);
        // Confirm calls onConfirm, which goes back, and cancel does nothing.
        dialog.setListener(this);
        if (getActivity() != null) {
            dialog.show(obtainFragmentManager(getActivity()), "HintMessageDialog");
        }
    }

    @Override
    public void onrError(String code, String error) {
        // This error only shows a toast and leaves the screen as it is.
        showErrorToast(error);
    }

    @Override
    public void showIDCardNo(String idCardNo) {
        ((TextView) (getView().findViewById(R.id.tv_vi_id_card))).setText(idCardNo);
    }

    @Override
    public void showRealName(String realName) {
        ((TextView) (getView().findViewById(R.id.tv_vi_real_name))).setText(realName);
    }
}
