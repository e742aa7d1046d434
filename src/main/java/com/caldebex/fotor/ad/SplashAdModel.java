/*
 * Picks which splash ad to show next, favouring the ads shown least often, and keeps the ad list
 * and each ad's show count as JSON in private SharedPreferences. fetchAdsFromServer stores a fresh
 * server list in preferences, keeping the counts of ads already cached, and then clears the
 * in-memory list. takeNextAd picks from the in-memory list, reloads it from preferences when
 * nothing can be picked, bumps the chosen ad's count and writes the whole list back. Every save
 * also asks the image helper to load each ad's cover.
 */
package com.caldebex.fotor.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotor.api.BaseResponse;
import com.caldebex.fotor.api.pojo.SplashAdInfo;
import com.caldebex.fotor.api.pojo.SplashAdResp;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotorsdk.paid.GsonHolder;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashAdModel {
    private final String prefsName = "SplashAdModel";
    private final LoggerFactory.Logger logger;
    /**
     * In-memory copy of the cached ad list. It is null until readCachedAd loads it and is reset to
     * null after each successful server fetch.
     */
    private List<SplashAdInfo> advertises;

    SplashAdModel(LoggerFactory.Logger logger) {
        this.logger = logger;
    }

    @Nullable
    private SplashAdInfo readCachedAd() {
        SharedPreferences preferences = ToastUtils.appContext.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);
        String respString = preferences.getString("_SplashAdResp", "");
        if(TextUtils.isEmpty(respString)) {
            return null;
        }
        SplashAdResp adResp = GsonHolder.getGson().fromJson(respString, SplashAdResp.class);
        if(adResp == null) {
            return null;
        }
        if(adResp.advertises == null || adResp.advertises.isEmpty()) {
            return null;
        }
        // Caches the parsed list in the field, so later picks reuse it until a server fetch
        // replaces the cache.
        advertises = adResp.advertises;
        return pickCurrentAd();
    }


    @Nullable
    private SplashAdInfo pickCurrentAd() {
        return pickLeastShownAd(advertises);
    }

    // Picks a random ad among the displayable ones with the lowest show count.
    @Nullable
    private SplashAdInfo pickLeastShownAd(List<SplashAdInfo> list) {
        if(list == null || list.isEmpty()) {
            return null;
        }
        // Only ads whose shouldShow returns true can be picked; if none qualify the result is
        // null.
        List<SplashAdInfo> validAds = CollectionsKt.filter(list, SplashAdInfo::shouldShow);
        if(validAds.isEmpty()) {
            return null;
        }
        // Example: valid counts a=2, b=0, c=1, d=0 give groups {0:[b,d], 1:[c], 2:[a]},
        // leastShownCount ends at 0, and b or d is returned at random.
        SparseArray<List<SplashAdInfo>> adGroupedByShowCount = new SparseArray<>();
        // Seeded with the first valid ad's count, so the minimum is taken only over valid ads.
        int leastShownCount = validAds.get(0).showCount;
        for (final SplashAdInfo advertise : validAds) {
            // SparseArray.get does not store the default list it returns, so the put below is what
            // records a newly created group.
            List<SplashAdInfo> adInfos = adGroupedByShowCount.get(advertise.showCount, new ArrayList<>());
            adInfos.add(advertise);
            if(advertise.showCount <= leastShownCount) {
                leastShownCount = advertise.showCount;
            }
            adGroupedByShowCount.put(advertise.showCount, adInfos);
        }
        List<SplashAdInfo> leastShown = adGroupedByShowCount.get(leastShownCount);
        //noinspection UnsecureRandomNumberGeneration
        return leastShown.get(new Random().nextInt(leastShown.size()));
    }

    private void saveAdResponse(@Nullable SplashAdResp ads, boolean updateCount) {
        // A null or empty response stores an empty string, which readCachedAd treats as no cache.
        if(ads == null || ads.advertises == null || ads.advertises.isEmpty()) {
            ToastUtils.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString("_SplashAdResp", "").apply();
        } else {
            SharedPreferences preferences = ToastUtils.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // With updateCount true the counts in ads are already current. With false the list is
            // new server data, and each ad takes the count of its match in the cache, found by
            // List.indexOf and so by SplashAdInfo.equals.
            if(!updateCount) {
                // Carry over the show counts of ads that are already cached.
                String cachedResp = preferences.getString("_SplashAdResp", "");
                if(!TextUtils.isEmpty(cachedResp)) {
                    final SplashAdResp cachedSplashAdResp = GsonHolder.getGson().fromJson(cachedResp, SplashAdResp.class);
                    if(cachedSplashAdResp != null && cachedSplashAdResp.advertises != null && !cachedSplashAdResp.advertises.isEmpty()) {
                        for (SplashAdInfo splashAdInfo : ads.advertises) {
                            final int indexOf = cachedSplashAdResp.advertises.indexOf(splashAdInfo);
                            if(indexOf > -1) {
                                splashAdInfo.showCount = cachedSplashAdResp.advertises.get(indexOf).showCount;
                            }
                        }
                    }
                }
            }
            // The whole response replaces the stored JSON; apply writes it asynchronously.
            String json = GsonHolder.getGson().toJson(ads);
            preferences.edit().putString("_SplashAdResp", json).apply();
            // Runs on every save, including the count updates from takeNextAd.
            for (SplashAdInfo splashAdInfo : ads.advertises) {
                UilAutoFitHelper.loadImage(splashAdInfo.getCover());
            }
        }
    }

    void fetchAdsFromServer() {
        NetClient.INSTANCE.getApiService().getSplashAd().enqueue(new Callback<BaseResponse<SplashAdResp>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<SplashAdResp>> call, @NonNull Response<BaseResponse<SplashAdResp>> response) {
                // Only an HTTP success with a body that reports success replaces the cache.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    logger.debug("getAdForServer data = " + response.body().getData());
                    saveAdResponse(response.body().getData(), false);
                    // Cleared after saving, so the next takeNextAd rereads preferences and sees
                    // the new list and its carried-over counts.
                    advertises = null;
                } else {
                    logger.error("getAdForServer error = " + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<SplashAdResp>> call, @NonNull Throwable t) {

            }
        });
    }

    @Nullable
    SplashAdInfo takeNextAd() {
        // Example: a cached ad with showCount 0 is returned with showCount 1, and 1 is persisted,
        // so the next pick prefers other ads still at 0.
        SplashAdInfo adInfo = pickCurrentAd();
        if(adInfo == null) {
            adInfo = readCachedAd();
        }
        if(adInfo != null) {
            adInfo.showCount++;
            SplashAdResp adResp = new SplashAdResp();
            adResp.advertises = advertises;
            // updateCount is true so the incremented counts are saved as they are, not overwritten
            // from the old cache.
            saveAdResponse(adResp, true);
        }
        return adInfo;
    }
}
