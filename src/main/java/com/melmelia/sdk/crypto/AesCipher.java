package com.melmelia.sdk.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密、解密
 */
public final class AesCipher {

    /**
     * Encrypt the text and convert the result to hexadecimal string.
     * 
     * @param text
     *            The original text.
     * @param key
     *            The key to encrypt.
     * @param iv
     *            The initialization vector.
     * @return Hexadecimal string of encrypted bytes
     */
    public static String encryptToHex(String text, String key, String iv) {
        /*
         * 1. Encrypt with AES
         * 2. Convert to hexadecimal string
         */
        byte[] bytes = encryptBytes(text, key, iv);
        // A null from encryptBytes means an input was null or the cipher failed, and it passes
        // straight through.
        if (bytes == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff" and not
            // "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                // pad a leading "0" for single-digit values.
                hex = "0" + hex;
            }
            // Two upper-case hex digits per byte, so the result is twice the ciphertext length.
            buffer.append(hex.toUpperCase());
        }

        return buffer.toString();
    }

    /**
     * AES加密
     * 
     * @param text
     *            原始字符串
     * @return 加密后原始字节数组
     */
    private static byte[] encryptBytes(String text, String key, String iv) {
        if (text == null || key == null || iv == null) {    return null;    }
        try {
            // The UTF-8 bytes of the key are the AES key itself, so they must come to 16, 24 or 32
            // bytes. Any other length makes init throw, and the method returns null.
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC needs a 16-byte IV.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv.getBytes("utf-8")));
            // PKCS5 padding rounds up to the next 16-byte block, so a 5-byte text gives 16 bytes
            // and a 16-byte text gives 32.
            return cipher.doFinal(text.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES解密
     * 
     * @param bytes
     *            待解密的二进制数据
     * @param key
     *            密钥
     * @return 
     *            解密后的字符串
     */
    public static String decryptToString(byte[] bytes, String key, String iv) {
        if (key == null || iv == null) {    return null;    }
        try {
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv.getBytes("utf-8")));
            try {
                // A wrong key or IV, or damaged data, usually fails the padding check here and
                // returns null.
                bytes = cipher.doFinal(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // This takes raw ciphertext bytes, so hex from encryptToHex has to be turned back into
            // bytes first.
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
