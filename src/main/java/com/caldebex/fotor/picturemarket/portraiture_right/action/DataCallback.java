/*
 * Reports a request's start, then either its typed result or an error message.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.action;

public interface DataCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onError(String message);
}
