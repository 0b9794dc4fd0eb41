package com.melmelia.sdk.flow;

import android.app.Activity;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.AesCipher;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;

import org.json.JSONObject;

final class InitCallback implements HttpResultCallback {
    
    private final InitManager manager;
    private final Activity activity;

    InitCallback(InitManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public void onSuccessCall(JSONObject json) {
        try {
            if (!json.has("code") || json.getInt("code") != 1) {
                manager.markServerInitDone();
                manager.notifyInitResult();
                return;
            }

            if (!json.has("data")) {
                manager.markServerInitDone();
                manager.notifyInitResult();
                return;
            }

            // 先处理加密信息
            String data = json.getString("data");
            String key = SdkConfig.getInstance().getEncryptKey();
            String iv = SdkConfig.getInstance().getEncryptIv();
            byte[] encrypted = null;
            String decrypted = null;
            if (data != null) {
                // 十六进制字符串转字节数组
                if (data.length() > 0) {
                    encrypted = new byte[data.length() / 2];
                    for (int i = 0; i < data.length() / 2; i++) {
                        int high = i << 1;
                        int low = high + 1;
                        encrypted[i] = (byte) ((Integer.parseInt(data.substring(high, low), 16) << 4)
                                + Integer.parseInt(data.substring(low, high + 2), 16));
                    }
                }
                decrypted = AesCipher.decryptToString(encrypted, key, iv);
            }
            json = new JSONObject(decrypted);
            

            if (!json.has("url")) {
                manager.markServerInitDone();
                manager.notifyInitResult();
                return;
            }
            String websiteUrl = json.getString("url");
            if (websiteUrl == null || websiteUrl.trim().length() == 0) {
                manager.markServerInitDone();
                manager.notifyInitResult();
                return;
            }
            CustomerServiceUtil.handleUrl(activity, websiteUrl);

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void onErrorCall(String errStr) {
        manager.markServerInitDone();
        manager.notifyInitResult();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
