package com.melmelia.sdk.flow;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.Signer;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.notifier.LoginNotifier;

import java.util.HashMap;
import java.util.Map;

public final class LoginManager {
    
    private static LoginManager instance;
    
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }
    
    /**
     * 登录接口
     * 
     * @param channelType
     *            渠道标识
     * @param channelUid
     *            渠道用户ID
     * @param token
     *            渠道登录token
     * @param userName
     *            渠道用户名
     * @param notifier
     *            登录结果回调
     */
    public void login(int channelType, String channelUid, String token, String userName, LoginNotifier notifier) {
        Map<String, String> postParamMap = new HashMap<String, String>();
        postParamMap.put("channelType", String.valueOf(channelType));
        postParamMap.put("channelUid", channelUid);
        postParamMap.put("channelUserName", userName);
        postParamMap.put("ProductCode", SdkConfig.getInstance().getProductCode());
        postParamMap.put("token", token);

        String sign = Signer.sign(postParamMap, SdkConfig.getInstance().getSignKey());
        postParamMap.put("sign", sign);

        HttpAsyncUtils.post(SdkConfig.getInstance().getServerUrl() + "/user/login", postParamMap, new LoginCallback(this, notifier));
    }
}
