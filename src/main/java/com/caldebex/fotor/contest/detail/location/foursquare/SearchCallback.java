/*
 * Receives the outcome of a venue search: a venue list or an error.
 */
package com.caldebex.fotor.contest.detail.location.foursquare;

import java.util.List;

public interface SearchCallback {
    void onError();

    void onSuccess(List<FourSquareLocationResponseBean.VenuesBean> venues);
}
