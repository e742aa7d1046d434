package com.caldebex.fotorsdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.card.FotorCardInfo;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the app's start sets up for the SDK's jobs (the application context, the SDK's folders and
 * the image loader), with the backend stand-in running and the privacy protocol accepted; a user signed in at the backend; a
 * wait for answers of the backend; and the share page's drawn card and first target.
 */
public final class SvcTestSupport {

    private SvcTestSupport() {
    }

    /**
     * Starts the backend first, so the app's start and the SDK find it running.
     */
    public static Application start() {
        backend.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app as a user who has accepted the privacy protocol starts it
        if (app instanceof App && AppPreferences.isForceShowServerDialog(app)) {
            // Runs the app's own start only while the protocol is still unaccepted, which leaves
            // it accepted.
            AppTestSupport.start();
        }
        // Toasts need the context before the SDK's init can show any.
        ToastUtils.appContext = app;
        // Inits the SDK with this application context.
        FotorSDKInitiator.init(app);
        return app;
    }

    /**
     * The image loader as the app sets it up, for the screens that show pictures.
     */
    public static void startImageLoader(Application app) {
        // The loader is process-wide; only the first call configures it and later calls keep that
        // setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                    .diskCache(DefaultConfigurationFactory.createDiskCache(app, new Md5FileNameGenerator(), 0, 0))
                    .build());
        }
    }

    /**
     * The form is sent as given, without URL-encoding, so values must need none. A non-2xx answer
     * makes getInputStream throw IOException.
     */
    private static JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.start().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Signs the user of this mobile number in at the backend, as the sign-in screens do; the token
     * that the app keeps for it.
     */
    public static AccessToken signIn(String mobile) {
        try {
            // The code is requested first, so the backend has one to give for this number.
            post("/api/user/smsCode/v2/getCode", "areaCode=86&mobile=" + mobile);
            String code = backend.Backend.start().smsCode(mobile);
            JsonObject data = post("/api/user/smsLogin/lansheji/login",
                    "areaCode=86&mobile=" + mobile + "&code=" + code).getAsJsonObject("data");
            // The expiry from the answer replaces the constructor's.
            AccessToken token = new AccessToken(data.get("accessToken").getAsString(), 0);
            token.setUID(data.get("id").getAsString());
            token.expiretime = data.get("expiretime").getAsString();
            return token;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main thread's tasks until the condition holds, for at most 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock limit of 10 s. Each round runs the due main-looper tasks before checking the
        // condition. The 10 ms sleep lets background threads, such as network calls, move on.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Fails the test if the condition never held in time.
        fail("timed out");
    }

    /** The card that the share page drew, once it shows its card pages. */
    public static Bitmap drawnCard(ShareActivity share) {
        Fragment cardScreen = share.getSupportFragmentManager().findFragmentById(R.id.fotor_share_container);
        // Waits until both card pages exist; the first one's arguments carry the card info.
        waitUntil(() -> cardScreen.getChildFragmentManager().getFragments().size() == 2);
        FotorCardInfo card = cardScreen.getChildFragmentManager().getFragments().get(0).getArguments()
                .getParcelable("card_info");
        // Null if the card file can't be decoded.
        return BitmapFactory.decodeFile(card.getCardUrl().getPath());
    }

    /** How many pixels of a row of the card, from x to x + width, the text's dark ink covers. */
    public static int inked(Bitmap card, int y, int x, int width) {
        int inked = 0;
        for (int i = x; i < x + width; i++) {
            // Only the red channel is read: below 0xA0 counts as ink. x + width must stay within
            // the bitmap, or getPixel throws.
            inked += Color.red(card.getPixel(i, y)) < 0xA0 ? 1 : 0;
        }
        return inked;
    }

    /** A colour of a JPEG-saved picture, allowing for the compression. */
    public static void assertColour(int rgb, int pixel) {
        // Each channel may be off by up to 11; the failure message shows the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(rgb)) < 12
                && Math.abs(Color.green(pixel) - Color.green(rgb)) < 12 && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 12);
    }

    /** The share page's first target gets the card, a moment after it showed; what it then says. */
    public static String shareToFirstTarget(ShareActivity share) {
        RecyclerView targets = share.findViewById(R.id.fotor_share_platform_recycler_view);
        waitUntil(() -> targets.findViewHolderForAdapterPosition(0) != null);
        // Moves main-looper time a second ahead first, as the target is tapped a moment after the
        // page showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast's text, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
