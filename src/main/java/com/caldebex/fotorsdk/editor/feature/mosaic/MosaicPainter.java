/*
 * Draws a picture, zoomed and panned by a ViewCamera, and lets one finger paint strokes that show
 * a mosaic or texture bitmap on top of it. Each stroke is a MosaicPath with a type and a width
 * fixed when the stroke starts, stored in picture pixels. On each draw, all strokes are replayed
 * in order into an offscreen layer: brush strokes fill with the mosaic through a shader, and
 * eraser strokes clear what earlier strokes painted. The layer is then drawn over the picture,
 * both on screen and in getResultBitmap. Undo moves the newest stroke to a redo stack and redo
 * moves it back, and the listener is told the counts.
 */
package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.entity.MosaicPath;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Paints a mosaic (or a texture) onto a picture with a brush: each stroke reveals the mosaic
 * layer, an eraser stroke takes it away again. Strokes are kept in picture pixels, with undo and
 * redo; the view zooms and pans through a ViewCamera.
 */
public class MosaicPainter extends View implements ViewCamera.ViewCameraListener {

    /**
     * What the painter tells its screen.
     */
    public interface MosaicInterFace {
        void onPaintStart();

        void onPaintEnd();

        /**
         * A stroke was added; undoSteps strokes can now be undone.
         */
        void onPathAdded(int undoSteps);

        /**
         * Counts after the move: strokes left in paths and strokes waiting to be redone.
         */
        void onUndo(int undoSteps, int redoSteps);

        void onRedo(int undoSteps, int redoSteps);

        void onRestore();
    }

    /**
     * Lowest progress used in the size formula; progress 0 to 10 all give the same brush.
     */
    private static final int MIN_PROGRESS_SIZE = 10;
    private static final int DEFAULT_PROGRESS = 50;

    protected final ViewCamera viewCamera;
    /**
     * Draw order is list order, so a later eraser stroke clears only strokes before it. The stroke
     * in progress is already in this list.
     */
    protected final List<MosaicPath> paths = new ArrayList<>();
    /**
     * Used as a stack: push and pop work at the head, so the most recently undone stroke is redone
     * first. Adding a new stroke leaves it as is; clearRedoStack or resetPaths empties it.
     */
    private final LinkedList<MosaicPath> redoStack = new LinkedList<>();
    protected final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    protected Bitmap sourceBitmap;
    protected Bitmap mosaicBitmap;
    private Bitmap previewBitmap;
    private Uri textureUri;
    /**
     * The brush kind, smudge or texture, that switchToBrush goes back to after the eraser.
     */
    private int selectModel = MosaicPath.TYPE_SMUDGE;
    /**
     * Type given to the next stroke; an eraser choice survives setBitmaps and smudge bitmap
     * changes.
     */
    public int paintType = MosaicPath.TYPE_SMUDGE;
    private int progress = DEFAULT_PROGRESS;
    private boolean previewing;
    private float bottomMargin;
    private MosaicPath currentPath;
    private MosaicInterFace listener;
    /**
     * Offscreen layer at picture size, kept between draws and made again only when the picture
     * size changes.
     */
    private Bitmap layerBitmap;
    private final Canvas layerCanvas = new Canvas();

    public MosaicPainter(Context context) {
        this(context, null);
    }

    public MosaicPainter(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewCamera = new ViewCamera(this);
        viewCamera.setListener(this);
    }

    public ViewCamera getViewCamera() {
        return viewCamera;
    }

