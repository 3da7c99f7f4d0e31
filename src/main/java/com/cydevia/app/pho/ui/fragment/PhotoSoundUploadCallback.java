/*
 * Second step of a publish that includes sound: on a 200 reply it publishes with the image URL
 * from the first step, the sound URL returned here and the caption; any other status shows a
 * failure toast, and an empty reply is ignored.
 */
package com.cydevia.app.pho.ui.fragment;

import android.text.TextUtils;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UploadBean;
import com.cydevia.app.pho.ui.network.AsyncUploadImageTask;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

class PhotoSoundUploadCallback implements AsyncUploadImageTask.Callback {
    final PhotoUpImgCallback outer;
    final String urlImage;

    PhotoSoundUploadCallback(PhotoUpImgCallback photoUpImgCallback, String urlImage) {
        this.outer = photoUpImgCallback;
        this.urlImage = urlImage;
    }

    @Override
    public void success(String json) {
        if (!TextUtils.isEmpty(json)) {
            // The reply is parsed once; the URL is read before the status is checked.
            UploadBean status = JsonTools.getStatus(outer.photoFragment.activity, json);
            String urlSound = status.getUrl();
            JsonTools.intStatus(outer.photoFragment.activity, json);
            if (status.getStatus().intValue() == 200) {
                // The caption is passed untrimmed here, while PhotoUpImgCallback trims it.
                outer.photoFragment.publishc(urlImage, urlSound,
                        outer.photoFragment.editPicTxt.getText().toString());
            } else {
                ToastTools.showToast(outer.photoFragment.activity,
                        outer.photoFragment.resources.getString(
                                R.string.fabumeitufailed));
            }
        }
    }
}
