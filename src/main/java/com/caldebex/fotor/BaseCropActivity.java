package com.caldebex.fotor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.Toast;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.Utils;

import java.io.File;

/**
 * A screen that crops a picture: startCrop cuts the rectangle out, scales it to fit
 * getCropSize and returns the file's uri as the result data.
 */
public abstract class BaseCropActivity extends BaseActivity {

    /**
     * Longest side in pixels of the cropped picture.
     */
    protected abstract int getCropSize();

    protected void startCrop(Rect cropRect, Bitmap bitmap) {
        // Cropping and saving run off the main thread. The result comes back in onPostExecute.
        new CropTask(cropRect, bitmap).execute();
    }

    /**
     * The part of the bitmap inside the rectangle, scaled down to at most size pixels a side;
     * null when they do not overlap.
     */
    static Bitmap crop(Bitmap bitmap, Rect cropRect, int size) {
        // A copy, so intersect does not change the caller's rectangle.
        Rect rect = new Rect(cropRect);
        // intersect clips the rectangle to the bitmap and returns false when there is no overlap.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // Pictures are only ever scaled down. For example, a 1000x800 crop at size 500 gives a
        // scale of 0.5, so 500x400; a 400x300 crop keeps a scale of 1.
        float scale = Math.min(1f, size / (float) Math.max(rect.width(), rect.height()));
        if (scale < 1f) {
            // Each side stays at least one pixel. For example, 2000x1 at size 500 rounds 0.25 down
            // to 0 and keeps 1, so 500x1.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(rect.width() * scale)),
                    Math.max(1, Math.round(rect.height() * scale)), true);
        }
        return cropped;
    }

    private class CropTask extends FotorAsyncTask<Void, Void, Uri> {
        private final Rect cropRect;
        private final Bitmap bitmap;

        CropTask(Rect cropRect, Bitmap bitmap) {
            this.cropRect = cropRect;
            this.bitmap = bitmap;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // A missing rectangle or bitmap ends in the same crop-failed toast.
            if (cropRect == null || bitmap == null) {
                return null;
            }
            Bitmap cropped = crop(bitmap, cropRect, getCropSize());
            String path = Utils.generateJPGFullPath(FotorCommonDirUtils.getTemporaryPath());
            // Saved as JPEG at quality 90. The result is null when the crop was empty or saving
            // failed.
            return cropped != null && Utils.saveBitmap2Path(path, cropped, 90, true) ? Uri.fromFile(new File(path)) : null;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // On failure the screen stays open so the user can try again.
            if (uri == null) {
                Toast.makeText(BaseCropActivity.this, R.string.fotor_crop_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        }
    }
}
