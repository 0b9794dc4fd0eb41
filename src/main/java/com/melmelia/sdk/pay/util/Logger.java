package com.melmelia.sdk.pay.util;

import android.util.Log;

import com.melmelia.sdk.pay.ResourceConfig;

public final class Logger {

    public static void info(String msg) {
        ResourceConfig.isEnabled();
        try {
            final String tag = "SdkLog";
            Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String msg) {
        ResourceConfig.isEnabled();
        try {
            final String tag = "SdkLog";
            Log.d(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(String msg) {
        ResourceConfig.isEnabled();
        try {
            final String tag = "SdkLog";
            Log.e(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void info(String tag, String msg) {
        ResourceConfig.isEnabled();
        try {
            Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String msg) {
        ResourceConfig.isEnabled();
        try {
            Log.d(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(String tag, String msg) {
        ResourceConfig.isEnabled();
        try {
            Log.e(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
