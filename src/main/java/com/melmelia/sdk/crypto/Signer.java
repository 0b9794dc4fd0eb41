/*
 * Builds a lowercase MD5 signature over the sorted, '&'-joined parameters with the token appended
 * directly, e.g. {b=2, a=1} and "k" hash "a=1&b=2k".
 */
package com.melmelia.sdk.crypto;

import com.melmelia.sdk.debug.DebugConfig;
import java.util.Map;

/**
 * 标识签名类
 */
public final class Signer {

    /**
     * 加密算法
     * 1，参数进行排序，排序规则：按参数名称的字母顺序，按字符串的ASCII码值排序
     * 2，按照排序结果拼接字符串（参数名称和参数值）
     * 3，在字符串尾部拼接密钥，生成签名
     */
    public static String sign(Map<String, String> params, String token) {
        String originString = QueryUtil.joinParams(params, "&");
        originString = originString + token;
        DebugConfig.dumpIfDebug();
        String signature = Md5Util.md5(originString);
        DebugConfig.dumpIfDebug();
        return signature.toLowerCase();
    }
}
