package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.content.Context;

import com.melmelia.sdk.pay.ResourceConfig;

import java.io.File;
import java.util.Arrays;

/**
 * 权限与资源文件检查
 */
public final class PermissionUtil {

    /**
     * Permission answers come back to onRequestPermissionsResult under this code, which is how
     * they are told apart from other requests.
     */
    public static final int REQUEST_CODE = 2003;

    /**
     * 准备好资源目录, 并检查应用assets中是否带有资源apk
     */
    public static boolean hasResourceApk(Context context) {
        // mkdirs returns false when the folder already exists; the result is ignored.
        new File(context.getFilesDir(), ResourceConfig.getResourceFolder()).mkdirs();
        try {
            // Only the assets root is listed. Any exception, a null AssetManager included, counts
            // as no resource apk.
            return Arrays.asList(context.getAssets().list("")).contains(ResourceConfig.getResourceApkName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
