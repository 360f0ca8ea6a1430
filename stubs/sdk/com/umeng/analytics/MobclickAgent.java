package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent, not the real SDK: analytics is not rebuilt, so every call does nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
