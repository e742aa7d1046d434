package com.caldebex.fotorsdk.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caldebex.fotor.FotorEditorLauncher;
import com.caldebex.fotorsdk.FotorSDKInitiator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The editor's tests begin as the app does: the SDK set up at start, a device with free storage,
 * and a photo on it.
 */
public final class EditorTesting {

    private EditorTesting() {
    }

    /**
     * Process-wide state is cleared first, then the SDK and utilcode are set up with this test's
     * application.
     */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has an application of its own, a process has one: the SDK's process-wide
        // state is set up anew, as at a process start.
        forget(FotorSDKInitiator.class, "appContext");
        try {
            // the last tap's time, on a clock that starts again with each test
            java.lang.reflect.Field lastClick = com.caldebex.fotorsdk.utils.FastClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Zero puts the last tap before any time on the new clock.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            java.lang.reflect.Field services = com.caldebex.fotorsdk.services.ServiceLocator.class.getDeclaredField("services");
            // Services made with an earlier test's application are dropped, so they are made again
            // with this one.
            services.setAccessible(true);
            ((java.util.Map<?, ?>) services.get(com.caldebex.fotorsdk.services.ServiceLocator.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            // pack handles hold the application they were made with
            java.lang.reflect.Field handles = com.caldebex.fotorsdk.plugins.PluginRegistry.class.getDeclaredField("HANDLES");
            handles.setAccessible(true);
            ((java.util.Map<?, ?>) handles.get(null)).clear();
            java.lang.reflect.Field plugins = com.caldebex.fotorsdk.store.v2.Store2Manager.class.getDeclaredField("pluginService");
            plugins.setAccessible(true);
            // Nulled, so the store manager does not keep a plugin service from an earlier test.
            plugins.set(com.caldebex.fotorsdk.store.v2.Store2Manager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FotorSDKInitiator.init(app);
        // utilcode's provider does this at start on a device
        com.blankj.utilcode.util.Utils.init(app);
        // The root reports 100000 blocks with 50000 free and 50000 available, so the app sees free
        // storage.
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        return app;
    }

    /** The image loader, as the app's start sets it up (sticker thumbnails use it). */
    static void startImageLoader(Application app) {
        com.caldebex.fotorsdk.uil.core.ImageLoader.getInstance().init(new com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration.Builder(app)
                .diskCache(com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory.createDiskCache(app,
                        new com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator(), 0, 0)).build());
    }

    /**
     * Sets a static field to null; a missing field fails the test with an AssertionError.
     */
    static void forget(Class<?> owner, String staticField) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A photo of 10-pixel squares in two colours, as a chequerboard. */
    static Uri photo(int width, int height, int first, int second) throws Exception {
        // Photos of the same size share a file and overwrite it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + width + "x" + height + ".png");
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Square (x / 10 + y / 10) % 2 picks the colour: (15, 5) gives 1, the second
                // colour; (60, 40) gives 10 % 2 = 0, the first.
                source.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? first : second);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the test colours come back exactly.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The editor as FotorEditorLauncher opens it, with its picture loaded. */
    static FotorEditorActivity openEditor() throws Exception {
        // The launcher starts the editor from a plain activity; the intent it started for a result
        // builds the editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FotorEditorLauncher.openEditor(host, photo(120, 80, Color.rgb(120, 90, 60), Color.rgb(40, 140, 200)));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        FotorEditorActivity editor = Robolectric.buildActivity(FotorEditorActivity.class, intent).setup().get();
        idle(30);
        return editor;
    }

    /** A photo in the device's album, which the pickers list. */
    public static Uri photoOnTheDevice(int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the fake store and grants storage access, so the pickers can list the photo.
        com.caldebex.fotorsdk.imagepicker.FakeMediaStore.install();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return com.caldebex.fotorsdk.imagepicker.FakeMediaStore.addPicture(app, "1", "Camera", width, height, 10);
    }

    /** Taps the first photo of the picker's grid, once it takes taps; what the picker then starts. */
    public static Intent pickFirstPhoto(Activity picker) throws Exception {
        // the grid shows once the album has loaded, and a photo takes taps once its thumbnail has
        for (int i = 0; i < 200; i++) {
            // Up to 200 rounds; returns null if no tap starts anything.
            idle(1);
            androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(
                    com.caldebex.fotorsdk.imagepicker.R.id.fotor_imagepicker_photo_grid_recyclerview);
            for (int c = 0; grid != null && c < grid.getChildCount(); c++) {
                // Only children holding an image view are photos.
                if (grid.getChildAt(c).findViewById(com.caldebex.fotorsdk.imagepicker.R.id.fotor_imagepicker_image) != null) {
                    grid.getChildAt(c).performClick();
                    // A tap may not start anything yet, so the loop goes on.
                    Intent started = shadowOf(picker).getNextStartedActivity();
                    if (started != null) {
                        return started;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each round is 50 ms of looper time and 5 ms of real sleep, so background work can post back.
     */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * Depth-first; the first view whose tag equals the given one, or null.
     */
    static View findByTag(View root, Object tag) {
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the feature's button in the editor's bar. */
    static void openFeature(FotorEditorActivity editor, FotorFeaturesFactory.FeatureType type) throws Exception {
        findByTag(editor.getWindow().getDecorView(), type).performClick();
        idle(40);
    }

    /** Taps the open feature's apply button. */
    static void applyFeature(FotorEditorActivity editor) throws Exception {
        editor.findViewById(R.id.fotor_navigation_apply).performClick();
        idle(60);
    }

    /**
     * An enabled undo button is the sign that an edit was applied.
     */
    static boolean canUndo(FotorEditorActivity editor) {
        return editor.findViewById(R.id.fotor_main_btn_undo).isEnabled();
    }
}
