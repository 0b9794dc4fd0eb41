package com.melmelia.sdk.flow;

import android.app.Activity;
import android.content.res.Configuration;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.crypto.AesCipher;
import com.melmelia.sdk.crypto.Signer;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.zennetra.Extend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InitManager {

    private static InitManager instance;
    
    
    private boolean channelInitDone = false;
    private boolean initSuccess = false;
    private boolean serverInitDone = false;
    
    private String failCode;
    private String failMessage;
    
    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }
    
    private InitManager() {
    }
    
    
    /**
     * 初始化接口<br>
     * 
     * @param act
     *            进入程序的入口Activity
     */
    public void init(Activity act) {
        SDKManager.getInstance().setActivity(act);
        try {
            JSONObject initParams = new JSONObject();
            initParams.put("ProductCode", SdkConfig.getInstance().getProductCode());
            initParams.put("channelType", Extend.getInstance().getChannelType() + "");
            initParams.put("deviceType", SdkConfig.getInstance().getDeviceType());
            
            int orientation = act.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                initParams.put("portrait", "1");
            } else {
                initParams.put("portrait", "0");
            }
            
            String data = initParams.toString();

            // 数据加密
            String encryptData = AesCipher.encryptToHex(data, SdkConfig.getInstance().getEncryptKey(), SdkConfig.getInstance().getEncryptIv());
            // 加密结果整体签名
            Map<String, String> postParamMap = new HashMap<String, String>();
            postParamMap.put("data", encryptData);
            String sign = Signer.sign(postParamMap, SdkConfig.getInstance().getSignKey());

            postParamMap.put("sign", sign);

            HttpAsyncUtils.post(SdkConfig.getInstance().getServerUrl() + "/user/init", postParamMap, new InitCallback(this, act));

        } catch (Exception e) {
            e.printStackTrace();
            serverInitDone = true;
            notifyInitResult();
        }
    }
    
    public void notifyInitResult() {
        if (channelInitDone && serverInitDone) {
            if (initSuccess) {
                if (SuperSYSDK.getInstance().getInitNotifier() != null) {
                    SuperSYSDK.getInstance().getInitNotifier().onSuccess();
                }
            } else {
                if (SuperSYSDK.getInstance().getInitNotifier() != null) {
                    SuperSYSDK.getInstance().getInitNotifier().onFailed(failCode, failMessage);
                }
            }
        }
    }
    
    public void markChannelInitDone() {
        channelInitDone = true;
    }
    
    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }
    
    public void markServerInitDone() {
        serverInitDone = true;
    }
    
    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }
    
    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }
    
}
