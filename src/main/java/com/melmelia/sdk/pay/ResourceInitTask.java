/*
 * Finishes resource preparation for SYSWPay when the InitResourceApkTask base reports a result:
 * success applies the reflection config for the stored directory and page root, which opens the
 * payment panel; failure reports through the static pay callback.
 */
package com.melmelia.sdk.pay;

import android.content.Context;

import com.melmelia.sdk.pay.util.InitResourceApkTask;

final class ResourceInitTask
        extends InitResourceApkTask {
    final String resDir;
    final String rootUrl;
    final SYSWPay pay;

    ResourceInitTask(SYSWPay pay, Context context, String resDir, String rootUrl) {
        super(context);
        this.pay = pay;
        this.resDir = resDir;
        this.rootUrl = rootUrl;
    }


    @Override
    final protected void onResult(boolean isSuccess) {

        if (isSuccess) {
            this.pay.setReflectConfig(this.resDir, this.rootUrl);
        } else {
            SYSWPay.getCallback().onFailed();
        }

    }
}
