package com.melmelia.sdk.p.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击的点击监听
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;

    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
