package com.caldebex.fotorsdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.caldebex.fotorsdk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * General helpers for files, pictures, dates and feedback.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * Recipient of the feedback mail.
     */
    static final String FEEDBACK_EMAIL = "feedback@mobile-site.example";
    /**
     * Longest side, in pixels, that compressBitmapAndSave keeps.
     */
    static final int COMPRESS_MAX_SIDE = 1920;

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root of the shared storage, or the data folder when none is mounted.
     */
    public static String getSDPath() {
        File dir = isSDCardAvailable() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        return dir.getAbsolutePath();
    }

    /**
     * A new, not yet existing .jpg path in the given folder, named by the current time.
     */
    public static String generateJPGFullPath(String dir) {
        // Locale.US keeps the digits ASCII. Names clash only within the same millisecond, and then
        // _1, _2 and so on follow.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        // Nothing is created here, so the path is not reserved.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG of the given quality; createDirs makes the missing folders first.
     */
    public static boolean saveBitmap2Path(String path, Bitmap bitmap, int quality, boolean createDirs) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // With createDirs false, a missing folder makes FileOutputStream throw, and the result is
        // false.
        if (createDirs && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "save bitmap failed: " + path, e);
            return false;
        } finally {
            FotorIOUtils.closeSilently(out);
        }
    }

    /**
     * Shrinks the image file so its longest side is at most COMPRESS_MAX_SIDE and writes it back
     * as a JPEG.
     */
    public static Boolean compressBitmapAndSave(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read leaves the sizes non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize becomes the largest power of two that keeps the side at least
        // COMPRESS_MAX_SIDE. For example, 8000 gives 4 and a decoded side of about 2000.
        while (side / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        // For example, a 2000 side gives scale 0.96 and ends at 1920.
        float scale = Math.min(1f, COMPRESS_MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // Overwrites the original with a JPEG at quality 90 that carries no EXIF. The folder
        // already exists, so createDirs is false.
        boolean saved = saveBitmap2Path(path, bitmap, 90, false);
        bitmap.recycle();
        return saved;
    }

    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing dst is overwritten.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy failed: " + src + " -> " + dst, e);
            return false;
        } finally {
            FotorIOUtils.closeSilently(in);
            FotorIOUtils.closeSilently(out);
        }
    }

    /**
     * An empty file in the app's pictures folder for the camera to write into; null on failure.
     */
    public static File createCameraFile(Context context) {
        // Null when shared storage is unavailable. Then the internal files folder is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            File file = new File(generateJPGFullPath(dir.getAbsolutePath()));
            // createNewFile returns false when the file has appeared meanwhile, and that gives
            // null.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            Log.e(TAG, "camera file", e);
            return null;
        }
    }

    /**
     * Whole days from the given date to now.
     */
    public static long diffrentDay(Date date) {
        // The count is truncated, so 36 hours gives 1. A future date gives a negative number.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }

    /**
     * Lets the media store pick up a saved picture.
     */
    public static void notifyScan(Context context, String path) {
        // The application context keeps the scan from holding the caller.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void printMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Integer division truncates to whole megabytes.
        Log.d(TAG, "memory used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
                + "M of " + runtime.maxMemory() / 1024 / 1024 + "M");
    }

    public static void feedbackByEmail(Activity activity) {
        feedbackByEmail(activity, false);
    }

    /**
     * Opens a mail app with a feedback mail; silent leaves telling that no mail app exists to
     * the caller.
     */
    public static void feedbackByEmail(Activity activity, boolean silent) {
        String version = "";
        android.content.pm.PackageInfo info = PackageManagerUtils.getPackageInfo(activity);
        if (info != null) {
            version = info.versionName;
        }
        // SENDTO with a mailto uri resolves only to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + version);
        // The two leading line breaks leave room above the device line for the user's text.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        try {
            // Throws ActivityNotFoundException when no mail app is installed.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!silent) {
                Toast.makeText(activity, R.string.feedback_no_email, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
