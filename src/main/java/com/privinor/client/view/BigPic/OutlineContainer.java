package com.privinor.client.view.BigPic;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that can hold one page of a JazzyViewPager.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
