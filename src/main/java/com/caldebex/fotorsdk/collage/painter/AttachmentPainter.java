/*
 * Renders one collage attachment onto a canvas, scaling its stored coordinates by a scale factor.
 * An attachment is text, a filled or stroked color rectangle, or an image. The constructor does
 * the cheap setup at once: it loads the default font and computes bounds, building the text layout
 * or parsing the color, and for images it reads only the size. Image pixels are decoded lazily on
 * the first draw through prepare(), and reset() drops them so the next draw decodes them again. A
 * true return from draw or prepare means loading failed and nothing was drawn.
 */
package com.caldebex.fotorsdk.collage.painter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.Attachment;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

import java.io.InputStream;

public class AttachmentPainter implements ICollagePainter {

    private Context context;
    private Attachment attachment;
    private PluginRegistry.AssetLoader assetLoader;

    /**
     * Multiplier applied to the attachment's rect coordinates, text size and stroke width to get
     * canvas pixels.
     */
    private float scale = 1f;

    /**
     * Built by setupText for Text attachments only; drawText relies on it being non-null.
     */
    private StaticLayout layout;
    /**
     * Default font from the font path resource, used for text when the attachment names no
     * typeface of its own.
     */
    private Typeface typeface;
    /**
     * Holds the decoded image between prepare() and reset(); null until loadImage succeeds.
     */
    private BitmapDrawable bitmapDrawable;
    /**
     * Scaled position and size in canvas pixels, filled by whichever setup method matches the
     * type; getBounds hands out copies.
     */
    private RectF bounds;
    /**
     * Fill or stroke color of a ColorDrawable attachment; text keeps its own local color instead.
     */
    private int color;
    private int zIndex = 0;

    /**
     * Set by prepare() even when loading fails, so a failed image is not retried until reset()
     * clears it.
     */
    private boolean prepared = false;

    public AttachmentPainter(Context context, Attachment attachment,
                             PluginRegistry.AssetLoader assetLoader, float scale) {

        this.context = context;
        this.attachment = attachment;
        this.assetLoader = assetLoader;
        this.scale = scale;

        // Must run after the fields above are assigned, since the setup methods read attachment,
        // scale and assetLoader.
        init();
    }

    /**
     * Computes bounds, plus the text layout or color, by type without decoding image pixels; a
     * type not listed here leaves bounds at zero.
     */
    private void applyType() {
        switch (attachment.getType()) {
            case Text:
                setupText();
                break;
            case ColorDrawable:
                setupColorDrawable();
                break;
            case Image:
                loadImageBounds();
                break;
        }
    }

