/*
 * Exercises LargePreviewActivity under Robolectric's native graphics mode, so bitmaps hold real
 * pixels. A helper writes a one-colour PNG to the cache directory and opens the activity from an
 * intent built with the thumbnail's bounds and scale type. It then polls the main looper until the
 * placeholder drawable is replaced. The tests check the shown bitmap, the image matrix left after
 * the back-press animation, and that an empty URL yields no intent. One test also checks
 * FotorVerifyCodeEditText's completion callback.
 */
package com.caldebex.fotorsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LargePreviewActivityTest {

    /** Opens the preview of an 80x60 photo in one colour from its thumbnail's bounds, and waits until the photo has loaded. */
    private static LargePreviewActivity openLoaded(String name, int color, Rect thumbnail, ImageView.ScaleType scaleType) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Configures the shared ImageLoader singleton, with a disk cache from
        // DefaultConfigurationFactory, before the activity is built.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(DefaultConfigurationFactory.createDiskCache(context, new Md5FileNameGenerator(), 0, 0)).build());
        File file = new File(context.getCacheDir(), name);
        // Native graphics makes eraseColor and compress produce a real PNG, so the activity later
        // decodes actual pixels of this colour.
        Bitmap source = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = LargePreviewActivity.createIntent(context, thumbnail, scaleType, "file://" + file.getAbsolutePath());
        // setup() runs create, start, post-create, resume and visible, so the layout and its
        // placeholder exist on return.
        LargePreviewActivity activity = Robolectric.buildActivity(LargePreviewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.pre_image_view);
        // The layout's placeholder shows until the photo has loaded.
        Drawable placeholder = image.getDrawable();
        // Polls at most 300 times, 10 ms apart (about 3 s), stopping once the drawable is no
        // longer the placeholder. Sleeping lets real time pass for the load, and idling runs work
        // due on the main looper. On timeout the loop simply ends and the caller's assertions
        // fail.
        for (int i = 0; i < 300 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensAndShowsThePhotoFromItsFile() throws Exception {
        LargePreviewActivity activity = openLoaded("preview.png", Color.BLUE, new Rect(0, 0, 80, 60), ImageView.ScaleType.CENTER_CROP);
        assertNull(activity.getSupportActionBar());

        ImageView image = activity.findViewById(R.id.pre_image_view);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The source is one colour, so pixel (0, 0) is enough to tell the photo from any other
        // bitmap.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aStretchedThumbnailGrowsFromAndShrinksBackToItsStretch() throws Exception {
        // An 80x60 photo stretched into a 40x15 thumbnail.
        LargePreviewActivity activity = openLoaded("stretched.png", Color.TRANSPARENT, new Rect(0, 200, 40, 215), ImageView.ScaleType.FIT_XY);
        // One simulated second lets the opening animation from the thumbnail run to its end before
        // back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back starts the shrink toward the thumbnail, and the next idle lets it finish before the
        // finishing check.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        FrameLayout content = activity.findViewById(R.id.preview_content);
        // The animated image is taken as the last child of preview_content.
        ImageView animated = (ImageView) content.getChildAt(content.getChildCount() - 1);
        float[] values = new float[9];
        animated.getImageMatrix().getValues(values);
        // FIT_XY scales each axis on its own: 40 / 80 = 0.5 across and 15 / 60 = 0.25 down. The
        // end matrix therefore matches the thumbnail's stretch rather than one uniform scale.
        assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0.25f, values[Matrix.MSCALE_Y], 0.001f);
    }

    @Test
    public void verifyCodeInputTellsItsListenerTheCodeOnceAllFiguresAreTyped() {
        // Built with null attributes, so the input runs with its defaults. Under them the
        // assertions show four figures complete a code.
        FotorVerifyCodeEditText input = new FotorVerifyCodeEditText(RuntimeEnvironment.getApplication(), null);
        StringBuilder completed = new StringBuilder();
        input.setVerifyCodeListener(new FotorVerifyCodeEditText.VerifyCodeListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            }

            @Override
            public void onInputCompleted(CharSequence text) {
                // Appending records every completion. "123" must leave it empty and "1234" must
                // leave exactly "1234", which rules out an early or repeated call.
                completed.append(text);
            }
        });
        input.setText("123");
        assertEquals("", completed.toString());
        input.setText("1234");
        assertEquals("1234", completed.toString());
    }

    @Test
    public void emptyUrlGivesNoIntent() {
        // An empty URL makes createIntent return null instead of an intent, whatever the rect and
        // scale type.
        assertNull(LargePreviewActivity.createIntent(RuntimeEnvironment.getApplication(), new Rect(), ImageView.ScaleType.CENTER, ""));
    }
}
