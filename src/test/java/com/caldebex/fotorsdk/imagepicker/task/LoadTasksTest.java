/*
 * Checks the image picker's background loaders against a fake media store that setUp fills with
 * three pictures in two buckets. AlbumLoadTask builds an album list headed by an all-pictures
 * entry. PictureLoadTask lists either one bucket's pictures or every picture. PictureLoadTask2
 * measures one picture and reports a measure type through its overridden callbacks. Each test
 * calls execute(), blocks on get() for the background result, and where a callback is involved
 * idles the main looper so the callback has run before the assertions.
 */
package com.caldebex.fotorsdk.imagepicker.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.caldebex.fotorsdk.imagepicker.FakeMediaStore;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadTasksTest {

    private Context context;
    private Uri newestCamera;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The fake is installed before any picture is added. The ids the tests expect (1, 2 and 3)
        // follow the order of the three addPicture calls below.
        FakeMediaStore.install();
        FakeMediaStore.addPicture(context, "1", "Camera", 900, 1200, 10);
        FakeMediaStore.addPicture(context, "2", "Screenshots", 300, 600, 20);
        // This picture shares bucket "1" with the first one and has the largest last argument
        // (30), so it is the newest Camera picture and the URI the Camera album's cover must
        // match.
        newestCamera = FakeMediaStore.addPicture(context, "1", "Camera", 1000, 800, 30);
    }

    @Test
    public void albumsStartWithAllPicturesThenOneEntryPerBucketNewestFirst() throws Exception {
        List<List<Picture>> delivered = new ArrayList<>();
        AlbumLoadTask task = new AlbumLoadTask(context);
        task.setCallback(delivered::add);
        task.execute();
        List<Picture> albums = task.get();
        // get() returns once the background work is done, but the callback given to setCallback
        // runs only when the main looper is idled, so delivered is read after this line.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        assertEquals(3, albums.size());
        // The first entry is the all-pictures album keyed "key_custom_album". Its count of 3 spans
        // both buckets, and its image id 3 is the newest picture overall.
        assertEquals("key_custom_album", albums.get(0).getAlbumId());
        assertEquals(3, albums.get(0).getCount());
        assertEquals(3, albums.get(0).getImageId());
        // Camera comes before Screenshots because its newest picture (30) is newer than the newest
        // Screenshots picture (20). Its count is 2 and its cover is the newest Camera picture.
        assertEquals("1", albums.get(1).getAlbumId());
        assertEquals("Camera", albums.get(1).getAlbumName());
        assertEquals(2, albums.get(1).getCount());
        assertEquals(newestCamera, albums.get(1).getImageUri());
        assertEquals("Screenshots", albums.get(2).getAlbumName());
        assertEquals(1, albums.get(2).getCount());
    }

    @Test
    public void picturesOfABucketCarryTheirAlbum() throws ExecutionException, InterruptedException {
        Picture camera = new Picture();
        camera.setAlbumId("1");
        camera.setAlbumName("Camera");
        PictureLoadTask task = new PictureLoadTask(context, camera);
        task.execute();
        List<Picture> pictures = task.get();

        // Only the two bucket "1" pictures come back, newest first: id 3 (30) before id 1 (10).
        assertEquals(2, pictures.size());
        assertEquals(3, pictures.get(0).getImageId());
        assertEquals(1, pictures.get(1).getImageId());
        assertEquals("Camera", pictures.get(1).getAlbumName());

        Picture all = new Picture();
        // The all-pictures key selects no bucket, so all three pictures are loaded.
        all.setAlbumId("key_custom_album");
        PictureLoadTask allTask = new PictureLoadTask(context, all);
        allTask.execute();
        assertEquals(3, allTask.get().size());
    }

    @Test
    public void measureFailsPicturesBelowTheSizeLimitAndOnesThatDontDecode() throws Exception {
        // Each slot is filled by the task at the same index, once that task's onTaskFinished has
        // run.
        int[] results = new int[4];
        Picture big = new Picture();
        big.setImageId(1);
        Picture small = new Picture();
        small.setImageId(2);
        Picture missing = new Picture();
        // No picture has id 99, so this one cannot be decoded.
        missing.setImageId(99);
        Picture[] pictures = {big, small, missing};
        for (int i = 0; i < pictures.length; i++) {
            final int index = i;
            PictureLoadTask2 task = new PictureLoadTask2(context, pictures[i]) {
                @Override
                public void onTaskFinished(Picture picture) {
                    results[index] = picture.getMeasureType();
                }

                @Override
                public void onTaskUpdate(Picture picture) {
                }

                @Override
                public void onTaskCancelled() {
                }
            };
            task.execute();
            task.get();
            // Idling here makes onTaskFinished run before the next loop pass starts another task.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The 900x1200 picture passes with type 1. The 300x600 picture, which is below the size
        // limit, and the undecodable id 99 both get type 3.
        assertEquals(1, results[0]);
        assertEquals(3, results[1]);
        assertEquals(3, results[2]);
        // The measure type is also stored on the Picture object the task was given.
        assertEquals(1, big.getMeasureType());
    }
}
