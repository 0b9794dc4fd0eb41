package com.melmelia.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CryptoTest {
    static final String KEY = "0123456789abcdef";
    static final String IV = "fedcba9876543210";

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void joinParamsSortsAndLeavesOutEmptyValues() {
        // The empty value of c is dropped, and keys come out in sorted order.
        assertEquals("a=1&b=2", QueryUtil.joinParams(params("b", "2", "c", "", "a", "1"), "&"));
        assertEquals("a=1b=2", QueryUtil.joinParams(params("b", "2", "a", "1"), ""));
    }

    @Test
    public void parseQueryJoinsAPieceWithoutEqualsToThePreviousValue() {
        // stray has no key before it and is dropped. y has no '=', so it is appended to b's value
        // along with its '&'.
        Map<String, String> query = QueryUtil.parseQuery("stray&a=1&b=x&y&c=");
        assertEquals(params("a", "1", "b", "x&y", "c", ""), query);
    }

    @Test
    public void base64DecodeToleratesMissingPaddingAndWhitespaceButNotBadCharacters() {
        assertEquals("hello", Base64Codec.decode("aGVsbG8"));
        assertEquals("hello", Base64Codec.decode("aGVs\n bG8="));
        assertEquals("hi", Base64Codec.decode("aGk"));
        assertEquals("a|b", Base64Codec.decode("YXxi"));
        // A character outside the alphabet gives an empty string, not an exception.
        assertEquals("", Base64Codec.decode("aG*sbG8="));
    }

    @Test
    public void aesRoundTripsThroughHexAndAWrongKeyGivesNull() {
        String hex = AesCipher.encryptToHex("{\"url\":\"x\"}", KEY, IV);
        // The prefix 10 keeps leading zero bytes of the hex. For example, "00ab" becomes "1000ab",
        // the bytes {0x10, 0x00, 0xab}; dropping the first byte leaves {0x00, 0xab}.
        byte[] bytes = new BigInteger("10" + hex, 16).toByteArray();
        byte[] data = java.util.Arrays.copyOfRange(bytes, 1, bytes.length);
        assertEquals("{\"url\":\"x\"}", AesCipher.decryptToString(data, KEY, IV));
        assertNull(AesCipher.decryptToString(data, "0123456789abcdeX", IV));
    }

    @Test
    public void signIsLowerCaseMd5OfTheSortedPairsAndTheKey() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest("a=1&b=2secret".getBytes("UTF-8"));
        // %032x pads to 32 hex digits, so a digest with leading zero bytes still compares equal.
        String expected = String.format("%032x", new BigInteger(1, digest));
        assertEquals(expected, Signer.sign(params("b", "2", "a", "1", "z", ""), "secret"));
    }
}
