/*
 * Records the channel's init outcome in the InitManager singleton, then asks it to report. Both
 * callbacks set the success flag, plus code and message on failure, and mark channel init done
 * before notifyInitResult, so everything is stored before reporting.
 */
package com.melmelia.sdk.imp;

import com.melmelia.sdk.debug.DebugConfig;
import com.melmelia.sdk.flow.InitManager;
import com.zennetra.notifier.InitNotifier;

public class InitNotifierImp implements InitNotifier{
    public static String TAG = "SuperSYSDK";
    @Override
    public void onSuccess() {

        DebugConfig.dumpIfDebug();
        InitManager.getInstance().setInitSuccess(true);
        InitManager.getInstance().markChannelInitDone();
        InitManager.getInstance().notifyInitResult();
    }

    @Override
    public void onFailed(String msgCode, String msgContent) {
        DebugConfig.dumpEntries();
        InitManager.getInstance().setInitSuccess(false);
        InitManager.getInstance().setFailCode(msgCode);
        InitManager.getInstance().setFailMessage(msgContent);
        InitManager.getInstance().markChannelInitDone();
        InitManager.getInstance().notifyInitResult();
    }
}
