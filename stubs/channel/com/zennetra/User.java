// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
// Login answers with a guest account that it makes; switchAccount plays the channel's own switch-account UI.
package com.zennetra;

import android.app.Activity;

import com.zennetra.entity.UserInfo;

import java.util.UUID;

public final class User {
    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        Sdk.getInstance().loginNotifier.onSuccess(newGuest());
    }

    public void switchAccount(Activity activity) {
        Sdk.getInstance().switchAccountNotifier.onSuccess(newGuest());
    }

    public void logout(Activity activity) {
        Sdk.getInstance().logoutNotifier.onSuccess();
    }

    private static UserInfo newGuest() {
        String id = UUID.randomUUID().toString().replace("-", "");
        UserInfo user = new UserInfo();
        user.setUID(id.substring(0, 12));
        user.setToken(id);
        user.setUserName("guest_" + user.getUID());
        return user;
    }
}
