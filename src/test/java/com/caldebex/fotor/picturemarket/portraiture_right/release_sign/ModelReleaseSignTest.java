/*
 * Drives the in-person model release flow from start to finish against the running backend. The
 * test creates a release for a signed-in author and opens the welcome screen on it. It then fills
 * the adult form, takes the signature board's result and a camera photo written to the form's
 * output Uri, and submits. Finally it reads the release list back to check what the server stored.
 * Each step waits for the one before it: results are handed back with the same intent that started
 * the child screen, and server answers are polled through waitUntil.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ModelShareUrlResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.audlt.AdultReleaseSignActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

/**
 * The model signs a release in person: the welcome page with the author, the adult form, the
 * signature board and the camera photo, then the release is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModelReleaseSignTest {

    static {
        // Runs once when the class is initialised, so the backend is already listening when the
        // first test signs in or calls the API.
        backend.Backend.start();
    }

    /**
     * Asks the server for a new release through the same API call the app uses and returns its
     * model release id; the asynchronous answer is captured in a one-slot array because the
     * callback cannot assign a local.
     */
    private static int newRelease(Application app) {
        ModelShareUrlResponse[] created = new ModelShareUrlResponse[1];
        // The token comes from the session that signIn made active, so the release belongs to the
        // signed-in author.
        ApiRequest.generatePortraitRightUrl(app, Session.tryToGetAccessToken(), 0, 0, "20", "USD", null, 0,
                new ApiCenter.Callback2<ModelShareUrlResponse>() {
                    @Override
                    public void onSuccessed(ModelShareUrlResponse data) {
                        // Only a success fills the slot; onFailure stores nothing, so the wait
                        // below ends only once a response has arrived.
                        created[0] = data;
                    }

                    @Override
                    public void onFailure(String errorCode) {
                    }
                });
        waitUntil(() -> created[0] != null);
        // The release is identified by the id inside the response's data, which the welcome screen
        // and the later list query both use.
        return created[0].data.getModelReleaseId();
    }

    /**
     * The form's fields are FotorAnimHintEditTextView wrappers, so text goes into the inner
     * EditText that getEditText returns, not into the wrapper.
     */
    private static void type(Activity activity, int id, String text) {
        ((FotorAnimHintEditTextView) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * One short drag as three touch events: down at (10,10), a move to (60,40) 10 ms later and an
     * up there at 20 ms, all sharing one down time.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void anAdultModelSignsWithASignatureAndAPhoto() throws Exception {
        Application app = MarketTestSupport.signIn("13900000301");
        // Granting these up front lets the camera and storage permission checks pass without a
        // request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE in Robolectric's package manager, so a
        // query for a capture intent finds a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        int releaseId = newRelease(app);

        // A bare FragmentActivity serves only as the context that launches the welcome screen,
        // standing where the share entry would be.
        FragmentActivity share = Robolectric.setupActivity(FragmentActivity.class);
        ModelReleaseSignWelcomeActivity.start(share, releaseId);
        ModelReleaseSignWelcomeActivity welcome = next(share, ModelReleaseSignWelcomeActivity.class);
        // The start button is tapped only after the welcome content is visible, which happens once
        // its load has finished.
        waitUntil(() -> welcome.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.btn_start).performClick();
        AdultReleaseSignActivity form = next(welcome, AdultReleaseSignActivity.class);

        // Nothing filled in: each field shows its error and nothing is sent.
        form.findViewById(R.id.btn_submit).performClick();
        // The photo error is the field checked, as the one that needs the camera step rather than
        // typing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_model_photo_error).getVisibility());
        // A submit that fails validation starts no activity.
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(form, R.id.et_model_name, "Lin");
        type(form, R.id.et_model_address, "1 Lake Road");
        type(form, R.id.et_model_phone, "13900000399");
        type(form, R.id.et_id_number, "X1234567");
        // Calls the form's date callback directly with a null view, which sets the date without
        // opening a picker.
        form.onDateSet(null, 1990, 4, 3);

        form.findViewById(R.id.tv_signature).performClick();
        // The intent is kept because receiveResult below matches the result to the request it
        // started.
        Intent padIntent = nextIntent(form);
        ModelSignatureActivity pad = Robolectric.buildActivity(ModelSignatureActivity.class, padIntent).setup().get();
        View hint = pad.findViewById(R.id.tv_hint);
        // A stroke goes to the hint view as well as to the board.
        stroke(hint);
        stroke(pad.findViewById(R.id.draw_board_view));
        pad.findViewById(R.id.btn_ok).performClick();
        waitUntil(pad::isFinishing);
        // Robolectric finds the request code that padIntent was started with and delivers the
        // pad's result intent to the form's onActivityResult.
        shadowOf(form).receiveResult(padIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());

        form.findViewById(R.id.tv_snapshot).performClick();
        Intent capture = nextIntent(form);
        // The snapshot button must start an image capture, whose EXTRA_OUTPUT names where the
        // picture is expected.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 120×90 solid blue bitmap is compressed to JPEG at quality 90 and written to that Uri,
        // doing the camera's part.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = app.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null because the picture is already at the output Uri.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        // The snapshot button is hidden once the form has taken the photo.
        waitUntil(() -> form.findViewById(R.id.tv_snapshot).getVisibility() == View.GONE);

        form.findViewById(R.id.btn_submit).performClick();
        // A complete form leads to SignCompleteActivity.
        next(form, SignCompleteActivity.class);

        RightListResponse[] list = new RightListResponse[1];
        // Reads page 1 of the list for this release id, passed as a string, to see what the server
        // stored.
        ApiRequest.getPortraitRightList(app, 1, Session.tryToGetAccessToken(), String.valueOf(releaseId), null,
                new ApiCenter.Callback2<RightListResponse>() {
                    @Override
                    public void onSuccessed(RightListResponse data) {
                        list[0] = data;
                    }

                    @Override
                    public void onFailure(String errorCode) {
                    }
                });
        waitUntil(() -> list[0] != null);
        // The single entry for this release must have status 1, keep the typed first name and hold
        // an image URL starting with "http" rather than a local path.
        assertEquals(1, list[0].data.rightList.get(0).getStatus());
        assertEquals("Lin", list[0].data.rightList.get(0).getModelFirstName());
        assertTrue(list[0].data.rightList.get(0).getModelImage().startsWith("http"));

    }
}
