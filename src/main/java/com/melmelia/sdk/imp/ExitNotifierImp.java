/*
 * Relays exit results to the exit notifier registered on SuperSYSDK, passing failure code and
 * message unchanged and doing nothing when none is registered. Each callback first calls a
 * DebugConfig dump routine.
 */
package com.melmelia.sdk.imp;

import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.debug.DebugConfig;
import com.zennetra.notifier.ExitNotifier;

public class ExitNotifierImp implements ExitNotifier{
    public static String TAG = "SuperSYSDK";
    @Override
    public void onSuccess() {
        DebugConfig.dumpIfDebug();

        if (SuperSYSDK.getInstance().getExitNotifier() != null) {
            SuperSYSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    @Override
    public void onFailed(String msgCode, String msgContent) {
        DebugConfig.dumpEntries();
        if (SuperSYSDK.getInstance().getExitNotifier() != null) {
            SuperSYSDK.getInstance().getExitNotifier().onFailed(msgCode, msgContent);
        }
    }
}
