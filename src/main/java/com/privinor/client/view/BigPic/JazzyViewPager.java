/*
 * Rotates the two pages of a swipe like the faces of a cube when the CubeOut effect is set. The
 * adapter registers each page's object by position. onPageScrolled looks up the page at the scroll
 * position and the next one through the adapter's isViewFromObject. It sets their pivots and
 * rotations before the pager's own scroll handling runs.
 */
package com.privinor.client.view.BigPic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that animates the two pages of a swipe with a transition effect. The adapter
 * registers each page's object with setObjectForPosition so the pager can find its view.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        CubeOut
    }

    private TransitionEffect effect;
    /**
     * Entries are put by position and never removed, so each position keeps the last object
     * registered for it.
     */
    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        PagerAdapter adapter = getAdapter();
        if (object == null || adapter == null) {
            return null;
        }
        // Only current children of the pager can match. An unregistered position, no adapter or no
        // matching child gives null.
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.isViewFromObject(getChildAt(i), object)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.CubeOut) {
            View left = findViewFromObject(position);
            View right = findViewFromObject(position + 1);
            if (left != null) {
                left.setPivotX(left.getWidth());
                left.setPivotY(left.getHeight() / 2f);
                // The left page turns about its right edge and the right page about its left edge:
                // at offset 0.25 they stand at -22.5 and 67.5 degrees.
                left.setRotationY(-90f * offset);
            }
            if (right != null) {
                right.setPivotX(0);
                right.setPivotY(right.getHeight() / 2f);
                right.setRotationY(90f * (1 - offset));
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
