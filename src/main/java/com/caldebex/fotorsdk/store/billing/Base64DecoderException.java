package com.caldebex.fotorsdk.store.billing;

/**
 * Base64DecoderException is thrown when attempting to decode invalid
 * Base64 input data.
 */
public class Base64DecoderException extends Exception {
    /**
     * Constructs a Base64DecoderException with the specified detail message.
     *
     * @param s the detail message
     */
    public Base64DecoderException(String s) {
        // Holds the message describing the invalid Base64 input.
        super(s);
    }
}
