package com.zalvetia.taobusticket.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash string by serials of algorithm
 */
public class HashUtil {
    public static String DES_CIPHER_TRANSFORMATION = "DES/ECB/NoPadding";
    public static String DESEDE_CIPHER_TRANSFORMATION = "DESede/ECB/NoPadding";
    public static String AES_CIPHER_TRANSFORMATION = "AES/ECB/NoPadding";

    /**
     * SHA-1(String)
     *
     * @param str
     * @return
     */
    public static String sha1OfString(String str) {
        // Uses the platform default charset, so non-ASCII text hashes differently across charsets.
        return sha1HexOfBytes(str.getBytes());
    }

    /**
     * Represent SHA-1 as to Hex form
     *
     * @param buff
     * @return
     */
    public static String sha1HexOfBytes(byte[] buff) {
        // A null or empty input produces a null digest and is passed on to the hex encoder.
        return HexEncoder.toHexString(sha1(buff));
    }

    /**
     * SHA-1(byte[])
     *
     * @param buff
     * @return
     */
    public static byte[] sha1(byte[] buff) {
        return digest(buff, "SHA1");
    }

    /**
     * Message Digest
     *
     * @param buff
     * @param algorithm
     * @return
     */
    private static byte[] digest(byte[] buff, String algorithm) {
        byte bytes[] = null;
        // Null or zero-length input skips hashing and returns null, not the digest of empty data.
        if (buff != null && buff.length > 0) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                instance.update(buff);
                bytes = instance.digest();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
