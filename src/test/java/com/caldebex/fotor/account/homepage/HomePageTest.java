/*
 * Drives the home pages end to end under Robolectric against a local backend. Tests sign users in,
 * upload and like photos through the support helpers, then open the owner's or a guest's page.
 * They wait for the asynchronous loads to reach the presenter, the tabs and the views. A small
 * recorder implementing the page's view interface checks the presenter directly, in the order it
 * calls back. Helpers find the page fragment, its tabs and its dialogs, and every test ends with
 * activities closed and the session removed.
 */
package com.caldebex.fotor.account.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.account.GuestHomePageActivity;
import com.caldebex.fotor.account.MyHomePageActivity;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.homepage.presenter.HomePageView;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.collection.GuestCollectionActivity;
import com.caldebex.fotor.collection.adapter.CollectionAdapter;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.jump.UserPageJumper;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotor.settings.EditNameFragment;
import com.caldebex.fotor.settings.EditProfileFragment;
import com.caldebex.fotor.settings.PersonalInfoSettingActivity;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home pages: the owner's and a guest's user, loaded once by the presenter and handed to the
 * page and its tabs, and a user's card shared from their page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    static {
        // Runs once when the class loads, so the backend is already up before any test starts the
        // app or calls the server.
        backend.Backend.start();
    }

    /** What a home page part is handed, in order. */
    private static final class Recorder implements HomePageView {
        /**
         * One entry per callback, in arrival order; the tests compare whole lists, so an extra,
         * missing or reordered call fails them.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds the last user info handed over; a later callback replaces it.
         */
        UserInfo info;
        /**
         * Stays null until statistics arrive, which is the condition the presenter tests poll on.
         */
        UserStatistics statistics;

        @Override
        public void onUserInfoLoaded(UserInfo info, boolean isFromCache) {
            this.info = info;
            // "cached" marks info handed over before the server answers, "loaded" the server's own
            // answer, so the tests can check which came first.
            events.add(isFromCache ? "cached" : "loaded");
        }

        @Override
        public void onStatisticsLoaded(UserStatistics statistics) {
            this.statistics = statistics;
            events.add("statistics");
        }

        @Override
        public void onLoginStateChanged(boolean isOpen) {
            // Keeps the flag in the text so a list of these entries shows the sequence of upload
            // offers, for example false, true, false.
            events.add("offerUpload=" + isOpen);
        }

        @Override
        public void onAuthResult(String uid, String errCode) {
            // Only the error code is recorded; the uid is dropped, so tests can assert codes such
            // as 401 alone.
            events.add("authResult " + errCode);
        }

        @Override
        public void onUserInfoRequestFailed(String errorMsg, String errorCode) {
            // As with auth results, only the code is kept; an unknown user yields 410 in the tests
            // below.
            events.add("failed " + errorCode);
        }
    }

    @After
    public void signOut() {
        // Runs after every test, closing all activities and dropping the session, so no page or
        // sign-in carries over and each test starts signed out.
        AppTestSupport.closeAll();
        Session.removeSessionAndCleanCache(App.instance);
    }

    private static void like(int photoId) {
        // Sends a form-encoded favourite request for one photo id; every caller signs in the
        // intended user first, and the tests expect the like to count as that user's.
        MarketTestSupport.call("POST", "contest.mobile-site.example/res/photo/favorite",
                "json=%5B%7B%22imgId%22%3A" + photoId + "%2C%22operation%22%3A%22favorite%22%7D%5D");
    }

    private static List<Integer> ids(BaseHomePageFragment2 tab) {
        List<Integer> ids = new ArrayList<>();
        // Each entry is cast to ContestPhotoData, so a tab holding a local upload would throw a
        // ClassCastException here; the upload test reads the adapter directly instead.
        for (IDetailPhotosData photo : tab.adapter.getPhotos()) {
            ids.add(((ContestPhotoData) photo).id);
        }
        return ids;
    }

    private static BaseHomePageFragment page(FragmentActivity activity) {
        // Takes the first fragment of the activity's support manager, which on the home page
        // activities the tests expect to be the page fragment.
        return (BaseHomePageFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static BaseHomePageFragment2 tab(FragmentActivity activity, int index) {
        BaseHomePageFragment page = page(activity);
        // Tab fragments can appear after the page itself, so the lookup is polled until it returns
        // one instead of being read once.
        MarketTestSupport.waitUntil(() -> page.findTabFragment(index) != null);
        return (BaseHomePageFragment2) page.findTabFragment(index);
    }

    @Test
    public void myHomePageShowsMyWorksAndTheWorksILikeAndOpensAWork() {
        // Two accounts: the first uploads a photo, the second uploads its own and likes the
        // first's, so my works and my likes should each hold exactly one id.
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000311");
        int theirs = MarketTestSupport.uploadPhoto("bridge");
        Session me = FeedTestSupport.signIn("13900000312");
        int mine = MarketTestSupport.uploadPhoto("lake");
        like(theirs);

        // The home page's own action, as the share page and the guest page open it.
        MyHomePageActivity home = openMyHomePage(app);
        BaseHomePageFragment2 works = tab(home, 0);
        BaseHomePageFragment2 likes = tab(home, 1);
        // Both tabs load asynchronously; waiting for the expected ids before the equality checks
        // keeps a half-filled list from failing the test, while the equality still catches extra
        // entries.
        MarketTestSupport.waitUntil(() -> ids(works).contains(mine) && ids(likes).contains(theirs));
        assertEquals(List.of(mine), ids(works));
        assertEquals(List.of(theirs), ids(likes));
        // The header's user info arrives separately from the tabs, so it gets its own wait before
        // its id is compared with my session's uid.
        MarketTestSupport.waitUntil(() -> page(home).headerPresenter.getUserInfo() != null);
        assertEquals(me.getUID(), page(home).headerPresenter.getUserInfo().getProfile().getId());

        // Someone likes my work: after a pull to refresh, the heart in the header tells it.
        FeedTestSupport.asOtherUser(SvcTestSupport.signIn("13900000311"), "/contest.mobile-site.example/res/photo/favorite",
                "json=%5B%7B%22imgId%22%3A" + mine + "%2C%22operation%22%3A%22favorite%22%7D%5D");
        // The other account's like of my photo only reaches the header after this refresh reloads
        // it; the count is then polled until it reads 1.
        page(home).onRefresh();
        TextView heartCount = home.findViewById(R.id.homepage_heart_count);
        MarketTestSupport.waitUntil(() -> "1".contentEquals(heartCount.getText()));
        home.findViewById(R.id.homepage_heart).performClick();
        // The heart opens a tips page whose text joins my nickname with the like count, here 1.
        Activity tips = AppTestSupport.open(AppTestSupport.nextStarted(home));
        String nickname = page(home).headerPresenter.getUserInfo().getProfile().getNickname();
        assertEquals(nickname + "'s works have received likes: 1",
                ((TextView) tips.findViewById(R.id.user_hearts_des)).getText().toString());

        // A tap on the work (a moment after the list showed) opens its detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 0 is the only photo in my works, so this tap should start its detail page.
        works.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppTestSupport.nextStarted(home);
        assertEquals(ConPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void myNicknameOpensMyInfoWhoseNameRowRenamesMeOnTheServerAndMyHomePage() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000314");
        MyHomePageActivity home = openMyHomePage(app);
        PersonalInfoSettingActivity info = openMyInfo(home);

        // The name row opens an edit dialog fragment under the tag user_name_tag; the dialog is
        // taken from that fragment once it exists.
        info.findViewById(R.id.user_name_view).performClick();
        MarketTestSupport.waitUntil(() -> info.getSupportFragmentManager().findFragmentByTag("user_name_tag") != null);
        AlertDialog dialog = (AlertDialog) ((EditNameFragment) info.getSupportFragmentManager()
                .findFragmentByTag("user_name_tag")).getDialog();
        FotorAnimHintEditTextView field = dialog.findViewById(R.id.etName);
        EditText name = field.getEditText();
        // A name of spaces only must be refused: the dialog stays open and the field shows the
        // required-value message.
        name.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.account_verify_required), shownError(field));
        name.setText("Painter Lin");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename is first confirmed on the server by reading my profile back, independent of
        // what the screen shows.
        MarketTestSupport.waitUntil(() -> "Painter Lin".equals(MarketTestSupport.call("POST", "contest.mobile-site.example/res/user/home", "")
                .getAsJsonObject("data").getAsJsonObject("profile").get("nickname").getAsString()));
        // The server may hold the new name before its answer reaches the screen.
        MarketTestSupport.waitUntil(() -> "Painter Lin".contentEquals(((TextView) info.findViewById(R.id.user_name_view)).getText()));
        assertEquals("Painter Lin", ((TextView) info.findViewById(R.id.user_name_view)).getText().toString());

        // The home page was not told of the rename directly; after a refresh its header must read
        // the new name from the server.
        page(home).onRefresh();
        TextView nickname = home.findViewById(R.id.homepage_nickname);
        MarketTestSupport.waitUntil(() -> "Painter Lin".contentEquals(nickname.getText()));
    }

    private static MyHomePageActivity openMyHomePage(App app) {
        // An implicit action pinned to this app's package, so it resolves only to the app's own
        // home page activity.
        return AppTestSupport.open(new Intent("com.caldebex.fotor.account.MYHOME").setPackage(app.getPackageName()));
    }

    /** My nickname on my home page opens my info, once the page has my user info. */
    private static PersonalInfoSettingActivity openMyInfo(MyHomePageActivity home) {
        // The nickname tap needs the header's user info, so this waits for it before clicking.
        MarketTestSupport.waitUntil(() -> page(home).headerPresenter.getUserInfo() != null);
        home.findViewById(R.id.homepage_nickname).performClick();
        return AppTestSupport.open(AppTestSupport.nextStarted(home));
    }

    /** The message a field shows under its input, checked to lie on the screen. */
    private static String shownError(FotorAnimHintEditTextView field) {
        // Runs pending main-thread work so the error view reflects the click just made.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the field's third child being the text view that shows its error.
        TextView error = (TextView) field.getChildAt(2);
        // Requires the error to be shown and to cover some visible area on screen, not merely to
        // hold text.
        assertTrue(error.isShown() && error.getGlobalVisibleRect(new Rect()));
        return error.getText().toString();
    }

    @Test
    public void myInfosPersonalPageRowRefusesAnUnchangedAddressAndSendsANewSuffixToTheServer() {
        App app = FeedTestSupport.start();
        Session me = FeedTestSupport.signIn("13900000315");
        PersonalInfoSettingActivity info = openMyInfo(openMyHomePage(app));

        // The personal page row's dialog is prefilled with the address ending in my uid;
        // submitting it unchanged must keep the dialog open and show the code-114 error text.
        info.findViewById(R.id.user_personal_url).performClick();
        MarketTestSupport.waitUntil(() -> info.getSupportFragmentManager().findFragmentByTag("personal_page_tag") != null);
        AlertDialog dialog = (AlertDialog) ((EditProfileFragment) info.getSupportFragmentManager()
                .findFragmentByTag("personal_page_tag")).getDialog();
        FotorAnimHintEditTextView field = dialog.findViewById(R.id.account_user_domain_url);
        String address = "https://www.stockphotos.example/photographer/" + me.getUID();
        assertEquals(address, field.getEditText().getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.response_error_code_114), shownError(field));

        String changed = "https://www.stockphotos.example/photographer/painterlin";
        // A new suffix replaces the uid; success is checked first on the server's profile and then
        // on the row's text.
        field.getEditText().setText(changed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MarketTestSupport.waitUntil(() -> changed.equals(MarketTestSupport.call("POST", "contest.mobile-site.example/res/user/home", "")
                .getAsJsonObject("data").getAsJsonObject("profile").get("homePage").getAsString()));
        MarketTestSupport.waitUntil(() -> changed.contentEquals(((TextView) info.findViewById(R.id.user_personal_url)).getText()));
    }

    @Test
    public void aPhonePicturePickedOnMyHomePageShowsInMyWorksWhileItUploads() throws Exception {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000313");
        MyHomePageActivity home = openMyHomePage(app);
        BaseHomePageFragment2 works = tab(home, 0);
        // The float button starts a picker for a result; the helper answers that pending request
        // with a picture file.
        home.findViewById(R.id.upload_float_btn).performClick();
        MarketTestSupport.sendPickedPicture(home, shadowOf(home).getNextStartedActivityForResult().intent, "hill.jpg");

        // My works list the picture first, with its upload's progress.
        MarketTestSupport.waitUntil(() -> !works.adapter.getPhotos().isEmpty());
        // The first entry is a local item, shown before the server has the photo.
        assertEquals(IDetailPhotosData.DataType.Local, works.adapter.getPhotos().get(0).getDataType());
        RecyclerView list = works.recyclerView;
        // Measures and lays out the list at exactly 1080 by 1920 so it binds its rows; without a
        // layout no row, and so no progress view, could be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.findViewById(R.id.my_homepage_local_upload_progress_layout).getVisibility());
    }

    @Test
    public void aGuestsHomePageShowsTheirWorksAndLikesAndAGoneUserClosesIt() {
        App app = FeedTestSupport.start();
        Session me = FeedTestSupport.signIn("13900000321");
        // The first account uploads and the second likes it, so the second's guest page should
        // show their own photo under works and mine under likes.
        int mine = MarketTestSupport.uploadPhoto("hill");
        Session them = FeedTestSupport.signIn("13900000322");
        int theirs = MarketTestSupport.uploadPhoto("river");
        like(mine);
        // Back to the first account, so the page opened is a guest's view of the second.
        FeedTestSupport.signIn("13900000321");

        // A user's link: their guest page, my own uid my home page.
        Intent intent = new UserPageJumper("fotordesign://user/" + them.getUID(), null).generateIntent(app);
        // The same jumper with my own uid resolves to my home page instead of a guest page.
        assertEquals(MyHomePageActivity.class.getName(),
                new UserPageJumper("fotordesign://user/" + me.getUID(), null).generateIntent(app).getComponent().getClassName());
        GuestHomePageActivity guest = AppTestSupport.open(intent);
        BaseHomePageFragment2 works = tab(guest, 0);
        BaseHomePageFragment2 likes = tab(guest, 1);
        MarketTestSupport.waitUntil(() -> ids(works).contains(theirs) && ids(likes).contains(mine));
        assertEquals(List.of(theirs), ids(works));
        assertEquals(List.of(mine), ids(likes));

        // An unknown uid makes the page show its not-exist dialog; confirming it must finish the
        // activity.
        GuestHomePageActivity gone = AppTestSupport.open(
                GuestHomePageActivity.createIntent(app, "no-such-user", "nobody", null));
        confirm(gone, "GuestHomePageActivity_UserNotExist_Dlg");
        MarketTestSupport.waitUntil(gone::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUsersPageSharesTheirCardDrawnFromTheirDataWithTheLinkToTheirPage() throws Exception {
        // Native graphics mode makes the card really drawn, so its pixels can be sampled and
        // decoded.
        App app = FeedTestSupport.start();
        Session them = FeedTestSupport.signIn("13900000351");
        FeedTestSupport.signIn("13900000352");
        GuestHomePageActivity guest = AppTestSupport.open(
                new UserPageJumper("fotordesign://user/" + them.getUID(), null).generateIntent(app));
        MarketTestSupport.waitUntil(() -> page(guest).headerPresenter.getUserInfo() != null);
        guest.findViewById(R.id.homepage_share_btn).performClick();
        ShareActivity share = AppTestSupport.open(AppTestSupport.nextStarted(guest));

        // Their (plain) avatar at the template's width above the template and round on it, their
        // name, and a QR code of the link to their page.
        Bitmap drawn = SvcTestSupport.drawnCard(share);
        // The card is the 1080-row avatar area above a strip of 360 rows, 1440 rows in all.
        assertEquals(1080 + 360, drawn.getHeight());
        // This sample lies in the avatar area; the next two lie in the strip, one where the round
        // avatar overlaps it and one on the strip's background.
        SvcTestSupport.assertColour(0x8FA3B8, drawn.getPixel(300, 400));
        SvcTestSupport.assertColour(0x8FA3B8, drawn.getPixel(140, 1080 + 140));
        SvcTestSupport.assertColour(0xFAF6EE, drawn.getPixel(700, 1080 + 200));
        // More than 10 inked pixels in the row band and columns the helper scans count as the name
        // being drawn.
        assertTrue("the name is drawn", SvcTestSupport.inked(drawn, 1080 + 120, 260, 540) > 10);
        // Copies rows 1080 to 1439, the strip alone, into a 1080-wide array the QR reader can
        // decode.
        int[] pixels = new int[1080 * 360];
        drawn.getPixels(pixels, 0, 1080, 0, 1080, 1080, 360);
        assertEquals("https://www.stockphotos.example/photographer/" + them.getUID(), new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(1080, 360, pixels)))).getText());
        TextView name = share.findViewById(R.id.fotor_share_card_url_des);
        // The share text must end with the last four digits of the second account's sign-in
        // number.
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("0351"));

        // The first share target's outcome is compared with the fixed message the app gives in
        // this environment.
        assertEquals("未安装微信", SvcTestSupport.shareToFirstTarget(share));
    }

    private static int fansOnServer(String uid) {
        // Reads the fan count straight from the server's statistics, to compare with what a page
        // displays.
        return MarketTestSupport.call("POST", "contest.mobile-site.example/contest/userRelatedStatistics", "uid=" + uid)
                .getAsJsonObject("data").get("fans").getAsInt();
    }

    private static void confirm(FragmentActivity activity, String tag) {
        BaseHomePageFragment page = page(activity);
        // The dialog fragment is added asynchronously and creates its dialog later still, so both
        // are awaited before the positive button is clicked.
        MarketTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null);
        FotorAlertDialog dialog = (FotorAlertDialog) page.getChildFragmentManager().findFragmentByTag(tag);
        MarketTestSupport.waitUntil(() -> dialog.getDialog() != null);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFollowedUsersReopenedPageSaysFollowedAndItsTapUnfollows() {
        App app = FeedTestSupport.start();
        Session them = FeedTestSupport.signIn("13900000341");
        FeedTestSupport.signIn("13900000342");
        Intent intent = new UserPageJumper("fotordesign://user/" + them.getUID(), null).generateIntent(app);
        // On the first visit the count must read 0; after the follow, both the server and the
        // screen must agree on 1.
        GuestHomePageActivity first = AppTestSupport.open(intent);
        TextView fans = first.findViewById(R.id.homepage_followers_count);
        MarketTestSupport.waitUntil(() -> "0".contentEquals(fans.getText()));
        first.findViewById(R.id.guest_user_follow_btn).performClick();
        MarketTestSupport.waitUntil(() -> fansOnServer(them.getUID()) == 1 && "1".contentEquals(fans.getText()));
        // Closing everything makes the second visit build a fresh page instead of reusing the
        // first one's state.
        AppTestSupport.closeAll();

        GuestHomePageActivity again = AppTestSupport.open(intent);
        TextView button = again.findViewById(R.id.guest_user_follow_btn);
        TextView fansAgain = again.findViewById(R.id.homepage_followers_count);
        // The followed label and the count of 1 must both come back from the reload.
        MarketTestSupport.waitUntil(() -> app.getString(R.string.accounts_followed).contentEquals(button.getText())
                && "1".contentEquals(fansAgain.getText()));
        button.performClick();
        // Unfollowing asks for confirmation under its own tag; only once confirmed do the label,
        // the count and the server drop back to zero.
        confirm(again, "dlg_tag_alert");
        MarketTestSupport.waitUntil(() -> app.getString(R.string.accounts_follow).contentEquals(button.getText())
                && "0".contentEquals(fansAgain.getText()));
        assertEquals(0, fansOnServer(them.getUID()));
    }

    @Test
    public void followingAUserFromTheFollowListOfAnotherLeavesTheOthersFansCountAsTheServers() {
        FeedTestSupport.start();
        Session followed = FeedTestSupport.signIn("13900000345");
        Session user = FeedTestSupport.signIn("13900000343");
        // The middle account follows the last one directly on the server with its own token, so
        // the last starts with one fan.
        FeedTestSupport.asOtherUser(user.getAccessToken(), "/res/follow", "uid=" + followed.getUID() + "&type=1");
        // A third account now views the middle one, whose fan count starts at 0.
        FeedTestSupport.signIn("13900000344");
        GuestHomePageActivity page = AppTestSupport.open(
                new UserPageJumper("fotordesign://user/" + user.getUID(), null).generateIntent(App.instance));
        TextView fans = page.findViewById(R.id.homepage_followers_count);
        MarketTestSupport.waitUntil(() -> "0".contentEquals(fans.getText()));
        page.findViewById(R.id.guest_user_follow_btn).performClick();
        MarketTestSupport.waitUntil(() -> fansOnServer(user.getUID()) == 1 && "1".contentEquals(fans.getText()));

        // Their follow list, the user they follow, whom I follow there too.
        page.findViewById(R.id.homepage_followed).performClick();
        // The middle account's follow list holds only the last account, so row 0 opens its page.
        Activity follows = AppTestSupport.open(MarketTestSupport.nextIntent(page));
        RecyclerView list = follows.findViewById(R.id.rvUsers);
        MarketTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GuestHomePageActivity other = AppTestSupport.open(MarketTestSupport.nextIntent(follows));
        TextView otherFans = other.findViewById(R.id.homepage_followers_count);
        MarketTestSupport.waitUntil(() -> "1".contentEquals(otherFans.getText()));
        other.findViewById(R.id.guest_user_follow_btn).performClick();
        // After my follow as well, the last account has two fans on the server and on screen.
        MarketTestSupport.waitUntil(() -> fansOnServer(followed.getUID()) == 2 && "2".contentEquals(otherFans.getText()));

        // Back on the first page, its count must still equal the server's, 1, and not pick up the
        // follow made on the other page.
        AppTestSupport.backTo(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(fansOnServer(user.getUID())), fans.getText().toString());
    }

    @Test
    public void aUsersCollectionsPageListsThePhotosTheyLike() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000331");
        int liked = MarketTestSupport.uploadPhoto("meadow");
        MarketTestSupport.uploadPhoto("dune");
        Session them = FeedTestSupport.signIn("13900000332");
        like(liked);

        GuestCollectionActivity page = AppTestSupport.open(new Intent(app, GuestCollectionActivity.class)
                .putExtra("uid", them.getUID()).putExtra("nickName", "them"));
        CollectionAdapter adapter = (CollectionAdapter) ((RecyclerView) page.findViewById(R.id.personal_homepage_images)).getAdapter();
        MarketTestSupport.waitUntil(() -> !adapter.getPhotos().isEmpty());
        // Of the two uploads only the liked one appears, and the empty placeholder is hidden.
        assertEquals(liked, adapter.getPhotos().get(0).id);
        assertEquals(1, adapter.getPhotos().size());
        assertEquals(View.GONE, page.findViewById(R.id.place_holder_layout).getVisibility());
    }

    @Test
    public void ownerInfoComesFromTheSessionFirstThenTheServerWithStatistics() {
        App app = FeedTestSupport.start();
        Session me = FeedTestSupport.signIn("13900000301");
        MarketTestSupport.uploadPhoto("lake");
        // Two recorders on one presenter stand for the page and a tab, to check that each attached
        // view hears every callback.
        HomePagePresenter presenter = new HomePagePresenter();
        Recorder page = new Recorder();
        Recorder worksTab = new Recorder();
        presenter.attachView(page);
        presenter.attachView(worksTab);

        // With no user info yet in the session, both views should get only the server's answer,
        // then the statistics.
        presenter.loadUserInfo(app, true, me.getUID(), me.getAccessToken().access_token);
        MarketTestSupport.waitUntil(() -> worksTab.statistics != null);
        // No user info kept yet: only the server's answer, to every part.
        assertEquals(List.of("loaded", "statistics"), page.events);
        assertEquals(List.of("loaded", "statistics"), worksTab.events);
        assertEquals(1, worksTab.info.getPhotos().getData().size());
        assertEquals(1, worksTab.statistics.getPhotoCount());

        // Storing the loaded info in the session gives the next load something to hand over first,
        // as cached.
        Session.getActiveSession().setUserInfo(app, page.info);
        // A detached view must receive nothing from the next load.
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
        // With the session removed and no token, the server refuses; the 401 arrives as an auth
        // result, not as a failed request.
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

        // An unknown uid fails through the failure callback with code 410.
        presenter.fetchUserInfo(app, "no-such-user", null);
        MarketTestSupport.waitUntil(() -> !page.events.isEmpty());
        assertEquals(List.of("failed 410"), page.events);

        // Seen by nobody signed in: the other user's page still loads.
        Session.removeSessionAndCleanCache(app);
        // Signed out, fetching the other user's page must still deliver their info and statistics.
        page.events.clear();
        presenter.fetchUserInfo(app, other, null);
        MarketTestSupport.waitUntil(() -> page.statistics != null);
        assertEquals(other, page.info.getProfile().getId());

        page.events.clear();
        // Signed out, empty photos give false; after signing in, empty gives true and non-empty
        // false, so upload is offered only to a signed-in owner without works.
        presenter.setPhotosEmpty(true);
        FeedTestSupport.signIn("13900000302");
        presenter.setPhotosEmpty(true);
        presenter.setPhotosEmpty(false);
        assertEquals(List.of("offerUpload=false", "offerUpload=true", "offerUpload=false"), page.events);
    }
}
