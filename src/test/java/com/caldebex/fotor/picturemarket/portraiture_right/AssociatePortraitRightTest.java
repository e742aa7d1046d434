/*
 * Exercises the model-release screens through Robolectric against a backend started in the static
 * block. Releases are created with direct POSTs, and the server's side is checked with direct
 * GETs. A release is picked in PortraitRightListActivity and confirmed in the dialog found by its
 * fragment tag, and the list's result is handed back to the calling page with receiveResult.
 * Through that result, the web photo page joins the release on the server, while the local upload
 * page only keeps the ids. Other tests cover resending from the detail page, closing that page
 * mid-resend, a deleted release leading to the error page and home, and a signed-out user
 * returning from login.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Model releases joined to photos on the server from the photo's page, a release's page, and the
 * page of a release that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociatePortraitRightTest {

    static {
        // Must run at class load so the backend is up before Robolectric creates the App for any
        // test.
        backend.Backend.start();
    }

    /**
     * Creates a release owned by the signed-in user and returns the modelReleaseId from the
     * answer's data. The remark goes into the form unencoded, so callers pass single plain words.
     */
    private static int newRelease(String remark) {
        return call("POST", "api.adservice.example/api/user/model-release", "type=0&licenseFee=20&licenseFeeType=USD&modelReleaseRemark=" + remark)
                .getAsJsonObject("data").get("modelReleaseId").getAsInt();
    }

    /** The row at position of a list, laid out as it is on screen. */
    private static View row(RecyclerView list, int position) {
        // Without this layout pass no view holder is bound, and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls for the alert fragment by its tag, then presses the positive button of the AlertDialog
     * it holds. The cast holds as long as FotorAlertDialog builds an androidx AlertDialog.
     */
    private static void confirm(FragmentActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dlg_tag_portrait_right_alert") != null);
        FotorAlertDialog dialog = (FotorAlertDialog) activity.getSupportFragmentManager().findFragmentByTag("dlg_tag_portrait_right_alert");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aContributorJoinsAnExistingReleaseToAPhotoAndSendsItAgainFromItsPage() {
        Application app = MarketTestSupport.signIn("13900000501");
        // Joining releases is open to contributors, so this user applies first.
        MarketTestSupport.becomeContributor(app, "13900000501");
        int photo = MarketTestSupport.uploadPhoto("portrait");
        int release = newRelease("Lin");
        FragmentActivity photoPage = Robolectric.setupActivity(FragmentActivity.class);

        AssociatePortraitRightWebActivity.startWithImage(photoPage, "", photo);
        AssociatePortraitRightWebActivity page = next(photoPage, AssociatePortraitRightWebActivity.class);
        RecyclerView associated = page.findViewById(R.id.right_recycler);
        // The button may not exist until the page has loaded, so the null check comes before
        // isShown.
        waitUntil(() -> page.findViewById(R.id.btn_ok) != null && page.findViewById(R.id.btn_ok).isShown());

        // The add button only opens the fragment tagged menu. The test then calls
        // onAddExistedClick itself instead of tapping a menu item.
        page.findViewById(R.id.fotor_add_btn).performClick();
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("menu") != null);
        page.onAddExistedClick();
        Intent pick = nextIntent(page);
        PortraitRightListActivity releases = Robolectric.buildActivity(PortraitRightListActivity.class, pick).setup().get();
        RecyclerView list = releases.findViewById(R.id.right_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Tapping the status of row 0 and confirming the dialog finishes the list with RESULT_OK
        // and the chosen release.
        row(list, 0).findViewById(R.id.tv_relation_status).performClick();
        confirm(releases);
        waitUntil(releases::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(releases).getResultCode());

        // Robolectric does not deliver results between activities on its own, so the list's result
        // intent is passed back to the page under the original pick intent.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(releases).getResultIntent());
        waitUntil(() -> associated.getAdapter().getItemCount() == 1);
        // The server now reports one release joined to this photo, so the web page joins it as
        // soon as the result arrives.
        assertEquals(1, call("GET", "api.adservice.example/api/photo/" + photo + "/model-release", null)
                .getAsJsonObject("data").getAsJsonArray("data").size());

        // The release's page: not signed yet, so it can be sent to the model again.
        row(associated, 0).performClick();
        PortraitRightDetailActivity detail = next(page, PortraitRightDetailActivity.class);
        // The resend button appears only after the detail has loaded a release that is not yet
        // signed.
        waitUntil(() -> detail.findViewById(R.id.btn_op2).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_op2).performClick();
        PortraitRightShareActivity resend = next(detail, PortraitRightShareActivity.class);
        assertEquals(resend.getString(R.string.resend_right_label_text),
                ((TextView) resend.findViewById(R.id.tv_hint)).getText().toString());
        // The number shown ends with "MR" and the release id, for example "MR7" for id 7.
        assertTrue(((TextView) resend.findViewById(R.id.tv_number)).getText().toString().endsWith("MR" + release));
    }

    @Test
    public void aPhotoBeingUploadedKeepsItsChosenReleasesAndHandsThemBack() {
        Application app = MarketTestSupport.signIn("13900000503");
        MarketTestSupport.becomeContributor(app, "13900000503");
        int release = newRelease("Bo");
        FragmentActivity upload = Robolectric.setupActivity(FragmentActivity.class);

        // The request code 1008 only has to match when the result comes back to the upload screen.
        AssociatePortraitRightLocalActivity.startForResult(upload, "", "", 1008);
        AssociatePortraitRightLocalActivity page = next(upload, AssociatePortraitRightLocalActivity.class);
        RecyclerView associated = page.findViewById(R.id.right_recycler);
        page.onAddExistedClick();
        Intent pick = nextIntent(page);
        PortraitRightListActivity releases = Robolectric.buildActivity(PortraitRightListActivity.class, pick).setup().get();
        RecyclerView list = releases.findViewById(R.id.right_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        row(list, 0).findViewById(R.id.tv_relation_status).performClick();
        confirm(releases);
        waitUntil(releases::isFinishing);

        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(releases).getResultIntent());
        waitUntil(() -> associated.getAdapter().getItemCount() == 1);
        // Nothing is joined on the server: the upload sends the ids with the photo.
        assertEquals(0, call("GET", "api.adservice.example/api/user/model-release?releaseIds=" + release, null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("isAssociated").getAsInt());
        page.onBackPressed();
        // Back hands the kept ids to the caller as a string, so one release with id 42 gives "42".
        assertEquals(String.valueOf(release), shadowOf(page).getResultIntent().getStringExtra("key_associated_releases"));
    }

    @Test
    public void aSignedOutUserBackFromTheLoginIsNotSentToItAgain() {
        Application app = MarketTestSupport.signIn("13900000504");
        // Setting the active session to null signs the user out while the app stays initialized.
        com.caldebex.fotorsdk.account.Session.setActiveSession(app, null);
        FragmentActivity upload = Robolectric.setupActivity(FragmentActivity.class);
        AssociatePortraitRightLocalActivity.startForResult(upload, "", "", 1008);
        org.robolectric.android.controller.ActivityController<AssociatePortraitRightLocalActivity> page =
                Robolectric.buildActivity(AssociatePortraitRightLocalActivity.class, nextIntent(upload)).setup();
        // Takes the screen started during creation off the queue, which the test's name calls the
        // login, so the queue is empty before the resume.
        shadowOf(page.get()).getNextStartedActivity();
        page.pause().resume();
        // Returning from that screen still signed out must not start it a second time.
        assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void theDetailClosedWhileItsResendIsRunningClosesCleanly() {
        MarketTestSupport.signIn("13900000505");
        int release = newRelease("closed");
        FragmentActivity list = Robolectric.setupActivity(FragmentActivity.class);
        PortraitRightDetailActivity.startDetail(list, release);
        org.robolectric.android.controller.ActivityController<PortraitRightDetailActivity> detail =
                Robolectric.buildActivity(PortraitRightDetailActivity.class, nextIntent(list)).setup();
        waitUntil(() -> detail.get().findViewById(R.id.btn_op2).getVisibility() == View.VISIBLE);
        // The resend is tapped, and the screen is torn down at once while its request may still be
        // running.
        detail.get().findViewById(R.id.btn_op2).performClick();
        detail.pause().stop().destroy();
        // Idling delivers whatever was still pending after destroy. The test passes if none of
        // that throws and the activity reports itself destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(detail.get().isDestroyed());
    }

    @Test
    public void aReleaseThatIsGoneOpensTheErrorPageWhichLeadsHome() {
        MarketTestSupport.signIn("13900000502");
        int release = newRelease("gone");
        // Deleting the release first means the detail finds nothing when it opens.
        call("DELETE", "api.adservice.example/api/user/model-release/" + release, null);
        FragmentActivity list = Robolectric.setupActivity(FragmentActivity.class);

        PortraitRightDetailActivity.startDetail(list, release);
        PortraitRightDetailActivity detail = next(list, PortraitRightDetailActivity.class);
        // The detail opens the error page and finishes itself.
        ErrorReleaseActivity error = next(detail, ErrorReleaseActivity.class);
        assertTrue(detail.isFinishing());
        // The error page's button is found by type rather than by id, as the first Button in its
        // content view.
        Button back = findButton(error.findViewById(android.R.id.content));
        back.performClick();
        Intent home = nextIntent(error);
        assertEquals(MyRNActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP, checked as a single bit of the
        // flags.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Searches depth first in child order and returns the first Button it reaches, or null when
     * the tree holds none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
