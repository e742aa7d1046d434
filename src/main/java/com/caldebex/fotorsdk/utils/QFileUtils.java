/*
 * Saves images to shared device storage and returns where each one went, as a string. From Android
 * Q onward, each save method inserts a MediaStore row under DCIM/Camera and writes through the
 * returned content URI. On older versions, it writes to a file path taken from the host
 * application's getAppName() and then asks the media scanner to index that file. Both save methods
 * return an empty string when no destination could be obtained, so callers should test for ""
 * rather than null.
 */
package com.caldebex.fotorsdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.AppHost;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QFileUtils {
    private static final String TAG = "QFileUtils";

    /**
     * Derives the pre-Q file path from the AppHost's getAppName() value, not from the picture
     * data. If the context is neither an AppHost nor a FragmentActivity, the result is "".
     */
    public static String generateFilePath(Context context, String picFormat) {
        String filePath = "";
        if (context instanceof AppHost) {
            filePath = ((AppHost) context).getAppName();
        } else if (context instanceof FragmentActivity) {
            // The activity's Application is cast to AppHost, so it must implement that type or
            // this throws ClassCastException.
            filePath = ((AppHost) ((FragmentActivity) context).getApplication()).getAppName();
        }

        // Any format other than ".jpg" swaps the extension for ".png". For example, "a/b.jpg" with
        // ".webp" gives "a/b.png", and with ".JPG" it stays "a/b.jpg".
        if (".jpg".equalsIgnoreCase(picFormat)) {
            return filePath;
        } else {
            return filePath.replace(".jpg", ".png");
        }
    }

    /**
     * Re-encodes the bitmap as JPEG and returns either a content URI string (Q and later) or an
     * absolute file path (earlier versions).
     */
    public static String saveBitmap(Context context, Bitmap bmp) {
        String dstPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // Each currentTimeMillis() call is separate, so the description, display name and
            // title can carry timestamps that differ by a millisecond.
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "fotor_pic" + System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "fotor_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH is a MediaStore column that exists only from Q onward, which is why
            // this block is guarded by the SDK check.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera");
            values.put(MediaStore.Images.ImageColumns.TITLE, "fotor_" + System.currentTimeMillis());
            // insert() can return null, in which case nothing is written and dstPath stays "".
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            LogUtils.i(TAG, "insert save() called with: dstPath = [" + uri + "]");
            if (uri != null) {
                // dstPath is assigned before the stream is opened, so the URI is returned even if
                // opening or writing the stream throws.
                dstPath = uri.toString();
                try {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        // Quality 90 on a 0–100 scale, where 100 is the least compression.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.d("zwk", "文件么有找到");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("zwk", "流关闭异常");
                }
            }

        } else {
            try {
                String dstImgPath = null;
                if (context instanceof AppHost) {
                    dstImgPath = ((AppHost) context).getAppName();
                } else if (context instanceof FragmentActivity) {
                    dstImgPath = ((AppHost) ((FragmentActivity) context).getApplication()).getAppName();
                }

                // If neither context branch matched, dstImgPath is null and this constructor
                // throws NullPointerException. The outer catch handles it and the method returns
                // "".
                File file = new File(dstImgPath);
                // An existing file at the path is removed first, so each save replaces the
                // previous image at the same path.
                if (file.exists()) {
                    file.delete();
                }

                File outputDir = file.getParentFile();
                if (outputDir != null && !outputDir.exists()) {
                    outputDir.mkdirs();
                }

                // The final true asks the utilcode ImageUtils to recycle the bitmap after saving,
                // so the caller must not draw or reuse bmp after a pre-Q save. The Q branch does
                // not recycle it.
                boolean saved = ImageUtils.save(bmp, dstImgPath, Bitmap.CompressFormat.JPEG, true);
                if (saved) {
                    dstPath = dstImgPath;
                }
                // The scan runs whether or not the save succeeded. Its callback arrives
                // asynchronously and only logs.
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> LogUtils.i("file " + path + " was scanned seccessfully: " + uri));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dstPath;
    }

    /**
     * Stores already-encoded image bytes without re-encoding them, so picFormat must match the
     * bytes' real format.
     */
    public static String saveBitmap(Context context, byte[] value, String picFormat) {
        String dstPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "fotor_pic" + System.currentTimeMillis());
            // picFormat is appended as-is, so it needs its leading dot. For example, ".png" gives
            // "fotor_123.png".
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "fotor_" + System.currentTimeMillis() + picFormat);
            // A wildcard MIME type is stored here because the byte format is given only by
            // picFormat.
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera");
            values.put(MediaStore.Images.ImageColumns.TITLE, "fotor_" + System.currentTimeMillis());
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            LogUtils.i(TAG, "insert save() called with: dstPath = [" + uri + "]");
            if (uri != null) {
                dstPath = uri.toString();
                try {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        outputStream.write(value);
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.d("zwk", "文件么有找到");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("zwk", "流关闭异常");
                }
            }

        } else {
            try {
                // Uses the same getAppName()-based path as generateFilePath, with the extension
                // chosen by picFormat.
                String dstImgPath = generateFilePath(context, picFormat);
                boolean result = true;

                File file = new File(dstImgPath);
                File outputDir = file.getParentFile();
                if (outputDir != null && !outputDir.exists()) {
                    outputDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                try {
                    // FileOutputStream truncates an existing file, so unlike the bitmap overload,
                    // no delete is needed before writing.
                    OutputStream localFileOutputStream = new FileOutputStream(file);
                    localFileOutputStream.write(value);
                    localFileOutputStream.flush();
                    localFileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    result = false;
                    Log.d("zwk", "文件么有找到");
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                    Log.d("zwk", "流关闭异常");
                }

                // result becomes false only when the inner write throws. Failures before that
                // point (directory or file creation) jump to the outer catch and also leave
                // dstPath as "".
                if (result) {
                    dstPath = dstImgPath;
                }
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> LogUtils.i("file " + path + " was scanned seccessfully: " + uri));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dstPath;
    }
}
