/*
 * Like DataCallback, but for calls whose success carries no result data.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.action;

public interface OperationCallback {

    void onStart();

    void onSuccess();

    void onError(String message);
}
