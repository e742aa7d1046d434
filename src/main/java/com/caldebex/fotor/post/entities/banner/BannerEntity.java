/*
 * Holds one banner's id, image URL, description and target, filled either by the four-argument
 * constructor or by the empty constructor followed by the setters. Equality and hashing use only
 * the image URL, description and target, so two banners with different ids but the same three
 * values are equal and hash alike.
 */
package com.caldebex.fotor.post.entities.banner;

import com.caldebex.fotorsdk.utils.INonProguard;

public class BannerEntity implements INonProguard {
    /**
     * Public with no getter, and left out of equals and hashCode.
     */
    public String id;
    private String imageUrl;
    private String desc;
    private String target;

    public BannerEntity() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerEntity)) return false;

        BannerEntity that = (BannerEntity) o;

        // Each comparison treats two nulls as equal and null against non-null as unequal.
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null)
            return false;
        if (getDesc() != null ? !getDesc().equals(that.getDesc()) : that.getDesc() != null)
            return false;
        return getTarget() != null ? getTarget().equals(that.getTarget()) : that.getTarget() == null;

    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them, with null counting as 0, so a
        // banner with all three fields null hashes to 0.
        int result = getImageUrl() != null ? getImageUrl().hashCode() : 0;
        result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
        result = 31 * result + (getTarget() != null ? getTarget().hashCode() : 0);
        return result;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public BannerEntity(String id, String imageUrl, String desc, String target) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.target = target;
    }

}
