package com.melmelia.sdk.crypto;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包工具类
 */
public final class PackageUtils {

    /**
     * @return true 已安装该包名的应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
