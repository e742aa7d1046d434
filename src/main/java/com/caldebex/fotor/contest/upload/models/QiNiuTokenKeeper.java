/*
 * Process-wide singleton that caches one Qiniu upload token and shares a single in-flight fetch
 * among all callers. obtainToken returns a still-fresh token straight away. Otherwise it starts a
 * request only if none is pending and queues the callback. The request callback stores the token
 * and its time, notifies and drains every queued callback, then clears mRequest so the next miss
 * can fetch again. clearToken forces the next obtainToken to refetch.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;

import java.util.ArrayList;
import java.util.Iterator;

public class QiNiuTokenKeeper {
    private static QiNiuTokenKeeper instance;

    private Context mAppContext;
    private final Object lock = new Object();
    /**
     * 3000 * 1000 ms = 3,000,000 ms, i.e. 50 minutes of validity after the token was obtained.
     */
    private static final long TOKEN_EXPIRED_TIME = 3000 * 1000;
    private String mToken = null;
    private long mTokenObtainTime = 0L;
    private Request mRequest;
    private ArrayList<ITokenObtainCallback> mTokenObtainCallbacks;
    private ApiCenter.Callback2<SimpleModel> mRequestCallback = new ApiCenter.Callback2<SimpleModel>() {
        @Override
        public void onSuccessed(SimpleModel result) {
            mToken = result.getData();
            mTokenObtainTime = System.currentTimeMillis();
            synchronized (lock) {
                Iterator<ITokenObtainCallback> it = mTokenObtainCallbacks.iterator();
                while (it.hasNext()) {
                    ITokenObtainCallback callback = it.next();
                    callback.onTokenObtainSuccess(mToken);
                    // Removing through the iterator means each queued callback fires exactly once
                    // and is not kept for later fetches.
                    it.remove();
                }
            }
            mRequest = null;
        }

        @Override
        public void onFailure(String error) {
            synchronized (lock) {
                Iterator<ITokenObtainCallback> it = mTokenObtainCallbacks.iterator();
                while (it.hasNext()) {
                    ITokenObtainCallback callback = it.next();
                    callback.onTokenObtainFailed(error);
                    it.remove();
                }
            }
            mRequest = null;
        }
    };

    private QiNiuTokenKeeper() {
        mAppContext = App.instance;
        mTokenObtainCallbacks = new ArrayList<ITokenObtainCallback>();
    }

    public static QiNiuTokenKeeper getInstance() {
        if (instance == null) {
            instance = new QiNiuTokenKeeper();
        }
        return instance;
    }

    /**
     * A null or empty token is never valid. Example: a token obtained at t=0 is still valid at
     * t=3,000,000 ms and invalid at 3,000,001 ms.
     */
    private boolean isTokenValid() {
        if (TextUtils.isEmpty(mToken)) {
            return false;
        } else if (System.currentTimeMillis() - mTokenObtainTime <= TOKEN_EXPIRED_TIME) {
            return true;
        }
        return false;
    }

    private void registerCallback(ITokenObtainCallback callback) {
        synchronized (lock) {
            mTokenObtainCallbacks.add(callback);
        }
    }

    public void clearToken() {
        synchronized (lock) {
            mToken = null;
        }
    }

    public void obtainToken(String extension, ITokenObtainCallback callback) {
        synchronized (lock) {
            if (isTokenValid()) {
                // The callback runs synchronously, on the caller's thread, while the lock is held.
                callback.onTokenObtainSuccess(mToken);
            } else {
                // A caller arriving while a fetch is pending only joins the queue; its extension
                // is not used for that fetch.
                if (mRequest == null) {
                    mRequest = ApiRequest.fetchQiNiuToken(mAppContext, extension, mRequestCallback);
                }
                registerCallback(callback);
            }
        }
    }

    /**
     * A callback removed before the response arrives is never notified.
     */
    public void unregisterCallback(ITokenObtainCallback callback) {
        synchronized (lock) {
            mTokenObtainCallbacks.remove(callback);
        }
    }

    public interface ITokenObtainCallback {
        void onTokenObtainSuccess(String token);

        void onTokenObtainFailed(String error);
    }
}
