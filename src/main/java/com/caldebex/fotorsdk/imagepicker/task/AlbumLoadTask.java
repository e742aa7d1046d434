/*
 * Builds the album list that the picker shows from a single MediaStore query over all images.
 * While the rows are scanned on the background thread, each one raises the count of the
 * all-pictures entry and of its bucket's entry. The callback hears of the start, the result or a
 * cancel on the main thread.
 */
package com.caldebex.fotorsdk.imagepicker.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the albums of the device's MediaStore: first the album of all pictures
 * ("key_custom_album"), then one entry per bucket, newest first. Each album is a Picture that
 * carries the album's id, name, picture count and its newest picture as cover.
 */
public class AlbumLoadTask extends FotorAsyncTask<Void, Void, List<Picture>> {

    /**
     * Column order is fixed: setCover reads indexes 0, 3 and 4 and doInBackground reads 1 and 2,
     * and PictureLoadTask reuses this array, so reordering breaks every reader.
     */
    static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION};
    /**
     * Newest first, so the first row met for any bucket is its newest picture and becomes its
     * cover.
     */
    static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    private final Context context;
    private AlbumsLoadCallback<List<Picture>> callback;

    public AlbumLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(AlbumsLoadCallback<List<Picture>> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onLoadStarted();
        }
    }

    @Override
    protected List<Picture> doInBackground(Void... voids) {
        Picture all = new Picture();
        all.setAlbumId("key_custom_album");
        all.setAlbumName(context.getString(R.string.fotor_image_picker_all_photos));
        // Keeps buckets in order of first appearance, which under DESC order means albums are
        // listed by their newest picture.
        LinkedHashMap<String, Picture> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, ORDER);
        if (cursor != null) {
            try {
                // Checks isCancelled on each row so a cancel stops the scan early.
                while (cursor.moveToNext() && !isCancelled()) {
                    // Count is still 0 only on the first row, the newest picture overall, which
                    // becomes the cover of all pictures.
                    if (all.getCount() == 0) {
                        setCover(all, cursor);
                    }
                    all.setCount(all.getCount() + 1);
                    String bucketId = cursor.getString(1);
                    Picture album = albums.get(bucketId);
                    if (album == null) {
                        album = new Picture();
                        album.setAlbumId(bucketId);
                        album.setAlbumName(cursor.getString(2));
                        setCover(album, cursor);
                        albums.put(bucketId, album);
                    }
                    album.setCount(album.getCount() + 1);
                }
            } finally {
                cursor.close();
            }
        }
        // The all-pictures entry is always first, even when the query returns null or no rows; it
        // then has count 0 and no cover set.
        List<Picture> result = new ArrayList<>();
        result.add(all);
        result.addAll(albums.values());
        return result;
    }

    /**
     * Copies the image id, modify time and orientation of the cursor's current row into the
     * picture.
     */
    static void setCover(Picture picture, Cursor cursor) {
        picture.setImageId(cursor.getInt(0));
        picture.setModifyTime(cursor.getLong(3));
        picture.setOrientation(cursor.getInt(4));
    }

    @Override
    protected void onPostExecute(List<Picture> pictures) {
        if (callback != null) {
            callback.onAlbumsLoaded(pictures);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onLoadCancelled();
        }
    }
}
