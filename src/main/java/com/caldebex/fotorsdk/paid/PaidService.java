/*
 * Contract for a payment backend. Callers initialize it, query products, start and restore
 * purchases, and ask about purchase, subscription, pro and login state. Data and purchase results
 * come back through the listeners set on the service.
 */
package com.caldebex.fotorsdk.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface PaidService {
	interface DataListener {
		void onDataLoaded(PaidItem item, @Nullable PaymentToken token);
	}

	interface StateListener {

	}

	interface ResultListener {
    	void onResult(PaidItem item);
    }

	void initialize(Context context);

	boolean isPackPurchased(Long packId);

	boolean isSubscribed();

	boolean isProEnabled();

    boolean isLoggedIn();

	void handleIntent(Intent intent);

	void queryProduct(String productId);

	void restorePurchases();

	void setDataListener(DataListener dataListener);

	void setStateListener(StateListener stateListener);

	void setResultListener(ResultListener resultListener);

	void startPurchase(Activity activity, String packName, String scene, String categoryId);

	void restoreState(Bundle bundle);
}
