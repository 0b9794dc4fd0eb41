package com.melmelia.sdk.crypto;

/**
 * Base64编码,解码实现
 */
public final class Base64Codec {
    /**
     * Indexed by character code 0..127. A value of -1 marks a character outside the alphabet, '='
     * included.
     */
    private final static byte[] decodeTable = new byte[128];
    private final static char[] encodeTable = new char[64];

    static {
        int i;
        int j;

        for (i = 0; i < 128; i++)
            decodeTable[i] = -1;
        // Values: 'A'..'Z' are 0..25, 'a'..'z' are 26..51 and '0'..'9' are 52..61.
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Decode Base64 string
     * 
     * @param value
     *            The string will be decoded.
     * @return Decoded string
     */
    public static String decode(String value) {
        try {
            byte[] decoded = null;
            if (value != null) {
                char[] base64Data = value.toCharArray();
                // number of non-whitespace characters
                int numerOfEncodedBytes = stripWhitespace(base64Data);
                // calculate how many '=' are missing
                int justToFit = numerOfEncodedBytes % 4;
                // fill the blank
                if (justToFit != 0) {
                    // Pads with '=' to a multiple of 4, so 6 characters get 2 appended. A
                    // remainder of 1 puts '=' second in the last group, which then fails the final
                    // check.
                    for (int i = 0; i < 4 - justToFit; i++) {
                        value += "=";
                    }
                    base64Data = value.toCharArray();
                    // recount after padding
                    numerOfEncodedBytes = stripWhitespace(base64Data);
                }
                // Base64 decode every 4 characters
                int numeroOfDatas = numerOfEncodedBytes / 4;
                // Zero groups happens only when the input is empty or all whitespace.
                if (numeroOfDatas == 0) {
                    decoded = new byte[0];
                } else {
                    // Three bytes per group. This is trimmed later when the last group holds '='.
                    byte[] tmp = new byte[numeroOfDatas * 3];
                    // output pointer
                    int i = 0;
                    // input pointer
                    int j = 0;
                    // number of decoded groups
                    int group = 0;
                    // last group
                    int lastData = numeroOfDatas - 1;
                    // temporary value
                    int d1 = 0;
                    int d2 = 0;
                    int d3 = 0;
                    int d4 = 0;
                    // Every group except the last is decoded here, because only the last may
                    // contain '='.
                    while (group < lastData) {
                        /*
                         * A value is in the range of 0..63 the 2 higher bits
                         * are zero
                         */
                        if ((d1 = base64Data[j++]) > 127
                                || (d1 = decodeTable[d1]) < 0) {
                            // A bad character leaves decoded as null. new String then throws, so
                            // the method returns "". A null input ends the same way.
                            break;
                        }
                        /* Decode the second character in the set */
                        if ((d2 = base64Data[j++]) > 127
                                || (d2 = decodeTable[d2]) < 0) {
                            break;
                        }
                        /* Decode the third character in the set */
                        if ((d3 = base64Data[j++]) > 127
                                || (d3 = decodeTable[d3]) < 0) {
                            break;
                        }
                        /* Decode the fourth character in the set */
                        if ((d4 = base64Data[j++]) > 127
                                || (d4 = decodeTable[d4]) < 0) {
                            break;
                        }
                        // Construct the 3 8bit bytes from the 4 6bit parts
                        tmp[(i++)] = ((byte) (d1 << 2 | d2 >> 4));
                        // Shift binds tighter than &, so this takes the top 4 bits of d3.
                        tmp[(i++)] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
                        // The byte cast keeps only the low 8 bits, dropping d3's shifted-out high
                        // bits.
                        tmp[(i++)] = ((byte) (d3 << 6 | d4));
                        group++;
                    }
                    // Handle the last group only if all previous groups were valid
                    if (group == lastData
                            && (d1 = base64Data[j++]) <= 127
                            && (d1 = decodeTable[d1]) >= 0
                            && (d2 = base64Data[j++]) <= 127
                            && (d2 = decodeTable[d2]) >= 0) {
                        char c3 = base64Data[j];
                        char c4 = base64Data[j + 1];
                        // Checking <= 127 before indexing keeps decodeTable in range. char is
                        // unsigned, so it is never negative.
                        if (c3 <= 127 && decodeTable[c3] >= 0
                                && c4 <= 127 && decodeTable[c4] >= 0) {
                            // All data decoded
                            d3 = decodeTable[c3];
                            d4 = decodeTable[c4];
                            tmp[i++] = ((byte) (d1 << 2 | d2 >> 4));
                            tmp[i++] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
                            tmp[i] = ((byte) (d3 << 6 | d4));
                            decoded = tmp;
                        } else if (c3 == '=' && c4 == '=') {
                            // The last two are padded chars
                            if ((d2 & 0xF) == 0) {
                                decoded = new byte[i + 1];
                                System
                                        .arraycopy(tmp, 0, decoded, 0, i);
                                decoded[i] = ((byte) (d1 << 2 | d2 >> 4));
                            }
                        } else if (c3 != '=' && c4 == '=') {
                            // One padded char
                            d3 = decodeTable[c3];
                            // A single '=' means two bytes. The low 2 bits of d3 must be zero.
                            if ((d3 & 0x3) == 0) {
                                decoded = new byte[i + 2];
                                System
                                        .arraycopy(tmp, 0, decoded, 0, i);
                                decoded[i++] = ((byte) (d1 << 2 | d2 >> 4));
                                decoded[i] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
                            }
                        }
                    }
                }

            }
            value = new String(decoded, "UTF-8");
            // CR and LF are removed from the decoded text itself.
            value = value.replaceAll("[\\n\\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * Remove whitespace characters from the array in place.
     * 
     * @param chars
     *            The characters which will be compacted
     * @return The count of non-whitespace characters
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
 
        // The count of the character which is not a ' '  '\r'  '\n'  '\t'
        int count = 0;
        for (int i = 0, length = chars.length; i < length; i++) {
            // Only space, CR, LF and tab count as whitespace.
            if (!(chars[i] == ' ' || chars[i] == '\r' || chars[i] == '\n' || chars[i] == '\t')) {
                // count never exceeds i, so compacting in place never overwrites an unread
                // character.
                chars[count] = chars[i];
                count++;
            }
        }
        return count;
    }
}
