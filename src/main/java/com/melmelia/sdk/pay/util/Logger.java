/*
 * Static wrappers over android.util.Log. Each method first checks ResourceConfig.isEnabled() and
 * returns at once when logging is off. The one-argument forms use the fixed tag "SdkLog". An
 * exception thrown while logging is printed instead of being passed to the caller.
 */
package com.melmelia.sdk.pay.util;

import android.util.Log;

import com.melmelia.sdk.pay.ResourceConfig;

public final class Logger {

    public static void info(String msg) {
        // When logging is disabled, the method returns before any call to Log.
        if (!ResourceConfig.isEnabled()) return;
        try {
            final String tag = "SdkLog";
            Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String msg) {
        if (!ResourceConfig.isEnabled()) return;
        try {
            final String tag = "SdkLog";
            Log.d(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(String msg) {
        if (!ResourceConfig.isEnabled()) return;
        try {
            final String tag = "SdkLog";
            Log.e(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These overloads let the caller choose the tag; the gating and exception handling match the
     * forms above.
     */
    public static void info(String tag, String msg) {
        if (!ResourceConfig.isEnabled()) return;
        try {
            Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String msg) {
        if (!ResourceConfig.isEnabled()) return;
        try {
            Log.d(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(String tag, String msg) {
        if (!ResourceConfig.isEnabled()) return;
        try {
            Log.e(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
