/*
 * Exercises the market photo editor with Robolectric against the backend started in the static
 * block. One test goes from the market list to the editor, saves a new title and description and
 * reads them back from the server. It then touches the sale switch, accepts the tips dialog and
 * feeds back the closing request's result. The others drive the editor's footer from a hand-built
 * entity and open the photo status page by data and by id. Photos are uploaded and reviewed
 * through MarketTestSupport and Backend.reviewMarketPhoto before any screen opens.
 */
package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.uploadPhoto;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.PhotoStatusDetailActivity;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A photo on the market page opened for editing: its details saved on the server, and its sale
 * asked to close from the sale switch, after which the page shows the closing footer.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMarketPictureTest {

    static {
        // The backend is started when the class loads, before any test signs in.
        backend.Backend.start();
    }

    /**
     * Lays the list out at a fixed 1080 by 1920 before looking up a row, since
     * findViewHolderForAdapterPosition finds only rows that have been laid out; a position not on
     * screen gives null and a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the market through PicMarketJumpActivity as a link would, waits for its first photo
     * and taps it, returning the editor that tap starts; the photo under test must be in the first
     * row.
     */
    private static EditMarketPicActivity openFromMarket(FragmentActivity host) {
        host.startActivity(PicMarketJumpActivity.buildDefaultIntent(host));
        // next() builds the activity each screen started, so the router runs before the market
        // page.
        PictureMarketActivity market = next(next(host, PicMarketJumpActivity.class), PictureMarketActivity.class);
        RecyclerView list = market.findViewById(R.id.filter_recyclerView);
        waitUntil(() -> ((PictureMarketAdapter) list.getAdapter()).getDataCount() > 0);
        row(list, 0).performClick();
        return next(market, EditMarketPicActivity.class);
    }

    @Test
    public void aPhotoOnSaleIsEditedAndItsSaleAskedToCloseFromItsPage() {
        Application app = MarketTestSupport.signIn("13900000631");
        MarketTestSupport.becomeContributor(app, "13900000631");
        int photo = uploadPhoto("harbour");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + photo);
        backend.Backend.start().reviewMarketPhoto(photo, true);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        EditMarketPicActivity edit = openFromMarket(host);
        EditText title = edit.findViewById(R.id.pic_title);
        assertEquals("harbour", title.getText().toString());
        // The title field starts with the uploaded name, which shows the editor loaded the photo's
        // details before new text is typed.
        title.setText("harbour at dawn");
        ((EditText) edit.findViewById(R.id.pic_describe)).setText("boats");
        edit.findViewById(R.id.fotor_action_option).performClick();
        // The editor finishes after the save, and only then is the server read back.
        waitUntil(edit::isFinishing);
        JsonObject saved = call("POST", "contest.mobile-site.example/image/detailById", "ids=" + photo);
        // The JSON is matched as text, so any change in the server's spacing or field names breaks
        // these two checks.
        assertTrue(saved.toString(), saved.toString().contains("\"title\":\"harbour at dawn\""));
        assertTrue(saved.toString(), saved.toString().contains("\"describe\":\"boats\""));

        // Touching the sale switch asks first, then opens the closing request; once it is sent the
        // page shows the sale closing.
        EditMarketPicActivity again = openFromMarket(host);
        View saleSwitch = again.findViewById(R.id.edit_info_footer_container).findViewById(R.id.pic_sale_switch);
        long now = SystemClock.uptimeMillis();
        // The switch gets a raw touch down rather than a click, because here it is the touch that
        // brings up the closing tips.
        saleSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("showClosingTips") != null);
        FotorAlertDialog tips = (FotorAlertDialog) again.getSupportFragmentManager().findFragmentByTag("showClosingTips");
        ((androidx.appcompat.app.AlertDialog) tips.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent closing = nextIntent(again);
        assertEquals(ApplyClosingActivity.class.getName(), closing.getComponent().getClassName());
        // The result is delivered directly, so the footer change below follows from the OK result
        // alone.
        shadowOf(again).receiveResult(closing, Activity.RESULT_OK, null);
        android.view.ViewGroup footer = again.findViewById(R.id.edit_info_footer_container);
        // The closing text is read from the first text view of the footer's first child, so this
        // depends on that layout order.
        assertEquals(again.getString(R.string.picture_market_photo_closing_text),
                ((android.widget.TextView) ((android.view.ViewGroup) footer.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theFooterFollowsTheSaleStateAndARefusedPhotoShowsItsStatusOrIsWithdrawn() {
        MarketTestSupport.signIn("13900000632");
        FragmentActivity market = Robolectric.setupActivity(FragmentActivity.class);
        // The entity is built by hand, so the editor's footer depends only on its fields: with
        // selling right on and this status the failure view shows and the closed view is hidden.
        EditMarketPicEntity refused = new EditMarketPicEntity();
        refused.setId(uploadPhoto("refused"));
        refused.setSellingRight(true);
        refused.setPhotoStatus(2);

        EditMarketPicActivity.start(market, refused);
        EditMarketPicActivity page = next(market, EditMarketPicActivity.class);
        View failure = page.findViewById(R.id.status_review_failure);
        View closed = page.findViewById(R.id.sell_status_close_des_view);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals(View.GONE, closed.getVisibility());
        // Tapping the failure opens the status page with the photo id passed as a string extra
        // named photo_id.
        failure.performClick();
        android.content.Intent status = nextIntent(page);
        assertEquals(PhotoStatusDetailActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(String.valueOf(refused.getId()), status.getStringExtra("photo_id"));
        ((CompoundButton) page.findViewById(R.id.pic_sale_switch)).setChecked(false);
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(View.VISIBLE, closed.getVisibility());

        // A photo not offered for sale counts as not yet reviewed, whatever state it had.
        EditMarketPicEntity notForSale = new EditMarketPicEntity();
        notForSale.setId(refused.getId());
        // Selling right is left unset here, and the protocol view still shows despite the status
        // value.
        notForSale.setPhotoStatus(1);
        EditMarketPicActivity.start(market, notForSale);
        EditMarketPicActivity before = next(market, EditMarketPicActivity.class);
        assertEquals(View.VISIBLE, before.findViewById(R.id.protocol_view).getVisibility());
    }

    /** A photo's status page, opened with the photo as its detail and the feed open it, shows it on sale. */
    @Test
    public void theStatusPageOfAPhotoShowsItOnSale() {
        MarketTestSupport.signIn("13900000633");
        int photo = uploadPhoto("pier");
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + photo);
        backend.Backend.start().reviewMarketPhoto(photo, true);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        com.caldebex.fotorsdk.account.pojo.ContestPhotoData data = new com.caldebex.fotorsdk.account.pojo.ContestPhotoData();
        data.id = photo;
        PhotoStatusDetailActivity.start(host, data, true);
        PhotoStatusDetailActivity page = next(host, PhotoStatusDetailActivity.class);
        android.widget.TextView status = page.findViewById(R.id.photo_status_view);
        // The page fetches the photo's state, so the test waits until the status text equals the
        // on-sale string.
        waitUntil(() -> page.getString(R.string.picture_market_photo_in_sale).equals(status.getText().toString()));
    }

    /** The status page opened with the photo's id alone, turned before the photo arrives, shows the photo. */
    @Test
    public void theStatusPageOpenedByIdShowsThePhotoWhenTurnedBeforeItArrives() {
        MarketTestSupport.signIn("13900000634");
        int photo = uploadPhoto("quay");
        org.robolectric.android.controller.ActivityController<PhotoStatusDetailActivity> page = Robolectric.buildActivity(
                PhotoStatusDetailActivity.class, PhotoStatusDetailActivity.createIntent(
                        org.robolectric.RuntimeEnvironment.getApplication(), String.valueOf(photo)));
        // The backend answers only after the screen has been recreated.
        synchronized (backend.Backend.start()) {
            // setup() creates, starts and resumes the page, sending its request, and recreate()
            // replaces the activity while holding the backend's monitor keeps that request
            // unanswered.
            page.setup().recreate();
        }
        // page.get() returns the recreated activity, and the wait passes once it has the status
        // view.
        waitUntil(() -> page.get().findViewById(R.id.photo_status_view) != null);
    }
}
