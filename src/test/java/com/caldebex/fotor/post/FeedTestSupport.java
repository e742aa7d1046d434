package com.caldebex.fotor.post;

import com.caldebex.fotor.App;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the feed, message and social jobs find at their start: the backend stand-in running, the
 * privacy protocol accepted (so App has run its start-up), and a signed-in user.
 */
public final class FeedTestSupport {

    private FeedTestSupport() {
    }

    /**
     * Starts the backend and, on the first run only, clears the forced server dialog and runs the
     * app's accepted-protocol start-up. Later calls find the flag cleared and skip both.
     */
    public static App start() {
        SvcTestSupport.start();
        App app = App.instance;
        if (AppPreferences.isForceShowServerDialog(app)) {
            AppPreferences.setForceShowServerDialog(app, false);
            app.onProtocolAccepted();
        }
        return app;
    }

    /**
     * Signs the user of this mobile number in, as the sign-in screens do, and makes the session the
     * active one.
     */
    public static Session signIn(String mobile) {
        // SvcTestSupport.signIn only returns a token. The session built from it is what the app's
        // screens read.
        Session.createWithAccessToken(SvcTestSupport.signIn(mobile), App.instance);
        return Session.getActiveSession();
    }

    /**
     * What another user does on their own device: a form POST to the backend with their token;
     * the answer's text.
     */
    public static String asOtherUser(AccessToken token, String path, String form) {
        try {
            // The request goes straight to the backend, so the app's own session and clients are
            // left untouched.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.start().url() + path).openConnection();
            // With output enabled, HttpURLConnection sends a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Authorization", "Bearer " + token.access_token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw. That IOException becomes an
            // IllegalStateException and fails the test.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
