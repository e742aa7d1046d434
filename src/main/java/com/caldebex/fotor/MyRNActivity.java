package com.caldebex.fotor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.caldebex.fotor.account.model.MyRNViewModel;
import com.caldebex.fotor.jump.JumpType;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.facebook.react.ReactActivity;

/**
 * The main screen: hosts the React Native component "designmobilecn". A jump action handed in by a
 * push, a deep link or the welcome screen is run once the screen is up; a scheme that had to wait
 * for login (pendingJumpScheme) is run when the user comes back signed in.
 */
public class MyRNActivity extends ReactActivity {
    /**
     * Static, so it is shared by every instance and outlives the screen. Empty means nothing is
     * waiting.
     */
    public static String pendingJumpScheme = "";
    private boolean signedInOnResume;

    @Override
    protected String getMainComponentName() {
        return "designmobilecn";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The VIP gift is checked only if a session is open when the screen is created.
        if (Session.isSessionOpend()) {
            new ViewModelProvider(this).get(MyRNViewModel.class).checkVipGift();
        }
        handleJumpAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleJumpAction(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean signedIn = Session.isSessionOpend();
        if (!TextUtils.isEmpty(pendingJumpScheme) && signedIn) {
            // Cleared before the jump, so a pending scheme runs at most once.
            String scheme = pendingJumpScheme;
            pendingJumpScheme = "";
            // A scheme stored while signed in has jumped already; one that waited for a sign-in goes on.
            if (!signedInOnResume) {
                JumpUtils.jump(this, scheme);
            }
        }
        // Remembered for the next onResume, which compares it with the state then.
        signedInOnResume = signedIn;
    }

    private void handleJumpAction(Intent intent) {
        String action = intent == null ? null : intent.getStringExtra("extra_push_jump_action");
        if (!TextUtils.isEmpty(action)) {
            // Removed from this intent object so the same action is not taken from it again.
            intent.removeExtra("extra_push_jump_action");
            // An unknown action, where parseFromAction gives null, is still jumped.
            JumpType type = JumpType.parseFromAction(action);
            // This screen is the home already: a home action is not jumped again.
            if (type == null || !type.isHomePage()) {
                JumpUtils.jump(this, action);
            }
        }
    }
}
