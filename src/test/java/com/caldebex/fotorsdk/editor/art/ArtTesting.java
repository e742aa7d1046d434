/*
 * Fixtures for the art tests. start uses reflection to clear static state left by an earlier test:
 * the SDK's stored context, the service locator's map and the last click time. It then initialises
 * the SDK and the utility library on the current application and registers disk stats for "/".
 * photo writes a 120x160 PNG with two coloured halves to the cache folder and returns its file
 * URI.
 */
package com.caldebex.fotorsdk.editor.art;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.caldebex.fotorsdk.FotorSDKInitiator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

final class ArtTesting {
    private ArtTesting() {
    }

    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Field ctx = FotorSDKInitiator.class.getDeclaredField("appContext");
            ctx.setAccessible(true);
            // The null receiver targets the static field.
            ctx.set(null, null);
            java.lang.reflect.Field services = com.caldebex.fotorsdk.services.ServiceLocator.class.getDeclaredField("services");
            services.setAccessible(true);
            ((java.util.Map<?, ?>) services.get(com.caldebex.fotorsdk.services.ServiceLocator.getInstance())).clear();
            java.lang.reflect.Field lastClick = com.caldebex.fotorsdk.utils.FastClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once.
            throw new AssertionError(e);
        }
        FotorSDKInitiator.init(app);
        com.blankj.utilcode.util.Utils.init(app);
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        return app;
    }

    static Uri photo() throws Exception {
        // Both halves share rgb(200, 160, 130), the colour the art tests treat as the unchanged
        // photo.
        return photo(Color.rgb(200, 160, 130), Color.rgb(200, 160, 130));
    }

    /** A 120x160 photo, left on its left half and right on its right half. */
    static Uri photo(int left, int right) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        Bitmap source = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        source.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // Covers columns 60 to 119, the right half; each call overwrites the same file.
        new Canvas(source).drawRect(60, 0, 120, 160, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
