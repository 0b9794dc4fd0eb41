package com.melmelia.sdk.flow;

import android.app.Activity;
import android.content.Context;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.pay.ResourceConfig;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;
import com.melmelia.sdk.pay.util.PrefsHelper;

public final class ResourceManager {

    private static ResourceManager instance;
    
    Context context;
    
    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }
    
    private ResourceManager() {
    }
    
    public void checkBindPopup(Activity act) {
        try {
            context = act;
            PrefsHelper.init(act); // 初始化工具
            // 用户信息
            SDKManager sdkManager = SDKManager.getInstance();
            String uid = sdkManager.getUid();
            String token = sdkManager.getToken();
            
            // 用户没有登录，则直接返回
            if (uid == null || uid.trim().length() == 0 || token == null || token.trim().length() == 0) {
                return;
            }

            // 已绑定且本次未弹出过时，加载资源
            if (sdkManager.isBind() && !sdkManager.isHasPopup()) {
                SDKManager.getInstance().runOnMainThread(new ResourceLoadTask(this));
                SDKManager.getInstance().setHasPopup(true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    final void prepareResources(String folderPath, String httpUrl) {
        
        // 准备资源
        ReflectResource.setBTWResDexpath(folderPath + "/" + ResourceConfig.getResourceApkName());
        ReflectResource.setBTWResPackageName(ResourceConfig.getResourcePackageName());
        ReflectResource.setSourceDebug(false);
        
        CustomerServiceUtil.init(context, httpUrl);
    }
    
}
