// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
// It keeps the notifiers that the game SDK registers; init and exit answer success through them.
package com.zennetra;

import android.app.Activity;

import com.zennetra.notifier.ExitNotifier;
import com.zennetra.notifier.InitNotifier;
import com.zennetra.notifier.LoginNotifier;
import com.zennetra.notifier.LogoutNotifier;
import com.zennetra.notifier.PayNotifier;
import com.zennetra.notifier.SwitchAccountNotifier;

public final class Sdk {
    private static Sdk instance;

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    LogoutNotifier logoutNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    public void init(Activity activity) {
        initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        exitNotifier.onSuccess();
    }
}
