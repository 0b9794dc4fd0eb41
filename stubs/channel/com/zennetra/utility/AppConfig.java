// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
// Plain values: this channel maps no goods ids and carries no product code or key of its own.
package com.zennetra.utility;

public final class AppConfig {
    private static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return "";
    }

    public String getProductCode() {
        return "";
    }

    public String getProductKey() {
        return "";
    }

    public int getChannelType() {
        return 1;
    }
}
