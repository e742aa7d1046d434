/*
 * Top-level reply type the venue request parses into; its response field holds the bean with the
 * venue list.
 */
package com.caldebex.fotor.contest.detail.location.foursquare;

import com.caldebex.fotorsdk.utils.INonProguard;

public class FourSquareLocationResponseData implements INonProguard {

    private FourSquareLocationResponseBean response;

    public FourSquareLocationResponseBean getResponse() {
        return response;
    }

    public void setResponse(FourSquareLocationResponseBean response) {
        this.response = response;
    }

}
