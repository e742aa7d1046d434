package com.caldebex.fotorsdk.editor.trail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.SvcTestApp;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * A trail: a shared effect opened on a photo the user picks, its archive fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SvcTestApp.class)
public class TrailActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field ctx = FotorSDKInitiator.class.getDeclaredField("appContext");
        ctx.setAccessible(true);
        ctx.set(null, null);
        FotorSDKInitiator.init(app);
        com.blankj.utilcode.util.Utils.init(app);
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        Backend.start();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trail.png");
        Bitmap source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aSharedEffectIsFetchedAppliedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity select = Robolectric.buildActivity(SelectPhotoTranslucentActivity.class,
                SelectPhotoTranslucentActivity.createIntent(app, TrailFeatureType.EFFECTS, 502)).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo()));
        Intent trailIntent = shadowOf(select).getNextStartedActivity();
        TrailActivity trail = Robolectric.buildActivity(TrailActivity.class, trailIntent).setup().get();
        idle(100);

        trail.findViewById(R.id.fotor_navigation_apply).performClick();
        idle(10);
        FinMenu menu = (FinMenu) trail.getSupportFragmentManager().findFragmentByTag("fin_menu");
        assertNotNull(menu);
        menu.getDialog().findViewById(R.id.fin_menu_share_btn).performClick();
        Intent share = null;
        for (int i = 0; i < 200 && share == null; i++) {
            idle(1);
            share = shadowOf(trail).getNextStartedActivity();
        }
        assertNotNull(share);
        Uri saved = ((com.caldebex.fotorsdk.share.executor.ShareParams) share.getBundleExtra("extra_bundle").getParcelable("extra_params")).getImageUri();
        Bitmap bitmap = BitmapFactory.decodeStream(trail.getContentResolver().openInputStream(saved));
        int c = bitmap.getPixel(60, 40);
        // the shared effect is the grey one
        assertTrue(Math.abs(Color.red(c) - Color.blue(c)) < 6);
    }
}
