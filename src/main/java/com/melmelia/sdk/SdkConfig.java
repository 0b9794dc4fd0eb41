package com.melmelia.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK配置, 读自应用assets中的 sdk_config.properties
 */
public final class SdkConfig {

    private static SdkConfig instance;

    private final Properties config = new Properties();

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    private SdkConfig() {
    }

    public void load(Context context) {
        try {
            InputStream in = context.getAssets().open("sdk_config.properties");
            try {
                config.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProductCode() {
        return config.getProperty("productCode");
    }

    public String getSignKey() {
        return config.getProperty("signKey");
    }

    public String getServerUrl() {
        return config.getProperty("serverUrl");
    }

    /** AES密钥, 16字节 */
    public String getEncryptKey() {
        return config.getProperty("encryptKey");
    }

    /** AES向量, 16字节 */
    public String getEncryptIv() {
        return config.getProperty("encryptIv");
    }

    public String getDeviceType() {
        return config.getProperty("deviceType");
    }
}
