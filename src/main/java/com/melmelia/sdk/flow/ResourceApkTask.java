package com.melmelia.sdk.flow;

import android.content.Context;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.pay.util.InitResourceApkTask;

final class ResourceApkTask extends InitResourceApkTask {
    
    private final ResourceManager manager;
    private final String folderPath;

    ResourceApkTask(ResourceManager manager, Context context, String folderPath) {
        super(context);
        this.manager = manager;
        this.folderPath = folderPath;
    }
    
    @Override
    protected void onResult(boolean isSuccess) {
        if (isSuccess) {
            manager.prepareResources(folderPath, SdkConfig.getInstance().getServerUrl());
        }
    }
}
