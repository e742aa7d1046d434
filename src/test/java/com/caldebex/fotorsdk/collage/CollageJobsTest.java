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
    private final List<Uri> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = SvcTestSupport.start();
        FakeMediaStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.add(FakeMediaStore.addPicture(app, "1", "Camera", 1200, 900, 10));
        photos.add(FakeMediaStore.addPicture(app, "1", "Camera", 900, 1200, 20));
        photos.add(FakeMediaStore.addPicture(app, "2", "Downloads", 1000, 1000, 30));
    }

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
        SvcTestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() >= 3);
        // the newest photo first: tick it and the oldest
        View newest = grid.getLayoutManager().findViewByPosition(0);
        View oldest = grid.getLayoutManager().findViewByPosition(2);
        View newestBox = newest.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.cb_image);
        View oldestBox = oldest.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.cb_image);
        SvcTestSupport.waitUntil(() -> newestBox.isEnabled() && oldestBox.isEnabled());
        newestBox.performClick();
        oldestBox.performClick();
        picker.findViewById(com.caldebex.fotorsdk.imagepicker.R.id.btn_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        List<Picture> pictures = result.getParcelableArrayListExtra(CollageImagePickerActivity.EXTRA_PICTURES);
        assertEquals(2, pictures.size());
        assertEquals(photos.get(2), pictures.get(0).getImageUri());
        assertEquals(photos.get(0), pictures.get(1).getImageUri());
    }
}
