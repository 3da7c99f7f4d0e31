/*
 * Inflates the choose-photo layout into a full-width, content-height popup and sends taps on its
 * camera, album and cancel rows to one caller-supplied listener, which must tell the three apart
 * by the clicked view's id.
 */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.easemob.redpacketui.R;

/**
 * Bottom popup to take an ID photo with the camera or pick one from the album.
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Context context, View.OnClickListener listener) {
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown.
        super(LayoutInflater.from(context).inflate(R.layout.rp_popup_choose_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.tv_choose_camera).setOnClickListener(listener);
        content.findViewById(R.id.tv_choose_album).setOnClickListener(listener);
        content.findViewById(R.id.tv_choose_cancel).setOnClickListener(listener);
        // Lets the popup's window receive touches that land outside its content.
        setOutsideTouchable(true);
    }
}
