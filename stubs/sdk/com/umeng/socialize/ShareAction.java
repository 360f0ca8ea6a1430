/*
 * Hands the share to Android's chooser whatever platform is set, calls onResult as soon as the
 * chooser opens and never calls onCancel, unlike Umeng's ShareAction, which shares through the
 * chosen platform's SDK and reports the result or a cancel once the user finishes.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction, not the real SDK: share() hands the text (or the link's title,
 * description and url) to Android's own share sheet, with the picture's URL as the stream, and
 * reports onStart/onResult to the listener.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder sb = new StringBuilder();
        append(sb, text);
        if (web != null) {
            append(sb, web.getTitle());
            append(sb, web.getDescription());
            append(sb, web.toUrl());
            image = web.getThumbImage();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, sb.toString());
        if (web != null && !TextUtils.isEmpty(web.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        if (image != null && !TextUtils.isEmpty(image.toUrl())) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.toUrl()));
        }
        try {
            activity.startActivity(Intent.createChooser(send, "分享"));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }
}
