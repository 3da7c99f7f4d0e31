/*
 * Handles the image-upload reply for a PhotoFragment publish. On status 200 it either chains a
 * sound upload, when bol is set and the recorded file exists, or publishes straight away with no
 * sound URL and the trimmed caption. Category 8 goes through publistShortPeom and every other
 * category goes through publishc. A non-200 reply dismisses the dialog and shows a failure toast.
 */
package com.cydevia.app.pho.ui.fragment;

import android.text.TextUtils;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.AsyncUpImgTask;
import com.cydevia.app.pho.ui.network.AsyncUploadImageTask;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;

class PhotoUpImgCallback implements AsyncUpImgTask.CallbackPic {
    final PhotoFragment photoFragment;
    final File file;

    PhotoUpImgCallback(PhotoFragment photoFragment) {
        this.photoFragment = photoFragment;
        // The File is built from pathSound when the callback is created, so the path must already
        // be set; whether the file exists is checked only when the reply arrives.
        file = new File(photoFragment.pathSound);
    }

    @Override
    public void success(String json) {
        if (!TextUtils.isEmpty(json)) {
            int flag = JsonTools.intStatus(photoFragment.activity, json);
            String urlImage = JsonTools.getStatus(
                    photoFragment.activity, json).getUrl();
            if (flag == 200) {
                if (PhotoFragment.bol && file.exists()) {
                    // The sound is uploaded as "0.mp3" with the fragment's token, and
                    // PhotoSoundUploadCallback carries urlImage on to the final publish.
                    new AsyncUploadImageTask(new PhotoSoundUploadCallback(this, urlImage),
                            photoFragment.getToken(), "0.mp3", photoFragment.pathSound,
                            Constant.URL_UPSOUND).execute("");
                } else {

                    // Category 8 is published through the short-poem call; every other category
                    // uses publishc.
                    if (photoFragment.cate == 8) {
                        photoFragment.publistShortPeom(urlImage, null, photoFragment.editPicTxt.getText().toString().trim());
                    } else {

                        photoFragment.publishc(urlImage, null, photoFragment.editPicTxt.getText().toString().trim());
                    }

                }
            } else {
                if (photoFragment.dialog != null) {
                    photoFragment.dialog.dismiss();
                }
                ToastTools.showToast(photoFragment.activity, photoFragment.resources.getString(R.string.fabumeitufailed));
            }
        }
    }
}
