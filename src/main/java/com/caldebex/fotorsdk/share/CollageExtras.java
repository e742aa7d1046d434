/*
 * Holds the argument key used to pass a collage type.
 */
package com.caldebex.fotorsdk.share;

public class CollageExtras {
    public static String EXTRA_COLLAGE_TYPE = "extra_collage_type";
}
