package com.caldebex.fotorsdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class FotorUtils {

    /**
     * A new id for an editing session.
     */
    public static String generateSessionId(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * The MD5 of the text, in Base64.
     */
    public static String encoderByMd5(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(md5, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
