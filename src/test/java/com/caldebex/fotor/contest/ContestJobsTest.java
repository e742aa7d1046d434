/*
 * Drives the contest screens of the app under Robolectric against a local backend, and checks the
 * results both on screen and on the server. Most tests call start() first, seed data through api()
 * and postPhoto() with users signed in by phone number, and make one of them the acting user with
 * Session.createWithAccessToken. Screens are reached from a link jumper's intent or from the
 * intent a click started, and each passes through open(), which checks its target class before
 * building it. Waits go through SvcTestSupport.waitUntil, because loads, uploads and server calls
 * finish off the test thread. The backend and singletons such as BadgeManager, UploadManager,
 * TermDataCache and the session live across tests in the same process.
 */
package com.caldebex.fotor.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.badge.Badge;
import com.caldebex.fotor.badge.BadgeManager;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotor.contest.photo.AbsPhotoDetailPagerAdapter;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.photo.PhotoDetailCard;
import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.jump.ContestDetailJumper;
import com.caldebex.fotor.jump.InspireListJumper;
import com.caldebex.fotor.jump.PhotoDetailJumper;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.share.ShareActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Contest jobs: the home tab's hot seat list opening a contest's detail, its missions clearing the
 * saved badge, a photo's detail opened from its link with its author and a like that reaches the
 * server, its collectors, its preview, its share card drawn and sent to a target, the tag editor,
 * own photos picked for a contest, a phone picture picked for it listed while it uploads, an own
 * photo deleted from My photos after the SMS login, single uploads with their large preview and the
 * upload manager's retry, and the rules of the links that lead to these screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestJobsTest {

    static {
        // Runs once when the class loads, so the backend is up before any test boots its
        // application; api() and the share test call start() again only to read its url().
        backend.Backend.start();
    }

    /**
     * Most tests call this before anything else; the image loader has to be started on the
     * returned application before screens that show photos are opened.
     */
    private Application start() {
        Application app = SvcTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        return app;
    }

    /**
     * Fails at once if the intent names another screen, so a wrong jumper or click is reported
     * here rather than as a later cast or lookup error; setup() takes the activity through create,
     * start and resume before it is returned.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A call on the backend as the app makes it, with the user's token; the answer's data. */
    private static com.google.gson.JsonElement api(String path, String form, AccessToken token) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST with the form as its body, which
        // is how every backend call here is made.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.start().url() + "/" + path).openConnection();
        c.setDoOutput(true);
        // A null token sends no Authorization header, which the public lists and photo lookups
        // accept.
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token.access_token);
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any non-2xx answer throws from getInputStream, so a refused call fails the caller
        // instead of returning empty data; the "data" member may be an object or an array, and
        // callers pick the type.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("data");
        }
    }

    /** A photo the user posted, as the upload's callback registers it (in a contest, or none: 0); its id. */
    private static int postPhoto(AccessToken token, int contestId, String tags) throws Exception {
        // A positive contest id goes to the contest upload callback, while 0 goes to the plain
        // photo callback; for example postPhoto(token, 0, "") posts id=0 with an empty tags value
        // to res/upload-photo-callback. The picture's url, size 40x30 and title "dawn" are the
        // same for every photo.
        return api(contestId > 0 ? "res/uploadcallback" : "res/upload-photo-callback",
                "id=" + contestId + "&url=public/photo.jpg&width=40&height=30&title=dawn&tags=" + tags, token)
                .getAsJsonObject().get("id").getAsInt();
    }

    /** The long-term contest, whose photos come in monthly sections. */
    private static int longTermContest() throws Exception {
        // Takes the first entry of page 1 of the contestType=1 list; an empty list throws here
        // rather than returning an id.
        return api("contest/list", "contestType=1&page=1", null).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The photo detail shows the photo of the user whose mobile number ends so (the backend's nickname). */
    private static void showsTheAuthor(ConPhotoDetailActivity detail, String mobileEnd) {
        // Waits until the name view is on screen, because the author is loaded after the screen
        // opens; the assertion message is the shown text, so a failure prints the name that was
        // found.
        TextView name = (TextView) waitForView(detail, R.id.user_name_view);
        assertTrue(name.getText().toString(), name.getText().toString().endsWith(mobileEnd));
    }

    private static View waitForView(Activity screen, int id) {
        // The view is looked up again on every poll, because it may not exist yet when the wait
        // begins.
        SvcTestSupport.waitUntil(() -> {
            View view = screen.findViewById(id);
            return view != null && view.isShown();
        });
        // Found once more after the wait, since the lookup inside the lambda returns nothing to
        // the caller.
        return screen.findViewById(id);
    }

    @Test
    public void missionsAndHotSeatListTheirContestsAndOpenADetail() {
        start();
        // A bare FragmentActivity hosts the home pager fragment, so the pages can be read through
        // its fragment manager without the app's own home screen.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContestHomePagerFragment()).commitNow();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.home_contest_viewpager);
        // Selects the hot seat page so that its fragment is made and loads its list alongside the
        // missions page.
        pager.setCurrentItem(1);
        // contests() gives an empty list until a page, its view and its adapter all exist, so this
        // wait also covers pages that have not been made yet.
        SvcTestSupport.waitUntil(() -> !contests(home, 0).isEmpty() && !contests(home, 1).isEmpty());
        // Missions list the monthly contests, the hot seat the long-term ones.
        assertEquals(0, contests(home, 0).get(0).contestType);
        // The hot seat's first contest is kept, so the detail's theme can be compared with its
        // name after the click.
        com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData contest = contests(home, 1).get(0);
        assertEquals(1, contest.contestType);
        ((HotseatFragment) page(home, 1)).onItemClick(contest);

        // The intent started by the item click must name the contest detail; the theme is filled
        // in only after the detail loads the contest, hence the wait below.
        ContestDetailActivity detail = open(shadowOf(home).getNextStartedActivity(), ContestDetailActivity.class);
        TextView theme = detail.findViewById(R.id.contest_detail_theme_id);
        // The null check covers a layout without the theme view; without the wait, the theme could
        // still be empty when compared.
        SvcTestSupport.waitUntil(() -> theme != null && theme.getText().length() > 0);
        assertEquals(contest.contestName, theme.getText().toString());
    }

    /** A missions badge saved with a count after its first showing: the missions' first page clears it and says so. */
    @Test
    public void theMissionsFirstPageClearsTheSavedBadgeAndTellsItsListeners() throws Exception {
        // Saves a badge with a count of 3 and marks its first showing as done, which is the state
        // the missions page is expected to clear.
        Application app = start();
        Badge saved = new Badge();
        saved.setNum(3);
        AppPreferences.setHomeContestBadge(app, saved);
        // Without this flag set to false, the saved badge would still count as unshown.
        AppPreferences.setHomeFirstContestBadge(app, false);
        // The manager reads the saved badge when it is first made.
        java.lang.reflect.Field made = BadgeManager.class.getDeclaredField("instance");
        made.setAccessible(true);
        made.set(null, null);
        java.util.List<Badge> heard = new java.util.ArrayList<>();
        // The listener is added before the home fragment exists, so the notification sent when the
        // first page loads is not missed.
        BadgeManager.getInstance().addListener(heard::add);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContestHomePagerFragment()).commitNow();
        // Exactly one notification is expected, with a count of 0: a second notification, or a
        // count left at 3, fails the assertions below.
        SvcTestSupport.waitUntil(() -> !heard.isEmpty());
        assertEquals(1, heard.size());
        assertEquals(0, heard.get(0).getNum());
    }

    /** A fetch of a contest's terms that fails and is tried again from its failure callback: the retry is answered. */
    @Test
    public void termsFetchTriedAgainFromItsFailureIsAnswered() {
        // Id 999999 is chosen so the first fetch takes its failure path; if it succeeded instead,
        // the empty onSuccessed adds nothing and the wait below would never be met.
        start();
        java.util.List<String> heard = new java.util.ArrayList<>();
        TermDataCache.getInstance().fetchTerm(999999, new ApiCenter.Callback2<TermData>() {
            @Override
            public void onSuccessed(TermData data) {
            }

            @Override
            public void onFailure(String errorCode) {
                // The retry starts from inside the failure callback of the same cache, which shows
                // that the cache accepts a new fetch for that id once the failed one has reported.
                TermDataCache.getInstance().fetchTerm(999999, new ApiCenter.Callback2<TermData>() {
                    @Override
                    public void onSuccessed(TermData data) {
                        heard.add("terms");
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // A failure is recorded as well as a success, so the wait only proves that
                        // the retry got an answer, not which answer.
                        heard.add(errorCode);
                    }
                });
            }
        });
        SvcTestSupport.waitUntil(() -> !heard.isEmpty());
    }

    private static androidx.fragment.app.Fragment page(FragmentActivity home, int index) {
        // The home fragment is the only fragment added to the activity, hence get(0); its pages
        // sit in its child manager under the "android:switcher:<pager id>:<index>" tags that a
        // FragmentPagerAdapter gives its fragments.
        return home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_contest_viewpager + ":" + index);
    }

    private static java.util.List<com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData> contests(
            FragmentActivity home, int index) {
        // Each missing step (no page, no view, no list or no adapter) yields a new empty list
        // instead of null, so the callers' polls can simply test isEmpty().
        androidx.fragment.app.Fragment page = page(home, index);
        RecyclerView list = page == null || page.getView() == null ? null : findList(page.getView());
        return list == null || list.getAdapter() == null ? new java.util.ArrayList<>()
                : ((BaseContestListAdapter) list.getAdapter()).getItems();
    }

    /**
     * Searches depth first and returns the first RecyclerView in pre-order, or the view itself
     * when it is one; null means the tree holds none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void photoDetailFromItsLinkShowsTheAuthorTakesALikeAndAReport() throws Exception {
        Application app = start();
        // The author posts the photo, then a second user becomes the active session, so the like
        // and report below come from someone other than the author.
        AccessToken author = SvcTestSupport.signIn("13800000201");
        int photoId = postPhoto(author, 0, "");
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000202"), App.instance);

        // ids and selectedid name the same photo, so the detail opens with this single photo
        // selected.
        Intent link = new PhotoDetailJumper("fotordesign://photo?ids=" + photoId + "&selectedid=" + photoId, null)
                .generateIntent(app);
        ConPhotoDetailActivity detail = open(link, ConPhotoDetailActivity.class);
        // The favourite button appears only once the photo is loaded; the author's name and the
        // title are checked before any click.
        SvcTestSupport.waitUntil(() -> detail.findViewById(R.id.favorite_btn) != null);
        showsTheAuthor(detail, "0201");
        // Its info: the title it was posted with.
        assertEquals("dawn", ((TextView) waitForView(detail, R.id.photo_title)).getText().toString());

        // A like plays its animation, then stands as the user's pending favourite.
        detail.findViewById(R.id.favorite_btn).performClick();
        // Advances the main looper's clock by three seconds, so the like animation runs to its end
        // before the pending change is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(com.caldebex.fotor.contest.favorite.PhotoFavoriteManager.getInstance().hasPendingChange(photoId));
        // The like reaches the server: the photo's collectors list the user and the author's
        // received likes count it; the device then keeps no pending change. An unlike takes it back.
        String user = Session.getActiveSession().getUID();
        // likesOf() gives "<uid> 1" when this user is the photo's only collector and the author
        // has one received like; the wait also needs the local store to drop its changed
        // favourite, which shows that the sync has finished.
        SvcTestSupport.waitUntil(() -> likesOf(photoId, author).equals(user + " 1")
                && com.caldebex.fotor.store.FavoriteStore.findLocalChangedFavorite(app, photoId, user) == null);
        // After the unlike, no collector remains and the count is 0, so likesOf() gives just "0".
        detail.findViewById(R.id.favorite_btn).performClick();
        SvcTestSupport.waitUntil(() -> likesOf(photoId, author).equals("0"));

        // The more menu's report, with its first reason, reaches the server, which the screen tells.
        detail.findViewById(R.id.photo_more_btn).performClick();
        // Idling the main looper lets the menu dialog fragment commit and show, so it can be found
        // by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("ConPhotoDetailMenu");
        menu.getDialog().findViewById(R.id.photo_report_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment report = (androidx.fragment.app.DialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("report dialog");
        android.widget.ListView reasons = report.getDialog().findViewById(R.id.dialogItems);
        // Clicks the first reason with the view its adapter makes for position 0, as a real tap on
        // that row would.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        // Success is judged by the latest toast's text, which the screen shows only once the
        // server has answered the report.
        SvcTestSupport.waitUntil(() -> app.getString(R.string.contest_report_successfully)
                .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /** The uids of the photo's collectors on the server, then its author's received likes. */
    private static String likesOf(int photoId, AccessToken author) {
        // Checked failures of the calls are rethrown unchecked, so the method can run inside the
        // wait conditions above.
        try {
            StringBuilder likes = new StringBuilder();
            // Each collector's uid is followed by one space, and the author's received likes come
            // last: two collectors and a count of 2 would give "u1 u2 2", and no collectors with a
            // count of 0 gives "0".
            for (com.google.gson.JsonElement fan : api("image/getFavoriteUsersByImgId", "imgId=" + photoId, null)
                    .getAsJsonObject().getAsJsonArray("data")) {
                likes.append(fan.getAsJsonObject().get("uid").getAsString()).append(' ');
            }
            return likes.append(api("contest/userRelatedStatistics", "uid=" + author.getUID(), null)
                    .getAsJsonObject().get("befavoritedcount").getAsInt()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A photo card of the detail pager: it is in the pager's owner mode, and a tap on its down arrow reaches the pager's listener. */
    @Test
    public void photoDetailPagerCardsTakeThePagersListenerAndOwnerMode() {
        start();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        java.util.List<String> heard = new java.util.ArrayList<>();
        // A one-photo adapter: every photo id maps to position 0, and newInstance() returns this
        // same adapter instead of a copy.
        AbsPhotoDetailPagerAdapter adapter = new AbsPhotoDetailPagerAdapter() {
            @Override
            protected int getPositionOfPhoto(int photoId) {
                return 0;
            }

            @Override
            protected AbsPhotoDetailPagerAdapter newInstance() {
                return this;
            }

            @Override
            protected ContestPhotoData getPhotoData(int position) {
                ContestPhotoData photo = new ContestPhotoData();
                // The same file URI serves as both the full and the medium picture, so the card
                // has something to load either way.
                photo.photoUri = photo.photoMedium = "file:///photo.jpg";
                return photo;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        // A dynamic proxy stands in for the listener and records every method name called on it.
        // The return expression parses as (add && returns boolean) ? false : null; add() is always
        // true for an ArrayList, so boolean methods get false and the others get null.
        adapter.setDetailCallback((PhotoDetailCard.PhotoDetailListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PhotoDetailCard.PhotoDetailListener.class},
                (proxy, method, args) -> heard.add(method.getName()) && method.getReturnType() == boolean.class ? false : null));
        // Owner mode is set before the card is made, so instantiateItem() hands it to the new
        // card.
        adapter.setOwner(true);
        // A plain FrameLayout is enough as the container passed to instantiateItem().
        PhotoDetailCard card = (PhotoDetailCard) adapter.instantiateItem(new android.widget.FrameLayout(screen), 0);
        card.refreshUI();
        // Owner mode shows as the selected state of the photo's parent view after refreshUI().
        assertTrue(card.rootView.findViewById(R.id.photoParent).isSelected());
        card.rootView.findViewById(R.id.ivDown).performClick();
        // The list must hold only onDownClick, so any other listener call made while the card was
        // built or refreshed would also fail this check.
        assertEquals(java.util.Arrays.asList("onDownClick"), heard);
    }

    /**
     * Native graphics mode gives real pixel data, which the colour checks on the drawn card need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoDetailSharesTheCardDrawnFromThePhotoAndItsAuthor() throws Exception {
        Application app = start();
        AccessToken author = SvcTestSupport.signIn("13800000261");
        // The photo's file as the upload puts it on the image host: a 400x300 red picture.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Fills the picture with one opaque colour, so any pixel inside the photo area of the card
        // can be checked against it.
        photo.eraseColor(0xFFC03030);
        // PUT to the backend under the image host's path; the url public/photo.jpg that
        // postPhoto() registers points at this same file, which the card then loads.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.Backend.start().url()
                + "/s3-us-west-2.amazonaws.com/photos/public/photo.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertEquals(200, put.getResponseCode());
        int photoId = postPhoto(author, 0, "");
        // Another user views the photo, so the card is drawn for a visitor and not for the author.
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000262"), App.instance);

        ConPhotoDetailActivity detail = open(new PhotoDetailJumper("fotordesign://photo?ids=" + photoId
                + "&selectedid=" + photoId, null).generateIntent(app), ConPhotoDetailActivity.class);
        waitForView(detail, R.id.photo_share_btn).performClick();
        ShareActivity share = open(shadowOf(detail).getNextStartedActivity(), ShareActivity.class);

        // The card: the photo at the template's width over the template, with the author's avatar,
        // name and counts drawn on it; its link page names the author.
        Bitmap drawn = SvcTestSupport.drawnCard(share);
        // Traced: the 400x300 picture is scaled to the card's width of 1080, and 1080 * 300 / 400
        // = 810 rows, with 360 rows of template below it, so rows from 810 down belong to the
        // template.
        assertEquals(1080, drawn.getWidth());
        assertEquals(810 + 360, drawn.getHeight());
        // The point (300, 400) lies inside the scaled photo, whose colour is the red written
        // above.
        SvcTestSupport.assertColour(0xC03030, drawn.getPixel(300, 400));
        SvcTestSupport.assertColour(0xFAF6EE, drawn.getPixel(700, 810 + 200));
        SvcTestSupport.assertColour(0x8FA3B8, drawn.getPixel(140, 810 + 140));
        // The name is checked only as ink drawn in a band of the template below the photo, not as
        // text, because it is drawn into the bitmap.
        assertTrue("the name is drawn", SvcTestSupport.inked(drawn, 810 + 120, 260, 540) > 10);
        TextView link = share.findViewById(R.id.fotor_share_card_url_des);
        // The link text ends with the author's number ending, which the backend's nickname
        // carries.
        assertTrue(link.getText().toString(), link.getText().toString().endsWith("0261"));

        // The card's pages and the targets stand whole on the phone-size screen.
        for (int id : new int[] {R.id.share_viewpager, R.id.fotor_share_platform_recycler_view}) {
            // A view stands whole when its visible rectangle on screen is as tall as the view
            // itself; a view cut off by the screen's edge would show fewer rows.
            View shown = share.findViewById(id);
            Rect seen = new Rect();
            // The view is polled until it is both shown and laid out, since its height is 0 before
            // layout.
            SvcTestSupport.waitUntil(() -> shown.isShown() && shown.getHeight() > 0);
            assertTrue(shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        }

        // The drawn card goes to the first target, which says its app is missing.
        assertEquals("未安装微信", SvcTestSupport.shareToFirstTarget(share));
    }

    @Test
    public void longTermContestShowsItsSectionAndMore() throws Exception {
        Application app = start();
        int contestId = longTermContest();
        // A section shows six photos; the seventh is behind its "more".
        AccessToken author = SvcTestSupport.signIn("13800000203");
        // Seven photos in the long-term contest make its section hold more than the six it shows,
        // so the section's more button appears.
        for (int i = 0; i < 7; i++) {
            postPhoto(author, contestId, "");
        }
        ContestDetailActivity detail = open(new ContestDetailJumper("fotordesign://contest/" + contestId, null)
                .generateIntent(app), ContestDetailActivity.class);
        // The more button shows only once the section's photos have loaded, which is why it is
        // found by waiting.
        waitForView(detail, R.id.contest_long_term_section_more_btn).performClick();

        com.caldebex.fotor.contest.detail.SectionMoreActivity more = open(shadowOf(detail).getNextStartedActivity(),
                com.caldebex.fotor.contest.detail.SectionMoreActivity.class);
        // The section number travels to the more screen as an int extra; 0 is the default when it
        // is absent, so 1 proves that it was sent.
        assertEquals(1, more.getIntent().getIntExtra("extra_contest_section", 0));
        // The more screen must show at least one photo from the section.
        waitForView(more, R.id.contest_detail_photo_imageview);
    }

    @Test
    public void sectionMoreOpenedWithoutItsContestCloses() {
        Application app = start();
        // Only create() is run, with an intent that carries no contest, which is enough for the
        // screen to finish itself.
        org.robolectric.android.controller.ActivityController<com.caldebex.fotor.contest.detail.SectionMoreActivity> more =
                Robolectric.buildActivity(com.caldebex.fotor.contest.detail.SectionMoreActivity.class,
                        new Intent(app, com.caldebex.fotor.contest.detail.SectionMoreActivity.class)).create();
        assertTrue(more.get().isFinishing());
        // Destroys the half-built activity so that it does not stay alive after this test.
        more.destroy();
    }

    @Test
    public void topicListsItsTaggedPhotosAndOpensThem() throws Exception {
        Application app = start();
        // Tags the photo "sunrise", which is the topic id the topic screen is opened with.
        postPhoto(SvcTestSupport.signIn("13800000204"), 0, "sunrise");
        com.caldebex.fotor.contest.topic.TopicActivity topic = open(new Intent(app,
                com.caldebex.fotor.contest.topic.TopicActivity.class).putExtra("topic_id", "sunrise"),
                com.caldebex.fotor.contest.topic.TopicActivity.class);
        RecyclerView list = topic.findViewById(R.id.topic_recycler_view);
        // Waits until any row with a photo image is bound, since the list loads from the server.
        SvcTestSupport.waitUntil(() -> list.findViewById(R.id.hotphoto_item_image) != null);
        // Clicks the first child that holds a photo image; children without one are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.hotphoto_item_image) != null) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // The topic screen opens the detail for a result, so the intent comes from the for-result
        // queue, not from the plain started activities.
        showsTheAuthor(open(shadowOf(topic).getNextStartedActivityForResult().intent, ConPhotoDetailActivity.class),
                "0204");
    }

    @Test
    public void inspirationFromItsLinkListsTheSectionsPhotos() throws Exception {
        Application app = start();
        int contestId = longTermContest();
        postPhoto(SvcTestSupport.signIn("13800000205"), contestId, "");
        // The section id passed is the contest id times 1000 plus one; for contest 12 that is
        // 12001.
        InspirationActivity inspiration = open(new InspireListJumper("fotordesign://inspire?sectionId="
                + (contestId * 1000 + 1), null).generateIntent(app), InspirationActivity.class);
        // Clicks the first inspiration photo once it is shown; its detail is opened for a result
        // and must show the photo's author.
        waitForView(inspiration, R.id.discovery_inspiration_item_imageview).performClick();
        showsTheAuthor(open(shadowOf(inspiration).getNextStartedActivityForResult().intent,
                ConPhotoDetailActivity.class), "0205");
    }

    private static void listenToUploads(java.util.List<com.caldebex.fotor.contest.upload.UploadResult> finished,
                                        java.util.List<String> failed) {
        // The callback is added to the shared UploadManager instance and fills the caller's lists:
        // a success adds its result, an error adds its message, and progress is ignored.
        com.caldebex.fotor.contest.upload.UploadManager.getInstance().addCallback(
                new com.caldebex.fotor.contest.upload.UploadManager.UploadCallback() {
                    @Override
                    public void onUploadSuccess(com.caldebex.fotor.contest.upload.models.IUploader uploader,
                                                com.caldebex.fotor.contest.upload.UploadResult result) {
                        finished.add(result);
                    }

                    @Override
                    public void onUploadProgress(com.caldebex.fotor.contest.upload.models.IUploader uploader, int progress) {
                    }

                    @Override
                    public void onUploadError(com.caldebex.fotor.contest.upload.models.IUploader uploader, String error) {
                        failed.add(error);
                    }
                });
    }

    /** The share screen's single upload of a picture titled "harbour", asked for; the transfer is then started. */
    private void askForASingleUpload(Application app) throws Exception {
        // The title is set before the upload is asked for, so the request carries "harbour".
        com.caldebex.fotor.contest.upload.UploadSinglePictureActivity upload = openASingleUpload(app);
        ((TextView) upload.findViewById(R.id.pic_title)).setText("harbour");
        // The upload can be asked for once the picture is read.
        View send = upload.findViewById(R.id.fotor_action_option);
        // Polls until the send action is enabled, which happens once the picture has been read.
        SvcTestSupport.waitUntil(send::isEnabled);
        send.performClick();
        // A successful request closes the screen with RESULT_OK; the transfer itself starts later,
        // as a service the caller has to run.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    /** The share screen's single upload, opened on a 64x48 picture. */
    private com.caldebex.fotor.contest.upload.UploadSinglePictureActivity openASingleUpload(Application app) throws Exception {
        // Writes a 64x48 JPEG to the app's files directory, so the screen reads a real file whose
        // width can be checked later.
        java.io.File file = new java.io.File(app.getFilesDir(), "single.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The share screen's upload asks for the single upload by its action.
        Intent request = new Intent("com.caldebex.fotor.contest.SINGLEUPLOAD")
                .setDataAndType(android.net.Uri.fromFile(file), "image/*");
        // The target is resolved from the manifest by the action, then set as an explicit class,
        // so open() can compare its name with the expected screen.
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(request, 0);
        request.setClassName(app, target.activityInfo.name);
        return open(request, com.caldebex.fotor.contest.upload.UploadSinglePictureActivity.class);
    }

    /** The single upload's large preview shows the picture the upload screen cached for it. */
    @Test
    public void singleUploadsLargePreviewShowsThePictureItCached() throws Exception {
        com.caldebex.fotor.contest.upload.UploadSinglePictureActivity upload = openASingleUpload(start());
        // The preview can only show the cached picture once the screen has read it, which the
        // enabled send action shows.
        SvcTestSupport.waitUntil(upload.findViewById(R.id.fotor_action_option)::isEnabled);
        upload.findViewById(R.id.preview_pic).performClick();
        Activity preview = open(shadowOf(upload).getNextStartedActivity(), com.caldebex.fotorsdk.widget.LargePreviewActivity.class);
        android.widget.ImageView shown = preview.findViewById(R.id.pre_image_view);
        // The drawable shown first is kept, so the loop below can tell when the real picture
        // replaces it.
        android.graphics.drawable.Drawable placeholder = shown.getDrawable();
        // The picture is asked for once the screen is drawn, which takes the clock's frames.
        for (int i = 0; i < 300 && shown.getDrawable() == placeholder && !preview.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A width of 64 shows that the preview holds the picture written above at its full size.
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void singleUploadSendsThePictureWithItsTitle() throws Exception {
        Application app = start();
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000206"), App.instance);
        java.util.List<com.caldebex.fotor.contest.upload.UploadResult> finished = new java.util.ArrayList<>();
        java.util.List<String> failed = new java.util.ArrayList<>();
        listenToUploads(finished, failed);
        askForASingleUpload(app);

        // Robolectric records started services without running them, so the transfer is built from
        // the recorded intent and run by hand with start id 1.
        Intent transfer = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.caldebex.fotor.contest.upload.TransferService.class, transfer).create()
                .startCommand(0, 1);
        // The wait ends on either outcome, and the assertion message prints any errors, so a
        // failed upload is reported instead of awaited forever.
        SvcTestSupport.waitUntil(() -> !finished.isEmpty() || !failed.isEmpty());
        assertTrue(failed.toString(), failed.isEmpty());
        // detailById answers an array, and the first photo in it must carry the title that was
        // typed.
        assertEquals("harbour", api("image/detailById", "ids=" + finished.get(0).id, null).getAsJsonArray().get(0)
                .getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void photosCollectorsOpenFromItsDetailAndLeadToTheCollector() throws Exception {
        Application app = start();
        int photoId = postPhoto(SvcTestSupport.signIn("13800000207"), 0, "");
        AccessToken collector = SvcTestSupport.signIn("13800000208");
        // The collector's like is sent straight to the server as a URL-encoded JSON list with one
        // favourite operation.
        api("res/photo/favorite", "json=" + java.net.URLEncoder.encode("[{\"imgId\":" + photoId
                + ",\"operation\":\"favorite\"}]", "UTF-8"), collector);

        ConPhotoDetailActivity detail = open(new PhotoDetailJumper("fotordesign://photo?ids=" + photoId
                + "&selectedid=" + photoId, null).generateIntent(app), ConPhotoDetailActivity.class);
        // The collect count is clicked once the detail shows it, which opens the collectors list.
        waitForView(detail, R.id.photo_collect_count).performClick();
        com.caldebex.fotor.contest.fans.CollectorsActivity collectors = open(shadowOf(detail).getNextStartedActivity(),
                com.caldebex.fotor.contest.fans.CollectorsActivity.class);
        TextView name = (TextView) waitForView(collectors, R.id.contest_imagepreview_collector_name);
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("0208"));

        // A collector's row opens that user's page.
        RecyclerView list = collectors.findViewById(R.id.contest_imagepreview_collectors_rv);
        // Passes the row's position in the list, taken from the name view's parent, together with
        // the list's first child as the clicked view.
        collectors.onItemClick(list.getChildAt(0), list.getChildAdapterPosition((View) name.getParent()));
        Intent profile = shadowOf(collectors).getNextStartedActivity();
        assertEquals("com.caldebex.fotor.account.GuestHomePageActivity", profile.getComponent().getClassName());
        // The nickname extra carries the collector's name, which ends with the collector's number
        // ending.
        assertTrue(profile.getStringExtra("nickname").endsWith("0208"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAPhotosTagInItsDetailSearchesPhotosWithTheTag() throws Exception {
        Application app = start();
        int photoId = postPhoto(SvcTestSupport.signIn("13800000221"), 0, "sunrise");
        ConPhotoDetailActivity detail = open(new PhotoDetailJumper("fotordesign://photo?ids=" + photoId
                + "&selectedid=" + photoId, null).generateIntent(app), ConPhotoDetailActivity.class);
        View tags = waitForView(detail, R.id.tag_view);
        // Waits for layout, since a tag view with no height cannot be drawn or tapped.
        SvcTestSupport.waitUntil(() -> tags.getHeight() > 0);
        // Draws the tag view once onto a bitmap of its own size before it is touched.
        tags.draw(new android.graphics.Canvas(Bitmap.createBitmap(tags.getWidth(), tags.getHeight(), Bitmap.Config.ARGB_8888)));
        // A tap on the first tag as the window delivers it: the up reaches the view only if it took the down.
        int[] at = new int[2];
        // The tap point is the view's place in the window plus its padding and 4 pixels, which
        // lands inside the first tag.
        tags.getLocationInWindow(at);
        // The down and the up go through the decor view in that order, so the window's dispatch
        // routes them as a real tap; the up reaches the tag view only because it took the down.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            detail.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + tags.getPaddingLeft() + 4, at[1] + tags.getPaddingTop() + 4, 0));
        }
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.caldebex.fotor.search.SearchPhotoResultActivity", search.getComponent().getClassName());
        // The searched term is the tag's text, passed in the search_item extra.
        assertEquals("sunrise", search.getStringExtra("search_item"));
    }

    @Test
    public void tagEditorSuggestsTheContestsTagsAndItsTagsAreSaved() throws Exception {
        Application app = start();
        int contestId = longTermContest();
        // Another user posts a "lighthouse" photo to the same contest, so the editor has a contest
        // tag to suggest that the author's photo lacks.
        postPhoto(SvcTestSupport.signIn("13800000209"), contestId, "lighthouse");
        AccessToken author = SvcTestSupport.signIn("13800000210");
        Session.createWithAccessToken(author, App.instance);
        // The author's own photo starts with the single tag "dawn", which is also passed to the
        // editor in EXTRA_TAGS.
        int photoId = postPhoto(author, contestId, "dawn");

        com.caldebex.fotor.contest.photo.PhotoTagEditorActivity editor = open(new Intent(app,
                com.caldebex.fotor.contest.photo.PhotoTagEditorActivity.class).putExtra("EXTRA_PHOTO_ID", photoId)
                .putExtra("EXTRA_CONTEST_ID", contestId).putExtra("EXTRA_TAGS", new String[]{"dawn"}),
                com.caldebex.fotor.contest.photo.PhotoTagEditorActivity.class);
        // A suggestion taken joins the photo's tags; done hands them back.
        com.caldebex.fotor.widget.tagview.FOTagEditor suggestions = editor.findViewById(R.id.contest_photo_tag_view);
        // Suggestions load from the server, and "lighthouse" is accepted as either the first or
        // the second entry, since the order of suggestions is not fixed here.
        SvcTestSupport.waitUntil(() -> !suggestions.getTags().isEmpty());
        assertTrue(suggestions.getTags().toString(), suggestions.getTags().get(0).text.equals("lighthouse")
                || suggestions.getTags().get(1).text.equals("lighthouse"));
        // Clicks the child at the same index as the "lighthouse" tag, 0 or 1.
        suggestions.getChildAt(suggestions.getTags().get(0).text.equals("lighthouse") ? 0 : 1).performClick();
        editor.findViewById(R.id.actionbar_done_button).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(photoId, result.getIntExtra("EXTRA_PHOTO_ID", 0));

        StringBuilder tags = new StringBuilder();
        // The returned tags are joined with commas in their order, so "dawn,lighthouse" means the
        // existing tag comes first and the taken suggestion follows it.
        for (Object tag : result.getParcelableArrayListExtra("EXTRA_TAGS")) {
            tags.append(tags.length() > 0 ? "," : "").append(((com.caldebex.fotor.widget.tagview.FOTag) tag).text);
        }
        assertEquals("dawn,lighthouse", tags.toString());
        boolean[] saved = new boolean[1];
        // The joined tags are saved through the app's request with the author's token; only
        // success sets the flag, so a failure leaves the wait below unmet.
        com.caldebex.fotor.api.ApiRequest.updatePhotoTag(app, String.valueOf(photoId), author.access_token,
                tags.toString(), new com.caldebex.fotorsdk.api.ApiCenter.Callback2<com.caldebex.fotorsdk.api.SimpleModel>() {
                    @Override
                    public void onSuccessed(com.caldebex.fotorsdk.api.SimpleModel data) {
                        saved[0] = true;
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        SvcTestSupport.waitUntil(() -> saved[0]);
        // The server keeps the tags as a JSON array, compared here in its compact string form.
        assertEquals("[\"dawn\",\"lighthouse\"]", api("image/detailById", "ids=" + photoId, null).getAsJsonArray()
                .get(0).getAsJsonObject().get("tags").toString());
    }

    @Test
    public void uploadManagerShowsAFailedUploadAndRetriesIt() throws Exception {
        Application app = start();
        AccessToken first = SvcTestSupport.signIn("13800000211");
        Session.createWithAccessToken(first, App.instance);
        java.util.List<com.caldebex.fotor.contest.upload.UploadResult> finished = new java.util.ArrayList<>();
        java.util.List<String> failed = new java.util.ArrayList<>();
        listenToUploads(finished, failed);
        askForASingleUpload(app);
        // The user's token is revoked before the file goes: the upload fails.
        api("api/user/fotor-logout", "", first);
        Intent transfer = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.caldebex.fotor.contest.upload.TransferService.class, transfer).create()
                .startCommand(0, 1);
        // Only the failure is awaited; the manage screen must then show the failed row.
        SvcTestSupport.waitUntil(() -> !failed.isEmpty());

        com.caldebex.fotor.contest.upload.UploadManageActivity manage = open(new Intent(app,
                com.caldebex.fotor.contest.upload.UploadManageActivity.class),
                com.caldebex.fotor.contest.upload.UploadManageActivity.class);
        // The manage screen holds a single row, so these lookups by id find the failed upload's
        // status, progress and retry views.
        TextView status = manage.findViewById(R.id.contest_upload_list_item_status);
        android.widget.ProgressBar progress = manage.findViewById(R.id.contest_upload_list_item_progress);
        assertEquals(app.getString(R.string.contest_upload_list_common_error), status.getText().toString());
        View retry = manage.findViewById(R.id.contest_upload_list_item_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Signed in again (the login tells the session's change), the retry sends it: the row shows
        // the upload's progress, then its success.
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000211"), App.instance);
        com.caldebex.fotorsdk.account.SessionChangeReceiver.sendSessionChanged(app, Session.getActiveSession(), 0);
        // Idling delivers the broadcast before the retry is clicked; otherwise the retry could
        // still use the revoked token.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        retry.performClick();
        // The status switches to uploading as soon as the retry is clicked, before any transfer
        // runs.
        assertEquals(app.getString(R.string.contest_upload_list_uploading), status.getText().toString());
        // The retry starts the transfer service again, which is run by hand like the first one,
        // this time with start id 2.
        Robolectric.buildService(com.caldebex.fotor.contest.upload.TransferService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        SvcTestSupport.waitUntil(() -> !finished.isEmpty());
        SvcTestSupport.waitUntil(() -> app.getString(R.string.contest_upload_list_upload_success)
                .equals(status.getText().toString()));
        // A row that ends in success also shows its progress at the bar's full 100.
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void photoPreviewOpensFromTheDetailsPhotoAndHandsBackTheOneShown() throws Exception {
        Application app = start();
        AccessToken author = SvcTestSupport.signIn("13800000212");
        int first = postPhoto(author, 0, "");
        int second = postPhoto(author, 0, "");
        // The link lists both photos with the second one selected, so the preview opens on one of
        // two.
        ConPhotoDetailActivity detail = open(new PhotoDetailJumper("fotordesign://photo?ids=" + first + "," + second
                + "&selectedid=" + second, null).generateIntent(app), ConPhotoDetailActivity.class);
        View photo = waitForView(detail, R.id.photo_image_view);
        // Advances the clock by one second before the click, so the detail has finished showing
        // the photo.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        photo.performClick();

        // The detail opens the preview for a result; its request carries the selected photo's id,
        // which the checks below compare against.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.caldebex.fotor.contest.photo.preview.ConPhotoPreviewActivity preview = open(request,
                com.caldebex.fotor.contest.photo.preview.ConPhotoPreviewActivity.class);
        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.preview_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager pages to the other photo; leaving hands its id back.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        preview.onBackPressed();
        int shown = shadowOf(preview).getResultIntent().getIntExtra("select_photo_id", 0);
        assertTrue(shown == first || shown == second);
        // Leaving hands back an id that is one of the two and differs from the one the preview was
        // opened on.
        assertTrue(shown != request.getIntExtra("select_photo_id", 0));
    }

    @Test
    public void ownPhotosCheckedFromTheContestsPickerJoinTheContest() throws Exception {
        Application app = start();
        AccessToken me = SvcTestSupport.signIn("13800001601");
        Session.createWithAccessToken(me, App.instance);
        int contestId = longTermContest();
        // A photo whose picture the server serves (the contest's banner), so that it shows.
        int photoId = api("res/upload-photo-callback", "id=0&url=contest/" + contestId + ".png&width=64&height=64&title=dawn",
                me).getAsJsonObject().get("id").getAsInt();
        ContestDetailActivity detail = open(new ContestDetailJumper("fotordesign://contest/" + contestId, null)
                .generateIntent(app), ContestDetailActivity.class);
        waitForView(detail, R.id.contest_detail_float_menu).performClick();
        // The float menu opens the picker for a result, possibly after some loading, so the test
        // waits for the request before taking it.
        SvcTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        com.caldebex.fotor.picturemarket.UploadImagePickerActivity picker = open(shadowOf(detail)
                .getNextStartedActivityForResult().intent, com.caldebex.fotor.picturemarket.UploadImagePickerActivity.class);
        picker.onMyWorksClicked();
        com.caldebex.fotor.picturemarket.MyUploadedPhotosActivity works = open(shadowOf(picker).getNextStartedActivity(),
                com.caldebex.fotor.picturemarket.MyUploadedPhotosActivity.class);

        // Checked in its preview, the photo's row in the list behind is laid out checked too.
        waitForView(works, R.id.cb_image);
        works.findViewById(R.id.iv_photo).performClick();
        com.caldebex.fotor.picturemarket.UploadWebPhotoConfirmActivity preview = open(shadowOf(works)
                .getNextStartedActivity(), com.caldebex.fotor.picturemarket.UploadWebPhotoConfirmActivity.class);
        android.widget.CheckBox select = preview.findViewById(R.id.cb_select);
        // Checking in the preview and confirming must also check the same photo's row in the list
        // behind it.
        select.setChecked(true);
        preview.findViewById(R.id.btn_confirm).performClick();
        SvcTestSupport.waitUntil(() -> ((android.widget.CheckBox) works.findViewById(R.id.cb_image)).isChecked());
        // Confirming the preview also opens the join confirmation, which is read from the
        // preview's started activities.
        com.caldebex.fotor.picturemarket.PicJoinContestConfirmActivity confirm = open(shadowOf(preview)
                .getNextStartedActivity(), com.caldebex.fotor.picturemarket.PicJoinContestConfirmActivity.class);
        ((android.widget.CheckBox) waitForView(confirm, R.id.contest_photo_confirm_agreement_cb)).setChecked(true);
        // The agreement is ticked first; the confirmation finishes once the join has been sent.
        confirm.findViewById(R.id.btn_confirm).performClick();
        SvcTestSupport.waitUntil(confirm::isFinishing);
        // The server's record of the photo must now carry the contest's id.
        assertEquals(contestId, api("image/detailById", "ids=" + photoId, null).getAsJsonArray().get(0)
                .getAsJsonObject().get("contestId").getAsInt());
    }

    @Test
    public void phonePicturePickedForTheContestShowsInMyPhotosWhileItUploads() throws Exception {
        Application app = start();
        Session.createWithAccessToken(SvcTestSupport.signIn("13800001602"), App.instance);
        ContestDetailActivity detail = open(new ContestDetailJumper("fotordesign://contest/" + longTermContest(), null)
                .generateIntent(app), ContestDetailActivity.class);
        waitForView(detail, R.id.contest_detail_float_menu).performClick();
        SvcTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        // Hands the picked picture named "entry.jpg" back to the detail as the answer to its pick
        // request.
        com.caldebex.fotor.picturemarket.MarketTestSupport.sendPickedPicture(detail,
                shadowOf(detail).getNextStartedActivityForResult().intent, "entry.jpg");

        // The page of the user's photos shows the picture with its upload's progress.
        waitForView(detail, R.id.upload_local_photo_progress);
    }

    @Test
    public void ownPhotoDeletedFromMyPhotosAfterTheSmsLoginLeavesTheServerAndTheContestsLists() throws Exception {
        Application app = start();
        // The app's SMS login keeps a profile and no page of photos.
        com.caldebex.fotor.AppTestSupport.signIn("13800001603");
        int contestId = longTermContest();
        int photoId = postPhoto(Session.getActiveSession().getAccessToken(), contestId, "");
        ContestDetailActivity detail = open(new ContestDetailJumper("fotordesign://contest/" + contestId, null)
                .generateIntent(app), ContestDetailActivity.class);
        ((androidx.viewpager.widget.ViewPager) waitForView(detail, R.id.contest_view_pager)).setCurrentItem(2);
        // The page is found by the pager adapter's fragment tag, then its list is searched within
        // the page's view.
        RecyclerView myPhotos = findList(detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.contest_view_pager + ":2").getView());
        SvcTestSupport.waitUntil(() -> myPhotos.findViewById(R.id.contest_detail_photo_imageview) != null);
        ((View) myPhotos.findViewById(R.id.contest_detail_photo_imageview).getParent().getParent()).performClick();
        ConPhotoDetailActivity photo = open(shadowOf(detail).getNextStartedActivityForResult().intent,
                ConPhotoDetailActivity.class);

        // more -> Delete -> confirm: the server drops the photo, and so does every list of the contest.
        waitForView(photo, R.id.photo_more_btn).performClick();
        // Idling after each click lets the dialog fragment it opens commit, so it can be found by
        // its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("ConPhotoDetailMenu"))
                .getDialog().findViewById(R.id.photo_delete_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                photo.getSupportFragmentManager().findFragmentByTag("remove confim dialog");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // The detail closes once its only photo is removed.
        SvcTestSupport.waitUntil(photo::isFinishing);
        // After the delete, the server returns an empty array for the photo's id.
        assertEquals(0, api("image/detailById", "ids=" + photoId, null).getAsJsonArray().size());
        for (int page = 0; page < 3; page++) {
            // Each of the detail's three page loaders is checked, so no list of the contest can
            // still hold the photo.
            for (com.caldebex.fotorsdk.account.pojo.IDetailPhotosData item : detail.createLoader(page).getItems()) {
                assertTrue(item.getPhotoId() != photoId);
            }
        }
    }

    @Test
    public void linksToTheScreensReadTheirIds() {
        Application app = start();
        // A contest link: the id and an optional segment name; an id that is no number gives the
        // bare screen, which then closes for want of a contest.
        Intent contest = new ContestDetailJumper("fotordesign://contest/1000/spring", null).generateIntent(app);
        assertEquals(1000, contest.getIntExtra("extra_contest_details_id", 0));
        assertEquals("spring", contest.getStringExtra("extra_contest_details_segment_name"));
        Intent bare = new ContestDetailJumper("fotordesign://contest/abc", null).generateIntent(app);
        assertEquals(ContestDetailActivity.class.getName(), bare.getComponent().getClassName());
        assertTrue(!bare.hasExtra("extra_contest_details_id"));
        assertTrue(!new ContestDetailJumper("fotordesign://contest", null).generateIntent(app).hasExtra("extra_contest_details_id"));

        // A photo link needs ids and no path; a selection that is no number selects nothing.
        Intent photos = new PhotoDetailJumper("fotordesign://photo?ids=7,8&selectedid=x", null).generateIntent(app);
        // The ids are passed on as the raw string, while a selection that is not a number becomes
        // -1.
        assertEquals("7,8", photos.getStringExtra("key_no_cache_photo_ids"));
        assertEquals(-1, photos.getIntExtra("key_selected_id", 0));
        // A path after the host, or no ids at all, gives no intent.
        assertNull(new PhotoDetailJumper("fotordesign://photo/list?ids=7", null).generateIntent(app));
        assertNull(new PhotoDetailJumper("fotordesign://photo", null).generateIntent(app));

        // An inspiration link needs a numeric section.
        Intent inspiration = new InspireListJumper("fotordesign://inspire?sectionId=3", null).generateIntent(app);
        assertEquals(InspirationActivity.class.getName(), inspiration.getComponent().getClassName());
        assertEquals(3, inspiration.getIntExtra("sectionId", 0));
        // A non-numeric section gives no intent at all, unlike the contest link, which falls back
        // to the bare screen.
        assertNull(new InspireListJumper("fotordesign://inspire?sectionId=three", null).generateIntent(app));
        assertNotNull(app);
    }
}
