/*
 * Robolectric tests of the relationship screens (RelationshipActivity) and the social screen, run
 * against the backend that the support classes start. Each relationship test signs users in at the
 * backend and has one follow another through FeedTestSupport.asOtherUser. It then builds
 * RelationshipActivity for a page type and reads the nicknames in its rvUsers list. Rows load
 * asynchronously, so every read first waits with waitUntil until the needed view holder is bound.
 * The social-screen test checks which pager page the screen opens on, which menu items show on
 * each page, and where the message item leads.
 */
package com.caldebex.fotor.social;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.message.PersonalMsgEntranceActivity;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Social: the social screen's pages, the fans and follows lists, and following from them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Builds the activity from createIntent with no extra arguments and runs it through setup().
     * Its rows may not be bound yet when this returns, so callers wait before reading them.
     */
    private static RecyclerView open(App app, int pageType) {
        RelationshipActivity activity = Robolectric.buildActivity(RelationshipActivity.class,
                RelationshipActivity.createIntent(app, pageType, null)).setup().get();
        return activity.findViewById(R.id.rvUsers);
    }

    private static String nameAt(RecyclerView list, int position) {
        // Throws NullPointerException if the row at this position has no view holder, so each
        // caller first waits until findViewHolderForAdapterPosition returns non-null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNickName)).getText().toString();
    }

    @Test
    public void aFanFollowedBackFromTheFansListShowsInMyFollows() {
        App app = FeedTestSupport.start();
        AccessToken fan = SvcTestSupport.signIn("13900000201");
        Session me = FeedTestSupport.signIn("13900000202");
        // The fan's own token posts a follow of my uid, so my fans page has that user before the
        // screen opens.
        FeedTestSupport.asOtherUser(fan, "/res/follow", "uid=" + me.getUID() + "&type=1");

        // My fans (page type 0): the fan, whom I don't follow yet.
        RecyclerView fans = open(app, 0);
        // The row-0 check is what makes the findViewHolderForAdapterPosition call on the next line
        // non-null; the item count must also exceed one.
        waitUntil(() -> fans.getAdapter().getItemCount() > 1 && fans.findViewHolderForAdapterPosition(0) != null);
        View follow = fans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbFollow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // The follow button turning INVISIBLE is the signal that the follow went through; waiting
        // on it orders the follow before the follows page is opened.
        waitUntil(() -> follow.getVisibility() == View.INVISIBLE);

        // My follows (page type 1) now hold the fan.
        RecyclerView follows = open(app, 1);
        waitUntil(() -> follows.findViewHolderForAdapterPosition(0) != null);
        // The fans list still belongs to the first activity, so its row 0 is the fan, and it must
        // match row 0 of my follows.
        assertEquals(nameAt(fans, 0), nameAt(follows, 0));
    }

    @Test
    public void theSocialScreenOpensOnTheAccountPageWhoseMenuOnlyItShows() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000203");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Under Robolectric, start only records the intent; the next statement takes it back with
        // getNextStartedActivity and builds the activity from it.
        SocialActivity.start(from);
        SocialActivity activity = Robolectric.buildActivity(SocialActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.social_main_vp);
        // The screen opens on pager index 2, where the settings menu item is visible.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_social_setting).isVisible());

        // The bottom bar's first button selects the first page, where the account items hide.
        ViewGroup tabs = activity.findViewById(R.id.social_main_bot_tab);
        tabs.getChildAt(0).performClick();
        // Runs the queued main-thread work, so the page switch and the menu update are done before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_social_setting).isVisible());

        // Clicking the message item must start PersonalMsgEntranceActivity, which is read back as
        // the next started intent.
        shadowOf(activity).clickMenuItem(R.id.menu_social_msg);
        assertEquals(PersonalMsgEntranceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignInEndingAfterMyFansScreenWasRecreatedReloadsTheList() {
        App app = FeedTestSupport.start();
        AccessToken fan = SvcTestSupport.signIn("13900000204");
        Session me = FeedTestSupport.signIn("13900000205");
        FeedTestSupport.asOtherUser(fan, "/res/follow", "uid=" + me.getUID() + "&type=1");
        // recreate() destroys and rebuilds the activity as a configuration change does, and get()
        // returns the rebuilt instance.
        RelationshipActivity activity = Robolectric.buildActivity(RelationshipActivity.class,
                RelationshipActivity.createIntent(app, 0, null)).setup().recreate().get();
        // Delivers a successful sign-in result straight to the rebuilt activity; the test passes
        // only if the list then binds a row within waitUntil's 10 s.
        activity.onActivityResult(AccountSessionHelper.REQUEST_LOGIN, Activity.RESULT_OK, null);
        RecyclerView fans = activity.findViewById(R.id.rvUsers);
        waitUntil(() -> fans.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void anotherUsersFansStillShowAfterTheScreenIsRecreated() {
        App app = FeedTestSupport.start();
        AccessToken user = SvcTestSupport.signIn("13900000206");
        // User 207 follows the user, and the user follows user 208, so the user has both a fan and
        // a follow.
        FeedTestSupport.asOtherUser(SvcTestSupport.signIn("13900000207"), "/res/follow", "uid=" + user.getUID() + "&type=1");
        FeedTestSupport.asOtherUser(user, "/res/follow", "uid=" + SvcTestSupport.signIn("13900000208").getUID() + "&type=1");
        Bundle args = new Bundle();
        args.putString("extra_uid", user.getUID());
        Intent fansOfUser = RelationshipActivity.createIntent(app, 3, args);
        RecyclerView fans = Robolectric.buildActivity(RelationshipActivity.class, fansOfUser).setup().get().findViewById(R.id.rvUsers);
        // A second activity built from the same intent and then recreated, to compare with the
        // plain one.
        RecyclerView recreated = Robolectric.buildActivity(RelationshipActivity.class, fansOfUser).setup().recreate().get()
                .findViewById(R.id.rvUsers);
        waitUntil(() -> fans.findViewHolderForAdapterPosition(0) != null && recreated.findViewHolderForAdapterPosition(0) != null);
        // Equal names in row 0 of both lists show that the recreated screen still lists the same
        // user's page from the uid argument.
        assertEquals(nameAt(fans, 0), nameAt(recreated, 0));
    }
}
