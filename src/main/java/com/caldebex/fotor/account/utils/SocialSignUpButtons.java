/*
 * Wires the Facebook and Google sign-up buttons under a root view to a caller's callback, and logs
 * each click to Sensors analytics after the callback runs. createListeners must come first,
 * because it builds both listeners and then binds them; calling bindButtons alone would attach
 * null listeners.
 */
package com.caldebex.fotor.account.utils;

import android.view.View;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SocialSignUpButtons {

    private final View rootView;

    private View.OnClickListener facebookListener;
    private View.OnClickListener googleListener;
    private View facebookButton;
    private View googleButton;

    private final SocialClickCallback callback;

    public SocialSignUpButtons(View root, SocialClickCallback callback) {
        this.rootView = root;
        this.callback = callback;
    }

    /**
     * Looks both buttons up again on each call and replaces their listeners; setButtonsEnabled
     * needs this to have run, since both button fields start null.
     */
    public void bindButtons() {
        facebookButton = rootView.findViewById(R.id.accounts_sign_up_with_facebook);
        facebookButton.setOnClickListener(facebookListener);
        googleButton = rootView.findViewById(R.id.accounts_sign_up_with_google);
        googleButton.setOnClickListener(googleListener);
    }

    public void setButtonsEnabled(boolean enabled) {
        facebookButton.setEnabled(enabled);
        googleButton.setEnabled(enabled);
    }


    public void createListeners() {
        facebookListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null callback is allowed, and the click is then only tracked.
                if(callback != null) { callback.onFacebookClick(v); }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        googleListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(callback != null) { callback.onGoogleClick(v); }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        bindButtons();
    }

    public interface SocialClickCallback {
        void onFacebookClick(View v);
        void onGoogleClick(View v);
    }
}
