package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.content.Intent;

/**
 * intent: 链接的解析与打开
 */
public final class IntentUtils {

    /**
     * @return intent: 链接所带的地址, 其它链接为空串
     */
    public static String getUrl(String link) {
        if (link == null || !link.startsWith("intent:")) {
            return "";
        }
        try {
            String url = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).getDataString();
            return url == null ? "" : url;
        } catch (Exception e) {
            return "";
        }
    }

    public static void open(String link, Activity activity) {
        try {
            activity.startActivity(Intent.parseUri(link, Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            Logger.error("open intent failed: " + e);
        }
    }
}
