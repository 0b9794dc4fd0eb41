/*
 * Handles logout results: success blanks the stored uid, token, role ID and role name in
 * SDKManager before telling the registered logout notifier, so it already sees cleared state;
 * failure forwards code and message. Nothing is forwarded when no notifier is registered.
 */
package com.melmelia.sdk.imp;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.debug.DebugConfig;
import com.zennetra.notifier.LogoutNotifier;

public class LogoutNotifierImp implements LogoutNotifier{
    public static String TAG = "SuperSYSDK";
    @Override
    public void onSuccess() {
        DebugConfig.dumpIfDebug();

        SDKManager.getInstance().setUid("");
        SDKManager.getInstance().setToken("");
        SDKManager.getInstance().setRoleID("");
        SDKManager.getInstance().setRoleName("");

        if (SuperSYSDK.getInstance().getLogoutNotifier() != null) {
            SuperSYSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void onFailed(String msgCode, String msgContent) {
        DebugConfig.dumpEntries();
        if (SuperSYSDK.getInstance().getLogoutNotifier() != null) {
            SuperSYSDK.getInstance().getLogoutNotifier().onFailed(msgCode, msgContent);
        }
    }
}
