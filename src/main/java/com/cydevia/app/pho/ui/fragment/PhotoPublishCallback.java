/*
 * Handles the server's reply to a PhotoFragment publish request and reaches straight into that
 * fragment's package-visible fields. On status 200 it resets the form (caption, sound flag,
 * bitmap, upload placeholder), asks the HomeFragment tagged "works" to refresh, notifies the
 * static listener with the category, and shows a success toast. Any other status shows the
 * server's message. Both the reply path and the failure path dismiss the dialog and set fabu back
 * to 0.
 */
package com.cydevia.app.pho.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

class PhotoPublishCallback implements ICallBack<String> {
    final PhotoFragment photoFragment;

    PhotoPublishCallback(PhotoFragment photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public void OnSuccess(String t) {
        // The dialog is dismissed before the reply is checked, so it closes whatever the outcome.
        if (photoFragment.dialog != null) {
            photoFragment.dialog.dismiss();
        }
        // On an empty reply only the dialog is closed; fabu keeps its value.
        if (!TextUtils.isEmpty(t)) {
            if (JsonTools.intStatus(photoFragment.getActivity(), t) == 200) {
                photoFragment.fabu = 0;
                photoFragment.editPicTxt.setText("");
                // Clearing the static bol makes the next publish skip the sound upload in
                // PhotoUpImgCallback.
                PhotoFragment.bol = false;

                // Recycle only a bitmap that is still live, then drop the reference so it is not
                // used again.
                if (photoFragment.mBitmap != null && !photoFragment.mBitmap.isRecycled()) {
                    photoFragment.mBitmap.recycle();
                    photoFragment.mBitmap = null;
                }
                photoFragment.reNew();
                // The upload button goes back to a 30 dp high row, with its placeholder camera
                // image and dashed background.
                int height = SystemTools.dipTopx(photoFragment.activity, 30.0F);
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                ps.setMargins(10, 10, 0, 0);
                photoFragment.imgPhotoUp.setLayoutParams(ps);
                photoFragment.img_tv.setVisibility(View.VISIBLE);
                photoFragment.imgPhotoUp.setImageDrawable(BitmapInputTools.readBitMap(photoFragment.activity,
                        R.drawable.xiangji));
                photoFragment.img_ll.setBackgroundResource(R.drawable.shap_xuline);
                // The listener is notified only when the "works" fragment is found in the
                // activity's fragment manager.
                HomeFragment homeRootFragment = (HomeFragment) photoFragment.getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag("works");
                if (homeRootFragment != null) {
                    homeRootFragment.refresh();
                    PhotoFragment.listenter
                            .complish(photoFragment.cate);
                }
                ToastTools.showToast(photoFragment.activity,
                        photoFragment.resources.getString(
                                R.string.fabusuccess));
            } else {
                // Non-200 replies show the server's own message instead of a fixed string.
                String message = JsonTools.getMsg(
                        photoFragment.activity, t);
                ToastTools.showToast(photoFragment.activity, message);
                photoFragment.fabu = 0;
            }
        }
    }

    /**
     * On a network failure the dialog is dismissed and fabu is reset, so publishing can be retried.
     */
    @Override
    public void OnFailure(String errorMessage) {
        if (photoFragment.dialog != null) {
            photoFragment.dialog.dismiss();
        }
        photoFragment.fabu = 0;
    }
}
