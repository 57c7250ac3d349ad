/*
 * Static helpers: a runtime permission check through ContextCompat and an MD5 hex digest of a
 * string.
 */
package com.selmeria.zaltadex.ui.activity.live;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the live screens: permission check and md5 (signing of the live requests).
 */
public class TCUtils {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The lower-case hex md5 of the text. */
    public static String md5(String text) {
        try {
            // A null text is hashed as the empty string; the text is encoded as UTF-8 before
            // hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two hex digits, e.g. -1 becomes ff; the 16 digest bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
