/*
 * Home-list entry that wraps one advertisement entity and reports the advertisement view type, so
 * the list can choose the matching layout.
 */
package com.caldebex.fotor.main;

import com.caldebex.fotorsdk.ad.bean.FullAdResp;

public class AdItem extends MainItem {
    FullAdResp.AdvertisementsEntity advertisement;

    public AdItem(FullAdResp.AdvertisementsEntity advertisement) {
        this.advertisement = advertisement;
    }

    public FullAdResp.AdvertisementsEntity getAdvertisement() {
        return advertisement;
    }

    @Override
    int getItemType() {
        return TYPE_ADVERTISEMENT;
    }
}
