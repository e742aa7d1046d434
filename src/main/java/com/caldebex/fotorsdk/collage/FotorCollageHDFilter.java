/*
 * Renders a collage at full export size into one ARGB bitmap, and can write that bitmap to the
 * device gallery as a JPEG. render reads the template, background and slot parameters from the
 * CollageParam, sizes the output and builds the slot outlines. It then creates canvas, slot and
 * attachment painters, sorts them by z-index and draws them in turn onto the bitmap. A listener,
 * if set, hears prepare, three progress steps and complete. The bitmap field is shared by render,
 * saveToGallery and recycleBitmap, so render must have produced it before saving, and
 * recycleBitmap frees it afterward.
 */
package com.caldebex.fotorsdk.collage;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.collage.entity.Attachment;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.painter.AttachmentPainter;
import com.caldebex.fotorsdk.collage.painter.CanvasPainter;
import com.caldebex.fotorsdk.collage.painter.ICollagePainter;
import com.caldebex.fotorsdk.collage.painter.SlotPainter;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.collage.params.CollageParam;
import com.caldebex.fotorsdk.collage.params.CollageSlotItemParam;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.collage.utils.CollagePainterZIndexComparator;
import com.caldebex.fotorsdk.collage.utils.TemplatePathUtils;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.imagepicker.utils.MediaStoreUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.FeaturePack;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 此类往外部提供使用，主要是生成大图使用
 * 使用步骤： <br/>
 *     1 初始化本类  <br/>
 *     2 设置监听器  <br/>
 *     3 开启生成流程  <br/>
 *     4 释放工作图 <br/>
 */
public class FotorCollageHDFilter implements FilterTask.ContextProvider {

    private static final String TAG = FotorCollageController.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /** 回调 */
    private FotorCollageHDFilterListener listener;

    /** 上下文*/
    private final Context context;
    /**
     * Source of every input; when it is null, render stops before any drawing.
     */
    private final CollageParam collageParam;

    private List<CollageSlotItemParam> slotItemParams;

    /**
     * Export-size output of render, held until recycleBitmap is called.
     */
    private Bitmap bitmap;

    /**
     * Factor from export size down to preview size. It is used to scale the shadow strength and is
     * passed to every slot painter.
     */
    private float previewScale;

    /**
     * Export size in pixels. For polygon templates it is corrected to the template ratio.
     */
    private int width;
    private int height;

    private TemplateParam templateParam;
    private BackgroundParam backgroundParam;

    /**
     * slotPaths is indexed by template slot. slotRegions holds one path per slot item, in list
     * order, and these are the same Path objects as in slotPaths.
     */
    private List<Path> slotPaths;
    private List<Path> slotRegions;

    /**
     * Rebuilt on each render, then sorted with the z-index comparator before drawing.
     */
    private List<ICollagePainter> painters;

    public FotorCollageHDFilter(Context context, CollageParam collageParam) {
        this.context = context;
        this.collageParam = collageParam;
    }

    private boolean isParamMissing() {
        return this.collageParam == null;
    }

