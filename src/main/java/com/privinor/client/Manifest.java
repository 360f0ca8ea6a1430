/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.privinor.client;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.privinor.client.permission.JPUSH_MESSAGE";
    }
}
