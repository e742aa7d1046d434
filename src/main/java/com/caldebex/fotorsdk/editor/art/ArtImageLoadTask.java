/*
 * Decodes an image from a Uri at a resolution chosen to fit the available heap, runs it through a
 * BitmapTransformer, saves the result to a file and reports that file's Uri to a LoadCallback.
 * decodeBitmap picks a megapixel cap, doInBackground chains decoding, transforming and saving, and
 * onPostExecute turns the Uri.EMPTY sentinel into onLoadFailed. The context comes from a static
 * app context read in the constructor.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.jni.FotorNativeAlgothims;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.QFileUtils;
import com.caldebex.fotorsdk.utils.SystemUtils;

public class ArtImageLoadTask extends FotorAsyncTask<Void, Void, Uri> {

    private Context context;

    public interface LoadCallback {
        void onImageLoaded(Uri uri);
        void onLoadFailed();
    }

    private Uri uri;
    private BitmapTransformer transformer;
    private LoadCallback callback;
    private int targetSize;

    public ArtImageLoadTask(Uri uri, int targetSize, BitmapTransformer transformer, LoadCallback callback) {
        this.transformer = transformer;
        this.callback = callback;
        this.uri = uri;
        this.targetSize = targetSize;
        this.context = ToastUtils.appContext;
    }

    @Nullable
    private Bitmap decodeBitmap() {
        int bottomPainterSize = targetSize;
        // Megabytes for a square targetSize preview at 4 bytes per pixel; for targetSize 1080 this
        // is 1080² × 4 / 1048576 ≈ 4.45.
        float showBitmapTotalMemoryM = (float) (Math.pow(bottomPainterSize, 2.0) * 4 / 1024 / 1024);
        /**
         * 为了安全系数*0.75
         */
        float freeMemory = SystemUtils.getLargeHeapSize(context) * 0.75F - showBitmapTotalMemoryM;

        int megaPixel = -1;

        double totalByteSizeM = 0;

        double needSizeM = 0;

        Bitmap originBitmap = null;

        int[] bounds = null;
        try {
            bounds = BitmapDecodeUtils.decodeImageBounds(context, uri);
            if (bounds == null) {
                return null;
            }

            int originBitmapSize = bounds[0] * bounds[1];
            // Integer division floors the count, so a 3000×4000 image gives 12 × 2 = 24. Any image
            // under one million pixels gives 0, the loop below never runs, and megaPixel stays 0.
            int maxMegaPixel = (originBitmapSize /1000000)*2; // 百万像素数的两倍
            // Steps down from the maximum until four times the bitmap's size fits in freeMemory,
            // stopping at 1 in any case. With freeMemory 200: 14 needs 14e6 × 4 / 1048576 × 4 ≈
            // 213.6, which is too much, while 13 needs ≈ 198.4, so 13 is chosen.
            for (megaPixel = maxMegaPixel; megaPixel >= 1; megaPixel--) {
                totalByteSizeM = ((megaPixel * 1000000) * 4 / 1048576D);
                needSizeM = totalByteSizeM * 4;
                // 剩余内存足够或已降到1时停止
                if (freeMemory > needSizeM || megaPixel == 1) {
                    break;
                }
            }
            // Passes the chosen megaPixel value together with the original width and height.
            originBitmap = FotorNativeAlgothims.nativeLoadImage("fotor",
                    context,
                    uri,
                    bounds[0],
                    bounds[1],
                    megaPixel);
            LogUtils.d("mSourceBitmap width: " + bounds[0] + ", height: " + bounds[1]);
        } catch (Exception e) {
            // bounds is still null if decodeImageBounds threw, so zeros stand in to keep the log
            // line from indexing null.
            if (bounds == null) {
                bounds = new int[2];
            }
            LogUtils.e("loadImageError: " + e.getMessage()
                    + ", previewImgMemory: " + showBitmapTotalMemoryM
                    + "M, freeMemory: "
                    + "M, megaPixel: " + megaPixel
                    + ", totalByteSizeM: " + totalByteSizeM
                    + ", needSizeM: " + needSizeM
                    + "M" + ", bitmapWidth: " + bounds[0]
                    + ", bitmapHeight: " + bounds[1]);
            return null;
        } catch (OutOfMemoryError e) {
            if (bounds == null) {
                bounds = new int[2];
            }
            LogUtils.e("OutOfMemoryError: " + e.getMessage()
                    + ", previewImgMemory: " + showBitmapTotalMemoryM
                    + "M, freeMemory: "
                    + "M, megaPixel: " + megaPixel
                    + ", totalByteSizeM: " + totalByteSizeM
                    + ", needSizeM: " + needSizeM
                    + "M" + ", bitmapWidth: " + bounds[0]
                    + ", bitmapHeight: " + bounds[1]);
            return null;
        }
        return originBitmap;
    }

    @Override
    protected Uri doInBackground(Void... params) {
        try {
            Bitmap bitmap = decodeBitmap();
            if (bitmap == null) return Uri.EMPTY;
            Bitmap transformed = transformer.transform(bitmap);
            if (transformed == null) return Uri.EMPTY;
            String path = QFileUtils.saveBitmap(ToastUtils.appContext, transformed);
            // Recycling waits until the save has finished reading the transformed bitmap.
            bitmap.recycle();
            transformed.recycle();
            return Uri.parse(path);
        } catch (Exception | OutOfMemoryError e){
            e.printStackTrace();
            return Uri.EMPTY;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (callback != null) {
            // An identity check works here because each failure path returns the Uri.EMPTY
            // constant itself.
            if (uri != Uri.EMPTY) {
                callback.onImageLoaded(uri);
            } else {
                callback.onLoadFailed();
            }
        }
    }
}
