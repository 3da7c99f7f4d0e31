/*
 * Hosts a ToneView, on the popup background, in a full-width PopupWindow pinned to the bottom of
 * the screen. The three listener setters pass seek bar listeners straight to the ToneView's bars.
 * The caller reacts to bar moves and calls the ToneView's setters and handleImage itself.
 */
package com.beldara.image.view.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.beldara.image.view.ToneView;
import com.cydevia.app.pho.ui.R;

/** The tone panel (ToneView) in a pop-up at the bottom of the photo editor. */
public class ToneMenuView {

    private final Context context;
    private final ToneView toneView;
    private final PopupWindow popup;

    public ToneMenuView(Context context) {
        this.context = context;
        toneView = new ToneView(context);
        toneView.setBackgroundResource(R.drawable.popup);
        popup = new PopupWindow(toneView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ToneView getToneView() {
        return toneView;
    }

    public void setSaturationBarListener(SeekBar.OnSeekBarChangeListener listener) {
        toneView.getSaturationBar().setOnSeekBarChangeListener(listener);
    }

    public void setHueBarListener(SeekBar.OnSeekBarChangeListener listener) {
        toneView.getHueBar().setOnSeekBarChangeListener(listener);
    }

    public void setLumBarListener(SeekBar.OnSeekBarChangeListener listener) {
        toneView.getLumBar().setOnSeekBarChangeListener(listener);
    }

    public void show() {
        if (!popup.isShowing()) {
            // The context must be an Activity to reach its decor view. A call while the popup is
            // already showing is skipped.
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        popup.dismiss();
    }

    public boolean isShow() {
        return popup.isShowing();
    }
}
