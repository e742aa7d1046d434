/*
 * Walks one picture through the quick upload flow under Robolectric: the contest list, the contest
 * detail, the terms screen and then the transfer service, checking each hop by the intent it
 * starts. Robolectric does not launch the started activities, so follow builds each next screen
 * from the intent its predecessor fired. Results are then handed back in reverse order with
 * receiveResult. An upload callback on the UploadManager singleton collects successes and errors
 * into two lists, which the final wait and assertions read.
 */
package com.caldebex.fotor.contest.quickupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.PhotoConfirmActivity;
import com.caldebex.fotor.contest.upload.TransferService;
import com.caldebex.fotor.contest.upload.UploadManageActivity;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Quick upload: a picture is handed to a contest of the list, its terms are agreed, and the
 * upload manager sends the file to the storage service (S3 abroad, Qiniu in mainland China) and
 * posts its info; the photo then stands in the contest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickUploadTest {

    /**
     * Writes a 64 by 48 single-colour JPEG at quality 90 into the app's files directory and
     * returns its file Uri, the picture handed to the list screen.
     */
    private static Uri picture(Application app) throws Exception {
        File file = new File(app.getFilesDir(), "share.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The intent that follow last built from; receiveResult is given this intent so the result
     * matches the request it answers.
     */
    private Intent lastRequest;

    /**
     * Takes the next intent the screen started for a result, records it in lastRequest, checks
     * that it targets the expected class, and builds and sets up that activity from it.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        lastRequest = next;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Filled by the upload callback: results on success and error texts on failure.
     */
    private final List<UploadResult> finished = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    private void uploadThroughQuickUpload(String mobile) throws Exception {
        // Sends Robolectric's log output to stdout so the app's logs show in the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = SvcTestSupport.start();
        // The user accepted the privacy protocol, which starts the app's main process set-up.
        com.caldebex.fotor.preference.AppPreferences.setForceShowServerDialog(app, false);
        App.instance.onProtocolAccepted();
        SvcTestSupport.startImageLoader(app);
        Session.createWithAccessToken(SvcTestSupport.signIn(mobile), App.instance);
        // The callback is added before the flow starts, so no upload event is missed; it stays
        // registered on the shared UploadManager.
        UploadManager.getInstance().addCallback(new UploadManager.UploadCallback() {
            @Override
            public void onUploadSuccess(IUploader uploader, UploadResult result) {
                finished.add(result);
            }

            @Override
            public void onUploadProgress(IUploader uploader, int progress) {
            }

            @Override
            public void onUploadError(IUploader uploader, String error) {
                failed.add(error);
            }
        });

        QuickUploadActivity list = Robolectric.buildActivity(QuickUploadActivity.class,
                new Intent(app, QuickUploadActivity.class).setData(picture(app))).setup().get();
        QuickUploadFragment fragment = (QuickUploadFragment) list.getSupportFragmentManager()
                .findFragmentByTag("quickUploadFragment");
        androidx.recyclerview.widget.RecyclerView contests = list.findViewById(R.id.discovery_recycler_view);
        // Waits for more than one item, then picks the first contest in the adapter.
        SvcTestSupport.waitUntil(() -> contests.getAdapter().getItemCount() > 1);
        ContestJsonObjects.ContestData contest =
                ((com.caldebex.fotor.contest.adapter.BaseContestListAdapter) contests.getAdapter()).getItems().get(0);
        // Calls the fragment's click handler directly with that contest instead of tapping a row.
        fragment.onItemClick(contest);

        QuickUploadDetailActivity detail = follow(list, QuickUploadDetailActivity.class);
        // Kept because the next follow overwrites lastRequest, and the list's result must answer
        // this request.
        Intent detailRequest = lastRequest;
        detail.findViewById(R.id.contest_detail_upload).performClick();
        PhotoConfirmActivity confirm = follow(detail, PhotoConfirmActivity.class);
        android.view.ViewGroup terms = confirm.findViewById(R.id.contest_photo_confirm_agreement_item_container);
        // Waits until the terms have been added and the loading view is no longer visible.
        SvcTestSupport.waitUntil(() -> terms.getChildCount() > 0
                && confirm.findViewById(R.id.contest_photo_confirm_loading).getVisibility() != android.view.View.VISIBLE);
        // The copyright term is required: without it there is no upload.
        CheckBox copyright = terms.getChildAt(0).findViewById(R.id.contest_photo_confirm_agreement_cb);
        copyright.setChecked(false);
        assertFalse(confirm.findViewById(R.id.contest_photo_confirm_upload_button).isEnabled());
        copyright.setChecked(true);
        assertTrue(confirm.findViewById(R.id.contest_photo_confirm_upload_button).isEnabled());
        confirm.findViewById(R.id.contest_photo_confirm_upload_button).performClick();
        // Tapping upload ends the terms screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // The results go back the way they came: the list then shows the upload manager.
        shadowOf(detail).receiveResult(lastRequest, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        // Given the terms screen's result the detail finishes, and the list, given the detail's
        // OK, starts the upload manager screen.
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(detailRequest, Activity.RESULT_OK, null);
        assertEquals(UploadManageActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The transfer service sends the file.
        Intent transfer = shadowOf(app).getNextStartedService();
        // The flow has started the TransferService but Robolectric does not run it, so the test
        // creates it and delivers one start command with start id 1.
        assertEquals(TransferService.class.getName(), transfer.getComponent().getClassName());
        Robolectric.buildService(TransferService.class, transfer).create().startCommand(0, 1);
        // Waits until the callback reports either outcome; an error fails the test with the
        // collected texts as its message.
        SvcTestSupport.waitUntil(() -> !finished.isEmpty() || !failed.isEmpty());
        assertTrue(failed.toString(), failed.isEmpty());

        // The photo stands in the contest, served from the image host.
        UploadResult photo = finished.get(0);
        // The first result's photoMedium URL must be set and must serve a non-empty body.
        assertNotNull(photo.photoMedium);
        try (InputStream in = new URL(photo.photoMedium).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void aPictureGoesToAContestThroughS3() throws Exception {
        // The default locale is set before the app starts, so every reading of it during start-up
        // sees US.
        Locale.setDefault(Locale.US);
        uploadThroughQuickUpload("13800000101");
    }
}
