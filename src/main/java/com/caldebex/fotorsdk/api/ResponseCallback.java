package com.caldebex.fotorsdk.api;

/**
 * Failure messages are ignored by default; subclasses must handle onError.
 */
public abstract class ResponseCallback<T> implements ApiCenter.Callback2<T> {
    @Override
    public void onFailure(String message) {

    }

    public abstract void onError(String apiName, String code);
}
