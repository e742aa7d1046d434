/*
 * Robolectric tests of Session persistence. The first signs in at the backend, creates a session
 * and stores the fetched user info, then clears the in-memory session to mimic a new process. It
 * then checks that restoring from preferences brings back the uid, the profile and the token, and
 * that removal leaves nothing to restore. The second stores an old-version session by hand and
 * checks that restoring it signs out.
 */
package com.caldebex.fotorsdk.account;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** As a new start of the process finds it: nothing in memory. */
    private static void forgetActiveSession() {
        try {
            // The static field is private, so reflection reaches it; set's first null is the
            // instance argument, which a static field ignores.
            java.lang.reflect.Field active = Session.class.getDeclaredField("mActiveSession");
            active.setAccessible(true);
            active.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aSignedInSessionIsKeptRestoredWithItsUserAndRemovedOnSignOut() {
        Application app = SvcTestSupport.start();
        AccessToken token = SvcTestSupport.signIn("13800000001");
        Session.createWithAccessToken(token, (AppHost) app);
        UserInfoResp[] info = new UserInfoResp[1];
        LoginHelper.fetchUserInfo(app, token.access_token, new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfoResp resp) {
                info[0] = resp;
            }

            @Override
            public void onFailure(String code) {
            }
        });
        // fetchUserInfo answers asynchronously; the one-slot array lets the anonymous callback
        // hand its result out, and the test waits for it.
        waitUntil(() -> info[0] != null);
        Session.getActiveSession().setUserInfo(app, info[0].data);

        // With the static cleared, restoreFromCachingStrategy has to read the session back from
        // stored preferences.
        forgetActiveSession();
        Session restored = Session.restoreFromCachingStrategy(app);
        assertTrue(Session.isSessionOpend());
        assertEquals(token.getUID(), restored.getUID());
        assertEquals(token.getUID(), restored.getUserInfo().getProfile().getId());
        assertEquals(token.access_token, Session.tryToGetAccessToken());

        Session.removeSessionAndCleanCache(app);
        // After removal, nothing is left to restore and no session counts as open.
        assertNull(Session.restoreFromCachingStrategy(app));
        assertFalse(Session.isAllSessionOpen());
    }

    @Test
    public void aSessionOfAnOldVersionSignsOutOnRestore() {
        Application app = SvcTestSupport.start();
        // commit() writes synchronously, so the value is stored before the restore reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("com.everimaing.TokenCachingStrategy.Session",
                "{\"version\":1,\"accessToken\":{\"access_token\":\"t\",\"expiretime\":\"9\"}}").commit();
        // Restore still returns the version-1 session, but it sets no active session and deletes
        // the stored key.
        assertEquals(1, Session.restoreFromCachingStrategy(app).getVersion());
        assertNull(Session.getActiveSession());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("com.everimaing.TokenCachingStrategy.Session"));
    }
}
