package com.caldebex.fotor;

/**
 * The app store the build is published to, with the addresses used to rate the app.
 */
public enum MarketType {
    /**
     * marketRateURL is a market: uri for a store app. webRateURL is the same page on the web.
     */
    NORMAL("market://details?id=com.caldebex.designmobilecn",
            "https://play.google.com/store/apps/details?id=com.caldebex.designmobilecn");

    private final String marketRateURL;
    private final String webRateURL;

    MarketType(String marketRateURL, String webRateURL) {
        this.marketRateURL = marketRateURL;
        this.webRateURL = webRateURL;
    }

    public String getMarketRateURL() {
        return marketRateURL;
    }

    public String getWebRateURL() {
        return webRateURL;
    }
}
