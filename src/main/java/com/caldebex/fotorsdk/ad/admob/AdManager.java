/*
 * Looks up ad widgets by type string, falling back to a new GoArtDefaultAd when none is stored,
 * and decides availability from load state and age.
 */
package com.caldebex.fotorsdk.ad.admob;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

import java.util.HashMap;

public class AdManager {

    private FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger("FotorAdManager", FotorLoggerFactory.LoggerType.CONSOLE);
    private HashMap<String, AdWidget> ads = new HashMap<>();

    public AdWidget getAd(String adType) {
        AdWidget ad = ads.get(adType);
        if (ad == null) {
            //默认广告
            ad = new GoArtDefaultAd();
        }
        return ad;
    }

    public boolean isAdAvailable(String adType) {
        AdWidget adWidget = ads.get(adType);
        // 加载后30分钟内有效
        return adWidget != null && !adWidget.isLoading() && adWidget.getLoadTime() + 1800000L > System.currentTimeMillis();
    }

    public void preloadAd(String adType) {

    }

    public void clearAd(String adType) {

    }

    public boolean canShowAd(String pageName){
        return true;
    }

    public interface AdListener {
    }
}
