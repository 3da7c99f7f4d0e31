/*
 * Makes an expandable list measure to the full height of its content, so it shows every row when
 * placed inside another scrolling view.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 按全部内容的高度测量，使列表完全展开，可嵌套在其他可滚动控件中
 */
public class NestedExpandaleListView extends ExpandableListView{

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);  
    }

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit; AT_MOST with this bound lets the list take its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
