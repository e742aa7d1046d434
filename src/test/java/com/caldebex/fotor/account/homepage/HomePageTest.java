package com.caldebex.fotor.account.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldebex.fotor.App;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.homepage.presenter.HomePageView;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pages: the owner's and a guest's user, loaded once by the presenter and handed to the
 * page and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    static {
        backend.Backend.start();
    }

    /** What a home page part is handed, in order. */
    private static final class Recorder implements HomePageView {
        final List<String> events = new ArrayList<>();
        UserInfo info;
        UserStatistics statistics;

        @Override
        public void onUserInfoLoaded(UserInfo info, boolean isFromCache) {
            this.info = info;
            events.add(isFromCache ? "cached" : "loaded");
        }

        @Override
        public void onStatisticsLoaded(UserStatistics statistics) {
            this.statistics = statistics;
            events.add("statistics");
        }

        @Override
        public void onLoginStateChanged(boolean isOpen) {
            events.add("offerUpload=" + isOpen);
        }

        @Override
        public void onAuthResult(String uid, String errCode) {
            events.add("authResult " + errCode);
        }

        @Override
        public void onUserInfoRequestFailed(String errorMsg, String errorCode) {
            events.add("failed " + errorCode);
        }
    }

    @After
    public void signOut() {
        Session.removeSessionAndCleanCache(App.instance);
    }

    @Test
    public void ownerInfoComesFromTheSessionFirstThenTheServerWithStatistics() {
        App app = FeedTestSupport.start();
        Session me = FeedTestSupport.signIn("13900000301");
        MarketTestSupport.uploadPhoto("lake");
        HomePagePresenter presenter = new HomePagePresenter();
        Recorder page = new Recorder();
        Recorder worksTab = new Recorder();
        presenter.attachView(page);
        presenter.attachView(worksTab);

        presenter.loadUserInfo(app, true, me.getUID(), me.getAccessToken().access_token);
        MarketTestSupport.waitUntil(() -> worksTab.statistics != null);
        // No user info kept yet: only the server's answer, to every part.
        assertEquals(List.of("loaded", "statistics"), page.events);
        assertEquals(List.of("loaded", "statistics"), worksTab.events);
        assertEquals(1, worksTab.info.getPhotos().getData().size());
        assertEquals(1, worksTab.statistics.getPhotoCount());

        Session.getActiveSession().setUserInfo(app, page.info);
        presenter.detachView(worksTab);
        page.events.clear();
        worksTab.events.clear();
        presenter.loadUserInfo(app, true, me.getUID(), me.getAccessToken().access_token);
        MarketTestSupport.waitUntil(() -> page.events.contains("statistics"));
        assertEquals(List.of("cached", "loaded", "statistics"), page.events);
        assertTrue(worksTab.events.isEmpty());

        // Signed out meanwhile: the server refuses the request, and the page hears it as an auth
        // result.
        Session.removeSessionAndCleanCache(app);
        page.events.clear();
        presenter.loadUserInfo(app, false, me.getUID(), null);
        MarketTestSupport.waitUntil(() -> !page.events.isEmpty());
        assertEquals(List.of("authResult 401"), page.events);
    }

    @Test
    public void guestInfoOfAGoneUserFailsWith410AndUploadIsOfferedOnlyToASignedInOwnerWithoutWorks() {
        App app = FeedTestSupport.start();
        String other = FeedTestSupport.signIn("13900000302").getUID();
        HomePagePresenter presenter = new HomePagePresenter();
        Recorder page = new Recorder();
        presenter.attachView(page);

        presenter.fetchUserInfo(app, "no-such-user", null);
        MarketTestSupport.waitUntil(() -> !page.events.isEmpty());
        assertEquals(List.of("failed 410"), page.events);

        // Seen by nobody signed in: the other user's page still loads.
        Session.removeSessionAndCleanCache(app);
        page.events.clear();
        presenter.fetchUserInfo(app, other, null);
        MarketTestSupport.waitUntil(() -> page.statistics != null);
        assertEquals(other, page.info.getProfile().getId());

        page.events.clear();
        presenter.setPhotosEmpty(true);
        FeedTestSupport.signIn("13900000302");
        presenter.setPhotosEmpty(true);
        presenter.setPhotosEmpty(false);
        assertEquals(List.of("offerUpload=false", "offerUpload=true", "offerUpload=false"), page.events);
    }
}
