package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the market's jobs need around them: the backend stand-in, a signed-in user, and the screen
 * that one screen starts, run from the intent it was started with.
 */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /** Starts the app's services and signs the user of this mobile number in. */
    public static Application signIn(String mobile) {
        Application app = SvcTestSupport.start();
        Session.createWithAccessToken(SvcTestSupport.signIn(mobile), (AppHost) app);
        return app;
    }

    /** Waits for the next screen that from starts, checks it is a cls and runs it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = nextIntent(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next screen that from starts, without running it. */
    public static Intent nextIntent(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }
}
