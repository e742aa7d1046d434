/*
 * Robolectric tests, with native graphics, that open the editor on the chequerboard photo
 * EditorTesting makes, pick a pack-based tool from its bar and drive its lists and buttons. Each
 * test starts from EditorTesting.start() in setUp, which clears the SDK state an earlier test left
 * behind. The effect and border lists are driven through tapFirstEffect, which waits for the
 * list's adapter, lays the list out at a fixed size and opens packs until an effect shows. Tests
 * that apply a tool then check that undo is enabled and that the shown picture changed or turned
 * grey.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.editor.FotorFeaturesFactory.FeatureType;
import com.caldebex.fotorsdk.editor.db.entity.FxEffectFavorite;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.BasePackageAdapter;
import com.caldebex.fotorsdk.expand.ExpandData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The editor's tools that work with packs, here the packs bundled with the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPacksTest {

    @Before
    public void setUp() {
        // Runs before every test, so packs, services and the tap clock start out as at a new
        // process start.
        EditorTesting.start();
    }

    /**
     * Returns an immutable ARGB_8888 copy, so a "before" snapshot keeps its pixels when the editor
     * later swaps or redraws the bitmap it shows.
     */
    private static Bitmap shown(FotorEditorActivity editor) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.fotor_image)).getDrawable()).getBitmap();
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Lays the list out at a panel's size, as the screen does. */
    private static void layOut(RecyclerView list) throws Exception {
        // Two rounds of measure, layout and idle, so work the first layout posts to the main
        // looper has run before the children are read.
        for (int round = 0; round < 2; round++) {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(96, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 96);
            idle(2);
        }
    }

    /** Taps the first effect the list shows, opening its pack first when it is closed. */
    private static EffectInfo tapFirstEffect(RecyclerView list) throws Exception {
        // Waits up to 200 rounds for the adapter to be set and hold items, because packs load
        // after the tool opens.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle(1);
        }
        BasePackageAdapter adapter = (BasePackageAdapter) list.getAdapter();
        // Up to three attempts; each lays the list out and taps the first shown child that is an
        // effect. If none shows, it opens one closed pack and tries again. For example, a list
        // that shows only pack headers opens pack 0 on the first attempt, and its first effect is
        // tapped on the second.
        for (int attempt = 0; attempt < 3; attempt++) {
            layOut(list);
            List<ExpandData> data = adapter.getAllData();
            for (int c = 0; c < list.getChildCount(); c++) {
                int position = list.getChildAdapterPosition(list.getChildAt(c));
                // A child with no adapter position gets -1 here and is skipped, so data.get is
                // never called with it.
                if (position >= 0 && data.get(position) instanceof EffectInfo) {
                    list.getChildAt(c).performClick();
                    idle(40);
                    // The tapped item is returned so callers can match its id, as the favourite
                    // test does.
                    return (EffectInfo) data.get(position);
                }
            }
            for (int i = 0; i < data.size(); i++) {
                // A pack is an entry with a non-null item list; one whose isSelected is false is
                // treated as closed and gets opened.
                if (data.get(i).getItemList() != null && !data.get(i).isSelected) {
                    adapter.clickItemAt(i);
                    idle(10);
                    // Only one pack is opened per attempt, then the list is laid out again.
                    break;
                }
            }
        }
        // Thrown after three attempts without an effect, with the adapter's data in the message.
        throw new AssertionError("no effect in the list " + adapter.getAllData());
    }

    @Test
    public void effectTurnsThePictureGrey() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.FX_EFFECTS);
        idle(20);
        tapFirstEffect(editor.findViewById(R.id.fx_effect_recycler));
        applyFeature(editor);
        assertTrue(canUndo(editor));
        // Neither photo colour has equal channels, so red, green and blue agreeing within 2 at
        // this pixel shows the effect made the picture grey.
        int c = shown(editor).getPixel(60, 40);
        assertEquals(Color.red(c), Color.green(c), 2);
        assertEquals(Color.green(c), Color.blue(c), 2);
    }

    @Test
    public void aFavouriteEffectIsKeptInTheEditorDatabase() throws Exception {
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.FX_EFFECTS);
        idle(20);
        EffectInfo effect = tapFirstEffect(editor.findViewById(R.id.fx_effect_recycler));
        // The favourite button acts on the effect just tapped; 20 rounds let the editor's database
        // write finish.
        editor.findViewById(R.id.fx_effect_favorite).performClick();
        idle(20);
        boolean kept = false;
        // ORs a match over every stored favourite, so the test passes if any of them has the
        // tapped effect's id.
        for (FxEffectFavorite favorite : FxEffectFavorite.getAllFavorites(editor)) {
            kept |= favorite.getFxID() == effect.getId();
        }
        assertTrue(kept);
    }

    /** Opens the effects tool and, once its list has loaded, its manager. */
    private static FotorEditorActivity openEffectManager() throws Exception {
        // Opens the effects tool and waits up to 200 rounds for its list, tapping manage only once
        // the list holds items.
        FotorEditorActivity editor = openEditor();
        openFeature(editor, FeatureType.FX_EFFECTS);
        RecyclerView effects = editor.findViewById(R.id.fx_effect_recycler);
        for (int i = 0; i < 200 && (effects.getAdapter() == null || effects.getAdapter().getItemCount() == 0); i++) {
            idle(1);
        }
        editor.findViewById(R.id.fx_effect_manage).performClick();
        idle(20);
        return editor;
    }

    @Test
    public void effectManagerClosesOnItsBackArrowAndOnMore() throws Exception {
        FotorEditorActivity editor = openEffectManager();
        // The manager lives as a fragment in effect_manage_frame: present when open, absent once
        // the back arrow closes it.
        assertNotNull(editor.getSupportFragmentManager().findFragmentById(R.id.effect_manage_frame));
        editor.findViewById(R.id.fotor_actionbar_back).performClick();
        idle(20);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.effect_manage_frame));

        editor.findViewById(R.id.fx_effect_manage).performClick();
        idle(20);
        RecyclerView packs = editor.findViewById(R.id.fx_effect_pack_summary);
        // Takes the summary's last item as the More button; scrolling and laying out first make
        // sure it has a view holder to click.
        int more = packs.getAdapter().getItemCount() - 1;
        packs.scrollToPosition(more);
        layOut(packs);
        packs.findViewHolderForAdapterPosition(more).itemView.performClick();
        idle(20);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.effect_manage_frame));
    }

    @Test
    public void effectManagerReopenedWhileItSlidesAwayStaysOpen() throws Exception {
        FotorEditorActivity editor = openEffectManager();
        // Back and manage are tapped with no idle between, so the manager is reopened while it is
        // still closing.
        editor.findViewById(R.id.fotor_actionbar_back).performClick();
        editor.findViewById(R.id.fx_effect_manage).performClick();
        idle(20);
        assertNotNull(editor.getSupportFragmentManager().findFragmentById(R.id.effect_manage_frame));
    }

    @Test
    public void effectManagerPreviewsAnEffectUntilItsPictureIsTapped() throws Exception {
        FotorEditorActivity editor = openEffectManager();
        RecyclerView detail = editor.findViewById(R.id.fx_effect_pack_detail_info);
        layOut(detail);
        // Taps the thumbnail of the first pack's first shown item, which adds a PreviewLayout as
        // the frame's last child.
        detail.getChildAt(0).findViewById(R.id.thumb_image_view).performClick();
        idle(40);
        android.view.ViewGroup frame = editor.findViewById(R.id.effect_manage_frame);
        android.view.View preview = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(preview instanceof com.caldebex.fotorsdk.widget.PreviewLayout);
        assertTrue(preview.getWidth() > 0);
        ImageView picture = preview.findViewById(R.id.scalable_image_view);
        // The picture, after its scale, spans the preview's width to within 2 pixels.
        assertEquals(preview.getWidth(), picture.getWidth() * picture.getScaleX(), 2);
        // The preview's pixel must be grey, just as in effectTurnsThePictureGrey.
        int c = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(60, 40);
        assertEquals(Color.red(c), Color.green(c), 2);
        assertEquals(Color.green(c), Color.blue(c), 2);

        // A short tap at (5, 5), down then up 50 ms later, on the picture must take the preview
        // out of the frame.
        long now = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(40);
        assertEquals(-1, frame.indexOfChild(preview));
    }

    @Test
    public void borderFramesThePicture() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.BORDER);
        idle(20);
        // The border tool has a list of its own, found by another id, yet it is driven by the same
        // tapFirstEffect.
        tapFirstEffect(editor.findViewById(R.id.fotor_fx_effect_recycler_view));
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void stickerIsPutOnThePicture() throws Exception {
        // Sets up the image loader first, since a test application starts without it.
        EditorTesting.startImageLoader(org.robolectric.RuntimeEnvironment.getApplication());
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.STICKERS);
        idle(40);
        editor.findViewById(R.id.sticker_bottom_tool_button_sticker).performClick();
        idle(20);
        RecyclerView stickers = editor.findViewById(R.id.sticker_bottom_tool_sticker_item);
        // Waits up to 100 rounds for the sticker list to hold items, then taps the first shown
        // sticker.
        for (int i = 0; i < 100 && (stickers.getAdapter() == null || stickers.getAdapter().getItemCount() == 0); i++) {
            idle(1);
        }
        layOut(stickers);
        stickers.getChildAt(0).findViewById(R.id.fotor_stickers_button).performClick();
        idle(40);
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }

    @Test
    public void backgroundPutsThePictureOnAColour() throws Exception {
        FotorEditorActivity editor = openEditor();
        Bitmap before = shown(editor);
        openFeature(editor, FeatureType.BACKGROUND);
        idle(40);
        // Applies the background tool without choosing anything, so what it puts in place by
        // itself must already change the picture.
        applyFeature(editor);
        assertTrue(canUndo(editor));
        assertFalse(before.sameAs(shown(editor)));
    }
}
