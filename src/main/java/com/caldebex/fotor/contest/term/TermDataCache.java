/*
 * Caches contest terms in memory per contest id and device language, and fetches them from the
 * server on demand. preloadTerm starts a request only when the term is neither cached nor already
 * loading. fetchTerm either answers from the cache at once, or registers a callback and starts a
 * request if none is running. When a response arrives, the loading mark is cleared, the term is
 * stored, and the contest's waiting callback is called and then dropped. A response without data
 * is reported as a failure.
 */
package com.caldebex.fotor.contest.term;

import android.util.SparseArray;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.GetTermResp;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class TermDataCache {

    /**
     * Keyed by contest id and language, so after the device language changes, earlier entries no
     * longer match.
     */
    private final HashMap<String, TermData> termsByKey = new HashMap<>();
    /**
     * One callback per contest id, not per language key; a later addCallback for the same contest
     * replaces the earlier one.
     */
    private final SparseArray<ApiCenter.Callback2<TermData>> pendingCallbacks = new SparseArray<>();
    /**
     * Keys with a request in flight, preventing duplicate requests for the same contest and
     * language.
     */
    private final HashSet<String> loadingKeys = new HashSet<>();

    private static TermDataCache instance;

    public static TermDataCache getInstance() {
        if (instance == null) {
            instance = new TermDataCache();
        }
        return instance;
    }

    private TermDataCache() {

    }

    public void preloadTerm(final int contestId) {

        final String key = buildCacheKey(contestId);

        if (!isCached(key) && !isLoading(key)) {

            requestTerm(contestId);

        }
    }


    public void fetchTerm(final int contestId, ApiCenter.Callback2<TermData> callback) {

        final String key = buildCacheKey(contestId);

        // A cache hit calls back synchronously, before fetchTerm returns.
        if (isCached(key)) {
            callback.onSuccessed(getCachedTerm(key));
        } else {
            addCallback(contestId, callback);

            // If a request for this key is already running, the callback just waits for that
            // response.
            if (!isLoading(key)) {
                requestTerm(contestId);
            }
        }
    }


    public void removeCallback(int contestId) {
        pendingCallbacks.remove(contestId);
    }

    private void markLoading(String key) {
        loadingKeys.add(key);
    }

    private void markNotLoading(String key) {
        loadingKeys.remove(key);
    }

    private boolean isLoading(String key) {
        return loadingKeys.contains(key);
    }

    private void addCallback(int contestId, ApiCenter.Callback2<TermData> callback) {
        pendingCallbacks.put(contestId, callback);
    }

    private TermData getCachedTerm(String key) {
        return termsByKey.get(key);
    }

    private boolean isCached(String key) {
        // A null value counts as not cached; requestTerm stores only non-null data.
        return termsByKey.get(key) != null;
    }


    private void requestTerm(final int contestId) {

        final String key = buildCacheKey(contestId);

        markLoading(key);

        ApiRequest.getContestTerm(contestId, new ApiCenter.Callback2<GetTermResp>() {
            @Override
            public void onSuccessed(GetTermResp resp) {
                // The loading mark is cleared before the callbacks run, so a fetch made from
                // inside a callback is cached or starts a new request.
                markNotLoading(key);
                if (resp.getData() != null) {
                    termsByKey.put(key, resp.getData());
                    notifySuccess(contestId, resp.getData());
                } else {
                    // A response with no data takes the failure path with a fixed code. That
                    // clears the loading mark again and notifies the waiting callback.
                    onFailure("999");
                }
            }

            @Override
            public void onFailure(String code) {
                markNotLoading(key);
                notifyFailure(contestId, code);
            }
        });
    }


    private void notifyFailure(int contestId, String code) {
        ApiCenter.Callback2<TermData> callback = pendingCallbacks.get(contestId);
        if (callback != null) {
            // The callback is removed before it is called, so a fetch made from inside it can
            // register a new one for the same contest.
            removeCallback(contestId);
            callback.onFailure(code);
        }
    }

    private void notifySuccess(int contestId, TermData term) {
        ApiCenter.Callback2<TermData> callback = pendingCallbacks.get(contestId);
        if (callback != null) {
            callback.onSuccessed(term);
            removeCallback(contestId);
        }
    }


    /**
     * Example: contest 42 with an English default locale gives the key "42_en".
     */
    private String buildCacheKey(int contestId) {
        Locale locale = Locale.getDefault();
        return String.valueOf(contestId) + "_" + locale.getLanguage();
    }
}
