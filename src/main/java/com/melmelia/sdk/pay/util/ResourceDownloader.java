package com.melmelia.sdk.pay.util;

import android.os.Handler;
import android.os.Looper;

import com.melmelia.sdk.pay.ResourceConfig;
import com.zennetra.utility.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的资源apk复制到资源目录
 */
public final class ResourceDownloader {

    /**
     * Copies on a pool thread, then reports exactly once: true only if every byte was read and
     * written without an exception.
     */
    public static void download(final String dir, final InitResourceApkTask task) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try (InputStream in = task.context.getAssets().open(ResourceConfig.getResourceApkName());
                     OutputStream out = new FileOutputStream(new File(dir, ResourceConfig.getResourceApkName()))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    success = true;
                } catch (Exception e) {
                    Logger.error("copy resource apk failed: " + e);
                }
                // The flag is copied into a final local so the inner Runnable can capture it.
                final boolean isSuccess = success;
                // onResult always runs on the main looper, however the copy ended.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onResult(isSuccess);
                    }
                });
            }
        });
    }
}
