/*
 * Returning false from both touch hooks means the pager never intercepts its children's touches
 * and never consumes a touch itself, so swipes do nothing while setCurrentItem still turns pages.
 */
package com.privinor.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem, never by swiping.
 */
public class NoScrollViewpager extends ViewPager {

    public NoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
