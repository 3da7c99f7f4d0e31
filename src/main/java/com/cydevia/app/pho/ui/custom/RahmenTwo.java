/*
 * Draws a camera framing overlay: a box as wide as the view and 100/63 as tall as it is wide,
 * centred vertically. The bands above and below the box are filled grey (169, 169, 169), and its
 * edges are traced with white 2-pixel lines. onDraw recomputes the box each time and keeps it in
 * fields, so getFocusWidth and getFocusHeight return the size from the last draw, or 0 before any
 * draw.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RahmenTwo extends View {
    private Context mContext;
    private Paint mPaint = new Paint();
    private int mFocusWidth;
    private int mFocusHeight;
    public final static int IMAGE_WIDTH = 600;// 设置图片的像素
    /**
     * Width to height is 63 to 100, so the box is taller than it is wide.
     */
    public final static int WIDTH_GRAVITY = 63;// 设置图片的像素
    public final static int HEIGHT_GRAVITY = 100;// 设置图片的像素
    public final static int BORDERDISTANCE = 0;// 边框与手机屏幕边缘距离

    public RahmenTwo(Context context) {
        this(context, null);
        mContext = context;
    }

    public RahmenTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public RahmenTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 整个view的宽高
        int width = this.getWidth();
        int height = this.getHeight();
        // 边距
        int paddingLeft = 0;
        int paddingRight = 0;
        mFocusWidth = width - paddingLeft - paddingRight;
        // A 630-pixel-wide view gives 630 * 100 / 63 = 1000 high; a 1080-pixel-wide view gives
        // (int)(1080 * 100 / 63f) = 1714, so in a view shorter than that, top goes negative.
        mFocusHeight = (int) (mFocusWidth * (float) HEIGHT_GRAVITY / WIDTH_GRAVITY);
        mPaint.setColor(Color.rgb(169, 169, 169));
        // 阴影的四个边
        int top = (height - mFocusHeight) / 2;
        canvas.drawRect(0, 0, width, top, mPaint);
        int bottom = (height + mFocusHeight) / 2;
        canvas.drawRect(0, bottom, width, height, mPaint);
        int left = (height - mFocusHeight) / 2;
        canvas.drawRect(0, left, paddingLeft, (height + mFocusHeight) / 2, mPaint);
        int right = (height - mFocusHeight) / 2;
        canvas.drawRect(width - paddingRight, right, width, (height + mFocusHeight) / 2, mPaint);
        // 画取景框边界
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2F);

        int left1 = (height - mFocusHeight) / 2;
        int right1 = (height - mFocusHeight) / 2;
        // The lines end at mFocusWidth, which equals the view width here because both paddings are
        // 0.
        canvas.drawLine(0, left1, mFocusWidth - paddingRight - paddingLeft, right1, // 上
                mPaint);
        int left2 = (height + mFocusHeight) / 2;
        int right2 = (height + mFocusHeight) / 2;
        canvas.drawLine(0, left2, mFocusWidth - paddingRight - paddingLeft, right2, // 下
                mPaint);
        int left3 = (height - mFocusHeight) / 2;
        int right3 = (height + mFocusHeight) / 2;
        canvas.drawLine(0, left3, 0, right3, // 左
                mPaint);
        int left4 = (height - mFocusHeight) / 2;
        int right4 = (height + mFocusHeight) / 2;
        canvas.drawLine(mFocusWidth - paddingRight - paddingLeft, left4, mFocusWidth - paddingRight - paddingLeft,
                right4, // 右
                mPaint);

    }

    /**
     * 获取取景框宽度
     *
     * @return
     */
    public int getFocusWidth() {
        return mFocusWidth;
    }

    /**
     * 获取取景框高度
     *
     * @return
     */
    public int getFocusHeight() {
        return mFocusHeight;
    }
}
