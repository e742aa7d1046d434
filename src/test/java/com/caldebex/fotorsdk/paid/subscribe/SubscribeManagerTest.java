/*
 * Covers subscription state. The first test has SubscribeManager fetch and cache a signed-in
 * user's state from the test backend, creates an order, marks it paid on that backend and restores
 * again. Signing out must clear both the in-memory state and the cached preference. The second
 * test pins down the SubscribeStateInfo availability rule, and the third checks that the editor's
 * subscribe guide opens its help sheet only once. waitUntil polls for the asynchronous network
 * callbacks.
 */
package com.caldebex.fotorsdk.paid.subscribe;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.entity.LanshejiOrderInfo;
import com.caldebex.fotorsdk.entity.SubscribeStateResp;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SubscribeManagerTest {

    @Test
    public void theUserIsUnpaidUntilTheServerSaysPaidAndTheStateIsCachedUntilSignOut() {
        Application app = SvcTestSupport.start();
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000002"), (AppHost) app);
        SubscribeManager manager = SubscribeManager.getInstance();
        // A one-element array lets the anonymous listener count the state changes.
        int[] changes = new int[1];
        manager.addStateListener(new SubscribeManager.SubscribeStateListener() {
            @Override
            public void onStateChanged() {
                changes[0]++;
            }

            @Override
            public void onPaymentVerified() {
            }
        });

        manager.restoreSubscribeState(app);
        // Each restore produces one onStateChanged, so waiting for 1 and then 2 separates the
        // unpaid fetch from the paid one.
        waitUntil(() -> changes[0] == 1);
        assertFalse(manager.hasActiveSubscription());
        // An unpaid user has an empty expiration date.
        assertEquals("", manager.getExpirationDate());

        LanshejiOrderInfo[] order = new LanshejiOrderInfo[1];
        ApiRequests.createOrder(app, 1, "vip_month", null, "vip_button", new ApiCenter.Callback2<LanshejiOrderInfo>() {
            @Override
            public void onSuccessed(LanshejiOrderInfo data) {
                order[0] = data;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
        waitUntil(() -> order[0] != null);
        // The order id from createOrder is marked paid directly on the in-process backend, so the
        // next restore fetches a paid status.
        backend.Backend.start().markPaid(order[0].data.orderId);

        manager.restoreSubscribeState(app);
        waitUntil(() -> changes[0] == 2);
        assertTrue(manager.hasActiveSubscription());
        assertTrue(manager.isFotorSubscriber());
        // The fetched state is cached as a JSON string in this preferences file, and status 1 is
        // the paid value used by the availability rule below.
        String cached = app.getSharedPreferences("fotor_subscribe_info", Context.MODE_PRIVATE)
                .getString("_fotor_key_subscribe_state", "");
        assertTrue(cached.contains("\"status\":1"));

        // Signing out must drop both the in-memory subscription and the cached preference key.
        Session.removeSessionAndCleanVip(app);
        assertFalse(manager.hasActiveSubscription());
        assertFalse(app.getSharedPreferences("fotor_subscribe_info", Context.MODE_PRIVATE)
                .contains("_fotor_key_subscribe_state"));
    }

    @Test
    public void aSubscriptionIsAvailableOnlyWithStatus1AndAnExpiryAfterTheLaterOfDeviceAndServerTime() {
        long now = System.currentTimeMillis();
        SubscribeStateResp.SubscribeStateInfo info = new SubscribeStateResp.SubscribeStateInfo();
        info.status = 1;
        // An expiry one minute ahead of device time is available while no server time is set.
        info.expirationTime = now + 60000;
        assertTrue(info.subscribeAvailable());
        // A server time two minutes ahead is later than device time and past the expiry, so the
        // subscription is unavailable. Setting it back to 0 makes device time the later one again.
        info.setCurrentDate(now + 120000);
        assertFalse(info.subscribeAvailable());
        info.setCurrentDate(0);
        // Status 0 fails even with a future expiry.
        info.status = 0;
        assertFalse(info.subscribeAvailable());
        info.status = 1;
        // An expiry 1 ms in the past fails.
        info.expirationTime = now - 1;
        assertFalse(info.subscribeAvailable());
    }

    @Test
    public void twoQuickTapsOnTheEditorGuidesHelpLinkOpenOneHelpSheet() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubscribeGuideInEdit guide = new SubscribeGuideInEdit(editor, true, "adjust", "adjust");
        View help = guide.getRootView().findViewById(R.id.subscribe_guide_edit_problem);
        // Both taps happen before the looper is idled, yet only one help fragment is added.
        help.performClick();
        help.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.getSupportFragmentManager().getFragments().size());
        guide.release();
    }
}
