package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.cydevia.app.pho.ui.R;

/**
 * The constructor starts a thread at once, and run keeps moving the bitmap until the view leaves
 * its window.
 */
public class MoveView extends View implements Runnable {

    private final Thread thread = new Thread(this);

    public MoveView(final Context context) {
        super(context);
        thread.start();
    }

    /** Interrupts the thread, which ends the moving, once the view leaves its window. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        thread.interrupt();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
    }

    private int left = 0;
    private int top = 0;
    int dx = 1;
    int dy = 1;

    /**
     * Field initialisers run after super(context), so getResources works here, but the thread
     * started in the constructor can begin before left, top, dx and dy are set.
     */
    private final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_icon);
    private final Handler handler = new Handler();

    /**
     * Moves the bitmap step by step, bouncing off the view edges, and redraws on the UI thread.
     */
    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            // The direction flips once the bitmap passes an edge, not when it reaches it; at one pixel
            // per step it overshoots by one pixel before turning back.
            dx = left < 0 || left > this.getWidth() - bitmap.getWidth() ? -dx : dx;
            dy = top < 0 || top > this.getHeight() - bitmap.getHeight() ? -dy : dy;
            left += dx;
            top += dy;
            // invalidate is posted through a Handler made on the constructing thread so the redraw
            // runs there, not on the worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MoveView.this.invalidate();
                }
            });
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
