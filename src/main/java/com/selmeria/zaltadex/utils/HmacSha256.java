/*
 * Computes an HMAC-SHA256 over a UTF-8 string with a UTF-8 key and renders the 32-byte digest as
 * 64 lowercase hex characters.
 */
package com.selmeria.zaltadex.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 signatures for request tokens.
 */
public class HmacSha256 {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * The HMAC-SHA256 of data under the key, as lowercase hex; empty on failure.
     */
    public static String getSignature(String data, String key) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking gives the byte's unsigned value from 0 to 255, each printed as exactly
                // two digits; for example, 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