    public void setMosaicInterFace(MosaicInterFace listener) {
        this.listener = listener;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * The picture and its fully mosaicked copy; fit sets the zoom so the picture fits the view.
     */
    public void setBitmaps(Bitmap source, Bitmap mosaic, boolean fit) {
        sourceBitmap = source;
        mosaicBitmap = mosaic;
        selectModel = MosaicPath.TYPE_SMUDGE;
        if (paintType != MosaicPath.TYPE_CLEAN) {
            paintType = MosaicPath.TYPE_SMUDGE;
        }
        // Camera content is the picture size, which toPicture and onDraw also use as the
        // coordinate space.
        viewCamera.setContentSize(source.getWidth(), source.getHeight());
        viewCamera.setContentReady(true);
        if (fit) {
            fitToView();
        }
        invalidate();
    }

    /**
     * With smudge false, the brush mode stays as it is and only the bitmap behind the strokes
     * changes.
     */
    public void setMosaicBitmap(Bitmap mosaic, boolean smudge) {
        mosaicBitmap = mosaic;
        if (smudge) {
            selectModel = MosaicPath.TYPE_SMUDGE;
            if (paintType != MosaicPath.TYPE_CLEAN) {
                paintType = MosaicPath.TYPE_SMUDGE;
            }
        }
        invalidate();
    }

    /**
     * Paints a texture instead of the mosaic.
     */
    public void setTextureBitmap(Bitmap texture, Uri uri) {
        mosaicBitmap = texture;
        textureUri = uri;
        selectModel = MosaicPath.TYPE_PIC;
        paintType = MosaicPath.TYPE_PIC;
        invalidate();
    }

    public Uri getTextureUri() {
        return textureUri;
    }

    public int getSelectMskModel() {
        return selectModel;
    }

    /**
     * The picture shown under the strokes before any mosaic exists.
     */
    public void setPreView(Bitmap bitmap) {
        // Without a picture, the preview takes its place, so the camera and touch mapping have a
        // size to work with.
        if (sourceBitmap == null) {
            sourceBitmap = bitmap;
            viewCamera.setContentSize(bitmap.getWidth(), bitmap.getHeight());
            viewCamera.setContentReady(true);
        }
        previewBitmap = bitmap;
        invalidate();
    }

    /**
     * While true the untouched picture shows, for comparing.
     */
    public void setPreView(boolean previewing) {
        this.previewing = previewing;
        invalidate();
    }

    protected void fitToView() {
        if (sourceBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The largest zoom that fits the picture above the bottom margin. A 1080 x 1920 view with
        // margin 320 and a 2000 x 1500 picture gives min(0.54, 1.067) = 0.54, so 0.54, 0.54 and
        // 1.08 go to setScaleRange.
        float scale = Math.min(getWidth() / (float) sourceBitmap.getWidth(),
                (getHeight() - bottomMargin) / (float) sourceBitmap.getHeight());
        viewCamera.setScaleRange(scale, scale, scale * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view has no size before its first layout, so fitting is retried here.
        fitToView();
    }

    @Override
    public void onScaleChanged(float scale) {
    }

    public void switchToEraser() {
        paintType = MosaicPath.TYPE_CLEAN;
    }

    public void switchToBrush() {
        paintType = selectModel;
    }

    /**
     * Brush diameter in picture pixels: from a tenth of the picture's shorter side down to a fifth
     * of that, as progress goes from 100 to 0.
     */
    public float getPaintSize() {
        // For a 1800 x 1200 picture, max = 1200 / 9 = 133.3 and min = 26.7. Progress 50 gives 26.7
        // + 106.7 * 0.5 = 80, and progress 0 is raised to 10, giving 37.3. With no picture, the
        // range is 20 to 100.
        float max = sourceBitmap == null ? 100 : Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 9f;
        float min = max * 0.2f;
        return min + (max - min) * Math.max(MIN_PROGRESS_SIZE, progress) / 100f;
    }

    public void setPaintSizeByProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public int getDisplaySizeProgress() {
        return progress;
    }

    public int getDefaultDisplaySizeProgress() {
        return DEFAULT_PROGRESS;
    }

    public List<MosaicPath> getPathList() {
        // Each stroke goes through the MosaicPath copy constructor, so callers get new MosaicPath
        // objects rather than the ones this view draws.
        List<MosaicPath> copy = new ArrayList<>();
        for (MosaicPath path : paths) {
            copy.add(new MosaicPath(path));
        }
        return copy;
    }

    public void undo() {
        if (paths.isEmpty()) {
            return;
        }
        redoStack.push(paths.remove(paths.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onUndo(paths.size(), redoStack.size());
        }
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        paths.add(redoStack.pop());
        invalidate();
        if (listener != null) {
            listener.onRedo(paths.size(), redoStack.size());
        }
    }

    public void clearRedoStack() {
        redoStack.clear();
    }

    /**
     * Drops every stroke; notify tells the listener.
     */
    public void resetPaths(boolean notify) {
        paths.clear();
        redoStack.clear();
        invalidate();
        if (notify && listener != null) {
            listener.onRestore();
        }
    }

    /**
     * The picture with the mosaic layer drawn through the strokes, at picture size.
     */
    public Bitmap getResultBitmap() {
        // Needs a picture to be set. The result is a new mutable ARGB_8888 copy with the layer
        // drawn at the origin, matching picture coordinates.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawLayer(canvas);
        return result;
    }

    /**
     * Draws the strokes with the mosaic layer as their fill, in picture coordinates.
     */
    protected void drawLayer(Canvas canvas) {
        // With no mosaic or no strokes, nothing is drawn over the picture.
        if (mosaicBitmap == null || paths.isEmpty()) {
            return;
        }
        if (layerBitmap == null || layerBitmap.getWidth() != sourceBitmap.getWidth() || layerBitmap.getHeight() != sourceBitmap.getHeight()) {
            layerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Cleared on every draw because all strokes are replayed from the start.
        layerBitmap.eraseColor(Color.TRANSPARENT);
        layerCanvas.setBitmap(layerBitmap);
        Paint stroke = strokePaint();
        Matrix shaderMatrix = new Matrix();
        // Stretches the mosaic to the picture size: a 500 x 375 mosaic on a 2000 x 1500 picture is
        // scaled by 4 on both axes, so a stroke shows the mosaic pixels under its own position.
        shaderMatrix.setScale(sourceBitmap.getWidth() / (float) mosaicBitmap.getWidth(),
                sourceBitmap.getHeight() / (float) mosaicBitmap.getHeight());
        BitmapShader shader = new BitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        Paint erase = strokePaint();
        // CLEAR removes pixels only from the layer bitmap, so an eraser stroke uncovers the
        // picture beneath without changing it.
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (MosaicPath path : paths) {
            Paint paint = path.type == MosaicPath.TYPE_CLEAN ? erase : stroke;
            paint.setStrokeWidth(path.size);
            paint.setShader(path.type == MosaicPath.TYPE_CLEAN ? null : shader);
            layerCanvas.drawPath(path.path, paint);
        }
        canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
    }

    protected static Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A preview bitmap, when set, is shown in place of the picture.
        Bitmap base = previewBitmap != null ? previewBitmap : sourceBitmap;
        if (base == null || base.isRecycled()) {
            return;
        }
        viewCamera.beginDraw(canvas, bottomMargin);
        // Moves the picture's centre to the camera origin; toPicture assumes the same centring.
        canvas.translate(-base.getWidth() / 2f, -base.getHeight() / 2f);
        canvas.drawBitmap(base, 0, 0, bitmapPaint);
        // While comparing, only the untouched picture is drawn.
        if (!previewing) {
            drawLayer(canvas);
        }
        viewCamera.endDraw(canvas);
    }

    /**
     * The picture pixel under a point of the view.
     */
    protected float[] toPicture(float x, float y) {
        // Reverses the camera: the view centre, raised by half the bottom margin and shifted by
        // the pan, maps to the picture centre. With a 1080 x 1920 view, margin 320, no pan, scale
        // 0.5 and a 2000 x 1500 picture, the centre is (540, 800), so a touch at (640, 800) maps
        // to (1200, 750).
        float scale = viewCamera.getScale();
        float cx = getWidth() / 2f + viewCamera.getTranslateX();
        float cy = (getHeight() - bottomMargin) / 2f + viewCamera.getTranslateY();
        return new float[]{(x - cx) / scale + sourceBitmap.getWidth() / 2f, (y - cy) / scale + sourceBitmap.getHeight() / 2f};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null) {
            return false;
        }
        // A second finger turns the gesture into zoom and pan: the stroke in progress is dropped,
        // with no onPathAdded, and the events go to the camera.
        if (event.getPointerCount() > 1) {
            if (currentPath != null) {
                paths.remove(currentPath);
                currentPath = null;
                invalidate();
                if (listener != null) {
                    listener.onPaintEnd();
                }
            }
            return viewCamera.handleTouchEvent(event);
        }
        float[] p = toPicture(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke takes the current type and size and joins paths at once, so it is
                // drawn while the finger moves.
                currentPath = new MosaicPath();
                currentPath.path = new Path();
                currentPath.path.moveTo(p[0], p[1]);
                currentPath.type = paintType;
                currentPath.size = getPaintSize();
                paths.add(currentPath);
                if (listener != null) {
                    listener.onPaintStart();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress, such as after a pinch, is ignored.
                if (currentPath != null) {
                    currentPath.path.lineTo(p[0], p[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // The tiny offset gives a tap with no movement a segment of non-zero length,
                    // which the round cap draws as a dot.
                    currentPath.path.lineTo(p[0] + 0.1f, p[1]);
                    currentPath = null;
                    invalidate();
                    if (listener != null) {
                        listener.onPaintEnd();
                        // The new stroke count is also the number of undo steps available.
                        listener.onPathAdded(paths.size());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Drops the bitmaps; afterwards onDraw draws nothing and touches are not handled until new
     * bitmaps are set.
     */
    public void release() {
        sourceBitmap = null;
        mosaicBitmap = null;
        previewBitmap = null;
        layerBitmap = null;
    }
}
