/*
 * Shows the editor's picture fitted and centred. In crop state it draws a dimmed surround and a
 * white outline for each rectangle in mHighlightViews; the rectangles are kept in picture pixels
 * and mapped to the screen through the image matrix plus padding. In crop state a touch is mapped
 * back to picture pixels and acts only on the first rectangle: a press near its lower right corner
 * starts a resize, any other press a move. Each move then shifts it by the distance since the last
 * event, kept inside the picture. In any other state, with an empty list or with no drawable,
 * touches go to ImageView.
 */
package com.beldara.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.beldara.image.util.EditImage;

import java.util.ArrayList;

/**
 * The photo editor's picture, shown whole and centred. In crop state (mode 1) it shows the crop
 * frames of mHighlightViews (in picture pixels) over the dimmed picture: dragging inside a frame
 * moves it, dragging its lower right corner resizes it.
 */
public class CropImageView extends ImageView {

    public static final int STATE_CROP = 1;
    public static final int STATE_NONE = 2;
    /**
     * The smallest width and height, in picture pixels, that a resized frame may have, and also
     * the smallest reach of the corner grab zone.
     */
    private static final float MIN_SIDE = 20f;

    public final ArrayList<RectF> mHighlightViews = new ArrayList<>();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private EditImage editImage;
    private int state = STATE_NONE;
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3f);
        frame.setColor(Color.WHITE);
        shade.setColor(0x88000000);
    }

    public void setImageBitmapResetBase(android.graphics.Bitmap bitmap, boolean resetSupp) {
        setImageBitmap(bitmap);
        center(true, true);
    }

    public void setEditImage(EditImage editImage) {
        this.editImage = editImage;
    }

    public void setState(int mode) {
        state = mode;
    }

    public void hideHighlightView() {
        mHighlightViews.clear();
        invalidate();
    }

    /** Fits the whole picture in the view, centred both ways. */
    public void center(boolean horizontal, boolean vertical) {
        setScaleType(ScaleType.FIT_CENTER);
        invalidate();
    }

    /**
     * getImageMatrix maps drawable pixels into the content area, which starts after the padding,
     * so the padding is added to reach view coordinates. onDraw and onTouchEvent share this
     * mapping, so what is drawn and what is hit agree.
     */
    private Matrix toScreen() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state != STATE_CROP) {
            return;
        }
        for (RectF crop : mHighlightViews) {
            RectF r = new RectF();
            toScreen().mapRect(r, crop);
            // Four bands around the mapped rectangle shade everything outside it, leaving the part
            // inside the frame undimmed.
            canvas.drawRect(0, 0, getWidth(), r.top, shade);
            canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, r.top, r.left, r.bottom, shade);
            canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
            canvas.drawRect(r, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable picture = getDrawable();
        if (state != STATE_CROP || mHighlightViews.isEmpty() || picture == null) {
            return super.onTouchEvent(event);
        }
        Matrix toPicture = new Matrix();
        // The inverse matrix turns the touch point from view pixels into picture pixels, the units
        // the rectangles and the drawable's intrinsic size use.
        toScreen().invert(toPicture);
        float[] p = {event.getX(), event.getY()};
        toPicture.mapPoints(p);
        RectF crop = mHighlightViews.get(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The grab zone is a fifth of the frame's width, but at least MIN_SIDE. A frame
                // 300 wide gives 60, so a press within 60 of both the right and the bottom edge
                // resizes.
                float corner = Math.max(MIN_SIDE, crop.width() / 5);
                resizing = Math.abs(p[0] - crop.right) < corner && Math.abs(p[1] - crop.bottom) < corner;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - lastX;
                float dy = p[1] - lastY;
                int w = picture.getIntrinsicWidth();
                int h = picture.getIntrinsicHeight();
                if (resizing) {
                    // The edge stays at least MIN_SIDE past the opposite edge and never beyond the
                    // picture. For example, a right edge at 990 dragged 30 in a picture 1000 wide
                    // stops at 1000.
                    crop.right = Math.max(crop.left + MIN_SIDE, Math.min(w, crop.right + dx));
                    crop.bottom = Math.max(crop.top + MIN_SIDE, Math.min(h, crop.bottom + dy));
                } else {
                    // The shift is clamped so the rectangle keeps its size and stays inside the
                    // picture. With left at 10 and dx of -25, it moves only 10.
                    crop.offset(Math.max(-crop.left, Math.min(w - crop.right, dx)),
                            Math.max(-crop.top, Math.min(h - crop.bottom, dy)));
                }
                invalidate();
                break;
            default:
                break;
        }
        // Every event, the press included, records its point, so the next move measures from here
        // and not from an older touch.
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
