/*
 * Draws five rounded bars across the target view, each stretched vertically by its entry in
 * scaleYFloats. Subclasses change those entries in createAnimation and call postInvalidate to
 * redraw. Without a target, width and height read as 0.
 */
package com.privinor.baseframe.view.loadingview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Five vertical bars, each drawn at the height scale held in scaleYFloats, inside a target view.
 */
public abstract class LineScaleIndicator {
    float[] scaleYFloats = new float[]{1f, 1f, 1f, 1f, 1f};

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public int getWidth() {
        return target == null ? 0 : target.getWidth();
    }

    public int getHeight() {
        return target == null ? 0 : target.getHeight();
    }

    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // The width is split into 11 units u, and bar i is centred at (2i+1.5)u; for a width of
        // 110 the centres are 15, 35, 55, 75 and 95, each bar 10 wide with 10 between bars.
        float translateX = getWidth() / 11f;
        float translateY = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate((2 + i * 2) * translateX - translateX / 2, translateY);
            canvas.scale(1f, scaleYFloats[i]);
            // At scale 1 a bar covers 0.8 of the height, 0.4 above and 0.4 below the centre line,
            // and the scale stretches it about that line.
            RectF rectF = new RectF(-translateX / 2, -getHeight() / 2.5f, translateX / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }

    /** Starts the bars moving by updating scaleYFloats. */
    public abstract void createAnimation();
}
