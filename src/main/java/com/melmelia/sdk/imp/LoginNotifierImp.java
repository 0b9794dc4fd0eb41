/*
 * Bridges channel login results into the SDK's own login flow. On success it stores the channel
 * user's ID and name in SDKManager and passes channel type, ID, token and name to
 * LoginManager.login with the game's registered login notifier, so success reaches the game only
 * through that call. Cancel and failure go straight to the registered notifier when one exists.
 */
package com.melmelia.sdk.imp;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.debug.DebugConfig;
import com.melmelia.sdk.flow.LoginManager;
import com.zennetra.Extend;
import com.zennetra.entity.UserInfo;
import com.zennetra.notifier.LoginNotifier;

public class LoginNotifierImp implements LoginNotifier{
    public static String TAG = "SuperSYSDK";
    @Override
    public void onSuccess(UserInfo userInfo) {

        // A null user info is dropped, so the game receives no callback at all.
        if (userInfo != null) {
            DebugConfig.dumpIfDebug();
            SDKManager.getInstance().setChannelUid(userInfo.getUID());
            SDKManager.getInstance().setChannelUserName(userInfo.getUserName());
            LoginManager.getInstance().login(Extend.getInstance().getChannelType(),
                    userInfo.getUID(), userInfo.getToken(),
                    userInfo.getUserName(), SuperSYSDK.getInstance().getLoginNotifier());
        }
    }

    @Override
    public void onCancel() {
        DebugConfig.dumpEntries();
        if (SuperSYSDK.getInstance().getLoginNotifier() != null) {
            SuperSYSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    @Override
    public void onFailed(String msgCode, String msgContent) {
        DebugConfig.dumpEntries();
        if (SuperSYSDK.getInstance().getLoginNotifier() != null) {
            SuperSYSDK.getInstance().getLoginNotifier().onFailed(msgCode, msgContent);
        }
    }
}
