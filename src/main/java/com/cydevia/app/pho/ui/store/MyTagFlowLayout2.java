package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.util.AttributeSet;

/** The search screen's flow of tags (history, suggestions); works as MyTagFlowLayout. */
public class MyTagFlowLayout2 extends MyTagFlowLayout {

    public MyTagFlowLayout2(Context context) {
        super(context);
    }

    public MyTagFlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
