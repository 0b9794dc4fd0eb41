package com.melmelia.sdk.crypto;

import com.melmelia.sdk.debug.DebugConfig;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public final class Md5Util {

    /**
     * Convert into MD5 with UTF-8 character set
     * 
     * @return 32 characters in lower case
     */
    public static String md5(String inputString) {
        return digest(inputString, "MD5");
    }

    /**
     * 
     * @param encName
     *            Digest algorithm name, MD5 if blank
     * @return lower-case hexadecimal digest
     */
    private static String digest(String strSrc, String encName) {
        // Null or whitespace-only input returns null, not the digest of an empty string.
        if (strSrc == null || strSrc.trim().length() == 0) {    return null;    }
        if(encName.trim().length() == 0){    encName = "MD5";    }
        MessageDigest md;
        String strDes = null;

        try {
            // An unknown algorithm name returns null.
            md = MessageDigest.getInstance(encName);
        } catch (Exception e) {
            e.getMessage();
            DebugConfig.dumpEntries();
            return null;
        }

        md.reset();
        //UTF-8 char set
        md.update(strSrc.getBytes(Charset.forName("UTF-8")));
        byte[] bt = md.digest();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bt.length; i++) {
            // OR-ing 0x100 forces three hex digits and substring drops the leading '1', so 0x0a
            // gives "10a" and then "0a".
            sb.append(Integer.toHexString((bt[i] & 0xFF) | 0x100).substring(1,
                    3));
        }
        strDes = sb.toString();

        return strDes;
    }
}
