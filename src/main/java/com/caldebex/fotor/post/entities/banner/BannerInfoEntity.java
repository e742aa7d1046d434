/*
 * Bundles a list of banner entries and an interval into one feed item of type "banner", reporting
 * show type 15 and a fixed item id. Equality and hashing depend on the interval and the list,
 * whose elements are compared through BannerEntity.equals.
 */
package com.caldebex.fotor.post.entities.banner;

import com.caldebex.fotor.post.entities.IFeedBase;

import java.util.List;

public class BannerInfoEntity extends IFeedBase {
    public static final String TYPE = "banner";
    /**
     * Every banner feed item reports this same id, so item id alone cannot tell two banner feeds
     * apart.
     */
    private static final int ITEM_ID = -1;

    private int interval;
    private List<BannerEntity> items;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerInfoEntity)) return false;

        BannerInfoEntity that = (BannerInfoEntity) o;

        // The int interval is checked before the list comparison.
        if (getInterval() != that.getInterval()) return false;
        // Compares the item lists; two entries whose items were never set are equal here.
        return getItems() != null ? getItems().equals(that.getItems()) : that.getItems() == null;

    }

    public int getInterval() {
        return interval;
    }

    public List<BannerEntity> getItems() {
        return items;
    }

    @Override
    public int hashCode() {
        // Example: interval 5 with items unset gives 31 * 5 + 0 = 155.
        int result = getInterval();
        // Also folds in items; a banner feed with no items set contributes zero.
        result = 31 * result + (getItems() != null ? getItems().hashCode() : 0);
        return result;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setItems(List<BannerEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemId() {
        return ITEM_ID;
    }

    @Override
    public int getShowType() {
        return 15;
    }
}
