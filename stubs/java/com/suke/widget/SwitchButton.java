// Stand-in for com.suke.widget.SwitchButton, written from the app's calls: an on/off switch that a
// tap or setChecked turns.
package com.suke.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
