/*
 * Wraps the platform codec so that bad input to decode yields the checked Base64DecoderException.
 */
package com.caldebex.fotorsdk.store.billing;

/**
 * Base64 in the standard alphabet, without line breaks, over android.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            // The platform's IllegalArgumentException for malformed input is rethrown with its
            // message.
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
