package com.caldebex.fotorsdk.uil.core.assist;

/**
 * Why an image could not be loaded: the kind of failure and the exception behind it.
 */
public class FailReason {

    public enum FailType {
        /** The source could not be read or the cache written. */
        IO_ERROR,
        /** The data read is no image that the platform can decode. */
        DECODING_ERROR,
        /**
         * Decoding or turning the image ran out of memory.
         */
        OUT_OF_MEMORY,
        /**
         * Any other runtime exception, such as an unsupported uri scheme.
         */
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    /**
     * The cause is null for DECODING_ERROR.
     */
    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
