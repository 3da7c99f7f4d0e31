/*
 * Restores full window opacity when the photo popup closes, undoing the dimming applied in
 * showPhotoPopup.
 */
package com.easemob.redpacketui.ui.wallet;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VerifyIdentityFragment fragment;

    PopupDismissListener(VerifyIdentityFragment verifyidentityfragment) {
        fragment = verifyidentityfragment;
    }

    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1.0f);
    }
}
