package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.p.bean.PayParameter;
import com.melmelia.sdk.p.widget.PhoneBindDialog;
import com.melmelia.sdk.p.widget.PhoneBindOkDialog;
import com.melmelia.sdk.p.widget.SplashDialog;
import com.melmelia.sdk.p.widget.VerifyMethodDialog;
import com.melmelia.sdk.pay.SYSWPay;

import org.json.JSONObject;

/**
 * 弹出闪屏、绑定手机、客服与支付面板
 */
public final class CustomerServiceUtil {

    /**
     * 初始化返回的网址: 显示网页闪屏, 闪屏结束即初始化完成
     */
    public static void handleUrl(Activity activity, String url) {
        SplashDialog dialog = new SplashDialog();
        dialog.setUrl(url);
        dialog.show(activity.getFragmentManager(), "sdk_splash");
    }

    /**
     * 绑定手机弹窗
     */
    public static void init(Context context, String httpUrl) {
        PhoneBindDialog dialog = new PhoneBindDialog();
        dialog.setRootUrl(httpUrl);
        dialog.show(((Activity) context).getFragmentManager(), "sdk_phone_bind");
    }

    /**
     * 绑定成功后的客服弹窗
     *
     * @param kf {"qq":..,"qqUrl":..}
     */
    public static void showCustomerService(Activity activity, String kf) {
        PhoneBindOkDialog dialog = new PhoneBindOkDialog();
        try {
            JSONObject json = new JSONObject(kf);
            dialog.setQq(json.optString("qq"));
            dialog.setQqUrl(json.optString("qqUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show(activity.getFragmentManager(), "sdk_phone_bind_ok");
    }

    /**
     * 支付面板
     */
    public static void startPay(Context context, PayParameter payParameter, String qq, String qqUrl, String rootUrl) {
        VerifyMethodDialog dialog = new VerifyMethodDialog();
        dialog.setSYSWPayParameter(payParameter);
        dialog.setQq(qq);
        dialog.setQqUrl(qqUrl);
        dialog.setRootUrl(rootUrl);
        dialog.show(((Activity) context).getFragmentManager(), "sdk_pay");
    }

    /**
     * 打开支付页, 再查询订单结果
     */
    public static void openUrl(Activity activity, String userId, String rootUrl, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        final String orderID = SYSWPay.getPayParameter().getOrderId();
        PayApi.queryOrder(orderID, rootUrl, new HttpResultCallback() {
            @Override
            public void onSuccessCall(JSONObject json) {
                if (json.optInt("code") == 1) {
                    SYSWPay.getCallback().onSuccess(orderID);
                } else {
                    SYSWPay.getCallback().onFailed();
                }
            }

            @Override
            public void onErrorCall(String errStr) {
                SYSWPay.getCallback().onFailed();
            }
        });
    }
}
