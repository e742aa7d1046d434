package com.caldebex.fotor.picturemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.upload.AsyncBatchUploadActivity;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the market's jobs need around them: the backend stand-in, a signed-in user, and the screen
 * that one screen starts, run from the intent it was started with.
 */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /**
     * The app as a user who accepted the privacy protocol starts it (the welcome screen runs
     * App.onProtocolAccepted), with this mobile number's user signed in. A test class starts the
     * backend stand-in in its static initializer, before Robolectric creates the App.
     */
    public static Application signIn(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the app's own App class has the protocol start-up; any other application skips it.
        if (app instanceof App) {
            com.blankj.utilcode.util.Utils.init(app);
            // Set before the protocol is accepted, which runs the start-up that reads it.
            AppPreferences.setForceShowServerDialog(app, false);
            ((App) app).onProtocolAccepted();
            // onProtocolAccepted finishes its set-up later; the private flag tells when.
            waitUntil(() -> coreInitialized(app));
        }
        SvcTestSupport.start();
        // The application must implement AppHost, or this cast throws.
        Session.createWithAccessToken(SvcTestSupport.signIn(mobile), (AppHost) app);
        return app;
    }

    /**
     * Read by reflection; renaming the field makes every signIn throw IllegalStateException.
     */
    private static boolean coreInitialized(Object app) {
        try {
            Field f = App.class.getDeclaredField("coreInitialized");
            f.setAccessible(true);
            return f.getBoolean(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A request of the signed-in user to the backend, as another screen of the app would make it
     * (hostAndPath as the app's URL builder forwards it); the answer's JSON.
     */
    public static JsonObject call(String method, String hostAndPath, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.start().url() + "/" + hostAndPath).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "bearer " + Session.tryToGetAccessToken());
            // A null form sends no body, as for GETs, whose parameters ride in hostAndPath.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Statuses of 400 and above read the error stream, so an error answer's JSON is
            // returned, not thrown. A body that is not a JSON object throws.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // Unchecked, so callers and lambdas need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signed-in user (of this mobile number) sends contributor contact information, as the
     * audit pages do, and the session takes the user info that says so.
     */
    public static void becomeContributor(Application app, String mobile) {
        call("GET", "api.adservice.example/api/user/contact-info/send-sms?mobile=86:" + mobile, null);
        String code = backend.Backend.start().smsCode(mobile);
        call("POST", "api.adservice.example/api/user/contact-info", "userCountry=CN&firstName=Lin&lastName=Bo&mobile="
                + mobile + "&callingCode=86&email=lin@example.com&address=1+Lake+Road&idType=0&idNumber=110101199003071234"
                + "&idImageFront=front.jpg&smsCode=" + code);
        // The router decides from the session's user info, so it is refreshed here.
        fetchUserInfo(app);
    }

    /** The session takes the signed-in user's info from the server, as the app's login does. */
    public static void fetchUserInfo(Application app) {
        // A one-slot array, because the callback can only write to an effectively final holder.
        UserInfoResp[] info = new UserInfoResp[1];
        LoginHelper.fetchUserInfo(app, Session.tryToGetAccessToken(), new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfoResp resp) {
                info[0] = resp;
            }

            @Override
            public void onFailure(String code) {
            }
        });
        waitUntil(() -> info[0] != null);
        Session.getActiveSession().setUserInfo(app, info[0].data);
    }

    /** A photo the signed-in user uploaded (as the contest upload does); its id. */
    public static int uploadPhoto(String title) {
        // nanoTime gives each upload a distinct file name within a run.
        return call("POST", "contest.mobile-site.example/res/uploadcallback",
                "url=public/" + System.nanoTime() + ".jpg&width=400&height=300&title=" + title)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * Runs the main thread's tasks until the condition holds, for at most 30 s: with the whole
     * App running, the first requests and uploads of a run take a while.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock time, not Robolectric's clock: background requests run on real threads, and
        // the 10 ms sleep gives them time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so queued main-thread work always runs once, even when the
            // condition already holds.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the next screen that from starts, checks it is a cls and runs it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The same intent starts the screen, so it gets the extras it was started with.
        Intent intent = nextIntent(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next screen that from starts, without running it. */
    public static Intent nextIntent(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        // get pops the intent after peek sees it, so each started screen is taken once and calls
        // return them in start order.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * A 1200x900 phone picture picked in the upload picker that pick opens from page, sent through
     * the batch upload (each tap scrolls towards the terms until they are seen, then sends it), and
     * both answers handed back as Android hands them.
     */
    public static void sendPickedPicture(Activity page, Intent pick, String name) throws IOException {
        File file = new File(page.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A 1200x900 JPEG at quality 90, written where the picker can read it by file URI.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadImagePickerActivity picker = Robolectric.buildActivity(UploadImagePickerActivity.class, pick).setup().get();
        // The selection must be in place before onConfirm reads it.
        ImageSelectionUtils.addSelection(1, Uri.fromFile(file));
        picker.onConfirm();
        Intent batch = shadowOf(picker).getNextStartedActivityForResult().intent;
        AsyncBatchUploadActivity upload = Robolectric.buildActivity(AsyncBatchUploadActivity.class, batch).setup().get();
        View submit = upload.findViewById(R.id.fotor_action_option);
        waitUntil(submit::isEnabled);
        // Up to 10 taps, each followed by 1 s of main-looper time. If the upload has not finished
        // by then, the results below are handed back anyway.
        for (int i = 0; i < 10 && !upload.isFinishing(); i++) {
            submit.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Results go back innermost first: the batch's result to the picker, then the picker's
        // result to the page.
        shadowOf(picker).receiveResult(batch, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }
}
