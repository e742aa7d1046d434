/*
 * Exercises the feed home fragments against the running backend: the follow timeline, the sign-out
 * switch to the entrance, paging, a sign-in while a view is gone, and discover's sections and
 * error state. Each test seeds server data as other users through FeedTestSupport.asOtherUser,
 * then makes a session active and hosts the fragment under test in a plain activity. The visible
 * lists are polled with waitUntil until they fill. Pages inside view pagers are found by the tags
 * FragmentPagerAdapter gives them, and taps are checked by the next activity Robolectric recorded.
 */
package com.caldebex.fotor.post;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.account.fragments.AccountEntranceFragment;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.search.SearchPhotoResultActivity;
import com.caldebex.fotor.widget.MultiStateView;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.LoginResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The feed home, a tab of the legacy home: the follow and own timelines for a signed-in user, and
 * discover with its inspiration, hot tags and hot and latest photo pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedHomeTest {

    /**
     * Adds the fragment with commitNow, so its view exists as soon as this returns and tests can
     * look up children straight away.
     */
    private static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" in the parent's
     * child manager; this returns null while that page has not been created.
     */
    private static Fragment child(Fragment parent, int pagerId, int position) {
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /**
     * Takes the digits after the first "id": in the text, for example
     * {"data":{"id":42,"x":{"id":7}}} gives 42; text with no such key is left whole by replaceAll
     * and parseInt then throws.
     */
    private static int firstId(String json) {
        return Integer.parseInt(json.replaceAll("(?s)^.*?\"id\":(\\d+).*$", "$1"));
    }

    @Test
    public void theFollowTabListsAFollowedUsersPostAndSigningOutShowsTheEntrance() {
        FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000401");
        // The followed user posts one photo titled "Windy hill" before the viewer follows them.
        FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback", "url=/hill.jpg&width=400&height=300&title=Windy+hill");
        AccessToken mine = SvcTestSupport.signIn("13900000402");
        // The viewer follows the photographer with type=1, then becomes the app's active session.
        FeedTestSupport.asOtherUser(mine, "/res/follow", "uid=" + photographer.getUID() + "&type=1");
        Session.createWithAccessToken(mine, App.instance);

        FeedHomeFragment home = new FeedHomeFragment();
        host(home);
        ViewPager pager = home.getView().findViewById(R.id.home_feed_viewpager);
        // The home pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // The home's children are tagged home_feed_fragment:<index>; index 1 holds the inner feed
        // pager here, and index 0 is checked for the entrance after sign-out.
        Fragment feedPager = home.getChildFragmentManager().findFragmentByTag("home_feed_fragment:1");
        waitUntil(() -> child(feedPager, R.id.home_feed_viewpager, 0) instanceof FeedFollowFragment);
        RecyclerView list = child(feedPager, R.id.home_feed_viewpager, 0).getView().findViewById(R.id.recycler);
        // Waits for both the data and a laid-out first row, since the holder is null until the
        // list has bound it.
        waitUntil(() -> ((FeedAdapter) list.getAdapter()).getDataCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        TextView description = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feed_other_type_des);
        // The actual text is the assertion message, so a failure shows what the row held.
        assertTrue(description.getText().toString(), description.getText().toString().contains("Windy hill"));

        // Signing out (session state 1) turns the tab into the sign-in entrance.
        Session.removeSessionAndCleanVip(App.instance);
        // The session is removed first, then the change is broadcast with a null session and state
        // 1, as a sign-out is sent.
        SessionChangeReceiver.sendSessionChanged(App.instance, null, 1);
        waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("home_feed_fragment:0") instanceof AccountEntranceFragment);
        assertEquals(View.GONE, home.getView().findViewById(R.id.home_feed_login_content).getVisibility());
    }

    @Test
    public void leavingTheEntranceWhileItsSignInRunsKeepsTheNewSession() {
        FeedTestSupport.start();
        Object[] answer = new Object[1];
        // The answer slot takes either the response or the error code, so the wait ends on either
        // outcome.
        ApiRequest.register(App.instance, "away@mail.example", "secret-42", new ApiCenter.Callback2<LoginResp>() {
            @Override public void onSuccessed(LoginResp r) { answer[0] = r; }
            @Override public void onFailure(String e) { answer[0] = e; }
        });
        waitUntil(() -> answer[0] != null);
        // Removing the session leaves the registered account signed out, so the entrance must sign
        // it in again.
        Session.removeSessionAndCleanVip(App.instance);
        // The email is saved through AccountSessionHelper; only the password is typed below.
        AccountSessionHelper.saveEmail("away@mail.example");
        AccountEntranceFragment entrance = new AccountEntranceFragment();
        FragmentActivity activity = host(entrance);
        ((FotorAnimHintEditTextView) entrance.getView().findViewById(R.id.account_login_password)).getEditText().setText("secret-42");
        entrance.getView().findViewById(R.id.btnLoginSignUp).performClick();
        // The user leaves before the answer comes.
        activity.getSupportFragmentManager().beginTransaction().remove(entrance).commitNow();
        // The session must still become active after its fragment is gone.
        waitUntil(() -> Session.getActiveSession() != null);
    }

    @Test
    public void theFollowTabLoadsTheNextPageAtTheEndOfTheList() {
        FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000407");
        // Eleven posts, one more than a page, so the second page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback", "url=/p" + i + ".jpg&width=400&height=300&title=Shot+" + i);
        }
        AccessToken mine = SvcTestSupport.signIn("13900000408");
        FeedTestSupport.asOtherUser(mine, "/res/follow", "uid=" + photographer.getUID() + "&type=1");
        Session.createWithAccessToken(mine, App.instance);

        FeedHomeFragment home = new FeedHomeFragment();
        host(home);
        Fragment feedPager = home.getChildFragmentManager().findFragmentByTag("home_feed_fragment:1");
        waitUntil(() -> child(feedPager, R.id.home_feed_viewpager, 0) instanceof FeedFollowFragment);
        RecyclerView list = child(feedPager, R.id.home_feed_viewpager, 0).getView().findViewById(R.id.recycler);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // A page holds ten posts; scrolling to its end asks for the page after it.
        waitUntil(() -> adapter.getDataCount() == 10);
        // A scroll far larger than the list reaches its end whatever the row heights are.
        list.scrollBy(0, 100000);
        waitUntil(() -> adapter.getDataCount() == 11);
    }

    @Test
    public void aSignInWhileTheFollowFeedHasNoViewLeavesTheFeedToLoadWithItsNextView() {
        FeedTestSupport.start();
        Session me = FeedTestSupport.signIn("13900000410");
        FeedFollowFragment feed = new FeedFollowFragment();
        FragmentActivity host = host(feed);
        // Detaching destroys the fragment's view but keeps the fragment, so the sign-in below
        // arrives while it has no view.
        host.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        // Broadcasts a sign-in (state 0) with the new session, and idling the main looper runs
        // whatever the broadcast posted before the view comes back.
        SessionChangeReceiver.sendSessionChanged(App.instance, me, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Attaching again builds a new view, which must be showing.
        host.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        assertTrue(feed.getView().isShown());
    }

    @Test
    public void discoverShowsTheInspirationTopicsAndHotTagsAboveTheHotAndLatestPhotos() {
        FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000403");
        // The photo is entered in the first contest the list returns, identified by firstId.
        int contestId = firstId(FeedTestSupport.asOtherUser(photographer, "/contest/list", "contestType=1"));
        int photoId = firstId(FeedTestSupport.asOtherUser(photographer, "/res/uploadcallback",
                "id=" + contestId + "&url=/lake.jpg&width=400&height=300&title=Still+lake&tags=stillwater"));
        // Three likes make a photo hot.
        for (String fan : new String[]{"13900000404", "13900000405", "13900000406"}) {
            // Each fan signs in and favorites the photo through a JSON form field.
            FeedTestSupport.asOtherUser(SvcTestSupport.signIn(fan), "/res/photo/favorite",
                    "json=[{\"imgId\":" + photoId + ",\"operation\":\"favorite\"}]");
        }
        // One of the fans becomes the active session for the discover screen.
        FeedTestSupport.signIn("13900000404");

        HomeDiscoverFragment discover = new HomeDiscoverFragment();
        FragmentActivity host = host(discover);
        android.widget.LinearLayout feed = discover.getView().findViewById(R.id.discover_feed_layout);
        waitUntil(() -> feed.getChildCount() > 0);
        // The newest inspiration is the section the photo was entered in; tapping it opens that
        // section's inspiration.
        TextView inspiration = feed.findViewById(R.id.fotor_item_des);
        // The newest inspiration's description must contain the section name the backend gives.
        assertTrue(inspiration.getText().toString().contains("长期主题赛"));
        View card = inspiration;
        // Climbs from the description to its ancestor that is a direct child of the feed layout,
        // the card that takes the click.
        while (card.getParent() != feed) {
            card = (View) card.getParent();
        }
        card.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the next tap started.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InspirationActivity.class.getName(), opened.getComponent().getClassName());
        // A hot tag opens the photo search for it.
        RecyclerView hotTags = feed.findViewById(R.id.hot_tag_recycler);
        waitUntil(() -> hotTags.findViewHolderForAdapterPosition(0) != null);
        int tag = 0;
        // Scans the hot tags in order until one reads "#stillwater", the tag given at upload.
        while (!"#stillwater".equals(((TextView) hotTags.findViewHolderForAdapterPosition(tag).itemView
                .findViewById(R.id.hot_tag_text)).getText().toString())) {
            tag++;
        }
        hotTags.findViewHolderForAdapterPosition(tag).itemView.findViewById(R.id.hot_tag_text).performClick();
        assertEquals(SearchPhotoResultActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Hot photos (liked) and the latest photos, each page opening the photo's detail.
        waitUntil(() -> child(discover, R.id.home_feed_viewpager, 1) != null);
        HotspotPictureFragment hot = (HotspotPictureFragment) child(discover, R.id.home_feed_viewpager, 0);
        RecyclerView hotList = hot.getView().findViewById(R.id.recycler);
        waitUntil(() -> ((LastPictureAdapter) hotList.getAdapter()).getDataCount() > 0);
        // The photo with three likes heads the hot list.
        assertEquals(photoId, ((LastPictureAdapter) hotList.getAdapter()).getPhotos().get(0).id);
        LastestPictureFragment latest = (LastestPictureFragment) child(discover, R.id.home_feed_viewpager, 1);
        RecyclerView latestList = latest.getView().findViewById(R.id.recycler);
        waitUntil(() -> ((LastPictureAdapter) latestList.getAdapter()).getDataCount() > 0
                && latestList.findViewHolderForAdapterPosition(0) != null);
        // The newest upload heads the latest list.
        assertEquals(photoId, ((LastPictureAdapter) latestList.getAdapter()).getPhotos().get(0).id);
        // Taps closer than 500 ms to the last are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        latestList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ConPhotoDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A single tap starts exactly one activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aFailedFirstDiscoverLoadShowsTheRefreshButtonWhichLoadsTheFeed() {
        FeedTestSupport.start();
        FeedTestSupport.asOtherUser(SvcTestSupport.signIn("13900000409"), "/res/upload-photo-callback",
                "url=/dune.jpg&width=400&height=300&title=Dune&tags=sand");
        // The backend address is read from the backend.url system property; it is saved here so it
        // can be restored.
        String backend = System.getProperty("backend.url");
        HomeDiscoverFragment discover = new HomeDiscoverFragment();
        MultiStateView state;
        // Nothing listens on port 1: the first load finds the server unreachable.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            host(discover);
            state = discover.getView().findViewById(R.id.multiStateView);
            waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        } finally {
            System.setProperty("backend.url", backend);
        }
        View refresh = discover.getView().findViewById(R.id.exception_refresh_btn);
        assertTrue(refresh.isShown());

        // The refresh reloads against the restored address and must switch to content with the
        // feed filled.
        refresh.performClick();
        android.widget.LinearLayout feed = discover.getView().findViewById(R.id.discover_feed_layout);
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT && feed.getChildCount() > 0);
        assertTrue(feed.isShown());
        // The refresh button is no longer shown once content is displayed.
        assertFalse(refresh.isShown());
    }
}
