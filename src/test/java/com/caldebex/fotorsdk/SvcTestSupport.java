package com.caldebex.fotorsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the app's start sets up for the SDK's jobs (the application context, the SDK's folders and
 * the image loader), with the backend stand-in running and the privacy protocol accepted; a user signed in at the backend; and a
 * wait for answers of the backend.
 */
public final class SvcTestSupport {

    private SvcTestSupport() {
    }

    public static Application start() {
        backend.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app as a user who has accepted the privacy protocol starts it
        if (app instanceof App && AppPreferences.isForceShowServerDialog(app)) {
            AppTestSupport.start();
        }
        ToastUtils.appContext = app;
        FotorSDKInitiator.init(app);
        return app;
    }

    /**
     * The image loader as the app sets it up, for the screens that show pictures.
     */
    public static void startImageLoader(Application app) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                    .diskCache(DefaultConfigurationFactory.createDiskCache(app, new Md5FileNameGenerator(), 0, 0))
                    .build());
        }
    }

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
            post("/api/user/smsCode/v2/getCode", "areaCode=86&mobile=" + mobile);
            String code = backend.Backend.start().smsCode(mobile);
            JsonObject data = post("/api/user/smsLogin/lansheji/login",
                    "areaCode=86&mobile=" + mobile + "&code=" + code).getAsJsonObject("data");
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
        fail("timed out");
    }
}
