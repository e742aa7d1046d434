package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicPainter;
import com.caldebex.fotorsdk.entity.MosaicPath;

/**
 * Paints the person mask of an art effect: the picture shows in black and white, and in colour
 * where the mask is (the segmented person plus brush strokes, minus eraser strokes).
 */
public class PersonPainter extends MosaicPainter {
    private Path personPath = new Path();
    private float pathScale;

    public PersonPainter(Context context) {
        super(context);
    }

    public PersonPainter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A blur radius for mask edges, relative to the picture's size.
     */
    public static float getBlurRadius(Bitmap bitmap) {
        // 1% of the longer side, at least 1: 3000×2000 gives 30, an 80-pixel picture gives 1.
        return Math.max(1f, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100f);
    }

    /**
     * The picture and the segmented person (a path in picture pixels whose strokes of width
     * pathScale cover the person).
     */
    public void setImageData(Bitmap bitmap, Path personPath, float pathScale) {
        // A null path becomes empty, and the stroke width is at least 1 pixel.
        this.personPath = personPath != null ? personPath : new Path();
        this.pathScale = Math.max(1f, pathScale);
        setBitmaps(bitmap, bitmap, true);
        switchToBrush();
    }

    /**
     * The picture shown outside the mask.
     */
    public void setBlackSrcBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setPreView(bitmap);
        }
    }

    public MosaicPath getPersonPath() {
        MosaicPath path = new MosaicPath();
        // A copy, so changes to the returned path leave the person mask alone.
        path.path = new Path(personPath);
        path.type = MosaicPath.TYPE_PIC;
        path.size = pathScale;
        return path;
    }

    /**
     * Matches the zoom of another view showing the same picture.
     */
    public void setViewTransform(float scale, float translateX, float translateY) {
        viewCamera.setTransform(scale, translateX, translateY);
        invalidate();
    }

    /**
     * Back to the fitted zoom.
     */
    public void reset() {
        viewCamera.reset();
        fitToView();
    }

    /**
     * The picture where the mask is, transparent elsewhere, at picture size: the mask is the person
     * when withPerson, and the strokes when withStrokes.
     */
    public Bitmap render(boolean withPerson, boolean withStrokes) {
        if (sourceBitmap == null) {
            return null;
        }
        // White where the picture is kept; DST_IN below keeps the picture's alpha times the
        // mask's.
        Bitmap mask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = strokePaint();
        paint.setColor(0xFFFFFFFF);
        if (withPerson) {
            paint.setStrokeWidth(pathScale);
            canvas.drawPath(personPath, paint);
        }
        if (withStrokes) {
            // Eraser strokes clear what was drawn before them, the person included; a brush stroke
            // after an eraser paints again, so path order matters.
            Paint erase = strokePaint();
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (MosaicPath path : paths) {
                Paint p = path.type == MosaicPath.TYPE_CLEAN ? erase : paint;
                // One paint serves all strokes of a kind, so the width is set per path.
                p.setStrokeWidth(path.size);
                canvas.drawPath(path.path, p);
            }
        }
        // The masking works on a copy; the source bitmap stays unchanged.
        Bitmap masked = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint in = new Paint();
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(masked).drawBitmap(mask, 0, 0, in);
        mask.recycle();
        return masked;
    }

    @Override
    protected void drawLayer(Canvas canvas) {
        if (sourceBitmap == null) {
            return;
        }
        // Drawn at the origin in picture pixels; the layer is built and recycled on every draw.
        Bitmap layer = render(true, true);
        canvas.drawBitmap(layer, 0, 0, bitmapPaint);
        layer.recycle();
    }
}
