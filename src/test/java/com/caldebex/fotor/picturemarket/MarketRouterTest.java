package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.uploadPhoto;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.jump.PicMarketJumper;
import com.caldebex.fotor.jump.PicMarketStatusJumper;
import com.caldebex.fotor.picturemarket.audit.AuditWelcomeActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The market router: a user who never applied goes to the contributor welcome, a contributor to
 * the market page on the state the link asks for (and on others through its filter), a signed-out user is asked to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRouterTest {

    static {
        backend.Backend.start();
    }

    @Test
    public void aNewUserGoesToTheWelcomeAndAContributorToTheMarketOnTheLinkedState() {
        Application app = MarketTestSupport.signIn("13900000601");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // The user is signed in but has never applied, so the router starts the welcome and
        // finishes itself.
        host.startActivity(new PicMarketJumper("fotor://picmarket", null).generateIntent(host));
        PicMarketJumpActivity router = next(host, PicMarketJumpActivity.class);
        assertEquals(AuditWelcomeActivity.class.getName(), nextIntent(router).getComponent().getClassName());
        assertTrue(router.isFinishing());

        MarketTestSupport.becomeContributor(app, "13900000601");
        int selling = uploadPhoto("selling");
        int inReview = uploadPhoto("in review");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + selling + "," + inReview);
        // Only one of the two photos is reviewed, so each state's list holds one of them.
        backend.Backend.start().reviewMarketPhoto(selling, true);

        // A link without a state opens nothing; "status=0" opens the photos on sale.
        assertNull(new PicMarketStatusJumper("fotor://picmarket/status", null).generateIntent(host));
        host.startActivity(new PicMarketStatusJumper("fotor://picmarket/status?status=0", null).generateIntent(host));
        PicMarketJumpActivity statusRouter = next(host, PicMarketJumpActivity.class);
        PictureMarketActivity market = next(statusRouter, PictureMarketActivity.class);
        PictureMarketAdapter adapter = (PictureMarketAdapter) ((androidx.recyclerview.widget.RecyclerView)
                market.findViewById(R.id.filter_recyclerView)).getAdapter();
        // After the first load, only the reviewed photo is listed for this link.
        waitUntil(() -> adapter.getDataCount() > 0);
        assertEquals(1, adapter.getDataCount());
        assertEquals(selling, adapter.getPhotoList().get(0).getPhotoId());

        // The filter shows the photos of another state.
        market.findViewById(R.id.fotor_action_option).performClick();
        waitUntil(() -> market.getSupportFragmentManager().findFragmentByTag("filter_tag") != null);
        View filter = ((androidx.fragment.app.DialogFragment) market.getSupportFragmentManager().findFragmentByTag("filter_tag")).getDialog()
                .getWindow().getDecorView();
        ((CompoundButton) filter.findViewById(R.id.reviewing_view)).setChecked(true);
        filter.findViewById(R.id.filter_confirm_btn).performClick();
        waitUntil(() -> adapter.getDataCount() > 0 && adapter.getPhotoList().get(0).getPhotoId() == inReview);
        assertEquals(1, adapter.getDataCount());
    }

    @Test
    public void aSignedOutUserIsAskedToLogInAndDecliningClosesTheRouter() {
        MarketTestSupport.signIn("13900000602");
        // The session is removed after signing in, leaving the app signed out with the backend
        // already prepared.
        Session.removeSessionAndCleanCache(org.robolectric.RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        host.startActivity(PicMarketJumpActivity.buildDefaultIntent(host));
        PicMarketJumpActivity router = next(host, PicMarketJumpActivity.class);
        waitUntil(() -> router.getSupportFragmentManager().findFragmentByTag("alert_dialog") != null);
        FotorAlertDialog alert = (FotorAlertDialog) router.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        ((androidx.appcompat.app.AlertDialog) alert.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextIntent(router);
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", login.getAction());

        // The login screen comes back without a session: the router closes.
        org.robolectric.Shadows.shadowOf(router).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        // Without a session the router finishes rather than going on to the market.
        assertTrue(router.isFinishing());
    }
}
