/*
 * A content provider that answers media store image requests from an in-memory SQLite table and
 * keeps each picture's bytes in a file under the cache folder. install registers it under the
 * media authority. insert adds a row and then records a file path made from the new id, and
 * openFile opens that path. A resolver insert followed by openOutputStream, as addPicture does,
 * therefore stores a picture. query, update and delete narrow to one row when the URI ends in an
 * id, and thumbnail queries always come back empty.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The device's media store for tests: images in a table, their files in the cache folder.
 * Queries take the caller's selection and order as they are; a picture's URI opens its file.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * SQLiteDatabase.create(null) in onCreate makes an in-memory database, so rows live only as
     * long as this provider instance.
     */
    private SQLiteDatabase db;
    private File folder;

    /**
     * Registered under the "media" authority, so resolver calls on MediaStore URIs reach this
     * provider.
     */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Writes a width × height picture into the album and returns its URI.
     */
    public static Uri addPicture(Context context, String bucketId, String bucketName, int width, int height, long modified) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The red channel follows the modified time: modified 3 gives (3 * 40) % 255 = 120, so
        // pictures with different times get different colours.
        bitmap.eraseColor(Color.rgb((int) (modified * 40) % 255, 120, 200));
        // The resolver routes this to openFile with a write mode, which creates the file that
        // insert named.
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT, bucket_display_name TEXT,"
                + " date_modified INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " title TEXT, description TEXT, relative_path TEXT)");
        folder = new File(getContext().getCacheDir(), "fake_media");
        folder.mkdirs();
        return true;
    }

    private static String idSelection(Uri uri, String selection) {
        // EXTERNAL_CONTENT_URI has three path segments (external, images, media), so a fourth is
        // the row id. For .../media/7 with selection "bucket_id=?" this gives "(bucket_id=?) AND
        // _id=7". The parentheses keep an OR in the caller's selection from escaping the id
        // condition.
        if (uri.getPathSegments().size() > 3) {
            String byId = "_id=" + ContentUris.parseId(uri);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPath().contains("thumbnails")) {
            // no thumbnails are kept; readers fall back to the picture
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
        return db.query("images", projection, idSelection(uri, selection), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = db.insert("images", null, row);
        ContentValues data = new ContentValues();
        // The file name is built from the new row id, e.g. image_7 for id 7, so each row gets its
        // own file.
        data.put("_data", new File(folder, "image_" + id).getAbsolutePath());
        db.update("images", data, "_id=" + id, null);
        // The returned URI is always under EXTERNAL_CONTENT_URI, whatever URI was passed in.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last URI segment must be a number; parseId throws otherwise.
        try (Cursor c = db.query("images", new String[]{"_data"}, "_id=" + ContentUris.parseId(uri), null, null, null, null)) {
            // A URI with no matching row opens nothing.
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            int flags = ParcelFileDescriptor.parseMode(mode);
            if (mode.contains("w")) {
                // Adding MODE_CREATE lets the first write make the file, since insert only records
                // its path.
                flags |= ParcelFileDescriptor.MODE_CREATE;
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), flags);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, idSelection(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", idSelection(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    public int count() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM images", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * The stored file of the picture.
     */
    public static File fileOf(Context context, Uri uri) {
        // With an id URI, query narrows to that row through idSelection, and the first row's _data
        // path is returned.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

}
