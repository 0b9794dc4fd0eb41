package com.melmelia.sdk.pay;

import android.content.Context;

import com.melmelia.sdk.pay.util.InitResourceApkTask;

final class ResourceInitTask
        extends InitResourceApkTask {
    final String resDir;
    final String extras;
    final SYSWPay pay;

    ResourceInitTask(SYSWPay sywPay, Context context, String resDir, String extras) {
        super(context);
        this.pay = sywPay;
        this.resDir = resDir;
        this.extras = extras;
    }


    @Override
    final protected void onResult(boolean isSuccess) {

        if (isSuccess) {
            this.pay.setReflectConfig(this.resDir, this.extras);
        } else {
            SYSWPay.getCallback().onFailed();
        }

    }
}
