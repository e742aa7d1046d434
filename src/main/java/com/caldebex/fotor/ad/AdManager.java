/*
 * Keeps one shared instance that picks a home banner to show and hands out splash ads. Banners
 * come either from JSON stored in preferences by saveLocal or, when useCachedBanner is set, from
 * the in-memory homeBannerCache. On both paths, expired entries and entries whose proShow rule
 * does not match the user's subscription state are dropped, and one of the rest is chosen at
 * random. Splash ads come from a SplashAdModel built in the constructor with the same logger. Two
 * lookup tables map a status name, or an index from 0 to 4, to the same numeric levels.
 */
package com.caldebex.fotor.ad;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotor.App;
import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotor.api.pojo.SplashAdInfo;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 管理首页banner和开屏广告
 */
public class AdManager {
    /**
     * The holder class is loaded on the first call, so the instance and its maps are built lazily
     * and only once.
     */
    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface AdListener {

    }

    /**
     * Only delegates to the splash model's fetchAdsFromServer, and does nothing if the model field
     * is null.
     */
    public void clearSplashAd() {
        if (splashAdCache != null) {
            splashAdCache.fetchAdsFromServer();
        }

    }

    private final LoggerFactory.Logger logger;
    private final SplashAdModel splashAdCache;

    private static class SingletonHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    private AdListener listener;
    public boolean useCachedBanner = false;
    private HomeBannerResp homeBannerCache;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The maps must exist before the puts below, and the logger must exist before the
     * SplashAdModel that receives it. Both tables give the same levels: index 3 and the name
     * subscriptionVip both map to 5, and index 4 and subscriptionSvip both map to 7.
     */
    private AdManager() {
        statusLevels = new HashMap<>(5);
        levelMap = new HashMap<>(5);
        logger = LoggerFactory.create("FotorAdManager", LoggerFactory.LoggerType.CONSOLE);
        splashAdCache = new SplashAdModel(logger);
        statusLevels.put("none", 2);
        statusLevels.put("vip", 3);
        statusLevels.put("svip", 4);
        statusLevels.put("subscriptionVip", 5);
        statusLevels.put("subscriptionSvip", 7);
        levelMap.put(0, 2);
        levelMap.put(1, 3);
        levelMap.put(2, 4);
        levelMap.put(3, 5);
        levelMap.put(4, 7);
    }

    /**
     * 随机选出一个可展示的首页banner
     *
     * @return 没有可展示的banner时返回null
     */
    @Nullable
    public HomeBannerResp.HomeBannerObject getHomeBanner() {
        String language_now = App.instance.getResources().getConfiguration().locale.getLanguage();
        // Stored path: the JSON saved by saveLocal is read and parsed again on every call, so a
        // newer save takes effect at once.
        if (!useCachedBanner) {
            String json = PreferenceUtils.getHomeBannerItem(App.instance);

            HomeBannerResp s = new Gson().fromJson(json, HomeBannerResp.class);
            if (s != null) {
                if (s.data != null && s.data.size() != 0) {
                    List<HomeBannerResp.HomeBannerObject> temp = new ArrayList<>();

                    for (int i = 0; i < s.data.size(); i++) {
                        // Keeps only entries whose expireTime is still in the future and whose
                        // proShow fits the subscription state: 0 for everyone, 1 only without an
                        // active subscription, 2 only with one. Any other proShow value is
                        // dropped.
                        if (s.data.get(i).expireTime > System.currentTimeMillis()) {

                            if (s.data.get(i).proShow == 0) {
                                temp.add(s.data.get(i));
                            } else if (s.data.get(i).proShow == 1 && !SubscribeManager.getInstance().hasActiveSubscription()) {
                                temp.add(s.data.get(i));
                            } else if (s.data.get(i).proShow == 2 && SubscribeManager.getInstance().hasActiveSubscription()) {
                                temp.add(s.data.get(i));
                            }
                        }


                    }

                    if (s.data.isEmpty()) {
                        return null;
                    }
                    LogUtils.i("last language=" + s.language + "locallanguage" + language_now);
                    // Stored banners belong to the language they were saved under. If the device
                    // language has changed since (stored en, now zh), the stored JSON is replaced
                    // by an empty string and nothing is shown, even when unexpired banners exist.
                    if (TextUtils.equals(s.language, language_now)) {
                        if (temp.size() > 0) {

                            // nextInt(n) returns a value from 0 to n-1, so with three eligible
                            // banners each has a one-in-three chance on each call.
                            return temp.get(new Random().nextInt(temp.size()));


                        } else {
                            return null;
                        }
                    } else {
                        saveLocal(null);
                        return null;
                    }

                }

            }
            return null;

        } else {
            // Memory path: applies the same expiry and proShow filter to homeBannerCache but skips
            // the language check and never writes to preferences.
            if (homeBannerCache != null) {
                if (homeBannerCache.data != null && !homeBannerCache.data.isEmpty()) {
                    List<HomeBannerResp.HomeBannerObject> temp = new ArrayList<>();

                    for (int i = 0; i < homeBannerCache.data.size(); i++) {
                        if (homeBannerCache.data.get(i).expireTime > System.currentTimeMillis()) {

                            if (homeBannerCache.data.get(i).proShow == 0) {
                                temp.add(homeBannerCache.data.get(i));
                            } else if (homeBannerCache.data.get(i).proShow == 1 && !SubscribeManager.getInstance().hasActiveSubscription()) {
                                temp.add(homeBannerCache.data.get(i));
                            } else if (homeBannerCache.data.get(i).proShow == 2 && SubscribeManager.getInstance().hasActiveSubscription()) {
                                temp.add(homeBannerCache.data.get(i));
                            }
                        }
                    }
                    if (!temp.isEmpty()) {
                        return temp.get(new Random().nextInt(temp.size()));

                    }
                    return null;

                }
                return null;

            }
            return null;
        }

    }

    private final Map<String, Integer> statusLevels;
    private final Map<Integer, Integer> levelMap;

    /**
     * HashMap.get returns null for any index outside 0 to 4, so callers that unbox the result must
     * handle null.
     */
    public Integer getMappedLevel(int index) {
        return levelMap.get(index);
    }

    public Integer getLevelByName(String level) {
        return statusLevels.get(level);
    }

    /**
     * Returns whatever takeNextAd yields, or null when the model field is null.
     */
    @Nullable
    public SplashAdInfo getSplashAd() {
        if (splashAdCache != null) {
            return splashAdCache.takeNextAd();
        }
        return null;
    }

    /**
     * A null argument stores an empty string instead of JSON; getHomeBanner uses this to drop
     * stored banners after a language change.
     */
    public void saveLocal(@Nullable HomeBannerResp saveObject) {
        String json = "";
        if (saveObject != null) {
            json = new Gson().toJson(saveObject);
        }
        Log.d("SplashAdManager", "saveLocal: json=" + json);
        PreferenceUtils.setHomeBannerItem(App.instance, json);
    }

}
