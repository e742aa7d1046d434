/*
 * Walks the rating guide from start to finish. Three edit saves counted by RateGuideHelper start
 * RateLikeActivity. Its buttons lead either to RateUsActivity and then a market details intent, or
 * to FeedBackActivity and then a mail intent. Each step builds the next activity from the intent
 * the previous one started, read off that activity's shadow.
 */
package com.caldebex.fotorsdk.likeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RateGuideHelperTest {

    private static FragmentActivity host() {
        SvcTestSupport.start();
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Three saves bring the "do you like it" question. */
    private static RateLikeActivity askAfterThreeSaves(FragmentActivity host) {
        RateGuideHelper.incrementEditSaveCount(host);
        RateGuideHelper.incrementEditSaveCount(host);
        // After two saves nothing has been started; the third save triggers the question.
        // getNextStartedActivity consumes the intent it returns, so later checks see only newer
        // intents.
        assertNull(shadowOf(host).getNextStartedActivity());
        RateGuideHelper.incrementEditSaveCount(host);
        Intent like = shadowOf(host).getNextStartedActivity();
        assertEquals(RateLikeActivity.class.getName(), like.getComponent().getClassName());
        return Robolectric.buildActivity(RateLikeActivity.class, like).setup().get();
    }

    @Test
    public void likingTheAppLeadsToItsMarketPageAndTurnsTheGuideOff() {
        FragmentActivity host = host();
        RateLikeActivity like = askAfterThreeSaves(host);
        like.findViewById(R.id.go_rate).performClick();
        Intent rate = shadowOf(like).getNextStartedActivity();
        assertEquals(RateUsActivity.class.getName(), rate.getComponent().getClassName());

        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class, rate).setup().get();
        rateUs.findViewById(R.id.go_rate).performClick();
        Intent market = shadowOf(rateUs).getNextStartedActivity();
        // The market intent's data is built from the host's package name.
        assertEquals("market://details?id=" + host.getPackageName(), market.getDataString());
        // The flag read by isEditSaveRated stays false after the market page opens. Whether the
        // guide is off is checked by the loop below instead.
        assertFalse(PreferenceUtils.isEditSaveRated(host));

        // Ten more saves pass the three-save threshold several times over, yet no further question
        // is started.
        for (int i = 0; i < 10; i++) {
            RateGuideHelper.incrementEditSaveCount(host);
        }
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void notLikingItLeadsToAFeedbackMail() {
        FragmentActivity host = host();
        RateLikeActivity like = askAfterThreeSaves(host);
        // The view with id "after" is the not-liking path on this screen.
        like.findViewById(R.id.after).performClick();
        Intent feedback = shadowOf(like).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());

        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        feedBack.findViewById(R.id.go_rate).performClick();
        Intent mail = shadowOf(feedBack).getNextStartedActivity();
        // The feedback button builds an ACTION_SENDTO intent whose data is a mailto address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mobile-site.example", mail.getDataString());
    }
}
