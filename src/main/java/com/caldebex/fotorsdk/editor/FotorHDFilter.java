/*
 * Replays a list of recorded edit parameters on a higher-resolution copy of an image and saves the
 * result. Callers must go in order: construct, optionally setMaxMegaPixels, loadImage,
 * executeFilter, save and saveExif, then dispose. loadImage picks a pixel budget that fits the
 * heap, loads the bitmap natively and chooses a GPU or software renderer. executeFilter passes the
 * shared processBitmap through doFilter once per action, each output feeding the next, and reports
 * progress to the FilterListener.
 */
package com.caldebex.fotorsdk.editor;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.editor.filter.CropFilter;
import com.caldebex.fotorsdk.editor.filter.StickersFilter;
import com.caldebex.fotorsdk.editor.filter.TextsFilter;
import com.caldebex.fotorsdk.editor.filter.params.CropParams;
import com.caldebex.fotorsdk.editor.filter.params.StickersParams;
import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.BackgroundFilter;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.MosaicFilter;
import com.caldebex.fotorsdk.filter.RotateFilter;
import com.caldebex.fotorsdk.filter.TonyEnhanceFilter;
import com.caldebex.fotorsdk.filter.params.AdjustParams;
import com.caldebex.fotorsdk.filter.params.BackgroundParams;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.params.MosaicParams;
import com.caldebex.fotorsdk.filter.params.RotateParams;
import com.caldebex.fotorsdk.filter.params.TiltShiftParams;
import com.caldebex.fotorsdk.filter.params.TonyEnhanceParams;
import com.caldebex.fotorsdk.filter.textureloader.AssetTextureLoader;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.imagepicker.utils.MediaScanner;
import com.caldebex.fotorsdk.jni.FotorNativeAlgothims;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;
import com.caldebex.fotorsdk.utils.SystemUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.libcge.CGEProcessor;
import com.caldebex.libcge.gpu.info.GpuInfo;
import com.caldebex.libcge.render.GpuRenderer;
import com.caldebex.libcge.render.SoftwareRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class FotorHDFilter implements FilterTask.ContextProvider {
    private static final String TAG = FotorHDFilter.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(FotorHDFilter.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Applied in list order, each action working on the previous action's output.
     */
    private final List<BaseParams> actions;
    private final String imagePath;

    /**
     * Chosen in buildRender after the image loads; only GPU-type params use it.
     */
    private CGEProcessor renderer;
    /**
     * Working image, replaced by each action's result and recycled in dispose.
     */
    private Bitmap processBitmap;
    private final Context context;

    private final FilterListener listener;
    /**
     * Set only by loadImage; executeFilter refuses to run while it is false.
     */
    private boolean imageLoaded;
    /**
     * Side length used to estimate the preview's memory when sizing the load budget.
     */
    private final int previewSize;
    /**
     * Pixel cap in millions read by loadImage; defaults to Mp5 in the constructor.
     */
    private MegaPixels maxMegaPixels;

    /**
     * Source EXIF read in loadImage and copied onto the saved file by saveExif.
     */
    private ExifInterface exifInfo;

    /**
     * 构造函数
     *
     * @param filepath    待处理的原始图片，应该和预览图片的大小不一致
     * @param actions     操作参数
     * @param listener    操作监听
     */
    public FotorHDFilter(Context context, String filepath, int previewSize, List<BaseParams> actions,
                         FilterListener listener) throws IllegalStateException {
        this.listener = listener;
        // Makes sure the SDK is initialized before any native loading or rendering happens.
        FotorSDKInitiator.initialize(context);
        this.context = context;
        this.actions = actions;
        this.imagePath = filepath;
        maxMegaPixels = MegaPixels.Mp5;
        this.previewSize = previewSize;
    }

    private void buildRender(Bitmap bitmap) {
        // The GPU renderer is used only when the device supports it and the longest side is below
        // the max texture size; with a 4096 limit, a 4000px side goes to the GPU and a 5000px side
        // goes to software.
        int maxImgSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        boolean supportGpu = GpuInfo.isGpuSupported(context) && maxImgSize < GpuInfo.getMaxTextureSize();
        if (supportGpu) {
            renderer = new GpuRenderer(context, false, false, true);
        } else {
            renderer = new SoftwareRenderer(context, false, false, true);
        }
    }

    /**
     * GPU params run a script on the renderer that changes sourceBitmap in place, and that same
     * bitmap is returned. Other params get a FilterTask chosen by type. Types outside the switch
     * leave task null, so the method returns null.
     */
    private Bitmap doFilter(Bitmap sourceBitmap, Bitmap watermarkBitmap, BaseParams params) {
        logEvent(params);
        Bitmap result = null;
        if (params != null) {
            if (params.isGPUParams()) {
                renderer.setSource(sourceBitmap, false, true);
                if (params instanceof TiltShiftParams) {
                    TiltShiftParams tiltShiftParams = (TiltShiftParams) params;

                    // Tilt-shift values are measured on the preview, so they are scaled by the
                    // smaller size ratio: a 4000x3000 source with a 1000x800 preview gives 4.0 and
                    // 3.75, so 3.75 is used.
                    float widthRatio = (float) sourceBitmap.getWidth() / tiltShiftParams.getPreviewPictureWidth();
                    float heightRatio = (float) sourceBitmap.getHeight() / tiltShiftParams.getPreviewPictureHeight();

                    params = tiltShiftParams.createHDParams(Math.min(widthRatio, heightRatio));
                }

                String script = params.genScript();

                if (params instanceof EffectsParams) {
                    EffectsParams effectsParams = (EffectsParams) params;
                    // Below full blend, the script runs in a temporary layer that is then blended
                    // over the original at the display opacity.
                    if (effectsParams.getBlend() < 1f) {
                        script = "layer tmp start;" + script + "layer tmp swap;blend layer tmp opacity "
                                + effectsParams.getDisplayBlend() + ";layer tmp end;";
                    }
                    // Effects load their textures at original quality from the effect's
                    // feature-pack plugin; adjustments read app assets; every other script runs
                    // without a texture loader.
                    PluginRegistry.AssetLoader pack = (PluginRegistry.AssetLoader) PluginRegistry.getPlugin(context, effectsParams.getFeaturePack());
                    renderer.setTextureLoader(TextureLoaderFactory.create(context, pack, AssetsLevel.ORIGINAL));
                } else if (params instanceof AdjustParams) {
                    renderer.setTextureLoader(new AssetTextureLoader(context.getAssets()));
                } else {
                    renderer.setTextureLoader(null);
                }

                renderer.applyScriptAsync(script, sourceBitmap, null);
                // Detaches the bitmap and the loader after each script, so the next action starts
                // from its own source and loader.
                renderer.setSource(null, false, false);
                renderer.setTextureLoader(null);
                result = sourceBitmap;
            } else {
                FilterTask task = null;

                switch (params.getParamType()) {
                    case TONY_ENHANCE:
                        task = new TonyEnhanceFilter(this, sourceBitmap, watermarkBitmap, (TonyEnhanceParams) params, true);
                        break;
                    case CROP:
                        task = new CropFilter(this, sourceBitmap, (CropParams) params);
                        break;
                    case TEXTS:
                        task = new TextsFilter(this, sourceBitmap, watermarkBitmap, (TextsParams) params);
                        break;
                    case ROTATE:
                        task = new RotateFilter(this, sourceBitmap, (RotateParams) params);
                        break;
                    case STICKERS:
                        task = new StickersFilter(this, sourceBitmap, watermarkBitmap, (StickersParams) params);
                        break;
                    case MOSAIC:
                        task = new MosaicFilter(this, sourceBitmap, watermarkBitmap, (MosaicParams) params);
                        break;
                    case BACKGROUND:
                        task = new BackgroundFilter(this, sourceBitmap, watermarkBitmap, (BackgroundParams) params);
                        break;
                }

                if (task != null) {
                    // The task is released right after process, and only its returned bitmap is
                    // kept.
                    result = task.process();
                    task.release();
                }
            }
        } else {
            LOGGER.warn("doFilter base params is null");
        }

        return result;
    }

    /**
     * Maps the action type to an analytics label sent as an "image_save"/"edit" event; types
     * without a case keep the empty label and send nothing.
     */
    private void logEvent(BaseParams param) {
        if (param != null) {
            String action = "";
            BaseParams.ParamsType type = param.getParamType();
            switch (type) {
                case ADJUST:
                    action = "adjust";
                    break;
                case DISTORT:
                    action = "distort";
                    break;
                case ENHANCE:
                    action = "structure";
                    break;
                case FX_EFFECT:
                    action = "effect";
                    break;
                case BACKGROUND:
                    action = "background";
                    break;
                case TONY_ENHANCE:
                    action = "enhance";
                    break;
                case SENCE:
                    action = "scene";
                    break;
                case CROP:
                    action = "corp";
                    break;
                case ROTATE:
                    action = "rotate";
                    break;
                case MOSAIC:
                    action = "mosaic";
                    break;
                case TEXTS:
                    action = "text";
                    break;
                case BORDER:
                    action = "frame";
                    break;
                case STICKERS:
                    action = "sticker";
                    break;
                case TILT_SHIFT:
                    action = "focus";
                    break;
            }
            if (!TextUtils.isEmpty(action)) {
                Analytics.trackEvent("image_save", "edit", action);
            }
        }
    }

    /**
     * 释放资源
     */
    public void dispose() {
        // Recycles the working bitmap and resets the renderer, then asks for a GC and logs memory.
        BitmapUtils.recycleBitmap(processBitmap);
        if (renderer != null) {
            renderer.reset();
        }
        System.gc();
        Utils.printMemoryInfo();
    }

    /**
     * 执行计算
     *
     * @return 返回是否计算成功
     */
    public boolean executeFilter() throws IllegalStateException {
        // loadImage must have succeeded first; a failed or skipped load ends here with an
        // exception.
        if (!imageLoaded) {
            throw new IllegalStateException("image not load successful,please check your");
        }

        if (listener != null) {
            // Both listener callbacks fire whether or not the actions succeed; onActionStarted is
            // called before each action runs.
            listener.onFilterStarted(this);
        }
        boolean result = true;
        BaseParams noticeParam = null;
        // The first failing action, by exception or out-of-memory, stops the loop and makes the
        // result false; noticeParam names that action in the log.
        try {
            int action_cont = actions.size();
            LOGGER.debug("total actions: " + action_cont);
            for (int i = 0; i < actions.size(); i++) {
                noticeParam = actions.get(i);
                if (listener != null) {
                    listener.onActionStarted(this, i, action_cont, noticeParam.getParamType());
                }
                // Passes the null watermark to every task; the returned bitmap becomes the input
                // of the next action.
                processBitmap = doFilter(processBitmap, null, noticeParam);
            }

        } catch (Exception e) {
            result = false;

            StringBuilder msg = new StringBuilder();
            msg.append("execute Filter error: " + e.getMessage());
            if (noticeParam != null) {
                msg.append(", params type: " + noticeParam.getParamType().name());
            }
            LOGGER.warn(msg.toString());
        } catch (OutOfMemoryError error) {
            result = false;

            StringBuilder msg = new StringBuilder();
            msg.append("execute Filter outOfMemoryError: " + error.getMessage());
            if (noticeParam != null) {
                msg.append(", params type: " + noticeParam.getParamType().name());
            }
            LOGGER.warn(msg.toString());
        }

        if (listener != null) {
            listener.onFilterFinished(this);
        }
        return result;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public Bitmap getProcessBitmap() {
        return processBitmap;
    }

    /**
     * 加载图片。从文件加载图片到内存里
     */
    public boolean loadImage() {
        String path = imagePath;
        Uri sourceUri = Uri.parse(path);
        LOGGER.debug("loadImage -> " + path);
        // Preview memory in MB at 4 bytes per pixel: a previewSize of 1024 gives
        // 1024*1024*4/1048576 = 4 MB. Free memory is 75% of the large heap minus that.
        float previewImgMemory = (float) (Math.pow(previewSize, 2) * 4 / 1024 / 1024d);
        float freeMemory = SystemUtils.getLargeHeapSize(context) * 0.75f - previewImgMemory;

        int megaPixel = maxMegaPixels.valueInt;
        double totalByteSizeM = 0, needSizeM = 0;
        int[] size = null;
        try {
            size = BitmapDecodeUtils.decodeImageBounds(context, sourceUri);
            if (size != null) {
                // MpNone (-1) uses the image's real size: 4000x3000 gives 12 megapixels by integer
                // division.
                if (megaPixel < 0) {
                    megaPixel = (size[0] * size[1]) / 1000000;
                }
                // Needs four times the bitmap's bytes and steps the budget down one megapixel at a
                // time until that fits or 1 is reached. With 60 MB free, 5 MP needs about 76.3 and
                // 4 MP about 61.0, both too much, so 3 MP at about 45.8 is chosen.
                while (megaPixel >= 1) {
                    totalByteSizeM = megaPixel * 1000000 * 4 / (double) (1024 * 1024);
                    needSizeM = totalByteSizeM * 4 * 1;

                    LOGGER.debug("freeMemory:" + freeMemory + "M,needSizeM:" + needSizeM + "M,megaPixels:" + megaPixel + "MegaPixels");
                    if (freeMemory > needSizeM) {
                        break;
                    } else if (megaPixel == 1) {
                        break;
                    }
                    megaPixel--;
                }
                LOGGER.debug("megaPixels:" + megaPixel);
                // The native loader gets the full source bounds and the chosen megapixel budget,
                // and returns the bitmap to process.
                processBitmap = FotorNativeAlgothims.nativeLoadImage("fotor", context, sourceUri, size[0],
                        size[1], megaPixel);
                LOGGER.debug("mSourceBitmap width: " + size[0] + ", height: " + size[1]);

                // The renderer is picked from the loaded bitmap's size, not the source size.
                buildRender(processBitmap);
                imageLoaded = true;
            } else {
                imageLoaded = false;
            }
        } catch (Exception e) {
            // Bounds decoding may have thrown before size was set, so a zero array keeps the log
            // message from failing.
            if (size == null) {
                size = new int[2];
            }
            imageLoaded = false;
            String errMsg = "loadImageError: " + e.getMessage() + ", previewImgMemory: " +
                    previewImgMemory + "M, freeMemory: " + "M, megaPixel: " + megaPixel +
                    ", totalByteSizeM: " + totalByteSizeM + ", needSizeM: " + needSizeM +
                    "M, bitmapWidth: " + size[0] + ", bitmapHeight: " + size[1];
            LOGGER.warn(errMsg);
        } catch (OutOfMemoryError error) {
            if (size == null) {
                size = new int[2];
            }
            imageLoaded = false;
            String errMsg = "OutOfMemoryError: " + error.getMessage() + ", previewImgMemory: " +
                    previewImgMemory + "M, freeMemory: " + "M, megaPixel: " + megaPixel +
                    ", totalByteSizeM: " + totalByteSizeM + ", needSizeM: " + needSizeM +
                    "M, bitmapWidth: " + size[0] + ", bitmapHeight: " + size[1];
            LOGGER.warn(errMsg);
        }
        // EXIF is read from the source whether or not the load succeeded.
        exifInfo = ExifUtils.getExif(sourceUri, context, "r");

        return imageLoaded;
    }

    /**
     * 保存最终处理后的图片
     *
     * @return 返回保存的图片path
     */
    public String save() {

        // Stays empty if any step below throws or the native save fails; all errors are caught and
        // logged to the stack trace only.
        String dstPath = "";
        try {
            LOGGER.debug("mProcessBitmap:" + processBitmap + ",recycled:" + processBitmap.isRecycled());
            int width = processBitmap.getWidth();
            int height = processBitmap.getHeight();
            // From Android Q on, a MediaStore image row is inserted and the bitmap is written
            // through the content resolver as JPEG at quality 90; the URI string is returned.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "fotor_pic" +  System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "fotor_" +  System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.TITLE, "fotor_" +  System.currentTimeMillis());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                LogUtils.i(TAG,"insert save() called with: dstPath = [" + uri + "]");
                if (uri!=null){
                    OutputStream os = null;
                    try {
                        os = context.getContentResolver().openOutputStream(uri);
                        if(os!= null){
                            processBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                            os.flush();
                            os.close();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d("devlog", "文件么有找到");
                    } catch (IOException e){
                        e.printStackTrace();
                        Log.d("devlog", "流关闭异常");
                    }
                }
                dstPath = uri.toString();
                MediaScanner.scanFile(context, ExifUtils.getFilePathFromUri(uri,context));
            } else {
                // Before Q, the context must be a FragmentActivity whose Application implements
                // AppHost, and getAppName is used as the output file path.
                AppHost host = (AppHost) ((FragmentActivity) context).getApplication();
                String appName = host.getAppName();
                File outFile = new File(appName);
                // Any existing file at that path is removed and missing parent directories are
                // created before the native write.
                if (outFile.exists()) {
                    outFile.delete();
                }
                File file = outFile.getParentFile();
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }

                // 保存处理后的图片
                boolean saveResult = FotorNativeAlgothims.nativeSaveImage(appName, 90, processBitmap);
                // The path is returned only on a successful save, but the media scan runs either
                // way.
                if (saveResult) {
                    dstPath = appName;
                }
                MediaScanner.scanFile(context, appName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg = "save HD Image failure msg: " + e.getMessage();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            String errMsg = "save HD Image outOfMemoryError msg: " + error.getMessage();
        }
        return dstPath;
    }

    @SuppressLint("InlinedApi")
    public void saveExif(Uri dstImgUri, int newWidth, int newHeight, Runnable runnable) {
        // Does nothing unless loadImage read source EXIF.
        if (exifInfo != null) {
            try {
                ExifInterface dstExif = ExifUtils.getExif(dstImgUri, context, "rw");
                // The new dimensions and an undefined orientation are written first, then the
                // remaining source attributes are copied and the runnable is handed on.
                dstExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(newWidth));
                dstExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(newHeight));
                dstExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_UNDEFINED));
                ExifUtils.copyAllExifAttribute(exifInfo, dstExif, Uri.parse(imagePath), dstImgUri, context, runnable);
            } catch (Exception e) {
                LOGGER.error("Can't save Exif:" + e.getMessage());
            }
        }
    }

    /**
     * 设置处理最大像素
     *
     * @param maxMegaPixels 必须在 loadImage 之前设置。 单位 MegaPixels，-1 为按图片实际像素计算
     */
    public void setMaxMegaPixels(MegaPixels maxMegaPixels) {
        // Null is ignored. A value set after loading is still stored, but only logged, because
        // loadImage has already used the old cap.
        if (maxMegaPixels != null) {
            this.maxMegaPixels = maxMegaPixels;
            if (imageLoaded) {
                LOGGER.error("setMaxMegaPixels must called before loadImage");
            }
        } else {
            LOGGER.debug("u set invalid megapixels:" + maxMegaPixels);
        }
    }

    /**
     * 执行操作的监听
     */
    public interface FilterListener {
        /**
         * 开始执行操作
         */
        void onFilterStarted(FotorHDFilter filter);

        /**
         * 完成执行操作
         */
        void onFilterFinished(FotorHDFilter filter);

        /**
         * 某个单独的操作开始执行
         *
         * @param actionIndex       当前操作的index
         * @param actionTotalCount  被执行操作的总数量
         * @param currentParamsType 当前操作的类型{@link BaseParams.ParamsType}
         */
        void onActionStarted(FotorHDFilter filter, int actionIndex, int actionTotalCount,
                             BaseParams.ParamsType currentParamsType);
    }

    /**
     * Megapixel caps for loadImage; MpNone's -1 makes the load use the image's own pixel count.
     */
    public enum MegaPixels {
        MpNone(-1), Mp1(1), Mp2(2), Mp3(3), Mp4(4), Mp5(5), Mp6(6), Mp7(7), Mp8(8), Mp9(9), Mp10(10), Mp11(11), Mp12(12);
        /**
         * Read directly by loadImage as the starting budget.
         */
        private final int valueInt;

        MegaPixels(int megaPixels) {
            this.valueInt = megaPixels;
        }
    }
}
