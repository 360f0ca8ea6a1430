/*
 * Animates five vertical bars that each shrink to 40% height and return once per second, forever,
 * writing each frame into the inherited scaleYFloats slot for that bar and requesting a redraw.
 */
package com.privinor.baseframe.view.loadingview;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 跳动的竖线
 */
public class LineScalePulseOutRapidIndicator extends LineScaleIndicator {

    @Override
    public void createAnimation() {
        // The delays mirror around the middle bar, so bar 2 starts at 0 ms, bars 1 and 3 at 200
        // ms, and bars 0 and 4 at 400 ms, and the pulse spreads outward.
        long[] delays = new long[]{400L, 200L, 0L, 200L, 400L};

        for (int loop = 0; loop < 5; loop++) {
            final int index = loop;

            ValueAnimator animator = ValueAnimator.ofFloat(1, 0.4f, 1);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[loop]);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animator.start();
        }
    }
}
