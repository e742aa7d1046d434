/*
 * Robolectric tests, with native graphics, that open the editor and use the tools that need no
 * pack: each is applied and must enable undo and change the shown picture. The text tool is also
 * driven through its input dialog, its colour list and picker, its style panel and touches on its
 * canvas. Text checks read pixels either from the saved picture, which saved() gets back through
 * the editor's result intent, or from a bitmap the text canvas draws itself into. Neither photo
 * colour passes the white test (every channel above 140) or the black one (every channel below
 * 80), so any pixel either test finds belongs to the text.
 */
package com.caldebex.fotorsdk.editor;

import static com.caldebex.fotorsdk.editor.EditorTesting.applyFeature;
import static com.caldebex.fotorsdk.editor.EditorTesting.canUndo;
import static com.caldebex.fotorsdk.editor.EditorTesting.idle;
import static com.caldebex.fotorsdk.editor.EditorTesting.openEditor;
import static com.caldebex.fotorsdk.editor.EditorTesting.openFeature;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.editor.FotorFeaturesFactory.FeatureType;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicPainter;
import com.caldebex.fotorsdk.editor.widget.FotorTextCanvasView;
import com.caldebex.fotorsdk.widget.FotorImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The editor's tools that need no pack: each changes the picture and is applied as a step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    @Before
    public void setUp() {
        EditorTesting.start();
    }

    /**
     * An immutable copy, so the "before" picture keeps its pixels after the tool changes what the
     * editor shows.
     */
    private static Bitmap shown(FotorEditorActivity editor) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.fotor_image)).getDrawable()).getBitmap();
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Calls the listener as a finger drag does, start, change with fromUser true, then stop, so
     * code that acts only on user changes or on stop runs too.
     */
    private static void slide(SeekBar bar, int progress) {
        // The bar's own progress is set first, so the value the listener reads from the bar
        // matches the value it is told.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void oneTapEnhanceChangesThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.TONY_ENHANCE);
        ((ViewGroup) editor.findViewById(R.id.tony_content)).getChildAt(2).performClick();
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void enhanceSliderChangesThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.ENHANCE);
        // The slider goes to its maximum, the largest change the bar allows, so the picture surely
        // differs.
        SeekBar slider = editor.findViewById(R.id.value_display_slide);
        slide(slider, slider.getMax());
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void distortBendsThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.DISTORT);
        // The lens mode is picked first, and its slider then sets the strength.
        editor.findViewById(R.id.ivLens).performClick();
        idle(10);
        SeekBar slider = editor.findViewById(R.id.sbValue);
        slide(slider, slider.getMax());
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void tiltShiftBlursAroundTheFocus() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.TILT_SHIFT);
        // Picks the linear focus and applies it as placed, with no drag.
        editor.findViewById(R.id.fotor_tilt_shift_linear).performClick();
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void textIsAddedToThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        // another tool shows its own picture: the applied text shows again once it closes
        openFeature(editor, FeatureType.CROP);
        assertFalse(editor.getTextCanvas().isShown());
        applyFeature(editor);
        assertTrue(editor.getTextCanvas().isShown());
    }

    /** The picture saved after the text tool, with this text typed in its input (null: none typed). */
    private static Bitmap savedWithText(String typed) throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        if (typed != null) {
            type(editor, typed);
        }
        return saved(editor);
    }

    /** Types the text in the text tool's input and closes it with Done. */
    private static void type(FotorEditorActivity editor, String typed) throws Exception {
        // the tool makes its first item once its fonts have loaded, which is slow in a new JVM
        for (int i = 0; i < 400 && editor.getTextCanvas().getCurrentItem() == null; i++) {
            idle(1);
        }
        // The keyboard button opens the input as a DialogFragment tagged TEXT_FEATURE_INPUT_TAG;
        // its EditText is filled and Done is tapped.
        editor.findViewById(R.id.fotor_text_keyboard_button).performClick();
        idle(10);
        Dialog input = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TEXT_FEATURE_INPUT_TAG")).getDialog();
        ((EditText) input.findViewById(R.id.text_input_et)).setText(typed);
        input.findViewById(R.id.text_input_done).performClick();
        idle(10);
    }

    /** Applies the open text tool and saves the picture: the picture saved. */
    private static Bitmap saved(FotorEditorActivity editor) throws Exception {
        // The text tool is applied first, so the text is a step of the picture before the editor's
        // main apply saves it.
        applyFeature(editor);
        editor.findViewById(R.id.fotor_main_apply).performClick();
        // Waits up to 200 rounds for the editor to finish, which it does once the saved picture is
        // written.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            idle(1);
        }
        // The saved picture is read back from the URI in the editor's result intent.
        return BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(shadowOf(editor).getResultIntent().getData()));
    }

    @Test
    public void typedTextShowsOnTheSavedPicture() throws Exception {
        // An editor where nothing was typed and one where "Hi" was typed must save pictures that
        // differ.
        assertFalse(savedWithText(null).sameAs(savedWithText("Hi")));
    }

    /** Whether the picture has a pixel near black: text the black swatch coloured (the photo's darkest stays above 90). */
    private static boolean showsBlack(Bitmap picture) {
        // Alpha above 200 keeps only near-opaque pixels, and a maximum channel below 80 keeps only
        // those near black.
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                if (Color.alpha(c) > 200 && Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) < 80) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aColourSwatchColoursTheTextOnThePictureAndInTheSavedOne() throws Exception {
        FotorEditorActivity editor = openEditor();
        // textCanvas opens the text tool itself, so this test needs no openFeature.
        FotorTextCanvasView canvas = textCanvas(editor, new Canvas());
        type(editor, "Hi\nthere");
        editor.findViewById(R.id.fotor_text_color_button).performClick();
        idle(10);
        RecyclerView colours = editor.findViewById(R.id.fotor_text_colors_list);
        // the opacity row, the colours' title, then white and black
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.fotor_text_color_item_view).performClick();
        idle(10);
        // Draws the canvas into a bitmap of its own size, which is what the screen would show.
        Bitmap screen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(screen));
        assertTrue(showsBlack(screen));
        assertTrue(showsBlack(saved(editor)));
    }

    @Test
    public void aColourPickedInThePickerJoinsTheListAndTheToolsButtonsComeBack() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        type(editor, "Hi");
        editor.findViewById(R.id.fotor_text_color_button).performClick();
        idle(10);
        RecyclerView colours = editor.findViewById(R.id.fotor_text_colors_list);
        // The item count before the picker opens, to compare with the count after its OK.
        int count = colours.getAdapter().getItemCount();
        // the opacity row, the colours' title, the colours, then the button that opens the picker
        int add = 2 + editor.getResources().obtainTypedArray(R.array.fotor_feature_text_colors).length();
        // Positions 0 and 1 come before the colours, so with n colours the picker button sits at 2
        // + n, for example 12 with 10 colours; scrolling first gives it a view holder.
        colours.scrollToPosition(add);
        idle(10);
        colours.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.fotor_text_color_item_view).performClick();
        idle(10);
        // OK in the picker must add the picked colour to the list and bring the keyboard button
        // back into view.
        editor.findViewById(R.id.fotor_picker_ok).performClick();
        idle(10);
        assertTrue(colours.getAdapter().getItemCount() > count);
        assertTrue(editor.findViewById(R.id.fotor_text_keyboard_button).isShown());
    }

    @Test
    public void backWhileThePickerOpensBringsTheColoursBack() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        type(editor, "Hi");
        editor.findViewById(R.id.fotor_text_color_button).performClick();
        idle(10);
        RecyclerView colours = editor.findViewById(R.id.fotor_text_colors_list);
        int add = 2 + editor.getResources().obtainTypedArray(R.array.fotor_feature_text_colors).length();
        colours.scrollToPosition(add);
        idle(10);
        // Back is pressed right after the tap, with no idle between, while the picker is still
        // opening.
        colours.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.fotor_text_color_item_view).performClick();
        // back while the picker still slides in
        editor.onBackPressed();
        idle(20);
        assertTrue(colours.isShown());
    }

    @Test
    public void textDraggedNearThePicturesTopStandsThereInTheSavedPicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        Canvas frame = new Canvas();
        FotorTextCanvasView canvas = textCanvas(editor, frame);
        type(editor, "Hi");
        canvas.draw(frame);
        // a finger on the screen drags the text from the picture's middle to a tenth of its height
        RectF picture = ((FotorImageView) editor.findViewById(R.id.fotor_fitscreen_imageview)).getPictureRectF();
        // Points 0 and 1 hold one corner and points 4 and 5 the opposite one, so their mean is the
        // item's middle, moved into window coordinates by the canvas's place in the window.
        float[] c = canvas.getCurrentItem().getTransformedPoints();
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        float x = at[0] + (c[0] + c[4]) / 2, y = at[1] + (c[1] + c[5]) / 2;
        // The target is a tenth of the picture's height below the picture's top, in window
        // coordinates.
        float to = at[1] + picture.top + picture.height() / 10;
        View screen = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The touches go to the decor view, so they pass through the window's views as a finger's
        // would.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each another tenth of the way from y to the target, 10 ms apart.
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
        idle(10);
        Bitmap saved = saved(editor);
        Rect text = textBounds(saved);
        // The text must be found (bottom not -1), and its middle must sit within 6% of the saved
        // picture's height of the tenth line, between 4% and 16% down.
        assertTrue(text.toShortString(), text.bottom >= 0 && Math.abs(text.exactCenterY() / saved.getHeight() - 0.1f) < 0.06f);
    }

    /** Where each line of the white text on the picture ends on the right, top line first. */
    private static List<Integer> lineEnds(Bitmap picture) {
        // Walks rows top to bottom; a row with white pixels records its rightmost one, and a run
        // of such rows counts as one line. For example, white rows 10 to 20 ending at x 40 and
        // rows 30 to 40 ending at x 90 give [40, 90].
        List<Integer> ends = new ArrayList<>();
        boolean inLine = false;
        for (int y = 0; y < picture.getHeight(); y++) {
            int end = -1;
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                if (Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))) > 140) {
                    end = x;
                }
            }
            // The first white row of a run adds a line, and later rows of the same run can only
            // widen it.
            if (end >= 0 && !inLine) {
                ends.add(end);
            } else if (end >= 0) {
                ends.set(ends.size() - 1, Math.max(ends.get(ends.size() - 1), end));
            }
            inLine = end >= 0;
        }
        return ends;
    }

    @Test
    public void rightAlignedTextIsRightAlignedInTheSavedPicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        type(editor, "Hi\nthere");
        editor.findViewById(R.id.fotor_text_option_button).performClick();
        idle(10);
        editor.findViewById(R.id.fotor_text_align_right_button).performClick();
        idle(10);
        // "Hi\nthere" aligned right must give exactly two lines in the saved picture.
        List<Integer> ends = lineEnds(saved(editor));
        assertEquals(2, ends.size());
        // the short first line ends where the long second one does
        assertTrue(ends + "", Math.abs(ends.get(0) - ends.get(1)) <= 1);
    }

    /** "Hi\nthere" typed in the text tool and these buttons of its style panel tapped: the picture saved, then the text layer shown. */
    private static Bitmap[] savedAndShown(int... buttons) throws Exception {
        // Opens a new editor for each call, types "Hi\nthere", opens the style panel and taps each
        // given button with 10 rounds after it.
        FotorEditorActivity editor = openEditor();
        FotorTextCanvasView canvas = textCanvas(editor, new Canvas());
        type(editor, "Hi\nthere");
        editor.findViewById(R.id.fotor_text_option_button).performClick();
        idle(10);
        for (int button : buttons) {
            editor.findViewById(button).performClick();
            idle(10);
        }
        // Saves first, then draws the canvas into a bitmap of its size; index 0 is the saved
        // picture and index 1 the text layer.
        Bitmap picture = saved(editor);
        Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(layer));
        return new Bitmap[] {picture, layer};
    }

    /** The box of the white text on the layer (right and bottom -1 when there is none). */
    private static Rect textBounds(Bitmap layer) {
        // Starts with an empty box, left and top at the far edges and right and bottom at -1, and
        // grows it around each near-opaque pixel whose channels are all above 140.
        int left = layer.getWidth(), top = layer.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                int c = layer.getPixel(x, y);
                if (Color.alpha(c) > 200 && Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))) > 140) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new Rect(left, top, right, bottom);
    }

    /** The width and height of the white text on the layer. */
    private static List<Integer> textSize(Bitmap layer) {
        Rect box = textBounds(layer);
        List<Integer> size = new ArrayList<>();
        // Width and height are right minus left and bottom minus top, one less than the pixel
        // span, which is the same in every compare.
        size.add(box.right - box.left);
        size.add(box.bottom - box.top);
        return size;
    }

    /** Whether the layer has a pixel of the text shadow's olive. */
    private static boolean showsShadow(Bitmap layer) {
        // White text has equal channels, so red above blue by more than 30 in a drawn pixel can
        // only come from the coloured shadow.
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                int c = layer.getPixel(x, y);
                if (Color.alpha(c) > 0 && Color.red(c) - Color.blue(c) > 30) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theSpacingAndShadowButtonsStyleTheShownAndSavedText() throws Exception {
        // Four separate editors: plain, letter spacing, line spacing and shadow, each giving a
        // saved picture and a layer.
        Bitmap[] plain = savedAndShown();
        Bitmap[] letters = savedAndShown(R.id.fotor_letter_spacing_add_button);
        Bitmap[] lines = savedAndShown(R.id.fotor_line_spacing_add_button);
        Bitmap[] shadowed = savedAndShown(R.id.fotor_shadow_add_button);
        // letter spacing widens the lines, on the screen and in the saved picture
        assertTrue(textSize(letters[1]).get(0) > textSize(plain[1]).get(0));
        // Letter spacing must leave the height unchanged, so the lines keep their place.
        assertEquals(textSize(plain[1]).get(1), textSize(letters[1]).get(1));
        assertTrue(textSize(letters[0]).get(0) > textSize(plain[0]).get(0));
        // line spacing parts the lines
        assertTrue(textSize(lines[1]).get(1) > textSize(plain[1]).get(1));
        // Line spacing must leave the width unchanged, and add only height.
        assertEquals(textSize(plain[1]).get(0), textSize(lines[1]).get(0));
        assertFalse(showsShadow(plain[1]));
        assertTrue(showsShadow(shadowed[1]));
        // The shadow must also change the saved picture, not only the layer.
        assertFalse(plain[0].sameAs(shadowed[0]));
    }

    /** The text tool's canvas, drawn once into the frame: a frame on the screen places the item where a finger finds it. */
    private static FotorTextCanvasView textCanvas(FotorEditorActivity editor, Canvas frame) throws Exception {
        // Opens the text tool, then gives the frame a bitmap the size of the canvas and draws the
        // canvas into it once, since tests read the item's points only after this draw.
        openFeature(editor, FeatureType.TEXT);
        idle(40);
        FotorTextCanvasView canvas = editor.getTextCanvas();
        frame.setBitmap(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888));
        canvas.draw(frame);
        return canvas;
    }

    @Test
    public void tappingTheSelectedTextOpensItsInput() throws Exception {
        FotorEditorActivity editor = openEditor();
        FotorTextCanvasView canvas = textCanvas(editor, new Canvas());
        float[] corners = canvas.getCurrentItem().getTransformedPoints();
        // The middle between corners 0 and 2 of the text item, in the canvas's own coordinates.
        float x = (corners[0] + corners[4]) / 2, y = (corners[1] + corners[5]) / 2;
        long t = SystemClock.uptimeMillis();
        // A tap at the middle of the selected item must add the input dialog fragment.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("TEXT_FEATURE_INPUT_TAG"));
    }

    @Test
    public void theResetButtonTurnsTheTextUprightAgain() throws Exception {
        Canvas frame = new Canvas();
        FotorTextCanvasView canvas = textCanvas(openEditor(), frame);
        float[] c = canvas.getCurrentItem().getTransformedPoints();
        // the corner handle dragged a quarter turn round the middle turns the text
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        long t = SystemClock.uptimeMillis();
        // Drags corner 2 to its quarter turn around the middle: a corner 40 to the right and 10
        // below the middle moves to 10 left and 40 below.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[4], c[5], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx - (c[5] - cy), cy + (c[4] - cx), 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, cx - (c[5] - cy), cy + (c[4] - cx), 0));
        canvas.draw(frame);
        // After the drag, the item's skew must lie between 45 and 135, a turn close to a quarter.
        assertTrue(canvas.getCurrentItem().getSkew() > 45 && canvas.getCurrentItem().getSkew() < 135);
        c = canvas.getCurrentItem().getTransformedPoints();
        t = SystemClock.uptimeMillis();
        // A tap on corner 1, at points 2 and 3, must bring the skew back to 0.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[2], c[3], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[2], c[3], 0));
        // The skew is read only after twenty rounds of idling and redrawing, so the reset has
        // finished.
        for (int i = 0; i < 20; i++) {
            idle(1);
            canvas.draw(frame);
        }
        assertTrue(canvas.getCurrentItem().getSkew() == 0);
    }

    @Test
    public void mosaicPaintsAStroke() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.PIXELATE);
        // Finds the first MosaicPainter in the window's view tree.
        MosaicPainter painter = find(editor.getWindow().getDecorView(), MosaicPainter.class);
        float y = painter.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A stroke across the painter's middle row, from x 10 to 10 short of its right edge, in
        // moves of 10 pixels.
        painter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x < painter.getWidth() - 10; x += 10) {
            painter.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        painter.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, painter.getWidth() - 10, y, 0));
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    /**
     * Depth first, parent before children, returning the first view of the type, or null when
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
