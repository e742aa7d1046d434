package com.caldebex.fotorsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the app's start sets up for the SDK's jobs (the application context, the SDK's folders and
 * the image loader), with the backend stand-in running; and a wait for answers of the backend.
 */
public final class SvcTestSupport {

    private SvcTestSupport() {
    }

    public static Application start() {
        backend.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.appContext = app;
        FotorSDKInitiator.init(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).build());
        }
        return app;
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
