package com.melmelia.sdk;

import android.app.Activity;

/**
 * 当前会话: 用户、角色、区服与绑定状态
 */
public final class SDKManager {

    private static SDKManager instance;

    private String uid;
    private String token;
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    private boolean bind;
    private boolean hasPopup;
    private String channelUid;
    private String channelUserName;
    private Activity activity;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    private SDKManager() {
    }

    /**
     * 在主线程执行
     */
    public void runOnMainThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isHasPopup() {
        return hasPopup;
    }

    public void setHasPopup(boolean hasPopup) {
        this.hasPopup = hasPopup;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }
}
