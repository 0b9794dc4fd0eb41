/*
 * Holds fixed names and paths for the payment resource APK, plus a settable resource directory.
 * getResourceApkName builds on getResourceName, giving SySdkResource.apk, and the folder is a
 * relative path, ending in a slash, that callers append to a base directory.
 */
package com.melmelia.sdk.pay;

public final class ResourceConfig {
    private static String resDir;
    private static boolean enabled = true;

    public static String getResDir() {
        return resDir;
    }

    public static void setResDir(String resDir) {
        ResourceConfig.resDir = resDir;
    }

    public static boolean isEnabled() {
        return true;
    }


    /**
     * 资源名称
     */
    public static String getResourceName() {
        return "SySdkResource";
    }

    /**
     * 资源对应的apk名称
     */
    public static String getResourceApkName() {
        return getResourceName() + ".apk";
    }

    /**
     * 资源对应的包名
     */
    public static String getResourcePackageName() {
        return "com.sysdk.pay.resources";
    }

    /**
     * 存放资源的根文件夹
     */
    public static String getResourceFolder() {
        return "SYSDK/Resource/";
    }
}
