/*
 * Holds, in one static list, the activities callers add and remove. exitApp finishes each listed
 * activity that is not already finishing, then empties the list.
 */
package com.privinor.baseframe.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so the app can close them all at once.
 */
public class BaseUtil {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addAppActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeAppActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void exitApp() {
        // Loops over a copy, so the list can change during the loop without breaking iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
