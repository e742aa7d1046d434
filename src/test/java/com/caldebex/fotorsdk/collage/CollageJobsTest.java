/*
 * Robolectric tests, using native graphics, for the collage feature: the multi-photo picker, the
 * background adapter and page, the progress arc, and a full flow from opening a template to saving
 * it. setUp starts the services, installs FakeMediaStore, grants storage permissions and adds
 * three pictures whose URIs the tests index into. The save test expects the store to grow from
 * those three rows to four. The helpers find, byTag and colours walk the view tree. idle
 * alternates simulated main-looper time with short real sleeps so that work finishing on other
 * threads can post back.
 */
package com.caldebex.fotorsdk.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.imagepicker.FakeMediaStore;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {

    private Application app;
    private FakeMediaStore store;
    /**
     * The URIs of the three pictures, in the order they were added. The first two share album "1"
     * ("Camera") and the third is in "2" ("Downloads"). The picker test treats the last one added
     * as the newest.
     */
    private final List<Uri> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = SvcTestSupport.start();
        com.blankj.utilcode.util.Utils.init(app);
        // The returned handle is kept so the save test can count the store's rows.
        store = FakeMediaStore.install();
        // Grants both storage permissions so the picker and the save can use the media store
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.add(FakeMediaStore.addPicture(app, "1", "Camera", 1200, 900, 10));
        photos.add(FakeMediaStore.addPicture(app, "1", "Camera", 900, 1200, 20));
        photos.add(FakeMediaStore.addPicture(app, "2", "Downloads", 1000, 1000, 30));
    }

    /**
     * Depth-first, pre-order search that includes root itself: a parent comes before its children,
     * and earlier children come before later ones, so get(0) is the first match in that order.
     * Returns an empty list when nothing matches.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void picksSeveralPhotosFromTheAlbums() {
        ActivityController<CollageImagePickerActivity> controller = Robolectric.buildActivity(CollageImagePickerActivity.class,
                CollageImagePickerActivity.createIntent(app)).setup();
        CollageImagePickerActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.fotor_imagepicker_photo_grid_recyclerview);
        // The grid is not filled when setup returns, so this waits until the adapter is set and at
        // least three cells are attached.
        SvcTestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() >= 3);
        // the newest photo first: tick it and the oldest
        View newest = grid.getLayoutManager().findViewByPosition(0);
        // Position 2 is the oldest of the three pictures, in the newest-first order.
        View oldest = grid.getLayoutManager().findViewByPosition(2);
        View newestBox = newest.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.cb_image);
        View oldestBox = oldest.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.cb_image);
        // Clicks only once both checkboxes report that they are enabled.
        SvcTestSupport.waitUntil(() -> newestBox.isEnabled() && oldestBox.isEnabled());
        newestBox.performClick();
        oldestBox.performClick();
        picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.btn_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        List<Picture> pictures = result.getParcelableArrayListExtra(CollageImagePickerActivity.EXTRA_PICTURES);
        assertEquals(2, pictures.size());
        // The result follows tick order: the newest picture (photos[2]) first, then the oldest
        // (photos[0]).
        assertEquals(photos.get(2), pictures.get(0).getImageUri());
        assertEquals(photos.get(0), pictures.get(1).getImageUri());
    }

    /** A tap on the title opens the album list, and another closes it. */
    @Test
    public void theTitleOpensAndClosesTheAlbumList() {
        CollageImagePickerActivity picker = Robolectric.buildActivity(CollageImagePickerActivity.class,
                CollageImagePickerActivity.createIntent(app)).setup().get();
        RecyclerView grid = picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.fotor_imagepicker_photo_grid_recyclerview);
        SvcTestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() >= 3);
        View title = picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.imagepicker_title_container);
        // The album list is the first child of the album container.
        View albums = ((ViewGroup) picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.fotor_imagepicker_album_container)).getChildAt(0);
        title.performClick();
        // Ten rounds of 50 ms, so 500 ms of simulated time for the list to open.
        idle(10);
        assertEquals(View.VISIBLE, albums.getVisibility());
        title.performClick();
        idle(10);
        // The closed list is left INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, albums.getVisibility());
    }

    /** The background adapter fed one pack shows a cell for each of its backgrounds. */
    @Test
    public void theBackgroundAdapterShowsEachBackgroundOfItsPack() {
        List<com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem> items = new ArrayList<>();
        // Two backgrounds, red and blue, written as ARGB hex strings.
        for (String colour : new String[]{"0xFFFF0000", "0xFF0000FF"}) {
            com.caldebex.fotorsdk.collage.entity.BackgroundInfo info = new com.caldebex.fotorsdk.collage.entity.BackgroundInfo();
            info.setColor(colour);
            com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem item = new com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem();
            item.setBackgroundInfo(info);
            items.add(item);
        }
        com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory pack = new com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory();
        pack.setBackgrounds(items);
        // A 40 by 40 bitmap that is left blank, passed to the adapter as its overlay.
        android.graphics.Bitmap overlay = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(app, 2));
        list.setAdapter(new com.caldebex.fotorsdk.collage.bp.BackgroundAdapter(app, pack, overlay));
        // With no window to lay it out, the list is measured and laid out by hand at 400 by 400;
        // with two columns, both cells sit in one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getChildCount());
        android.widget.ImageView cell = list.getChildAt(1).findViewById(R.id.fotor_collage_background_item_image);
        android.graphics.Bitmap thumbnail = ((android.graphics.drawable.BitmapDrawable) cell.getDrawable()).getBitmap();
        // The second cell's pixel is blue, its own colour and not the first cell's red.
        assertEquals(android.graphics.Color.BLUE, thumbnail.getPixel(20, 20));
    }

    /** A background page handed a new collage picture before its grid is built draws its cells over that picture. */
    @Test
    public void aBackgroundPageDrawsOverTheCollageItWasHandedBeforeItsGridWasBuilt() {
        com.caldebex.fotorsdk.collage.entity.BackgroundInfo info = new com.caldebex.fotorsdk.collage.entity.BackgroundInfo();
        info.setColor("0xFF00FF00");
        com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem item = new com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem();
        item.setBackgroundInfo(info);
        com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory pack = new com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory();
        pack.setBackgrounds(new ArrayList<>(java.util.Collections.singletonList(item)));
        // A proxy that answers getContext with the app and returns null for every other method, so
        // the page gets a context and nothing else from its host.
        CollageHost host = (CollageHost) java.lang.reflect.Proxy.newProxyInstance(CollageHost.class.getClassLoader(),
                new Class<?>[]{CollageHost.class}, (proxy, method, args) -> method.getName().equals("getContext") ? app : null);
        android.graphics.Bitmap old = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        // Red for the old picture and blue for the new one, so a single pixel shows which picture
        // the cell was drawn over.
        old.eraseColor(android.graphics.Color.RED);
        android.graphics.Bitmap current = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        current.eraseColor(android.graphics.Color.BLUE);
        com.caldebex.fotorsdk.collage.bp.BackgroundFragment page = new com.caldebex.fotorsdk.collage.bp.BackgroundFragment(host, pack, old, 0);
        // Called before the fragment is added to any activity.
        page.setBackground(current);
        android.widget.GridView grid = page.getView().findViewById(R.id.fotor_collage_background_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        android.widget.ImageView image = cell.findViewById(R.id.fotor_collage_background_item_image);
        android.graphics.Bitmap thumbnail = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        // Blue means the cell used the picture passed to setBackground, not the red picture given
        // to the constructor.
        assertEquals(android.graphics.Color.BLUE, thumbnail.getPixel(20, 20));
    }

    /** Finishing the download arc at once still tells the float button's listener that it ended. */
    @Test
    public void finishingTheProgressArcTellsItsListener() {
        com.caldebex.fotorsdk.collage.widget.CollageFloatButtonProgress progress =
                new com.caldebex.fotorsdk.collage.widget.CollageFloatButtonProgress(app, null);
        // A one-element array, so the lambda can write to it.
        boolean[] ended = {false};
        progress.setOnAnimationEndListener(() -> ended[0] = true);
        progress.animateTo(0, 0.5f);
        // finishAnimation must report true while an animation is running, and it must also fire
        // the end listener.
        assertTrue(progress.finishAnimation());
        assertTrue(ended[0]);
    }

    /**
     * Each round advances the main looper by 50 ms of simulated time, then sleeps 5 ms of real
     * time so other threads can run and post back. idle(20) gives 1 s of simulated time. An
     * interrupt is rethrown as IllegalStateException.
     */
    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Depth-first search that returns the first view whose tag equals the given one, or null if
     * none does. tag must be non-null because equals is called on it; views without a tag just
     * fail the match.
     */
    static View byTag(View root, Object tag) {
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byTag(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void makesACollageFromATemplateAndSavesIt() throws Exception {
        // a classic template pack's "use" in the store's detail: its pictureTools link opens the collage
        androidx.fragment.app.FragmentActivity store = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // A list bean with only type and subType set is shown in the detail view model.
        // openPackage from a plain activity is expected to start FotorCollageActivity with subType
        // CLASSIC.
        com.caldebex.fotorsdk.store.v2.bean.Store2ListBean classic = new com.caldebex.fotorsdk.store.v2.bean.Store2ListBean();
        classic.type = "10";
        classic.subType = "7";
        com.caldebex.fotorsdk.store.v2.Store2DetailViewModel detail = new com.caldebex.fotorsdk.store.v2.Store2DetailViewModel(app);
        detail.displayBean(classic);
        detail.openPackage(store);
        Intent jump = shadowOf(store).getNextStartedActivity();
        assertEquals(FotorCollageActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("CLASSIC", jump.getStringExtra("subType"));
        // The controller is kept so that the finally block can tear the activity down.
        ActivityController<FotorCollageActivity> screen = Robolectric.buildActivity(FotorCollageActivity.class, jump).setup();
        FotorCollageActivity collage = screen.get();
        try {
            useCollage(collage);
        } finally {
            // Pauses, stops and destroys the activity even when an assertion in useCollage fails.
            screen.pause().stop().destroy();
        }
    }

    private void useCollage(FotorCollageActivity collage) throws Exception {
        View root = collage.getWindow().getDecorView();
        // Waits until a GridView exists and has cells; the first GridView in tree order is the
        // template list.
        SvcTestSupport.waitUntil(() -> !find(root, android.widget.GridView.class).isEmpty()
                && find(root, android.widget.GridView.class).get(0).getChildCount() > 0);
        android.widget.GridView templates = find(root, android.widget.GridView.class).get(0);
        templates.performItemClick(templates.getChildAt(0), 0, 0);
        idle(10);

        // Tapping a template starts the picker for a result; the test answers that request below
        // instead of running the picker.
        Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
        assertEquals(CollageImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Picture> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Picture picture = new Picture();
            // ContentUris.parseId reads the trailing id of the first two URIs, so the picked
            // pictures refer to rows already in the fake store.
            picture.setImageId((int) android.content.ContentUris.parseId(photos.get(i)));
            picked.add(picture);
        }
        // Delivers the picker's result to the collage screen as if the picker had returned
        // RESULT_OK.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(CollageImagePickerActivity.EXTRA_PICTURES, picked));
        com.caldebex.fotorsdk.collage.widget.CollageCanvasContainer canvas =
                find(root, com.caldebex.fotorsdk.collage.widget.CollageCanvasContainer.class).get(0);
        SvcTestSupport.waitUntil(canvas::hasContent);
        idle(20);
        // The chosen template holds both picked pictures, one per slot.
        assertEquals(2, canvas.getCollageParam().getSlotItemParams().size());

        // background: the background picker's colours
        byTag(root, NormalFooter.OperationType.BACKGROUND).performClick();
        idle(20);
        // Waits for a shown background grid with more than two cells, so that position 2 exists.
        SvcTestSupport.waitUntil(() -> colours(root) != null && colours(root).getChildCount() > 2);
        android.widget.GridView colours = colours(root);
        // Picks the third colour; the same value is checked again as a pixel of the saved picture.
        colours.performItemClick(colours.getChildAt(2), 2, 2);
        idle(20);
        assertEquals("0xFFE57373", CollageParamHolder.backgroundParam.getBackgroundInfo().getColor());

        // ratio: 4:3 in the template picker, then the same template again
        byTag(root, NormalFooter.OperationType.TEMPLATE).performClick();
        idle(20);
        // Taps the ratio button, then taps the same template again through the templates reference
        // captured earlier.
        collage.findViewById(R.id.fotor_collage_ratio_status_btn).performClick();
        idle(5);
        templates.performItemClick(templates.getChildAt(0), 0, 0);
        idle(20);
        // 4/3 ≈ 1.3333, checked to within 0.001.
        assertEquals(4f / 3f, CollageParamHolder.templateParam.getTemplate().getRatio(), 0.001);
        SvcTestSupport.waitUntil(() -> canvas.getCollageParam().getSlotItemParams().size() == 2);

        // spacing: the spacing tool's slider
        byTag(root, NormalFooter.OperationType.SPACING).performClick();
        android.widget.SeekBar slider = collage.findViewById(R.id.sbValue);
        assertTrue(slider.isEnabled());
        // In this setup, a progress of 60 gives a border spacing of 0.06.
        slider.setProgress(60);
        idle(5);
        assertEquals(0.06f, CollageParamHolder.templateParam.getTemplate().getBorderSpacing(), 0.0001);

        // rotation: the slot's menu, then turn right
        com.caldebex.fotorsdk.collage.widget.CollageSlotItemView slot = canvas.getSlotView(0);
        // Tapping the slot's image opens a popup menu, which is read through the latest popup
        // window.
        slot.onImageClicked(slot);
        idle(5);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        byTag(menu, com.caldebex.fotorsdk.collage.widget.MainPopupWindow.ActionType.ROTATE).performClick();
        idle(5);
        ViewGroup turns = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The second child of the rotate popup is the right turn, which sets the angle from 0 to
        // 90.
        turns.getChildAt(1).performClick();
        idle(5);
        assertEquals(90, slot.getSlotItemParam().getImageAngle());
        // Dismisses the popup before the back press, so that the press reaches the activity.
        shadowOf(app).getLatestPopupWindow().dismiss();
        idle(5);

        // leaving an unsaved collage asks first
        collage.onBackPressed();
        idle(5);
        androidx.fragment.app.DialogFragment discard = (androidx.fragment.app.DialogFragment)
                collage.getSupportFragmentManager().findFragmentByTag("DiscardAlert");
        assertTrue(discard != null && !collage.isFinishing());
        discard.dismiss();
        idle(5);

        // save: the collage at the template's size, into the album
        collage.findViewById(R.id.fotor_collage_save).performClick();
        // Four rows means the three from setUp plus the saved collage, and the saved one is
        // expected to have id 4.
        SvcTestSupport.waitUntil(() -> store.count() == 4);
        Uri saved = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4);
        // Waits until the file has content, since the row can exist before the image bytes are
        // written.
        SvcTestSupport.waitUntil(() -> FakeMediaStore.fileOf(app, saved).length() > 0);
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(FakeMediaStore.fileOf(app, saved).getPath());
        // 2200 by 1650 is 4:3 (2200 / 1650 ≈ 1.333), matching the ratio chosen above.
        assertEquals(2200, picture.getWidth());
        assertEquals(1650, picture.getHeight());
        // the background's colour at the board's corner, outside the slots
        assertEquals(android.graphics.Color.parseColor("#E57373"), picture.getPixel(2, 2));

        // once saved, back leaves at once
        collage.onBackPressed();
        // Once saved, back finishes the activity without showing the dialog.
        assertTrue(collage.isFinishing());
    }

    /**
     * Returns the first background grid that is shown, meaning it and all its ancestors are
     * visible and attached, or null when none is.
     */
    private static android.widget.GridView colours(View root) {
        for (android.widget.GridView grid : find(root, android.widget.GridView.class)) {
            if (grid.getId() == R.id.fotor_collage_background_grid && grid.isShown()) {
                return grid;
            }
        }
        return null;
    }
}
