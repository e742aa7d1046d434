/*
 * Runs the confirmation screens that put photos on sale or into a contest, and the screen that
 * asks to close a sale, checking each outcome through backend calls rather than on screen. Each
 * test signs in a fresh user, uploads photos through MarketTestSupport and starts the screen from
 * a bare FragmentActivity. It then agrees, types or taps and waits for the screen to finish.
 * market() lists the user's market photos for one state, so counts per state show where a photo
 * moved.
 */
package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.uploadPhoto;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.jump.PhotoDetailJumper;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos offered for sale, in a batch or one at a time, after the terms are agreed; joining a
 * contest; and asking to close the sale of a photo on sale, which can be asked once, and which its
 * detail's delete leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinSaleAndClosingTest {

    static {
        backend.Backend.start();
    }

    /**
     * Fetches the signed-in user's market photos with the given photoStatus and returns the array
     * found at data.data in the response.
     */
    private static JsonArray market(String photoStatus) {
        return call("GET", "contest.mobile-site.example/res/photo/pxbee/market-photo?photoStatus=" + photoStatus, null)
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    /**
     * Checks the confirm button stays disabled until the policy box is ticked, then ticks it,
     * confirms and waits for the screen to finish before the caller counts on the server.
     */
    private static void agreeAndConfirm(Activity confirm) {
        CheckBox agree = confirm.findViewById(R.id.cb_agree_policy);
        assertFalse(confirm.findViewById(R.id.btn_confirm).isEnabled());
        agree.setChecked(true);
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitUntil(confirm::isFinishing);
    }

    @Test
    public void photosJoinTheSaleInABatchOrAloneAndWaitForReview() {
        MarketTestSupport.signIn("13900000401");
        int first = uploadPhoto("first");
        int second = uploadPhoto("second");
        int third = uploadPhoto("third");
        FragmentActivity picker = Robolectric.setupActivity(FragmentActivity.class);

        // startWithIds takes ids joined by commas, so both photos go in one request.
        PicJoinSaleConfirmActivity.startWithIds(picker, first + "," + second);
        agreeAndConfirm(next(picker, PicJoinSaleConfirmActivity.class));
        assertEquals(2, market("0").size());

        ContestPhotoData photo = new ContestPhotoData();
        photo.id = third;
        photo.title = "third, for sale";
        // A single photo can also be passed as its data object; afterwards all three are under
        // state "0" and none under "1", as nothing has been reviewed.
        PicJoinSaleConfirmActivity.startWithData(picker, photo);
        agreeAndConfirm(next(picker, PicJoinSaleConfirmActivity.class));
        JsonArray inReview = market("0");
        assertEquals(3, inReview.size());
        assertEquals(0, market("1").size());
    }

    @Test
    public void photosJoinAContestAfterItsTermsAreAgreed() {
        MarketTestSupport.signIn("13900000402");
        int photo = uploadPhoto("entry");
        // The first contest the backend lists is used, so the backend must offer at least one.
        int contestId = call("GET", "contest.mobile-site.example/contest/all", null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        FragmentActivity picker = Robolectric.setupActivity(FragmentActivity.class);

        PicJoinContestConfirmActivity.start(picker, contestId, String.valueOf(photo));
        PicJoinContestConfirmActivity confirm = next(picker, PicJoinContestConfirmActivity.class);
        // The terms rows are added after the screen opens, so the test waits until the container
        // has a child before reaching its checkbox.
        waitUntil(() -> confirm.findViewById(R.id.upload_photo_protocol_container) != null
                && ((android.view.ViewGroup) confirm.findViewById(R.id.upload_photo_protocol_container)).getChildCount() > 0);
        CheckBox term = ((android.view.ViewGroup) confirm.findViewById(R.id.upload_photo_protocol_container))
                .getChildAt(0).findViewById(R.id.contest_photo_confirm_agreement_cb);
        // Unticking and then ticking shows the button follows the box both ways.
        term.setChecked(false);
        assertFalse(confirm.findViewById(R.id.btn_confirm).isEnabled());
        term.setChecked(true);
        assertTrue(confirm.findViewById(R.id.btn_confirm).isEnabled());
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitUntil(confirm::isFinishing);
        JsonObject detail = call("POST", "contest.mobile-site.example/image/detailById", "ids=" + photo);
        assertTrue(detail.toString(), detail.toString().contains("\"contestId\":" + contestId));
    }

    @Test
    public void aPhotoOnSaleIsAskedToCloseOnceWithAReason() {
        MarketTestSupport.signIn("13900000403");
        int photo = uploadPhoto("selling");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + photo);
        backend.Backend.start().reviewMarketPhoto(photo, true);
        FragmentActivity edit = Robolectric.setupActivity(FragmentActivity.class);

        // The reason box starts empty, so sending is disabled.
        ApplyClosingActivity.start(edit, photo, "");
        ApplyClosingActivity closing = next(edit, ApplyClosingActivity.class);
        assertFalse(closing.findViewById(R.id.fotor_action_option).isEnabled());
        EditText reason = closing.findViewById(R.id.apply_closing_text);
        // A reason of only spaces keeps sending disabled, so blank text never reaches a request.
        reason.setText("   ");
        assertFalse(closing.findViewById(R.id.fotor_action_option).isEnabled());
        reason.setText("sold elsewhere");
        closing.findViewById(R.id.fotor_action_option).performClick();
        waitUntil(closing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(closing).getResultCode());
        // After the request the photo is counted under state "3" and no longer under "1".
        assertEquals(1, market("3").size());
        assertEquals(0, market("1").size());

        // A second request for the same photo is refused: a toast shows and the screen stays open.
        ApplyClosingActivity.start(edit, photo, "");
        ApplyClosingActivity again = next(edit, ApplyClosingActivity.class);
        ((EditText) again.findViewById(R.id.apply_closing_text)).setText("once more");
        again.findViewById(R.id.fotor_action_option).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void deletingAPhotoOnSaleFromItsDetailLeadsToClosingTheSale() {
        android.app.Application app = MarketTestSupport.signIn("13900000404");
        SvcTestSupport.startImageLoader(app);
        int photo = uploadPhoto("on sale");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + photo);
        backend.Backend.start().reviewMarketPhoto(photo, true);

        // The detail opens through PhotoDetailJumper with the photo as both ids and selectedid, as
        // a link would.
        ConPhotoDetailActivity detail = Robolectric.buildActivity(ConPhotoDetailActivity.class, new PhotoDetailJumper(
                "fotordesign://photo?ids=" + photo + "&selectedid=" + photo, null).generateIntent(app)).setup().get();
        waitUntil(() -> detail.findViewById(R.id.photo_more_btn) != null && detail.findViewById(R.id.photo_more_btn).isShown());
        detail.findViewById(R.id.photo_more_btn).performClick();
        // Idling the main looper commits the pending fragment transaction so the menu dialog can
        // be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ConPhotoDetailMenu"))
                .getDialog().findViewById(R.id.photo_delete_btn).performClick();
        // Idled again so the dialog that delete brings up is committed before the tags are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Not the removal's confirmation: the sale is asked to close first.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("closingSellStatusTips") != null);
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("remove confim dialog") == null);
    }
}
