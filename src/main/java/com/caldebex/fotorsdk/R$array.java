/*
 * Holds one array resource identifier, under type byte 0x03.
 */
package com.caldebex.fotorsdk;

public final class R$array
{

    public static final int fotor_feature_text_colors = 0x7f030002;

    private R$array()
    {
    }
}
