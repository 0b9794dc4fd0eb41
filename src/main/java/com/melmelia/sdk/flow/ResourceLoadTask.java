package com.melmelia.sdk.flow;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.pay.ResourceConfig;
import com.melmelia.sdk.pay.util.PermissionUtil;
import com.melmelia.sdk.pay.util.ResourceDownloader;

final class ResourceLoadTask implements Runnable {
    
    private final ResourceManager manager;

    ResourceLoadTask(ResourceManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        
        PermissionUtil.hasResourceApk(manager.context);
        
        String folderPath = manager.context.getFilesDir().getAbsolutePath() + "/" + ResourceConfig.getResourceFolder();
        if (!PermissionUtil.isFileExists(folderPath)) {
            manager.prepareResources(folderPath, SdkConfig.getInstance().getServerUrl());
            return;
        }
        
        if (!PermissionUtil.hasResourceApk(manager.context)) {
            return;
        }
        
        ResourceDownloader.download(folderPath, new ResourceApkTask(manager, manager.context, folderPath));
    }
}
