package com.caldebex.fotorsdk.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.ad.admob.AdManager;
import com.caldebex.fotorsdk.ad.admob.AdWidget;
import com.caldebex.fotorsdk.ad.bean.FullAdResp;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.remoteconfig.InterstitialAdConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FotorAdManager implements AdManager.AdListener {

    boolean fullAdPending = false;
    boolean adMatched = false;

    /**
     * Subscribers never run the runnable. Others run it only when the "home" ad cannot be shown,
     * so it acts as a fallback for the missing ad.
     */
    public void runWithoutHomeAd(Runnable runnable) {
        if (isVip()) {
            return;
        }
        if (!admobManager.canShowAd("home")) {
            runnable.run();
        }
    }

    boolean isAdmobLoaded(String tag) {
        return admobManager.isAdAvailable(tag);
    }

    private void logEvent(String eventId, String key, String value) {
        Analytics.logEvent(eventId, key, value);
    }

    public void logAdClick(String tag, int index, String type, String item) {
        String event = getClickEventName();
        logEvent(event, "item", item);
        String from = resolveSource(index, type);
        logEvent(event, "from", from);
        logEvent(event, "type", tag);
    }

    /**
     * Index 3 always counts as "fotor" whatever the type. Otherwise type must be non-null and is
     * matched without regard to case.
     */
    private String resolveSource(int index, String type) {
        String source;
        if (index == 3) {
            source = "fotor";
        } else if (type.toLowerCase().contains("facebook")) {
            source = "facebook";
        } else {
            source = "admob";
        }
        return source;
    }

    public void logAdView(String tag, int index, String type, String item) {
        String event = getViewEventName();
        logEvent(event, "item", item);
        String from = resolveSource(index, type);
        logEvent(event, "from", from);
        logEvent(event, "type", tag);
    }


    public interface AdListener {

    }

    private final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(
            "FotorAdManager",
            FotorLoggerFactory.LoggerType.CONSOLE
    );
    /**
     * Created lazily on the first addListener; removeListener tolerates a set that was never
     * created.
     */
    private Set<AdListener> listeners;
    private AdManager admobManager = new AdManager();
    private Set<AdManager.AdListener> admobListeners = new HashSet<>();

    void addAdmobListener(AdManager.AdListener listener) {
        admobListeners.add(listener);
    }

    void removeAdmobListener(AdManager.AdListener listener) {
        admobListeners.remove(listener);
    }

    public void addListener(FotorAdManager.AdListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
    }

    public void removeListener(FotorAdManager.AdListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public static FotorAdManager getInstance() {
        return SingleHolder.HOLDER;
    }

    /**
     * The holder idiom creates the singleton on first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class SingleHolder {
        private static final FotorAdManager HOLDER = new FotorAdManager();
    }


    public AdWidget getAdmobAd(String tag) {
        return admobManager.getAd(tag);
    }

    void loadAdmobAd(String tag) {
        if (isVip()) {
            return;
        }
        admobManager.clearAd(tag);
    }

    private FotorAdManager() {

    }

    /**
     * Returns null when nothing is cached or no ad is eligible. Whenever an ad is returned, its
     * read state is written back to preferences.
     */
    public FullAdResp.AdvertisementsEntity getFullAd(boolean priority) {
        FullAdResp adResp = loadAdResp(AD_TYPE_FULL);
        if (adResp != null && adResp.getAdvertisements() != null &&
                adResp.getAdvertisements().size() > 0) {
            List<FullAdResp.AdvertisementsEntity> entities = adResp.getAdvertisements();
            List<FullAdResp.AdvertisementsEntity> temp = new ArrayList<>();
            for (FullAdResp.AdvertisementsEntity entity : entities) {
                long now = System.currentTimeMillis();
                // An ad becomes unread again once more than refreshCycle ms have passed since it
                // was last shown. Ads with oneshot == 1 never reset and show at most once.
                if (now - entity.getLastShowTime() > adResp.getRefreshCycle() && entity.getOneshot() != 1) {
                    entity.setRead(false);
                }
                if (!entity.isRead() && now < entity.getExpireTime()) {
                    // proShow decides who sees the ad: 0 means everyone, 1 only users without an
                    // active subscription, 2 only subscribers. Any other value is never shown.
                    if (entity.getProShow() == 0) {
                        temp.add(entity);
                    } else if (entity.getProShow() == 1) {
                        if (!SubscribeManager.getInstance().hasActiveSubscription()) {
                            temp.add(entity);
                        }
                    } else if (entity.getProShow() == 2) {
                        if (SubscribeManager.getInstance().hasActiveSubscription()) {
                            temp.add(entity);
                        }
                    }
                }
            }
            // In priority mode the ad that expires soonest is taken first. Its last show time is
            // not stamped here; onAdClose in showFullAd stamps it when the dialog closes.
            if (priority) {
                if (temp.isEmpty()) {
                    return null;
                }
                Collections.sort(temp, new Comparator<FullAdResp.AdvertisementsEntity>() {
                    @Override
                    public int compare(FullAdResp.AdvertisementsEntity o1, FullAdResp.AdvertisementsEntity o2) {
                        return o1.getExpireTime() > o2.getExpireTime() ? 1
                                : o1.getExpireTime() < o2.getExpireTime() ? -1 : 0;
                    }
                });
                FullAdResp.AdvertisementsEntity entity = temp.get(0);
                entity.setRead(true);
                saveAdResp(adResp, AD_TYPE_FULL);
                return entity;
            } else if (temp.size() > 0) {
                FullAdResp.AdvertisementsEntity entity = temp.get(
                        new Random().nextInt(temp.size())
                );
                entity.setRead(true);
                entity.setLastShowTime(System.currentTimeMillis());
                saveAdResp(adResp, AD_TYPE_FULL);
                return entity;
            }
        }
        return null;
    }

    public boolean isAdUnread(FullAdResp.AdvertisementsEntity ad, String adType) {
        FullAdResp adResp = loadAdResp(adType);
        adMatched = false;
        if (adResp != null && adResp.getAdvertisements() != null && adResp.getAdvertisements().size() > 0) {
            for (FullAdResp.AdvertisementsEntity entity : adResp.getAdvertisements()) {
                // Matching is by id only, and the expiry checked is the one on the passed ad, not
                // the stored one.
                if (entity.getId() == ad.getId() && System.currentTimeMillis() < ad.getExpireTime()) {
                    adMatched = true;
                    return !entity.isRead();
                }
            }
            // Reached only when no stored entry matched, so this always returns false here.
            return adMatched;
        }
        return false;
    }

    public FullAdResp.AdvertisementsEntity getFloatAd(String adType) {
        FullAdResp adResp = loadAdResp(adType);
        if (adResp != null && adResp.getAdvertisements() != null &&
                adResp.getAdvertisements().size() != 0) {
            //refresh readState
            Calendar current = Calendar.getInstance();
            int timeParts[] = {0, 0, 0};
            // The refresh time is read as "HH:MM:SS", so "09:30:00" gives {9, 30, 0}. Missing
            // fields stay 0, so "09:30" means 09:30:00. Each field must parse as an int or this
            // throws NumberFormatException.
            String[] split = adResp.getFloatAdRefreshTime().split(":");
            int loop = 0;
            for (String e : split) {
                timeParts[loop] = Integer.parseInt(e);
                if (loop++ > 2) {
                    break;
                }
            }
            Calendar cRefreshTime = Calendar.getInstance();
            cRefreshTime.set(Calendar.HOUR_OF_DAY, timeParts[0]);
            cRefreshTime.set(Calendar.MINUTE, timeParts[1]);
            cRefreshTime.set(Calendar.SECOND, timeParts[2]);
            cRefreshTime.set(Calendar.MILLISECOND, 0);

            // Before today's refresh time nothing is reset. After it, every ad last shown before
            // that moment becomes unread again, so each ad can come back once a day.
            if (current.getTimeInMillis() >= cRefreshTime.getTimeInMillis()) {
                for (FullAdResp.AdvertisementsEntity entity : adResp.getAdvertisements()) {
                    if (entity.getLastShowTime() < cRefreshTime.getTimeInMillis()) {
                        entity.setRead(false);
                    }
                }
            }

            // The reset read flags are saved before picking, and picking does not mark the result
            // read. The caller has to call markAdRead once the ad is shown.
            saveAdResp(adResp, adType);
            // pick an unread ad
            List<FullAdResp.AdvertisementsEntity> ads = adResp.getAdvertisements();
            List<FullAdResp.AdvertisementsEntity> temp = new ArrayList<>();
            for (FullAdResp.AdvertisementsEntity entity : ads) {

                if (entity.isRead()) {
                    continue;
                }
                if (entity.getProShow() == 0) {
                    temp.add(entity);
                    continue;
                }

                if (entity.getProShow() == 1 && !SubscribeManager.getInstance().hasActiveSubscription()) {
                    temp.add(entity);
                    continue;
                }

                if (entity.getProShow() == 2 && SubscribeManager.getInstance().hasActiveSubscription()) {
                    temp.add(entity);
                }

            }

            return temp.size() > 0 ? temp.get(new Random().nextInt(temp.size())) : null;
        }
        return null;
    }

    public FullAdResp.AdvertisementsEntity getHomeBottomAd(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        FullAdResp adResp = loadAdResp(AD_TYPE_HOME_BOTTOM);
        if (adResp != null && adResp.getAdvertisements() != null
                && !adResp.getAdvertisements().isEmpty()) {
            // Responses cached for another UI language are dropped, so the caller gets null until
            // fresh data is stored.
            if (!TextUtils.equals(language, adResp.getLanguage())) {
                saveAdResp(null, AD_TYPE_HOME_BOTTOM);
                return null;
            }
            List<FullAdResp.AdvertisementsEntity> ads = new ArrayList<>();
            FullAdResp.AdvertisementsEntity entity;

            for (int index = 0; index < adResp.getAdvertisements().size(); index++) {

                entity = adResp.getAdvertisements().get(index);

                // Only unexpired ads pass, then the same proShow rule as the full-screen ad
                // applies. Read state plays no part here, so the same ad may come back on every
                // call.
                if (entity.getExpireTime() > System.currentTimeMillis()) {

                    if (entity.getProShow() == 0) {
                        ads.add(entity);
                    } else if (entity.getProShow() == 1) {
                        if (!SubscribeManager.getInstance().hasActiveSubscription()) {
                            ads.add(entity);
                        }
                    } else if (entity.getProShow() == 2) {
                        if (SubscribeManager.getInstance().hasActiveSubscription()) {
                            ads.add(entity);
                        }
                    }
                }

            }
            saveAdResp(adResp, AD_TYPE_HOME_BOTTOM);
            return !ads.isEmpty() ? ads.get(new Random().nextInt(ads.size())) : null;
        }
        return null;
    }


    private static final String AD_TYPE_FULL = "type_full";
    private static final String AD_TYPE_HOME_BOTTOM = "type_homebottom";

    private static final String AD_TYPE_PUZZLE = "type_puzzke";
    private static final String AD_TYPE_EDIT_TOP = "type_edit_top";
    private static final String AD_TYPE_EDIT = "type_edit";

    // A cached response whose language differs from the current locale is discarded.
    private FullAdResp loadAdResp(String adType) {
        String json = "";
        String language = ToastUtils.appContext.getResources().getConfiguration().locale.getLanguage();
        switch (adType) {
            case AD_TYPE_FULL:
                json = PreferenceUtils.getFullAdString(ToastUtils.appContext);
                break;
            case AD_TYPE_HOME_BOTTOM:
                json = PreferenceUtils.getHomeBottomAdString(ToastUtils.appContext);
                break;
            case AD_TYPE_EDIT:
                json = PreferenceUtils.getEditAdString(ToastUtils.appContext);
                break;
            case AD_TYPE_EDIT_TOP:
                json = PreferenceUtils.getEditTopAdString(ToastUtils.appContext);
                break;
            case AD_TYPE_PUZZLE:
                json = PreferenceUtils.getPuzzleAdString(ToastUtils.appContext);
                break;
        }

        FullAdResp adResp = new Gson().fromJson(json, FullAdResp.class);

        if (adResp == null || !TextUtils.equals(language, adResp.getLanguage())) {
            saveAdResp(null, adType);
            adResp = null;
        }
        return adResp;
    }

    private void saveAdResp(FullAdResp adResp, String adType) {
        Gson gson = new Gson();
        // Passing null stores an empty string, which loadAdResp later reads as "no cached
        // response".
        String json = adResp != null ? gson.toJson(adResp) : "";
        switch (adType) {
            case AD_TYPE_FULL:
                PreferenceUtils.setFullAdString(ToastUtils.appContext, json);
                break;
            case AD_TYPE_HOME_BOTTOM:
                PreferenceUtils.setHomeBottomAdString(ToastUtils.appContext, json);
                break;
            case AD_TYPE_EDIT:
                PreferenceUtils.setEditAdString(ToastUtils.appContext, json);
                break;
            case AD_TYPE_EDIT_TOP:
                PreferenceUtils.setEditTopAdString(ToastUtils.appContext, json);
                break;
            case AD_TYPE_PUZZLE:
                PreferenceUtils.setPuzzleAdString(ToastUtils.appContext, json);
                break;
        }
    }


    /**
     * Every stored entry with the same id is marked read and stamped with the current time.
     * Nothing is written when the cache is empty.
     */
    public void markAdRead(FullAdResp.AdvertisementsEntity ad, String adType, boolean read) {
        FullAdResp adResp = loadAdResp(adType);
        if (adResp == null || adResp.getAdvertisements() == null ||
                adResp.getAdvertisements().size() == 0) {
            return;
        }

        for (FullAdResp.AdvertisementsEntity entity : adResp.getAdvertisements()) {
            if (entity.getId() == ad.getId()) {
                entity.setRead(true);
                entity.setLastShowTime(System.currentTimeMillis());
            }
        }

        saveAdResp(adResp, adType);

    }

    /**
     * Subscribers skip loading entirely. The remote config decides between preloading an
     * interstitial and clearing the tag's cached ad.
     */
    public void loadSavedAd(String tag) {
        if (isVip()) {
            return;
        }
        String adType = InterstitialAdConfig.getInstance().getAdType();
        logger.log("loadSavedAd config is " + adType);

        if (TextUtils.equals(adType, "interstitial")) {
            admobManager.preloadAd(tag);
        } else {
            loadAdmobAd(tag);
        }

    }

    /**
     * The context must be a FragmentActivity, or the cast throws. Nothing happens unless
     * fullAdPending has been set.
     */
    public void showPendingFullAd(Context context) {
        if (!fullAdPending) {
            return;
        }
        FullAdResp.AdvertisementsEntity entity = getFullAd(false);
        if (entity != null) {
            showFullAd((FragmentActivity) context, entity);
        }
    }

    private void showFullAd(final FragmentActivity context, final FullAdResp.AdvertisementsEntity advertisement) {
        // Any failure while showing, for example after the activity's state was saved, is caught
        // and only printed, so no ad is shown.
        try {
            final FullAdvertisementDialogFragment adDialog = FullAdvertisementDialogFragment.newInstance(advertisement);
            adDialog.show(context.getSupportFragmentManager(), "fullad");
            Analytics.logEvent("promotional_show", "item", "home_popup_" + advertisement.getId());
            adDialog.setListener(new FullAdvertisementDialogFragment.AdActionListener() {
                @Override
                public void onAdClose(FullAdResp.AdvertisementsEntity item) {
                    //update last show time
                    FullAdResp adResp = loadAdResp(AD_TYPE_FULL);
                    if (adResp != null && adResp.getAdvertisements() != null && !adResp.getAdvertisements().isEmpty()) {
                        for (FullAdResp.AdvertisementsEntity entity : adResp.getAdvertisements()) {
                            if (entity.getId() == item.getId()) {
                                entity.setLastShowTime(System.currentTimeMillis());
                            }
                        }
                        saveAdResp(adResp, AD_TYPE_FULL);
                    }
                    //check pending fullAd
                    FullAdResp.AdvertisementsEntity ad = getFullAd(true);
                    if (ad != null) {
                        showFullAd(context, ad);
                    }
                }

                @Override
                public void onAdClick(FullAdResp.AdvertisementsEntity item) {
                    Analytics.logEvent("promotional_click", "item", "home_popup_" + advertisement.getId());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getViewEventName() {
        return "ad_view";
    }

    private String getClickEventName() {
        return "ad_click";
    }

    private boolean isVip() {
        return SubscribeManager.getInstance().hasActiveSubscription();
    }
}
