package com.caldebex.fotorsdk.imagepicker.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pictures of one album, newest first. The album of all pictures is
 * "key_custom_album"; any other album id is a MediaStore bucket id. Every picture carries the
 * album's id and name, so it can stand for the album when it is saved as the last picture.
 */
public class PictureLoadTask extends FotorAsyncTask<Void, Void, List<Picture>> {

    private final Context context;
    private final Picture album;
    private AlbumsLoadCallback<List<Picture>> callback;

    public PictureLoadTask(Context context, Picture album) {
        // The album must not be null, because its id is read in doInBackground.
        this.context = context.getApplicationContext();
        this.album = album;
    }

    public void setCallback(AlbumsLoadCallback<List<Picture>> callback) {
        this.callback = callback;
    }

    @Override
    protected List<Picture> doInBackground(Void... voids) {
        String selection = null;
        String[] args = null;
        // The all-pictures album is queried without a filter. Any other id is matched as a bucket
        // id.
        if (!"key_custom_album".equals(album.getAlbumId())) {
            // Passed as an argument, so the id is never read as SQL.
            selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            args = new String[]{album.getAlbumId()};
        }
        List<Picture> pictures = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                AlbumLoadTask.PROJECTION, selection, args, AlbumLoadTask.ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext() && !isCancelled()) {
                    Picture picture = new Picture();
                    // Each picture copies the album's id and name, so it can stand for the album
                    // when saved.
                    picture.setAlbumId(album.getAlbumId());
                    picture.setAlbumName(album.getAlbumName());
                    // The same projection and order as AlbumLoadTask, so setCover's column indexes
                    // hold.
                    AlbumLoadTask.setCover(picture, cursor);
                    pictures.add(picture);
                }
            } finally {
                cursor.close();
            }
        }
        // Empty when the cursor is null or the bucket has no rows.
        return pictures;
    }

    @Override
    protected void onPostExecute(List<Picture> pictures) {
        if (callback != null) {
            callback.onAlbumsLoaded(pictures);
        }
    }
}
