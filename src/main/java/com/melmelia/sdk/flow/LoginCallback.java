package com.melmelia.sdk.flow;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.notifier.LoginNotifier;

import org.json.JSONObject;

final class LoginCallback implements HttpResultCallback {
    
    private final LoginManager manager;
    private final LoginNotifier notifier;

    LoginCallback(LoginManager manager, LoginNotifier notifier) {
        this.manager = manager;
        this.notifier = notifier;
    }
    
    @Override
    public void onSuccessCall(JSONObject json) {
        try {
            if (!json.has("code") || json.getInt("code") != 1) {
                if (notifier != null) {
                    notifier.onFailed("fail", "back params error");
                }
                return;
            }
            if (!json.has("data")) {
                if (notifier != null) {
                    notifier.onFailed("fail", "back params error");
                }
                return;
            }

            JSONObject subJson = json.getJSONObject("data");

            if (!subJson.has("uid") || !subJson.has("token")) {
                if (notifier != null) {
                    notifier.onFailed("fail", "uid or token is none");
                }
                return;
            }
            
            String uid = subJson.getString("uid");
            String token = subJson.getString("token");
            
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
            
            int bind = 0;
            if (subJson.has("bind")) {
                bind = subJson.getInt("bind");
            }
            
            SDKManager sdkManager = SDKManager.getInstance();
            sdkManager.setUid(uid);
            sdkManager.setToken(token);
            sdkManager.setRoleID(roleID);
            sdkManager.setRoleName(roleName);
            sdkManager.setServerID(serverID);
            sdkManager.setServerName(serverName);
            sdkManager.setBind(bind <= 0 ? false : true);
            sdkManager.setHasPopup(false);

            if (notifier != null) {
                notifier.onSuccess(uid, token);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    @Override
    public void onErrorCall(String errStr) {
        if (notifier != null) {
            notifier.onFailed("fail", "http call error");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
