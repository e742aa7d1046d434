/*
 * Robolectric tests that drive the photo editor activity through its own views and then read the
 * bitmap in the main image view. Each test opens the editor on a photo, opens one feature, clicks
 * a tool or moves a slider, and waits a number of idle rounds. It then applies the feature and
 * checks the size, the pixels or the undo and redo state. The private helpers read the shown
 * bitmap, sum the channels of its centre pixel and imitate a finger drag on a seek bar. The
 * rotate, undo, save and pixel checks build on the 120x80 source size asserted in the first test.
 */
package com.caldebex.fotorsdk.editor;

import static com.caldebex.fotorsdk.editor.EditorTesting.applyFeature;
import static com.caldebex.fotorsdk.editor.EditorTesting.canUndo;
import static com.caldebex.fotorsdk.editor.EditorTesting.idle;
import static com.caldebex.fotorsdk.editor.EditorTesting.openEditor;
import static com.caldebex.fotorsdk.editor.EditorTesting.openFeature;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caldebex.fotorsdk.editor.FotorFeaturesFactory.FeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixel storage, so getPixel and rotation return values
 * that the size and colour checks can rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotorEditorActivityTest {

    @Before
    public void setUp() {
        // Called before every test, so each test begins from the state EditorTesting.start sets up
        // rather than one left by the test before.
        EditorTesting.start();
    }

    /**
     * Fails with a ClassCastException if the image view holds a drawable that is not a
     * BitmapDrawable.
     */
    private static Bitmap shown(FotorEditorActivity editor) {
        ImageView image = editor.findViewById(R.id.fotor_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Sums red, green and blue of the centre pixel, giving 0 to 765; for a 120x80 bitmap the pixel
     * read is (60, 40), and rgb(10, 20, 30) there gives 60.
     */
    private static int brightness(Bitmap bitmap) {
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    /**
     * Calls the registered listener directly with fromUser true and then stop-tracking, as a real
     * drag would, so code that reacts only to user changes or to the release still runs.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void opensThePhotoFromTheLauncher() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap bitmap = shown(editor);
        assertEquals(120, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        // Nothing has been applied yet, so the undo history must be empty.
        assertFalse(canUndo(editor));
    }

    @Test
    public void picksAPhotoOfTheDeviceAndOpensItInTheEditor() throws Exception {
        Uri photo = EditorTesting.photoOnTheDevice(90, 60);
        com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity picker = org.robolectric.Robolectric.buildActivity(
                com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity.class,
                com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity.createEditorIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, null, Boolean.TRUE, null))
                .setup().get();
        android.content.Intent opened = EditorTesting.pickFirstPhoto(picker);
        assertNotNull(opened);
        assertEquals(FotorEditorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo, opened.getData());
        // The picker finishes once it has handed the photo to the editor.
        assertTrue(picker.isFinishing());
        FotorEditorActivity editor = org.robolectric.Robolectric.buildActivity(FotorEditorActivity.class, opened).setup().get();
        // Gives the picked photo time to be decoded and shown before its size is read.
        idle(30);
        assertEquals(90, shown(editor).getWidth());
        assertEquals(60, shown(editor).getHeight());
    }

    @Test
    public void adjustBrightensThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        int before = brightness(shown(editor));
        openFeature(editor, FeatureType.ADJUST);
        // the tools: defogging, exposure, brightness...
        ((ViewGroup) editor.findViewById(R.id.fotor_adjust_pan_container)).getChildAt(2).performClick();
        idle(20);
        SeekBar slider = editor.findViewById(R.id.value_display_slide);
        // Moving to getMax pushes the chosen tool to its strongest setting.
        slide(slider, slider.getMax());
        idle(20);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        // The centre channel sum must rise above its value before the edit.
        assertTrue(brightness(shown(editor)) > before);
    }

    @Test
    public void rotateTurnsThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.ROTATE);
        editor.findViewById(R.id.fotor_rotate_right).performClick();
        idle(20);
        applyFeature(editor);
        // Turning right swaps the sides: 120x80 becomes 80x120.
        assertEquals(80, shown(editor).getWidth());
        assertEquals(120, shown(editor).getHeight());
    }

    @Test
    public void cropCutsToTheChosenRatio() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.CROP);
        ViewGroup ratios = editor.findViewById(R.id.fotor_crop_operation_container);
        View square = null;
        for (int i = 0; i < ratios.getChildCount(); i++) {
            View button = ratios.getChildAt(i).findViewById(R.id.fotor_crop_ratio_button);
            // The tag is compared by reference, so it must be the very CROP_1_1 constant; if
            // several buttons carry it, the last one found wins.
            if (button.getTag() == com.caldebex.fotorsdk.editor.widget.helper.CropRatio.CROP_1_1) {
                square = button;
            }
        }
        assertNotNull(square);
        square.performClick();
        idle(20);
        applyFeature(editor);
        Bitmap bitmap = shown(editor);
        // A delta of 1 lets rounding leave the sides one pixel apart, so 80x79 passes.
        assertEquals(bitmap.getWidth(), bitmap.getHeight(), 1);
    }

    @Test
    public void scenesTintThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        // (60, 40) is the centre of the 120x80 photo.
        int before = shown(editor).getPixel(60, 40);
        openFeature(editor, FeatureType.SCENES);
        ((ViewGroup) editor.findViewById(R.id.fotor_scenes_pan_container)).getChildAt(1).performClick();
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertNotEquals(before, shown(editor).getPixel(60, 40));
    }

    @Test
    public void undoBringsBackThePictureBefore() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.ROTATE);
        editor.findViewById(R.id.fotor_rotate_right).performClick();
        idle(20);
        applyFeature(editor);
        editor.findViewById(R.id.fotor_main_btn_undo).performClick();
        idle(20);
        // Undo restores the unrotated 120-wide bitmap, empties the undo history and enables redo.
        assertEquals(120, shown(editor).getWidth());
        assertFalse(canUndo(editor));
        assertTrue(editor.findViewById(R.id.fotor_main_btn_redo).isEnabled());
    }

    @Test
    public void savesTheEditedPictureToTheAlbum() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.ROTATE);
        editor.findViewById(R.id.fotor_rotate_right).performClick();
        idle(20);
        applyFeature(editor);
        editor.findViewById(R.id.fotor_main_apply).performClick();
        // Polls up to 200 rounds for the editor to finish after saving; if it never does, the
        // result checks below fail.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            idle(1);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = shadowOf(editor).getResultIntent().getData();
        try (Cursor cursor = editor.getContentResolver().query(saved, null, null, null, null)) {
            // The returned URI must resolve to a row in the content provider.
            assertTrue(cursor.moveToFirst());
        }
        Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(saved));
        // The saved file keeps the rotated 80x120 size.
        assertEquals(80, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
    }
}
