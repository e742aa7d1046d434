/*
 * Abstract base for resources that carry a recommendation flag and a recommendation order, which
 * default to false and 0. It implements INonProguard, and subclasses must supply the pack id.
 */
package com.caldebex.fotorsdk.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public abstract class BaseResourceInfo implements INonProguard {
    private boolean recommendEnable;
    private int recommendOrder;

    public abstract long getPackID();

    public int getRecommendOrder() {
        return recommendOrder;
    }

    public void setRecommendOrder(int recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    public boolean isRecommendEnable() {
        return recommendEnable;
    }

    public void setRecommendEnable(boolean recommendEnable) {
        this.recommendEnable = recommendEnable;
    }
}
