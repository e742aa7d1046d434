/*
 * Callback base that ignores onFailure and makes subclasses implement onError with a code and a
 * message.
 */
package com.caldebex.fotorsdk.api;

public abstract class ResponseCallback<T> implements ApiCenter.Callback2<T> {
    @Override
    public void onFailure(String errorCode) {

    }

    public abstract void onError(String code, String message);
}
