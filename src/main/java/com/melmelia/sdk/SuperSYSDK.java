package com.melmelia.sdk;

import android.app.Activity;

import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.flow.InitManager;
import com.melmelia.sdk.flow.OrderManager;
import com.melmelia.sdk.flow.ResourceManager;
import com.melmelia.sdk.flow.RoleInfoManager;
import com.melmelia.sdk.imp.ExitNotifierImp;
import com.melmelia.sdk.imp.InitNotifierImp;
import com.melmelia.sdk.imp.LoginNotifierImp;
import com.melmelia.sdk.imp.LogoutNotifierImp;
import com.melmelia.sdk.imp.PayNotifierImp;
import com.melmelia.sdk.imp.SwitchAccountNotifierImp;
import com.melmelia.sdk.notifier.ExitNotifier;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.LoginNotifier;
import com.melmelia.sdk.notifier.LogoutNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;
import com.zennetra.Sdk;
import com.zennetra.User;

/**
 * SDK对外接口
 */
public final class SuperSYSDK {

    private static SuperSYSDK instance;

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static SuperSYSDK getInstance() {
        if (instance == null) {
            instance = new SuperSYSDK();
        }
        return instance;
    }

    private SuperSYSDK() {
    }

    /**
     * 初始化: 渠道初始化与服务器初始化
     */
    public void init(Activity activity) {
        SdkConfig.getInstance().load(activity);
        Sdk sdk = Sdk.getInstance();
        sdk.setInitNotifier(new InitNotifierImp());
        sdk.setLoginNotifier(new LoginNotifierImp());
        sdk.setSwitchAccountNotifier(new SwitchAccountNotifierImp());
        sdk.setLogoutNotifier(new LogoutNotifierImp());
        sdk.setPayNotifier(new PayNotifierImp());
        sdk.setExitNotifier(new ExitNotifierImp());
        sdk.init(activity);
        InitManager.getInstance().init(activity);
    }

    public void login(Activity activity) {
        User.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    public void exit(Activity activity) {
        Sdk.getInstance().exit(activity);
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        OrderManager.getInstance().createOrder(activity, orderInfo, roleInfo, payNotifier);
    }

    /**
     * 上报角色信息, 然后检查是否弹出绑定手机
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        RoleInfoManager.getInstance().submitRoleInfo(roleInfo);
        ResourceManager.getInstance().checkBindPopup(activity);
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }
}
