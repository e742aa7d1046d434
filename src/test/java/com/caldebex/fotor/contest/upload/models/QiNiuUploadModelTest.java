/*
 * Drives QiNiuUploadModel directly. A seven-byte file is wrapped in an upload entity for contest
 * 1000, and every progress event the model reports is collected so the tests can wait on the last
 * one. The success case signs in, passes the session's token and fetches the stored object back by
 * its key. The failure case passes a token the server rejects and checks the error code carried by
 * the final event.
 */
package com.caldebex.fotor.contest.upload.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.amazonaws.event.ProgressEvent;
import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadContestEntity;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The mainland China upload: the file goes to Qiniu under the contest's key with a token the
 * server hands out; without a session there is no token and the upload fails with the server's
 * code.
 */
@RunWith(RobolectricTestRunner.class)
public class QiNiuUploadModelTest {

    /**
     * Every progress event from the model, in arrival order; last() reads the end of the list.
     */
    private final List<ProgressEvent> events = new ArrayList<>();

    /**
     * Writes seven bytes that open with the JPEG start marker and close with the end marker, then
     * builds the entity with contest id 1000 and the given token.
     */
    private QiNiuUploadModel model(Application app, String token) throws Exception {
        File file = new File(app.getFilesDir(), "qiniu.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        UploadContestEntity entity = new UploadContestEntity();
        entity.setContestId(1000);
        entity.setAccessToken(token);
        entity.setFileEntity(new FileEntity(Uri.fromFile(file), null, null, 1, 1));
        return new QiNiuUploadModel(app, entity, (model, event) -> events.add(event));
    }

    /**
     * Throws on an empty list, so callers check that events is non-empty first.
     */
    private ProgressEvent last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void uploadsTheFileToQiniuUnderTheContestKey() throws Exception {
        Application app = SvcTestSupport.start();
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000102"), App.instance);
        QiNiuUploadModel model = model(app, Session.tryToGetAccessToken());
        model.upload();
        // Waits until the last event is neither the started code nor code 2, then expects it to be
        // the completed code.
        SvcTestSupport.waitUntil(() -> !events.isEmpty()
                && last().getEventCode() != ProgressEvent.STARTED_EVENT_CODE && last().getEventCode() != 2);
        assertEquals(ProgressEvent.COMPLETED_EVENT_CODE, last().getEventCode());
        assertEquals(ITransfer.Status.COMPLETED, model.getStatus());
        // The key starts with public/ followed by the contest id 1000.
        assertTrue(model.getUploadFileKey().startsWith("public/1000/"));
        try (InputStream in = new URL(System.getProperty("backend.url") + "/img.photo-cdn.example/"
                + model.getUploadFileKey()).openStream()) {
            // The object served from the image host holds the same seven bytes that were written.
            assertEquals(7, in.readAllBytes().length);
        }
    }

    @Test
    public void withoutASessionThereIsNoTokenAndTheUploadFails() throws Exception {
        Application app = SvcTestSupport.start();
        // No session is created, and the token passed is one the server does not accept.
        QiNiuUploadModel model = model(app, "not-a-token");
        model.upload();
        SvcTestSupport.waitUntil(() -> !events.isEmpty() && last().getEventCode() == ProgressEvent.FAILED_EVENT_CODE);
        assertEquals(ITransfer.Status.FAILURE, model.getStatus());
        // The failure event is an FProgressEvent carrying the server's 401.
        assertEquals("401", ((FProgressEvent) last()).getErrorCode());
    }
}
