/*
 * Spaces the items of a RecyclerView grid so that every column gets the same total horizontal
 * inset. The column is position modulo spanCount, which holds only when each item takes one span.
 * With spanCount 3, spacing 30 and includeEdge true, the left/right offsets are 30/10, 20/20 and
 * 10/30: each column totals 40 and each gap between columns is 30. With includeEdge false they are
 * 0/20, 10/10 and 20/0.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyAdapterItem extends RecyclerView.ItemDecoration {
    /**
     * 水平列的数量
     */
    private int spanCount;
    /**
     * Item之间的间距
     */
    private int spacing;
    /**
     * 表示最外层的边框留空隙
     */
    private boolean includeEdge;

    public RecyAdapterItem(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // item column
        int column = position % spanCount;
 
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            //第一行
            if (position < spanCount) {
                outRect.top = spacing;
            }
            //所有的都是底部边框
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, every row but the first gets top spacing, which forms the gap between
            // rows.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
