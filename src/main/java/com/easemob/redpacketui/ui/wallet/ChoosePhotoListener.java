/*
 * Handles clicks in the photo popup. A camera or album choice is forwarded to
 * VerifyIdentityFragment, and the popup is dismissed after any click.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketui.R;

class ChoosePhotoListener implements View.OnClickListener {
    final VerifyIdentityFragment fragment;

    ChoosePhotoListener(VerifyIdentityFragment verifyidentityfragment) {
        fragment = verifyidentityfragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_camera) {
            fragment.openCamera();
        }
        if (id == R.id.tv_choose_album) {
            fragment.openAlbum();
        }
        fragment.photoPopup.dismiss();
    }
}
