/*
 * Builds a per-device identifier by joining the secure ANDROID_ID setting with the build serial,
 * OS release and bootloader strings, then hashing that text to lowercase MD5 hex; if MD5 is
 * unavailable it returns the decimal hashCode instead.
 */
package com.caldebex.fotorsdk.ad.adforpixbe;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtil {
    
    public static String getDeviceId(Context context) {
        String key = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the text "null" through string concatenation, so the hash
        // input is never null.
        key += Build.SERIAL + Build.VERSION.RELEASE + Build.BOOTLOADER;
        return md5Hex(key);
    }
    
    private static String md5Hex(String key) {
        StringBuffer buffer = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            byte[] result = digest.digest();
            for (byte b : result) {
                // Masking maps a signed byte to 0..255, and single-digit hex gets a leading zero:
                // byte -1 gives "ff" and byte 10 gives "0a", so the 16-byte digest yields 32
                // characters.
                int number = b & 0xff;
                String hexStr = Integer.toHexString(number);
                if (hexStr.length() == 1) {
                    buffer.append('0');
                }
                buffer.append(hexStr);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return String.valueOf(key.hashCode());
        }
        return buffer.toString();
    }
}
