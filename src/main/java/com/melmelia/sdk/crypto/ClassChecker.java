package com.melmelia.sdk.crypto;

/**
 * 加载类检查
 */
public final class ClassChecker {

    /**
     * 检测类是否存在
     * 
     * @param className
     *            类全名
     * @return true 存在, false 不存在
     */
    public static boolean classExists(String className) {
        Class<?> clazz = null;
        try {
            // forName also runs static initializers. Errors other than ClassNotFoundException
            // propagate.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return clazz != null;
    }

}
