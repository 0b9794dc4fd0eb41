package com.melmelia.sdk.flow;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.Signer;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.http.HttpAsyncUtils;

import java.util.HashMap;
import java.util.Map;

public final class RoleInfoManager {

    private static RoleInfoManager instance;

    public static RoleInfoManager getInstance() {
        if (instance == null) {
            instance = new RoleInfoManager();
        }
        return instance;
    }

    public void submitRoleInfo(GameRoleInfo roleInfo) {

        SDKManager sdkManager = SDKManager.getInstance();
        String uid = sdkManager.getUid();
        String token = sdkManager.getToken();

        // 用户没有登录，则直接返回
        if (uid == null || uid.trim().length() == 0 || token == null || token.trim().length() == 0) {
            return;
        }
        
        String orignRoleID = sdkManager.getRoleID();// 原始的角色ID
        if (orignRoleID == null) {
            orignRoleID = "";
        }
        String orignRoleName = sdkManager.getRoleName();// 原始的角色名称
        if (orignRoleName == null) {
            orignRoleName = "";
        }
        String orignServerID = sdkManager.getServerID();// 原始的服务器ID
        if (orignServerID == null) {
            orignServerID = "";
        }
        String orignServerName = sdkManager.getServerName();// 原始的服务器名称
        if (orignServerName == null) {
            orignServerName = "";
        }
        
        // 数据没变化则直接不上传
        if (orignRoleID.equals(roleInfo.getGameRoleID()) && orignRoleName.equals(roleInfo.getGameRoleName())
                && orignServerID.equals(roleInfo.getServerID()) && orignServerName.equals(roleInfo.getServerName())) {
            return;
        }

        Map<String, String> postParamMap = new HashMap<String, String>();
        postParamMap.put("uid", uid);
        postParamMap.put("token", token);
        postParamMap.put("roleID", roleInfo.getGameRoleID());
        postParamMap.put("roleName", roleInfo.getGameRoleName());
        postParamMap.put("serverID", roleInfo.getServerID());
        postParamMap.put("serverName", roleInfo.getServerName());

        String sign = Signer.sign(postParamMap, SdkConfig.getInstance().getSignKey());
        postParamMap.put("sign", sign);

        HttpAsyncUtils.post(SdkConfig.getInstance().getServerUrl() + "/user/roleInfo", postParamMap, new RoleInfoCallback(this));
    }
}
