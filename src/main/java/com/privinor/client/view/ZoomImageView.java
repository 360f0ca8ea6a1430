/*
 * Keeps one Matrix for the picture. reset fits it to the view, the scale detector and one-finger
 * drags post changes onto it, and apply centres or clamps it before each setImageMatrix. scale
 * measures zoom relative to the fitted size.
 */
package com.privinor.client.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * ImageView that shows its picture centred and fitted (no taller than the init height, if one is
 * set), zoomed up to 4 times with two fingers and dragged with one while zoomed.
 */
public class ZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    private final int touchSlop;
    private int initHeight;
    private float scale = 1f;
    private float lastX, lastY;
    /**
     * Set once a pinch, or a drag past the touch slop, has begun in the current touch; cleared on
     * ACTION_DOWN.
     */
    private boolean gesture;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The new scale is clamped to 1..4 and the matrix is scaled by the ratio about the
                // pinch focus: scale 3.5 with factor 1.5 clamps to 4 and posts 4/3.5.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                gesture = true;
                apply();
                return true;
            }
        });
    }

    public void setInitHeight(int initHeight) {
        this.initHeight = initHeight;
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        Drawable d = getDrawable();
        // matrix can still be null here when ImageView's constructor calls setImageDrawable,
        // because that runs before this class's field initialisers. A zero width means there is no
        // layout yet, and onSizeChanged runs reset again.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Fit scale: a 2000x1000 picture in a 1080x1920 view gives min(0.54, 1.92) = 0.54, and an
        // initHeight of 400 lowers it to 0.4.
        float s = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        if (initHeight > 0) {
            s = Math.min(s, initHeight / (float) d.getIntrinsicHeight());
        }
        matrix.setScale(s, s);
        scale = 1f;
        apply();
    }

    /** Centres the picture where it is smaller than the view, else keeps its edges outside. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        // A span no larger than the view is centred (start 100, end 500, size 1080 shifts by 240).
        // A larger span moves only if an edge has come inside: start 50, end 2000 shifts by -50.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            gesture = false;
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            float dx = event.getX() - lastX, dy = event.getY() - lastY;
            // Before the slop is passed, the early return leaves lastX and lastY at the down
            // point, so the movement adds up until it exceeds the slop.
            if (gesture || Math.hypot(dx, dy) > touchSlop) {
                gesture = true;
                matrix.postTranslate(dx, dy);
                apply();
            } else {
                return true;
            }
        }
        // When pointer 0 lifts, pointer 1 stays down, so its position becomes the base for the
        // next drag delta.
        int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(i);
        lastY = event.getY(i);
        // While zoomed or multi-touch, the parent may not intercept; unzoomed one-finger swipes
        // are left to the parent.
        if ((scale > 1f || event.getPointerCount() > 1) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (gesture) {
            // ImageView receives a cancel instead, so a pinch or drag does not also fire a click.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.onTouchEvent(event);
        return true;
    }
}
