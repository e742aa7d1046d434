package com.caldebex.fotorsdk.editor.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.caldebex.fotorsdk.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The art effects, each opened as the art picker opens it once a photo is picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtEffectsTest {

    @Before
    public void setUp() {
        ArtTesting.start();
    }

    /**
     * Each round moves the main looper on by 50 ms of test time and sleeps 5 ms of real time, so
     * work on background threads can post its result before the next round.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static IBaseArtActivity<?> open(String type, String theme, Uri photo) throws Exception {
        // The art screen is started from a plain activity. Robolectric records the intent instead
        // of starting it, and the screen named in that intent is built here, so each test runs
        // whichever screen the type leads to.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        IBaseArtActivity.startArtActivity(picker, type, theme, "a person", photo, "Portrait", "Art");
        Intent intent = shadowOf(picker).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends IBaseArtActivity<?>> screen = (Class<? extends IBaseArtActivity<?>>) Class.forName(intent.getComponent().getClassName());
        IBaseArtActivity<?> art = Robolectric.buildActivity(screen, intent).setup().get();
        // the photo and the resources load in the background; the first resource is then chosen
        for (int i = 0; i < 400 && art.selectedData == null; i++) {
            idle(1);
        }
        idle(10);
        return art;
    }

    /** Applies the effect: the result is saved and handed to the share page. */
    private static Uri apply(IBaseArtActivity<?> art) throws Exception {
        // a tap that follows another too closely is dropped
        idle(20);
        art.findViewById(R.id.fotor_navigation_apply).performClick();
        Intent share = null;
        // Each call to getNextStartedActivity takes the intent off the queue, so the first one
        // found is kept.
        for (int i = 0; i < 600 && share == null; i++) {
            idle(1);
            share = shadowOf(art).getNextStartedActivity();
        }
        assertNotNull(share);
        return art.resultUri;
    }

    private static android.graphics.Bitmap saved(IBaseArtActivity<?> art, Uri result) throws Exception {
        return android.graphics.BitmapFactory.decodeStream(art.getContentResolver().openInputStream(result));
    }

    private static int distance(int c, int other) {
        // Sums the channel gaps, from 0 to 765, ignoring alpha. For example, rgb(200, 160, 130)
        // against rgb(210, 150, 130) gives 20.
        return Math.abs(Color.red(c) - Color.red(other)) + Math.abs(Color.green(c) - Color.green(other)) + Math.abs(Color.blue(c) - Color.blue(other));
    }

    /** The saved picture is the art, not the photo it was made from. */
    private static void assertChanged(IBaseArtActivity<?> art, Uri result) throws Exception {
        android.graphics.Bitmap saved = saved(art, result);
        int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        org.junit.Assert.assertTrue("unchanged " + Integer.toHexString(c), distance(c, Color.rgb(200, 160, 130)) > 12);
    }

    @Test
    public void doubleExposureBlendsTheSkyIn() throws Exception {
        IBaseArtActivity<?> art = open("0", "sky", ArtTesting.photo());
        assertChanged(art, apply(art));
    }

    /** Taps Paint, as the user does on the matting tab, and draws rows back and forth over the given share of the painter's width. */
    private static void paint(IBaseArtActivity<?> art, float share) throws InterruptedException {
        art.findViewById(R.id.ll_paint).performClick();
        idle(10);
        // Rows alternate between x 0 and x right, one row per pixel, so the zigzag covers the left
        // share of the painter.
        float right = art.painter.getWidth() * share;
        long t = android.os.SystemClock.uptimeMillis();
        art.painter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y < art.painter.getHeight(); y++) {
            // Event times grow with y, so every move comes after the down and, for painters under
            // 5000 rows, before the up at 5000 ms.
            art.painter.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, y % 2 == 0 ? 0 : right, y, 0));
        }
        art.painter.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 0, art.painter.getHeight(), 0));
    }

    /** No person is found: the half painted by hand takes the front filter, the rest the back one. */
    @Test
    public void doubleFiltersPaintsThePhotoTwoWays() throws Exception {
        IBaseArtActivity<?> art = open("2", "pop", ArtTesting.photo());
        // the load switched to the matting tab; the left half of the painter is painted
        paint(art, 0.5f);
        Uri result = apply(art);
        assertChanged(art, result);
        android.graphics.Bitmap saved = saved(art, result);
        // Each side is sampled an eighth of the width in from its edge, well inside the painted
        // half and the unpainted half.
        int left = saved.getPixel(saved.getWidth() / 8, saved.getHeight() / 2), right = saved.getPixel(saved.getWidth() * 7 / 8, saved.getHeight() / 2);
        org.junit.Assert.assertTrue(Integer.toHexString(left) + " " + Integer.toHexString(right), distance(left, right) > 30);
    }

    @Test
    public void theArtPickerOpensTheEffectWithThePickedPhoto() throws Exception {
        Uri photo = com.caldebex.fotorsdk.editor.EditorTesting.photoOnTheDevice(120, 160);
        com.caldebex.fotorsdk.editor.album.ArtImagePickerActivity picker = Robolectric.buildActivity(
                com.caldebex.fotorsdk.editor.album.ArtImagePickerActivity.class,
                com.caldebex.fotorsdk.editor.album.ArtImagePickerActivity.createArtIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                        null, null, Boolean.TRUE, null, "1", "mono", "a person", "Portrait", "Art")).setup().get();
        Intent opened = com.caldebex.fotorsdk.editor.EditorTesting.pickFirstPhoto(picker);
        assertNotNull(opened);
        assertEquals(com.caldebex.fotorsdk.editor.art.duotone.DuoToneArtActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo, opened.getData());
        assertEquals("mono", opened.getStringExtra(IBaseArtActivity.KEY_THEME_EXTRA));
    }

    /** The guide of each of the three art types, opened as the home row opens it, goes on to the picker. */
    @Test
    public void theGuideOfEachArtTypeGoesOnToThePicker() {
        java.util.List<com.caldebex.fotorsdk.editor.api.pojo.ArtConfig> configs = ArtConfigLoader.loadConfigs(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(3, configs.size());
        for (com.caldebex.fotorsdk.editor.api.pojo.ArtConfig config : configs) {
            ArtGuideActivity guide = Robolectric.buildActivity(ArtGuideActivity.class, ArtGuideActivity.createIntent(
                    org.robolectric.RuntimeEnvironment.getApplication(), config.getType(), config.getTheme())).setup().get();
            guide.findViewById(R.id.use_now).performClick();
            // Each guide is a new activity, so its next started intent is its own.
            Intent picker = shadowOf(guide).getNextStartedActivity();
            assertEquals(com.caldebex.fotorsdk.editor.album.ArtImagePickerActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals(config.getTheme(), picker.getStringExtra("theme"));
            assertEquals(config.getTitle(), picker.getStringExtra("title"));
        }
    }

    private static android.graphics.Bitmap solid(int colour) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** The chosen effect, run again on a new preview (as after the matting), paints the new preview. */
    @Test
    public void theSameEffectPaintsANewPreview() {
        com.caldebex.fotorsdk.filter.params.EffectsParams params = new com.caldebex.fotorsdk.filter.params.EffectsParams();
        params.setId(1);
        params.setEffectScript("basicAdjust saturation 0;");
        android.graphics.Bitmap first = solid(Color.RED), out = solid(Color.BLUE);
        com.caldebex.fotorsdk.filter.EffectFilter filter = new com.caldebex.fotorsdk.filter.EffectFilter(
                org.robolectric.RuntimeEnvironment::getApplication, first, first.copy(first.getConfig(), true), params,
                com.caldebex.fotorsdk.filter.AssetsLevel.SMALL);
        filter.process();
        filter.updatePreview(solid(Color.BLUE));
        // The output starts blue, so if the second run writes nothing the grey check below fails.
        filter.setOutputBitmap(out);
        filter.process();
        int c = out.getPixel(4, 4);
        // Zero saturation leaves a grey: the pixel must be opaque, with red and green together
        // within 6 of its blue.
        org.junit.Assert.assertTrue(Integer.toHexString(c), Color.alpha(c) == 255 && distance(c, Color.rgb(Color.blue(c), Color.blue(c), Color.blue(c))) < 6);
    }

    /** No person is found in a two-colour photo: painted over by hand, it shows recoloured around the front item. */
    @Test
    public void duotoneRecoloursThePhoto() throws Exception {
        IBaseArtActivity<?> art = open("1", "mono", ArtTesting.photo(Color.RED, Color.GREEN));
        // the load switched to the matting tab; rows painted back and forth cover the photo
        paint(art, 1f);
        android.graphics.Bitmap saved = saved(art, apply(art));
        int w = saved.getWidth(), h = saved.getHeight(), front = Color.rgb(240, 200, 60);
        int left = saved.getPixel(w / 8, h / 2), right = saved.getPixel(w * 7 / 8, h / 2);
        String seen = Integer.toHexString(left) + " " + Integer.toHexString(right);
        org.junit.Assert.assertTrue(seen, distance(left, right) > 30 && distance(left, front) > 30 && distance(right, front) > 30);
        org.junit.Assert.assertTrue(Integer.toHexString(saved.getPixel(w / 2, h / 2)), distance(saved.getPixel(w / 2, h / 2), front) < 12);
    }
}
