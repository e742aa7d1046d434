/*
 * Resource record with public fields, marked INonProguard. Its helpers pick the pack id, a
 * non-null product id and the paid flag.
 */
package com.caldebex.fotorsdk.paid;

import com.caldebex.fotorsdk.utils.INonProguard;

public class Store2InitResource implements INonProguard {
    public boolean needForceUpdate;
    public long createTime;
    public String pkgCover;
    public String type;
    public String downloadUrl;
    public String productId;

    public int versionCode;

    public long id;
    public long tid;
    public boolean shopEnable;
    public String sceneColor;
    public int isPro;
    public boolean enable;

    /**
     * Prefers tid when it is positive and otherwise uses id, so tid 0 with id 7 gives 7.
     */
    public long getPackId() {
        return tid > 0 ? tid : id;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    /**
     * Only isPro == 1 counts as paid; any other value returns false.
     */
    public boolean isPaidResource() {
        return isPro == 1;
    }
}
