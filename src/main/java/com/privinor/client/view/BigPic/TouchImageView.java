package com.privinor.client.view.BigPic;

import android.content.Context;

import com.privinor.client.view.ZoomImageView;

/**
 * A zoomable page of the picture gallery; unzoomed, it leaves horizontal swipes to the pager.
 */
public class TouchImageView extends ZoomImageView {

    public TouchImageView(Context context) {
        super(context);
    }
}
