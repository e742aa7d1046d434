package com.caldebex.fotor.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.caldebex.designmobilecn.R;

/**
 * The sign-out row of the settings: a tap asks its listener to sign out.
 */
public class SignOutPreference extends Preference {

    public interface SignOutListener {
        void onSignOutClicked();
    }

    private SignOutListener listener;
    private boolean attached;

    public SignOutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole row layout is replaced, not only its widget.
        setLayoutResource(R.layout.preference_layout_sign_out);
    }

    public void setSignOutListener(SignOutListener listener) {
        this.listener = listener;
    }

    /** Whether the row is in the settings list now; the list adds and removes it with the session. */
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // attached follows onAttached and onDetached, and is set after the super call.
        attached = true;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        attached = false;
    }

    @Override
    protected void onClick() {
        // Without a listener a tap does nothing; the row itself does not sign out.
        if (listener != null) {
            listener.onSignOutClicked();
        }
    }
}
