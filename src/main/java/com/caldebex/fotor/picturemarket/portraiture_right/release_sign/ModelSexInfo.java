/*
 * Pairs a sex type code, 0 or 1 as ModelSexSelector creates it, with its display text.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotorsdk.utils.INonProguard;

public class ModelSexInfo implements INonProguard {
    public int type;
    public String sexValue;

    public ModelSexInfo(int type, String value) {
        this.type = type;
        this.sexValue = value;
    }
}
