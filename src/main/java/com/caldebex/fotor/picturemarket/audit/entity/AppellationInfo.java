/*
 * Pairs a numeric appellation type with its display string; both are public fields filled by the
 * only constructor.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AppellationInfo implements INonProguard {
    public String appellationValue;
    public int type;

    public AppellationInfo(int type, String appellationValue) {
        this.type = type;
        this.appellationValue = appellationValue;
    }
}
