// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra;

import com.zennetra.utility.AppConfig;

public final class Extend {
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }
}
