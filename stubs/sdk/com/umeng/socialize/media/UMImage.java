package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image, not the real SDK: keeps the picture's URL (none for a bundled
 * resource), which ShareAction hands to the share sheet.
 */
public class UMImage {

    private String url;

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
