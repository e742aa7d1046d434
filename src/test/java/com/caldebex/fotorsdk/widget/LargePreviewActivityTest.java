package com.caldebex.fotorsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics give bitmaps real pixels, so the PNG written below and the colour read back at
 * the end are actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LargePreviewActivityTest {

    @Test
    public void opensAndShowsThePhotoFromItsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(DefaultConfigurationFactory.createDiskCache(context, new Md5FileNameGenerator(), 0, 0)).build());
        File file = new File(context.getCacheDir(), "preview.png");
        Bitmap source = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = LargePreviewActivity.createIntent(context, new Rect(0, 0, 80, 60),
                ImageView.ScaleType.CENTER_CROP, "file://" + file.getAbsolutePath());
        ActivityController<LargePreviewActivity> controller = Robolectric.buildActivity(LargePreviewActivity.class, intent).setup();
        LargePreviewActivity activity = controller.get();
        assertNull(activity.getSupportActionBar());

        ImageView image = activity.findViewById(R.id.pre_image_view);
        // The layout's placeholder shows until the photo has loaded.
        Drawable placeholder = image.getDrawable();
        // Loading finishes asynchronously. Each round sleeps, then runs whatever the main looper
        // has queued. This allows at most 300 × 10 ms = 3 seconds before the assertions run.
        for (int i = 0; i < 300 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A blue corner pixel shows that the drawable was decoded from the file written above, not
        // the placeholder.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void emptyUrlGivesNoIntent() {
        assertNull(LargePreviewActivity.createIntent(RuntimeEnvironment.getApplication(), new Rect(), ImageView.ScaleType.CENTER, ""));
    }
}
