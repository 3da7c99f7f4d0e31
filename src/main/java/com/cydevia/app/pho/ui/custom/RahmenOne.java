/*
 * Draws a camera framing overlay: a box as wide as the view minus 10 pixels and 63/100 as tall as
 * it is wide, centred vertically. The bands above and below the box are filled, and white 2-pixel
 * lines run along its edges. The box size is recomputed on every onDraw and kept in fields, so
 * getFocusWidth and getFocusHeight report the size from the last draw, or 0 before the first one.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cydevia.app.pho.ui.R;

/**
 * 相机取景框
 */
public class RahmenOne extends View {
    private Context mContext;
    private Paint mPaint = new Paint();
    private int mFocusWidth;
    private int mFocusHeight;
    public final static int IMAGE_WIDTH = 600;// 设置图片的像素
    /**
     * WIDTH_GRAVITY and HEIGHT_GRAVITY give the box's width-to-height ratio, 100 to 63, used in
     * onDraw.
     */
    public final static int WIDTH_GRAVITY = 100;// 设置图片的像素
    public final static int HEIGHT_GRAVITY = 63;// 设置图片的像素
    public final static int BORDERDISTANCE = 0;// 边框与手机屏幕边缘距离

    public RahmenOne(Context context) {
        this(context, null);
        mContext = context;
    }

    public RahmenOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public RahmenOne(Context context, AttributeSet attrs, int defStyle) {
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
        mFocusWidth = width - paddingLeft - paddingRight - 10;
        // Float division keeps the ratio exact before the cast truncates: a 1080-pixel-wide view
        // gives a box 1070 wide and (int)(1070 * 63 / 100f) = 674 high.
        mFocusHeight = (int) (mFocusWidth * (float) HEIGHT_GRAVITY / WIDTH_GRAVITY);
        mPaint.setColor(R.layout.abc_action_mode_bar);
        // 阴影的四个边
        int top = (height - mFocusHeight) / 2;
        canvas.drawRect(0, 0, width, top, mPaint);
        int bottom = (height + mFocusHeight) / 2;
        canvas.drawRect(0, bottom, width, height, mPaint);
        int left = (height - mFocusHeight) / 2;
        // With both paddings 0, the left and right bands have zero width, so only the top and
        // bottom bands show.
        canvas.drawRect(0, left, paddingLeft, (height + mFocusHeight) / 2, mPaint);
        int right = (height - mFocusHeight) / 2;
        canvas.drawRect(width - paddingRight, right, width, (height + mFocusHeight) / 2, mPaint);
        // 画取景框边界
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2F);

        int left1 = (height - mFocusHeight) / 2;
        int right1 = (height - mFocusHeight) / 2;
        canvas.drawLine(0, left1, width - paddingRight - paddingLeft, right1, // 上
                mPaint);
        int left2 = (height + mFocusHeight) / 2;
        int right2 = (height + mFocusHeight) / 2;
        canvas.drawLine(0, left2, width - paddingRight - paddingLeft, right2, // 下
                mPaint);
        int left3 = (height - mFocusHeight) / 2;
        int right3 = (height + mFocusHeight) / 2;
        canvas.drawLine(0, left3, 0, right3, // 左
                mPaint);
        int left4 = (height - mFocusHeight) / 2;
        int right4 = (height + mFocusHeight) / 2;
        canvas.drawLine(width - paddingRight - paddingLeft, left4, width - paddingRight - paddingLeft,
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
