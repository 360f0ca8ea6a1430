package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image, not the real SDK: the share sheet sends text only, so the
 * image is just accepted.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