    private void loadImageBounds() {
        Rect rect = new Rect(attachment.getRect());
        // Left and top are scaled and then truncated to whole pixels, e.g. left 15 at scale 1.5
        // gives 22.5 and then 22.
        float left = (int) (rect.left * scale);
        float top = (int) (rect.top * scale);

        try {
            if (attachment.getSource() != null && !attachment.getSource().isEmpty()) {
                // size receives the width and then the height, as used below; the bitmap itself is
                // decoded later by loadImage.
                int[] size = new int[2];
                InputStream assetStream = assetLoader.openStream(attachment.getSource());
                BitmapDecodeUtils.decodeImageBounds(assetStream, size);
                FotorIOUtils.closeSilently(assetStream);

                float width = size[0] * scale;
                float height = size[1] * scale;

                bounds.left = left;
                bounds.top = top;
                bounds.right = left + width;
                bounds.bottom = top + height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the rectangle in a local space whose origin is the top-left of bounds. With
     * revisionOffset only the fractional part of bounds.left and bounds.top is translated, e.g.
     * left 22.5 gives 0.5, which suits a canvas whose origin already sits at the whole-pixel
     * corner of the bounds.
     */
    private void drawColorDrawable(Canvas canvas, boolean revisionOffset) {
        canvas.save();

        Attachment.ColorDrawableType type = attachment.getColorDrawableType();

        float strokeWidth = attachment.getStrokeWidth() * scale;
        float halfStrokeWidth = strokeWidth / 2f;

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = bounds.width();
        rectF.bottom = bounds.height();

        // A stroke is centered on the rectangle's edge, so insetting by half its width keeps it
        // inside the bounds: bounds 100 by 50 with stroke 4 gives rect (2, 2, 98, 48), and the
        // stroke covers 0 to 100.
        if (type == Attachment.ColorDrawableType.Stroke) {
            rectF.inset(halfStrokeWidth, halfStrokeWidth);
        }

        float x = bounds.left;
        float y = bounds.top;

        if (revisionOffset) {
            x = x - (int) bounds.left;
            y = y - (int) bounds.top;
        }

        canvas.translate(x, y);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        if (type == Attachment.ColorDrawableType.Stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }

        canvas.drawRect(rectF, paint);

        canvas.restore();
    }

    /**
     * Does nothing until prepare() has loaded the image. The scale is the smaller of the two
     * bounds-to-intrinsic ratios, so the image keeps its aspect ratio and fits inside bounds; e.g.
     * bounds 300 by 150 over an intrinsic 200 by 200 gives min(1.5, 0.75) = 0.75.
     */
    private void drawImage(Canvas canvas, boolean revisionOffset) {
        if (bitmapDrawable == null) {
            return;
        }

        canvas.save();

        float x = bounds.left;
        float y = bounds.top;

        if (revisionOffset) {
            x = x - (int) bounds.left;
            y = y - (int) bounds.top;
        }

        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = bitmapDrawable.getIntrinsicWidth();
        rect.bottom = bitmapDrawable.getIntrinsicHeight();

        float sx = bounds.width() / rect.width();
        float sy = bounds.height() / rect.height();

        float s = Math.min(sx, sy);

        bitmapDrawable.setBounds(rect);

        Matrix matrix = new Matrix();

        // Scaling is applied before translating, so x and y stay in canvas pixels and are not
        // multiplied by s.
        matrix.postScale(s, s);
        matrix.postTranslate(x, y);
        canvas.concat(matrix);

        bitmapDrawable.draw(canvas);

        canvas.restore();
    }

    /**
     * Unlike the other draw methods, a true flag skips translation entirely rather than keeping
     * the fractional part of the bounds origin.
     */
    private void drawText(Canvas canvas, boolean translate) {

        int degree = attachment.getAngle();

        int w = layout.getWidth();
        int h = layout.getHeight();

        canvas.save();

        if (!translate) {
            canvas.translate(bounds.left, bounds.top);
        }

        // Android rotates clockwise around the origin, which would push the layout into negative
        // coordinates, and these pre-translations bring it back. At 90 degrees a w by h layout
        // lands at x from -h to 0, so shifting by h puts it at 0 to h, matching the swapped size
        // in setupText. Other angles are rotated with no correction.
        if (degree == 90) {
            canvas.translate(h, 0);
        } else if (degree == 180) {
            canvas.translate(w, h);
        } else if (degree == 270) {
            canvas.translate(0, w);
        }

        canvas.rotate(degree, 0, 0);

        layout.draw(canvas);

        canvas.restore();
    }

    /**
     * Bounds must exist before applyType writes into it, and the default typeface must be loaded
     * before setupText reads it.
     */
    private void init() {
        bounds = new RectF();

        final String FONT_PATH = context.getString(R.string.fotor_font_roboto_light);
        typeface = TypefaceUtils.createFromAssetPath(context, FONT_PATH);

        applyType();
    }

    /**
     * Scales the whole rect without truncation, e.g. rect (10, 20, 110, 70) at scale 2 gives
     * bounds (20, 40, 220, 140).
     */
    private void setupColorDrawable() {
        Rect rect = new Rect(attachment.getRect());

        int width = rect.width();
        int height = rect.height();

        bounds.left = rect.left * scale;
        bounds.top = rect.top * scale;
        bounds.right = (rect.left * scale) + (width * scale);
        bounds.bottom = (rect.top * scale) + (height * scale);

        // Color.parseColor throws IllegalArgumentException for an unrecognized string, and that
        // exception propagates out of the constructor.
        color = Color.parseColor(attachment.getColor());
    }

    // 装载图片
    private boolean loadImage() {
        // True means loading failed; it starts true so that an exception skips the reset to false
        // below.
        boolean unrecyclable = true;

        RectF rect = new RectF(attachment.getRect());
        float left = rect.left * scale;
        float top = rect.top * scale;

        try {
            // With no source there is nothing to load, and that counts as success.
            if (attachment.getSource() != null && !attachment.getSource().isEmpty()) {
                InputStream assetStream = assetLoader.openStream(attachment.getSource());
                Bitmap bitmap = BitmapDecodeUtils.decodeStream(assetStream);
                FotorIOUtils.closeSilently(assetStream);

                // A null decode returns true, the same result as an exception, so draw skips this
                // attachment.
                if (bitmap == null) {
                    // 忽略此项，不做处理
                    return true;
                }

                float width = (bitmap.getWidth() * scale);
                float height = (bitmap.getHeight() * scale);

                // Bounds are recomputed from the decoded pixel size, replacing the size read in
                // loadImageBounds, and here left and top are not truncated.
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                bitmapDrawable.setAntiAlias(true);
                bitmapDrawable.setFilterBitmap(true);

                bounds.left = left;
                bounds.top = top;
                bounds.right = left + width;
                bounds.bottom = top + height;
            }

            unrecyclable = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unrecyclable;
    }

    /**
     * Lays the text out and sizes bounds to the layout, swapping width and height at 90 and 270
     * degrees so the bounds cover the rotated text.
     */
    private void setupText() {
        RectF rect = new RectF(attachment.getRect());
        float x = rect.left * scale;
        float y = rect.top * scale;

        int color;
        // A missing or empty color falls back to black.
        if (attachment.getColor() == null || attachment.getColor().isEmpty()) {
            color = Color.BLACK;
        } else {
            color = Color.parseColor(attachment.getColor());
        }

        Typeface typeface = this.typeface;

        if (attachment.getTypeface() != null && !attachment.getTypeface().isEmpty()) {
            // A custom typeface requires the asset loader to also be a PluginRef; any other loader
            // throws ClassCastException here.
            PluginRef ref = (PluginRef) assetLoader;
            typeface = TypefaceUtils.createFromAsset(ref.getAssetManager(), ref.getAssetRoot(), attachment.getTypeface());
        }

        float size = attachment.getTextSize() * scale;

        TextPaint textPaint = new TextPaint();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        textPaint.setLinearText(true);
        textPaint.setSubpixelText(true);

        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        float textWidth = textPaint.measureText(attachment.getText());

        // The layout width is the measured width plus one, truncated, e.g. 123.4 becomes 124, so
        // rounding does not wrap a single line; explicit line breaks in the text still start new
        // lines.
        layout = new StaticLayout(attachment.getText(), textPaint,
                (int) (textWidth + 1), Layout.Alignment.ALIGN_NORMAL,
                1f, 0, false);

        int w = layout.getWidth();
        int h = layout.getHeight();

        int degree = attachment.getAngle();

        if (degree == 90 || degree == 270) {
            int t = w;
            w = h;
            h = t;
        }

        bounds.left = x;
        bounds.top = y;
        bounds.right = x + w;
        bounds.bottom = y + h;
    }

    @Override
    public PainterType getPainterType() {
        return PainterType.Attachment;
    }

    /**
     * Prepares lazily on the first call after construction or reset(); if preparation fails it
     * returns true without drawing, and otherwise revisionOffset is passed on to the per-type draw
     * method.
     */
    public boolean draw(Canvas canvas, boolean revisionOffset) {
        boolean unrecyclable = false;

        if (!prepared) {
            unrecyclable = prepare();
        }

        if (unrecyclable) {
            return unrecyclable;
        }

        switch (attachment.getType()) {
            case Text:
                drawText(canvas, revisionOffset);
                break;
            case ColorDrawable:
                drawColorDrawable(canvas, revisionOffset);
                break;
            case Image:
                drawImage(canvas, revisionOffset);
                break;
        }

        return unrecyclable;
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    /**
     * Returns a copy so callers cannot alter the painter's bounds.
     */
    public RectF getBounds() {
        return new RectF(bounds);
    }

    /**
     * Only Image attachments have anything to load; other types are ready after construction, so
     * for them this returns false.
     */
    public boolean prepare() {
        boolean unrecyclable = false;

        switch (attachment.getType()) {
            case Image:
                unrecyclable = loadImage();
                break;
        }

        prepared = true;

        return unrecyclable;
    }

    /**
     * Drops the image reference so the bitmap can be reclaimed, and the next draw decodes it
     * again; bounds and the text layout are kept.
     */
    public void reset() {
        bitmapDrawable = null;
        prepared = false;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
