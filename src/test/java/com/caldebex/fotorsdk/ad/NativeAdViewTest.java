/*
 * Robolectric tests for two ad surfaces: the ad slot on ShareActivity after a save, and
 * AdManager's choice of home banner. Each test calls SvcTestSupport.start() first and uses the
 * Application it returns. The slot test starts ShareActivity from a host activity, builds it from
 * the captured intent, and advances the looper until the fallback ad appears. The banner test
 * stores a response through AdManager and then reads back the banner it picks.
 */
package com.caldebex.fotorsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.fotor.ad.AdManager;
import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    @Test
    public void theAdSlotAfterASaveWaitsForItsSourceAndThenShowsTheAppsOwnAd() {
        Application app = SvcTestSupport.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Uri picture = Uri.parse("file:///nowhere.jpg");
        // Robolectric only records this start; the next statement builds ShareActivity from the
        // captured intent. The same URI is passed for both ShareParams arguments.
        ShareActivity.start(host, new ShareParams(picture, picture), "edit_saved", false);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup slot = share.findViewById(R.id.fotor_share_ad_container);
        // Until the ad source answers, the slot's first child is a LottieAnimationView.
        assertTrue(slot.getChildAt(0) instanceof LottieAnimationView);

        // The ad source has nothing to give: after 15 s the slot shows the app's own ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The headline is looked up inside the slot, so the fallback ad must have been placed into
        // that same container.
        TextView headline = slot.findViewById(R.id.fotor_native_ad_headline);
        assertEquals(app.getString(R.string.fotor_ad_widget_default_header_text), headline.getText().toString());
    }

    @Test
    public void theHomeBannerIsPickedFromTheStoredBannersThatHaveNotExpired() {
        Application app = SvcTestSupport.start();
        HomeBannerResp.HomeBannerObject ended = new HomeBannerResp.HomeBannerObject();
        ended.id = "ended";
        // Expired one minute ago (60_000 ms), while running below expires one day from now
        // (86_400_000 ms = 24 h).
        ended.expireTime = System.currentTimeMillis() - 60_000;
        HomeBannerResp.HomeBannerObject running = new HomeBannerResp.HomeBannerObject();
        running.id = "running";
        running.expireTime = System.currentTimeMillis() + 86_400_000;
        HomeBannerResp stored = new HomeBannerResp();
        // Stored with the language of the current configuration, the same one the app is running
        // in.
        stored.language = app.getResources().getConfiguration().locale.getLanguage();
        stored.data = Arrays.asList(ended, running);
        // The expired banner comes first in the list, so the pick has to skip it instead of taking
        // the first entry.
        AdManager.getInstance().saveLocal(stored);

        HomeBannerResp.HomeBannerObject shown = AdManager.getInstance().getHomeBanner();
        assertNotNull(shown);
        assertEquals("running", shown.id);
    }
}
