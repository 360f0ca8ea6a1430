package com.privinor.baseframe.app;

import android.app.Application;

/**
 * Process-wide application object and the switches read by the base classes.
 */
public class BaseApplication extends Application {
    /** Analytics (MobclickAgent) on or off. */
    public static boolean sUMSwitch = true;
    /** Log output on or off; LogUtils copies it when it loads. */
    public static boolean sLogSwitch = false;
    public static String sLogTag = "CarClient";

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
