package com.melmelia.sdk.flow;

import android.app.Activity;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.AesCipher;
import com.melmelia.sdk.crypto.ClassChecker;
import com.melmelia.sdk.crypto.Signer;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.debug.DebugConfig;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.notifier.PayNotifier;
import com.zennetra.Extend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class OrderManager {

    private static OrderManager instance; 
    private Map<String, OrderInfo> orders = new HashMap<String, OrderInfo>();
    private List<String> orderIds = new ArrayList<String>();
    
    private OrderManager() {
    }
    
    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }
    
    public void cacheOrder(String orderID, OrderInfo orderInfo) {
        while (orderIds.size() > 3) {
            removeOrder(orderIds.get(0));
        }
        orders.put(orderID, orderInfo);
        orderIds.remove(orderID);
        orderIds.add(orderID);
    }
    
    public OrderInfo getOrder(String orderID) {
        if (orders.containsKey(orderID)) {
            return orders.get(orderID);
        }
        return null;
    }
    
    public OrderInfo removeOrder(String orderID) {
        if (orders.containsKey(orderID)) {
            orderIds.remove(orderID);
            return orders.remove(orderID);
        }
        return null;
    }
    
    /**
     * 创建订单接口<br>
     * 
     * @param act
     *            调用生成订单接口的Activity
     * @param orderInfo
     *            订单信息
     * @param gameInfo
     *            游戏信息
     * @param payNotifier
     *            支付结果回调
     */
    public void createOrder(final Activity act, final OrderInfo orderInfo, final GameRoleInfo gameInfo, final PayNotifier payNotifier) {
        try {
            // 明文数据组装
            JSONObject plainJson = new JSONObject();
            plainJson.put("ProductCode", SdkConfig.getInstance().getProductCode());
            plainJson.put("channelType", Extend.getInstance().getChannelType() + "");
            plainJson.put("supportSW", ClassChecker.classExists("com.melmelia.sdk.pay.SYSWPay") ? "1" : "0");
            plainJson.put("uid", SDKManager.getInstance().getUid());
            // 订单信息
            plainJson.put("cpOrderID", orderInfo.getCpOrderID());
            plainJson.put("deviceType", SdkConfig.getInstance().getDeviceType());
            plainJson.put("amount", orderInfo.getAmount() + "");
            plainJson.put("count", orderInfo.getCount() + "");
            plainJson.put("goodsID", orderInfo.getGoodsID());
            plainJson.put("goodsName", orderInfo.getGoodsName());
            plainJson.put("goodsDesc", orderInfo.getGoodsDesc());
            plainJson.put("price", orderInfo.getPrice() + "");
            plainJson.put("callbackUrl", orderInfo.getCallbackUrl());
            plainJson.put("extrasParams", orderInfo.getExtrasParams());
            plainJson.put("quantifier", orderInfo.getQuantifier());
            plainJson.put("externalParams", orderInfo.getExternalParams());
            // 游戏信息
            plainJson.put("gameRoleID", gameInfo.getGameRoleID());
            plainJson.put("gameRoleLevel", gameInfo.getGameRoleLevel());
            plainJson.put("gameRoleName", gameInfo.getGameRoleName());
            plainJson.put("gameRoleBalance", gameInfo.getGameBalance());
            plainJson.put("partyName", gameInfo.getPartyName());
            plainJson.put("serverID", gameInfo.getServerID());
            plainJson.put("serverName", gameInfo.getServerName());
            plainJson.put("vipLevel", gameInfo.getVipLevel());

            String jsonString = plainJson.toString();
            DebugConfig.dumpIfDebug();

            // 数据加密
            String encryptData = AesCipher.encryptToHex(jsonString, SdkConfig.getInstance().getEncryptKey(), SdkConfig.getInstance().getEncryptIv());
            // 加密结果整体签名
            Map<String, String> postParamMap = new HashMap<String, String>();
            postParamMap.put("data", encryptData);
            String sign = Signer.sign(postParamMap, SdkConfig.getInstance().getSignKey());

            postParamMap.put("sign", sign);

            HttpAsyncUtils.post(SdkConfig.getInstance().getServerUrl() + "/pay/getOrder", postParamMap, new CreateOrderCallback(this, orderInfo, act, gameInfo, payNotifier));

        } catch (Exception e) {
            e.printStackTrace();
            if (payNotifier != null) {
                payNotifier.onFailed(orderInfo.getCpOrderID(), "fail", "code exception");
            }
        }
    }

}
