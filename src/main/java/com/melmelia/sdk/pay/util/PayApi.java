/*
 * Sends the payment and phone-binding requests. Each method puts its form fields into a HashMap,
 * appends an endpoint path to rootUrl, and posts through HttpAsyncUtils, which delivers the reply
 * to the caller's callback. startPay, bindPhoneCode and bindPhone add a "sign" field computed over
 * the other fields, while queryOrder sends its one field unsigned. startPay signs with the order's
 * own key; the two phone calls sign with SdkConfig's key.
 */
package com.melmelia.sdk.pay.util;

import android.annotation.SuppressLint;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.Signer;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.p.bean.PayParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付网络IO接口
 *
 */
public final class PayApi {

    /**
     * 开始支付
     *
     * @param parameter    支付参数
     * @param rootUrl      支付服务器baserurl
     * @param payType      支付方式
     * @param callback     支付结果回调
     */
    @SuppressLint("DefaultLocale")
    public static void startPay(final PayParameter parameter,
                                final String rootUrl,
                                final int payType,
                                final HttpResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", parameter.getOrderId());
        params.put("payType", String.valueOf(payType));
        // The argument is evaluated before put, so the signature covers orderID and payType but
        // not the sign field itself.
        params.put("sign", Signer.sign(params, parameter.getSignKey()));
        // rootUrl is joined directly to "/pay/start" with no slash handling, so it should not end
        // with "/".
        HttpAsyncUtils.post(new StringBuilder(rootUrl).append("/pay/start").toString(), params, callback);
    }

    /**
     * 查询订单
     *
     * @param orderID    订单id
     * @param rootUrl    支付服务器baserurl
     * @param callback   查询回调
     */
    public static void queryOrder(final String orderID,
                                  final String rootUrl,
                                  final HttpResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderID);
        // Only orderID is sent, with no signature.
        HttpAsyncUtils.post(new StringBuilder(rootUrl).append("/pay/query").toString(), params, callback);
    }

    /**
     * 获取绑定手机验证码
     *
     * @param rootUrl    支付服务器baserurl
     * @param phone      手机号
     * @param callback   结果回调
     */
    public static void bindPhoneCode(final String rootUrl, String phone,
                                     final HttpResultCallback callback) {
        SDKManager sdkManager = SDKManager.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        // uid and token come from SDKManager's current login state when the call is made.
        params.put("uid", sdkManager.getUid());
        params.put("token", sdkManager.getToken());
        params.put("phone", phone);
        // The phone endpoints sign with SdkConfig's key rather than a per-order key.
        params.put("sign", Signer.sign(params,SdkConfig.getInstance().getSignKey()));
        HttpAsyncUtils.post(new StringBuilder(rootUrl).append("/user/bindphonecode").toString(), params, callback);
    }

    /**
     * 绑定手机号
     *
     * @param rootUrl    支付服务器baserurl
     * @param phone      手机号
     * @param codeToken  唯一验证参数
     * @param code       验证码
     * @param callback   结果回调
     */
    public static void bindPhone(final String rootUrl,String phone,String codeToken,
                                 String code,final HttpResultCallback callback) {
        SDKManager sdkManager = SDKManager.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        // Unlike bindPhoneCode, no token is added; the signed fields are uid, phone, codeToken and
        // code.
        params.put("uid", sdkManager.getUid());
        params.put("phone", phone);
        params.put("codeToken", codeToken);
        params.put("code", code);
        params.put("sign", Signer.sign(params, SdkConfig.getInstance().getSignKey()));
        HttpAsyncUtils.post(new StringBuilder(rootUrl).append("/user/bindphone").toString(), params, callback);
    }

}