    public void recycleBitmap( ) {
        // Null or already recycled bitmaps are skipped. The field keeps its reference afterward.
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapUtils.recycleBitmap(bitmap);
        }
    }

    /**
     * A true result means render stopped: the params were missing, the bitmap could not be
     * created, or a painter returned true. False means every painter ran. onPrepare fires before
     * the param check, but onComplete fires only after drawing.
     */
    public boolean render() throws IllegalStateException {
        // 1 notify that routine is starting
        if (listener != null) {
            listener.onPrepare(this);
        }

        boolean fail = this.isParamMissing();
        // Returns true here without any progress or complete callback.
        if (fail) {
            LOGGER.debug("query collage param failed");
            return fail;
        }

        if (listener != null) {
            listener.onProgress(this, 0, 3, FotorCollageHDFilterListener.ProcessType.TEMPLATE);
        }
        // 2 get global data
        this.templateParam = this.collageParam.getTemplateParam();
        this.backgroundParam = this.collageParam.getBackgroundParam();
        this.slotItemParams = this.collageParam.getSlotItemParams();
        Template template = this.templateParam.getTemplate();
        width = template.getOriginalWidth();
        height = template.getOriginalHeight();
        // Only polygon layouts follow the ratio, and the +0.5 rounds to the nearest pixel.
        // Example: a 1000x1000 original with ratio 1.5 gives height (int)(666.67+0.5) = 667. With
        // ratio 0.75 it gives width 750. A ratio of exactly 1 keeps both sides.
        if (Template.LayoutType.Polygon == template.getType()) {
            float ratio = template.getRatio();
            if (ratio > 1) {
                height = (int) (width / ratio + 0.5f);
            } else if (ratio < 1) {
                width = (int) (height * ratio + 0.5f);
            }
        }

        float previewCanvasW = this.templateParam.getPreviewCanvasW();
        float previewCanvasH = this.templateParam.getPreviewCanvasH();
        // The smaller factor keeps the whole export inside the preview canvas. Example: export
        // 2000x1000 with a 500x300 preview gives min(0.25, 0.3) = 0.25.
        previewScale = Math.min(previewCanvasW / width, previewCanvasH / height);

        // 3 notify background step
        if (listener != null) {
            listener.onProgress(this, 1, 3, FotorCollageHDFilterListener.ProcessType.BACKGROUND);
        }
        // 4 compute slot paths
        this.computeSlotPaths();
        // 5 prepare painters for routines
        this.buildPainters();
        // 6 create bitmap and canvas
        bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A failed allocation returns true, and the listener gets no complete callback.
        if (bitmap == null) {
            return true;
        }

        if (listener != null) {
            listener.onProgress(this, 2, 3, FotorCollageHDFilterListener.ProcessType.COLLAGE);
        }
        Canvas canvas = new Canvas(bitmap);
        // 设置画笔抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 7 render collage in large resolution
        boolean ret = this.drawPainters(canvas);

        // 8 notify that routine is finished
        System.gc();
        if (listener != null) {
            listener.onComplete(this);
        }
        return ret;
    }

    /**
     * 计算slot路径
     */
    private void computeSlotPaths() {
        Template template = this.templateParam.getTemplate();

        int exportWidth = width;
        int exportHeight = height;

        // Spacing and margin are template fractions of the shorter export side. Example: on a
        // 2000x1500 export, a border spacing of 0.01 gives 15 px.
        int minSize = Math.min(exportWidth, exportHeight);

        float templateSpacing = template.getBorderSpacing();
        float templateMargin = template.getBorderMargin();
        float spacing = minSize * templateSpacing;
        float margin = minSize * templateMargin;
        float roundness = template.getRoundness();
        this.slotPaths = null;
        this.slotRegions = null;

        FeaturePack featurePack = this.templateParam.getFeaturePack();
        // The plugin for the template's feature pack is cast to AssetLoader, which the SVG and
        // Poster cases read assets from.
        PluginRegistry.AssetLoader assetLoader = (PluginRegistry.AssetLoader) PluginRegistry.getPlugin(this.context, featurePack);

        // Polygon paths use the export size, margin, spacing and roundness. SVG holes are scaled
        // to the export size with the margin. Poster holes are taken at scale 1.
        switch (template.getType()) {
            case Polygon:
                this.slotPaths = TemplatePathUtils.createPolygonPaths(template, exportWidth, exportHeight, margin, spacing, roundness);
                break;
            case SVG:
                this.slotPaths = TemplatePathUtils.createScaledSvgHolePaths(template, assetLoader, exportWidth, exportHeight, margin);
                break;
            case Poster:
                this.slotPaths = TemplatePathUtils.createSvgHolePaths(template, assetLoader, 1f);
                break;
            default:
                break;
        }

        // Each slot item picks its path by slot index, so that index must lie inside slotPaths.
        this.slotRegions = new ArrayList<Path>();
        for (CollageSlotItemParam slotParam : this.slotItemParams) {
            Path slot = this.slotPaths.get(slotParam.getSlotIndex());
            this.slotRegions.add(slot);
        }
    }

    /**
     * 生成画板
     */
    private void buildPainters() {
        // Painters are added as canvas, then slots, then attachments. The final draw order comes
        // only from the comparator sort.
        this.painters = new ArrayList<ICollagePainter>();
        this.addCanvasPainter();
        this.addSlotPainters();
        this.addAttachmentPainters();
        Collections.sort(this.painters, new CollagePainterZIndexComparator());//排序
    }

    /**
     * canvas
     */
    private void addCanvasPainter() {
        CanvasPainter canvasPainter = new CanvasPainter(this.context);
        Template template = this.collageParam.getTemplateParam().getTemplate();
        // Dividing by previewScale enlarges the value for export. Example: a strength of 4 at a
        // scale of 0.25 becomes 16.
        float shadowStrength = template.getShadowStrength() / previewScale;
        Template.LayoutType shadowType = template.getType();
        boolean drawShadow = true;

        // Poster layouts get no shadow; every other type gets a shadow drawn around slotRegions.
        switch (shadowType) {
            case Poster:
                drawShadow = false;
                break;
            default:
                break;
        }

        // The background painter receives the preview canvas size, not the export size.
        canvasPainter.setBackgroundParam(this.backgroundParam, this.templateParam.getPreviewCanvasW(), this.templateParam.getPreviewCanvasH());
        if (drawShadow) {
            canvasPainter.setShadow(shadowStrength, this.slotRegions);
        }
        // Integer.MIN_VALUE is the lowest z-index an int can hold.
        canvasPainter.setZIndex(Integer.MIN_VALUE);
        this.painters.add(canvasPainter);
    }

    /**
     * slot
     */
    private void addSlotPainters() {
        // A null or empty slot list adds no slot painters.
        if (this.slotItemParams != null && this.slotItemParams.size() > 0) {
            int zIndex;
            for (CollageSlotItemParam itemParam : this.slotItemParams) {
                Path slotPath = this.slotPaths.get(itemParam.getSlotIndex());
                // Each slot painter gets this filter as its context provider, plus its slot path
                // and the export size.
                SlotPainter slotPainter = new SlotPainter(this, itemParam, slotPath, this.width, this.height);
                zIndex = itemParam.getZIndex();
                slotPainter.setZIndex(zIndex);
                this.painters.add(slotPainter);
            }
        }
    }

    private void addAttachmentPainters() {
        Template template = this.templateParam.getTemplate();
        FeaturePack featurePack = this.templateParam.getFeaturePack();
        PluginRegistry.AssetLoader assetLoader = (PluginRegistry.AssetLoader) PluginRegistry.getPlugin(this.context, featurePack);
        List<Attachment> attachments = template.getAttachments();
        // Attachments are drawn at scale 1, like Poster holes.
        float scale = 1f;

        if (attachments != null && attachments.size() > 0) {

            AttachmentPainter attachmentPainter;
            for (Attachment attachment : attachments) {
                attachmentPainter = new AttachmentPainter(this.context, attachment, assetLoader, scale);
                attachmentPainter.setZIndex(attachment.getzIndex());
                this.painters.add(attachmentPainter);
            }
        }
    }

    /**
     * Dispatches on painter type. A true result from any draw ends the loop at once and is
     * returned. Attachment painters are prepared just before drawing and reset right after. An
     * empty or null list returns false.
     */
    private boolean drawPainters(Canvas canvas) {
        if (this.painters != null && this.painters.size() > 0) {
            boolean ret = false;
            AttachmentPainter attachmentPainter;
            CanvasPainter canvasPainter;
            SlotPainter slotPainter;

            for (ICollagePainter painter : this.painters) {
                switch (painter.getPainterType()) {
                    case Canvas:
                        canvasPainter = (CanvasPainter) painter;
                        ret = canvasPainter.draw(canvas, this.width, this.height);
                        if (ret) {
                            return ret;
                        }
                        break;
                    case Slot:
                        slotPainter = (SlotPainter) painter;
                        ret = slotPainter.draw(canvas, this.previewScale);
                        if (ret) {
                            return ret;
                        }
                        break;
                    case Attachment:
                        attachmentPainter = (AttachmentPainter) painter;
                        attachmentPainter.prepare();
                        ret = attachmentPainter.draw(canvas, false);
                        attachmentPainter.reset();
                        if (ret) {
                            return ret;
                        }
                        break;
                }

                // A collection is requested after each painter is drawn.
                System.gc();
            }
            return ret;
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * 保存到本地
     */
    public String saveToGallery() {
        // Each field calls currentTimeMillis separately, so the numbers in the description,
        // display name and title may differ.
        ContentValues values=new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION,"fotor_pic"+System.currentTimeMillis());//描述
        values.put(MediaStore.Images.Media.DISPLAY_NAME,"fotor_"+System.currentTimeMillis()+".jpg");//显示的名字
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/*");//存储格式
        values.put(MediaStore.Images.Media.TITLE,"fotor_"+System.currentTimeMillis());//设置标题

        //注意：insert（）返回值为insert的数据的uri
        Uri uri= context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        LogUtils.d(TAG, "insert save() called with: dstPath = [" + uri + "]");

        // An empty string is returned when the insert gives no URI. Otherwise the content URI
        // string is returned, whether or not the write succeeds.
        String path = "";
        if (uri != null) {
            path = uri.toString();
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if(out != null) {
                    // Writes JPEG at quality 90. This needs the bitmap from a successful render
                    // that has not been recycled.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // The file path is resolved from the URI so that the media scanner can index
                    // the new image.
                    MediaStoreUtils.scanFile(context, ExifUtils.getFilePathFromUri(uri, context));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("jdoe", "文件么有找到");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("jdoe", "流关闭异常");
            }
        }

        return path;
    }


    /* ************************************ 设置监听器  ********************************************** */
    // 回调类
    public static interface FotorCollageHDFilterListener {
        /**
         * The constants match progress steps 0, 1 and 2 of a total of 3 in render.
         */
        enum ProcessType {
            TEMPLATE,
            BACKGROUND,
            COLLAGE
        }
        /**
         * 正在准备...
         */
        public void onPrepare(FotorCollageHDFilter filter);

        /**
         * 进度
         * @param step 当前步骤
         * @param total 总步骤
         */
        public void onProgress(FotorCollageHDFilter filter, int step, int total, ProcessType pt);

        /**
         * 完成
         */
        public void onComplete(FotorCollageHDFilter filter);
    }

    /**
     * Call this before render to receive callbacks. Null turns them off.
     */
    public void setListener(FotorCollageHDFilterListener l) {
        listener = l;
    }
}
