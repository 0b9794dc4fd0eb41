/*
 * Lazily created singleton that turns one stored Context into pixel measurements: screen width and
 * height, status bar height, and dp-to-px conversion. isPortrait is static and reads the
 * orientation from whatever Context it is passed.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayHelper {

    Context context;

    public static DisplayHelper instance;

    private DisplayHelper(Context context) {
        this.context = context;
    }

    /**
     * The context argument matters only on the first call; every later call reuses the Context
     * stored then.
     */
    public static DisplayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayHelper(context);
        }
        return instance;
    }


    /**
     * 获取屏幕的宽度
     *
     * @return the screen width
     */
    public final int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels as reported by the WindowManager.
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     *
     * @return the screen height
     */
    public final int getScreenHeight() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 获取状态栏高度：
     *
     * @return the statu bar height
     */
    public final int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection. Any failure is
            // printed and the method returns 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = (Integer) clazz.getField("status_bar_height").get(object);
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }



    public final int dpToPx(float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which becomes 28.
        return (int) (dpValue * metrics.density + 0.5);
    }
}
