// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra.notifier;

import com.zennetra.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msgCode, String msgContent);
}
