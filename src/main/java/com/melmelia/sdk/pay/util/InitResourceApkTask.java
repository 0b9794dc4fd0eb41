package com.melmelia.sdk.pay.util;

import android.content.Context;

/**
 * 资源apk准备任务, 结果在主线程回调
 */
public abstract class InitResourceApkTask {

    final Context context;

    public InitResourceApkTask(Context context) {
        this.context = context;
    }

    /**
     * @param isSuccess 资源apk是否已就绪
     */
    protected abstract void onResult(boolean isSuccess);
}
