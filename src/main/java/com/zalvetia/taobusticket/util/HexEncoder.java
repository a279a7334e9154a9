/*
 * Turns each byte into two lowercase hex characters, high nibble first.
 */
package com.zalvetia.taobusticket.util;

/**
 * 字节数组转小写十六进制字符串
 */
public class HexEncoder {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * null 返回 null，例如 {0x0f, (byte) 0xa0} 返回 "0fa0"
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only the high nibble. For
            // 0xa0 (-96): -96 >> 4 is -6, and -6 & 0x0f is 10, giving 'a'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
