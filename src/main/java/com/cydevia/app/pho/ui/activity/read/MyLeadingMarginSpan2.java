/*
 * Implements Android's LeadingMarginSpan2 so a text layout shifts a set number of lines right by a
 * fixed pixel margin and keeps the rest of the paragraph at full width.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first lines of a paragraph by a margin, so text wraps beside a picture.
 */
public class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {
    private final int margin;
    private final int lines;

    public MyLeadingMarginSpan2(int margin, int lines) {
        this.margin = margin;
        this.lines = lines;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // first is true only for those counted lines, so they get margin and later lines get 0;
        // drawLeadingMargin draws nothing, leaving the gap blank.
        return first ? margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
