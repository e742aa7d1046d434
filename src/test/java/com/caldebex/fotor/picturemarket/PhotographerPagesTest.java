/*
 * Drives the photographer screens through Robolectric against a backend started in the static
 * block, and each test first signs in through MarketTestSupport. Photos are created and put on
 * sale by direct backend calls, and then the honour wall is opened from a bare FragmentActivity so
 * its counts and pager can be checked. The description and tips pages are checked before and after
 * becomeContributor. The guide's show count and its one-week wait are driven through the actions
 * stored in AppPreferences, whose times are moved back rather than waited out. Each started screen
 * is taken from the shadow's queue with next or nextIntent.
 */
package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.uploadPhoto;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.AuditWelcomeActivity;
import com.caldebex.fotor.picturemarket.entity.PhotographerGuideAction;
import com.caldebex.fotor.picturemarket.helper.PhotographerGuideHelper;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The photographer pages: the honour wall of a photographer's photos on sale, the description
 * and tips pages that lead a new photographer to the contributor audit, and the guide that asks
 * an uploading user to sell.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotographerPagesTest {

    static {
        // A static initializer runs when the class loads, before any test method, which is the
        // order signIn needs for starting the backend ahead of the App.
        backend.Backend.start();
    }

    @Test
    public void theHonourWallShowsThePhotosOnSaleAndLeadsANewPhotographerToTheMarket() {
        MarketTestSupport.signIn("13900000611");
        String uid = Session.getActiveSession().getUID();
        // Both photos go into the market in one comma-separated request, but only the first is
        // approved. The wall should therefore count 1 photo on sale, not 2.
        int selling = uploadPhoto("selling");
        int inReview = uploadPhoto("in review");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + selling + "," + inReview);
        backend.Backend.start().reviewMarketPhoto(selling, true);
        FragmentActivity profile = Robolectric.setupActivity(FragmentActivity.class);

        // An empty uid must start nothing. Peek only looks at the queue, so the real start below
        // is still the next entry.
        PGrapherHonorWallActivity.start(profile, "", "Lin", null);
        assertNull(shadowOf(profile).peekNextStartedActivity());
        PGrapherHonorWallActivity.start(profile, uid, "Lin", null);
        PGrapherHonorWallActivity wall = next(profile, PGrapherHonorWallActivity.class);
        // The wall loads its photos before showing the container, so the test polls for visibility
        // instead of checking right away.
        waitUntil(() -> wall.findViewById(R.id.honor_wall_container).getVisibility() == View.VISIBLE);
        // The count is passed to the string as the text "1", matching the one approved photo, and
        // the pager's adapter holds that single page.
        assertEquals(wall.getString(R.string.contributor_works_in_sale, "1"),
                ((TextView) wall.findViewById(R.id.contributor_works_des)).getText().toString());
        assertEquals(1, ((ViewPager) wall.findViewById(R.id.contributor_viewpager)).getAdapter().getCount());

        View contribute = wall.findViewById(R.id.contributor_btn);
        assertEquals(View.VISIBLE, contribute.getVisibility());
        // This user has not applied, so the contribute button shows, and a tap must lead to the
        // market jump screen.
        contribute.performClick();
        assertEquals(PicMarketJumpActivity.class.getName(), nextIntent(wall).getComponent().getClassName());
    }

    @Test
    public void theHonourWallPagesForwardAndBackOverFivePhotos() {
        MarketTestSupport.signIn("13900000613");
        // This builds "a,b,c,d,e" with a comma before every id but the first. The same string
        // serves as the add request's photoIds and, once split, as the list to approve.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ids.append(i == 0 ? "" : ",").append(uploadPhoto("on sale " + i));
        }
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + ids);
        for (String id : ids.toString().split(",")) {
            backend.Backend.start().reviewMarketPhoto(Integer.parseInt(id), true);
        }
        FragmentActivity profile = Robolectric.setupActivity(FragmentActivity.class);
        PGrapherHonorWallActivity.start(profile, Session.getActiveSession().getUID(), "Lin", null);
        PGrapherHonorWallActivity wall = next(profile, PGrapherHonorWallActivity.class);
        ViewPager pager = wall.findViewById(R.id.contributor_viewpager);
        // The adapter may still be null when the wall opens, so the null check comes before the
        // count of 5.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Jumping to the last page and back without smooth scrolling, idling after each jump,
        // checks that the pager lands on index 0 again.
        pager.setCurrentItem(4, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theDescriptionAndTipsLeadToTheAuditUntilThePhotographerHasApplied() {
        Application app = MarketTestSupport.signIn("13900000612");
        // Puts the server's user info into the session, which the description and tips screens
        // read to tell whether this user has applied.
        MarketTestSupport.fetchUserInfo(app);
        FragmentActivity feed = Robolectric.setupActivity(FragmentActivity.class);

        PhotographerDesActivity.start(feed, false);
        // The screen is kept as a controller rather than taken with next, so the same screen can
        // be paused and resumed after the user becomes a contributor.
        ActivityController<PhotographerDesActivity> controller = Robolectric.buildActivity(PhotographerDesActivity.class,
                nextIntent(feed)).setup();
        PhotographerDesActivity description = controller.get();
        View join = description.findViewById(R.id.photographer_join_container);
        assertEquals(View.GONE, join.getVisibility());
        WebView page = description.findViewById(R.id.webviewContent);
        // The join bar stays hidden until the WebViewClient reports onPageFinished, so the test
        // calls that callback itself with the view's current URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.VISIBLE, join.getVisibility());
        description.findViewById(R.id.photographer_join_btn).performClick();
        assertEquals(AuditWelcomeActivity.class.getName(), nextIntent(description).getComponent().getClassName());

        // A user who has not applied is sent straight from the tips screen to the audit welcome,
        // and the tips screen finishes itself.
        PhotographerTipsActivity tips = Robolectric.setupActivity(PhotographerTipsActivity.class);
        assertEquals(AuditWelcomeActivity.class.getName(), nextIntent(tips).getComponent().getClassName());
        assertTrue(tips.isFinishing());

        MarketTestSupport.becomeContributor(app, "13900000612");
        // Only a pause and resume of the same screen happens here, so the screen must check the
        // applied state again on resume for the bar to hide.
        controller.pause().resume();
        assertEquals(View.GONE, join.getVisibility());
        PhotographerTipsActivity applied = Robolectric.setupActivity(PhotographerTipsActivity.class);
        // Once the user has applied, the tips screen stays open and shows its content, and the
        // error layout stays gone.
        waitUntil(() -> applied.findViewById(R.id.photographer_tips_container).getVisibility() == View.VISIBLE);
        assertFalse(applied.isFinishing());
        assertEquals(View.GONE, applied.findViewById(R.id.exception_layout).getVisibility());
    }

    /**
     * Looks for the signed-in user's entry by uid among the guide actions of all users stored in
     * AppPreferences. It returns null when none matches, so callers use it only after the guide
     * has been shown to this user.
     */
    private static PhotographerGuideAction guideOf(Application app) {
        for (PhotographerGuideAction action : AppPreferences.getPhotographerGuideActions(app)) {
            if (action.getUid().equals(Session.getActiveSession().getUID())) {
                return action;
            }
        }
        return null;
    }

    @Test
    public void theGuideAsksOnTheSecondUploadAgainAWeekAfterLaterAndNeverAfterClose() {
        Application app = MarketTestSupport.signIn("13900000613");
        MarketTestSupport.fetchUserInfo(app);
        FragmentActivity upload = Robolectric.setupActivity(FragmentActivity.class);

        // The first call shows nothing and the second opens the dialog, which is how the guide
        // waits for the second upload.
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        assertNull(shadowOf(upload).peekNextStartedActivity());
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        PhotographerGuideDialog guide = next(upload, PhotographerGuideDialog.class);
        guide.findViewById(R.id.later_btn).performClick();
        waitUntil(guide::isFinishing);

        // Within the week it waits; a week after "later" it asks once more, and "right now" opens
        // the market.
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        // Right after "later", the guide is still inside its week, so nothing starts.
        assertNull(shadowOf(upload).peekNextStartedActivity());
        List<PhotographerGuideAction> actions = AppPreferences.getPhotographerGuideActions(app);
        for (PhotographerGuideAction action : actions) {
            // Moves every stored action 8 days back, which is 8 × 86,400,000 = 691,200,000 ms and
            // past the week the guide waits. The 8L keeps the product in long arithmetic.
            action.setTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        }
        // The helper reads its actions from AppPreferences, so the changed list has to be saved
        // back before it can take effect.
        AppPreferences.setPhotographerGuideActions(app, actions);
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        PhotographerGuideDialog again = next(upload, PhotographerGuideDialog.class);
        again.findViewById(R.id.right_now_btn).performClick();
        assertEquals(PicMarketJumpActivity.class.getName(), nextIntent(again).getComponent().getClassName());
        // The count is 2: the first showing and this one after "later".
        assertEquals(2, guideOf(app).getGuideShowCount());

        // A third time is never asked; closing the guide ends it too.
        actions = AppPreferences.getPhotographerGuideActions(app);
        for (PhotographerGuideAction action : actions) {
            action.setTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        }
        AppPreferences.setPhotographerGuideActions(app, actions);
        // Even with the time moved back again, a third showing never comes.
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        assertNull(shadowOf(upload).peekNextStartedActivity());

        // A second user has no entry of their own, so the guide again waits for this user's second
        // upload before it shows.
        MarketTestSupport.signIn("13900000614");
        MarketTestSupport.fetchUserInfo(app);
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        PhotographerGuideDialog third = next(upload, PhotographerGuideDialog.class);
        third.findViewById(R.id.close_guide_btn).performClick();
        waitUntil(third::isFinishing);
        // Closing stores NO_THINKS for this user, and with that set, the call right after starts
        // nothing.
        assertEquals(PhotographerGuideAction.ActionType.NO_THINKS, guideOf(app).getActionType());
        PhotographerGuideHelper.showGuideIfNeeded(upload);
        assertNull(shadowOf(upload).peekNextStartedActivity());
    }
}
