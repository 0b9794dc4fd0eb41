package com.melmelia.sdk.notifier;

/**
 * Game-facing payment callbacks; every method identifies the order by the game's own cpOrderID.
 */
public interface PayNotifier {
    /**
     * 支付成功回调
     * @param sdkOrderID SDK订单号
     * @param cpOrderID  游戏订单号，为创建订单时传入的游戏的订单号
     * @param extrasParams  扩展参数
     */
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    /**
     * 支付失败回调
     * @param msgCode 消息码
     * @param msgContent 消息内容
     * @param cpOrderID 游戏订单号，为创建订单时传入的游戏的订单号
     */
    void onFailed(String msgCode, String msgContent, String cpOrderID);

    /**
     * 支付取消回调
     * @param cpOrderID 游戏订单号，为创建订单时传入的游戏的订单号
     */
    void onCancel(String cpOrderID);
}
