package com.caldebex.fotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.PersonalPhotoCropActivity;
import com.caldebex.fotor.picturemarket.PicMarketPromptActivity;
import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.likeus.RateUsActivity;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Screens on each base open and close as their base has them do: a plain screen on BaseActivity,
 * the crop screen on BaseCropActivity, a dialog screen on BaseDialogActivity (both on
 * FotorBaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseScreensTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void promptScreenOpensAndItsButtonClosesIt() {
        PicMarketPromptActivity screen = Robolectric.setupActivity(PicMarketPromptActivity.class);
        screen.findViewById(R.id.confirm_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cropScreenLoadsThePhotoAndReturnsTheCroppedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FotorSDKInitiator.init(context);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(DefaultConfigurationFactory.createDiskCache(context, new Md5FileNameGenerator(), 0, 0)).build());
        File photo = new File(context.getCacheDir(), "portrait.png");
        Bitmap source = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PersonalPhotoCropActivity screen = Robolectric.buildActivity(PersonalPhotoCropActivity.class,
                PersonalPhotoCropActivity.createIntent(context, "file://" + photo.getAbsolutePath())).setup().get();
        await(() -> screen.findViewById(R.id.apply_btn).isEnabled());
        screen.findViewById(R.id.apply_btn).performClick();
        await(screen::isFinishing);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        assertNotNull(cropped);
        assertTrue(Math.max(cropped.getWidth(), cropped.getHeight()) <= 500);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void dialogScreenClosesAfterItsZoomOut() {
        RateUsActivity screen = Robolectric.setupActivity(RateUsActivity.class);
        screen.findViewById(R.id.after).performClick();
        assertTrue(!screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }
}
