package com.caldebex.fotorsdk.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caldebex.fotor.FotorEditorLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    static Uri photo(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(120, 90, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static View findByTag(View root, Object tag) {
        if (tag.equals(root.getTag())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findByTag(g.getChildAt(i), tag);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void opensAPhotoFromTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.caldebex.fotorsdk.FotorSDKInitiator.init(context);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FotorEditorLauncher.openEditor(host, photo(context));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        FotorEditorActivity editor = Robolectric.buildActivity(FotorEditorActivity.class, intent).setup().get();
        idle(50);
        View adjust = findByTag(editor.getWindow().getDecorView(), FotorFeaturesFactory.FeatureType.ADJUST);
        assertNotNull(adjust);
        adjust.performClick();
        idle(50);
        ((ViewGroup) editor.findViewById(R.id.fotor_adjust_pan_container)).getChildAt(2).performClick();
        idle(50);
        android.widget.SeekBar slider = editor.findViewById(R.id.value_display_slide);
        assertNotNull(slider);
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, slider.getMax(), true);
        idle(50);
        View apply = editor.findViewById(R.id.fotor_navigation_apply);
        apply.performClick();
        idle(100);
        View undo = editor.findViewById(R.id.fotor_main_btn_undo);
        assertTrue(undo.isEnabled());
        editor.findViewById(R.id.fotor_main_apply).performClick();
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) idle(1);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        System.out.println("SAVED " + shadowOf(editor).getResultIntent().getData());
    }
}
