package com.melmelia.sdk.flow;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.http.HttpResultCallback;

import org.json.JSONObject;

final class RoleInfoCallback implements HttpResultCallback {

    private final RoleInfoManager manager;

    RoleInfoCallback(RoleInfoManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onSuccessCall(JSONObject json) {
        try {
            if (!json.has("code") || json.getInt("code") != 1) {
                return;
            }
            if (!json.has("data")) {
                return;
            }
            
            JSONObject subJson = json.getJSONObject("data");
            
            if (!subJson.has("uid")) {
                return;
            }
            
            String uid = subJson.getString("uid");
            
            String roleID = "";
            if (subJson.has("roleID")) {
                roleID = subJson.getString("roleID");
            }
            
            String roleName = "";
            if (subJson.has("roleName")) {
                roleName = subJson.getString("roleName");
            }
            
            String serverID = "";
            if (subJson.has("serverID")) {
                serverID = subJson.getString("serverID");
            }
            
            String serverName = "";
            if (subJson.has("serverName")) {
                serverName = subJson.getString("serverName");
            }
            
            SDKManager sdkManager = SDKManager.getInstance();
            if (sdkManager.getUid().equals(uid)) {
                sdkManager.setRoleID(roleID);
                sdkManager.setRoleName(roleName);
                sdkManager.setServerID(serverID);
                sdkManager.setServerName(serverName);
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void onErrorCall(String errStr) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
