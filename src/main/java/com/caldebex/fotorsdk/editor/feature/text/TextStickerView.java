/*
 * Draws a text sticker as a list of measured lines, with an optional shadow, a solid fill or a
 * tiled bitmap pattern, and, when selected, a border and three corner buttons; it also turns
 * touches into move, rotate, scale, select, delete and reset actions. Position, rotation, scale,
 * style levels, the current matrix and the bound and transformed corner arrays all live in the
 * TextItemModel. Setters write to the model and, where layout changes, call splitLines and
 * measureContent, which raise dirty flags that the TextLayoutConfig getters report to the lines.
 * Each draw rebuilds the matrix in updateMatrix, draws through it, then runs updateBounds, so
 * hitTest and onTouchEvent work with button and corner positions from the last draw.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureOptionController.ShadowType;
import com.caldebex.fotorsdk.editor.widget.OverlayItem;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.plugins.DownloadedFontPlugin;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.utils.GeometryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the item data (TextItem) and the layout settings (TextLayoutConfig) that each
 * TextLineLayout receives as `this` in splitLines.
 */
public class TextStickerView extends OverlayItem implements TextItem, TextLayoutConfig {
    /**
     * Bits of stateFlags. They are set and cleared on their own, so an item can be selected and
     * locked at once.
     */
    private static final int FLAG_ITEM_SELECTED = 0x1 << 0;
    private static final int FLAG_ITEM_LOCKED = 0x1 << 1;

    /**
     * Resolved from the typeface pack in setTypeface. While it is null, loadTypeface leaves the
     * paint typeface null.
     */
    private PluginRef fontPlugin;
    private TextItemModel model;

    /**
     * Holds one layout per text line, rebuilt by splitLines. After splitLines it always has at
     * least one entry, because String.split returns at least one piece.
     */
    private List<TextLineLayout> lines;
    private TextPaint textPaint;
    private TextPaint shadowPaint;
    private Paint borderPaint;


    /**
     * Starts with every flag set, so the first measure counts as a full relayout. measureContent
     * resets it to SIZE_MEASURE_FLAG only. Each setter ORs in its own flag just before measuring,
     * and needsRelayout, isSpacingEnabled and isMeasureEnabled read it.
     */
    private int dirtyFlags = ALL_MEASURE_FLAGS;
    private static final int SIZE_MEASURE_FLAG = 0x1 << 0;
    private static final int SPACING_MEASURE_FLAG = 0x1 << 1;
    private static final int LETTER_SPACING_FLAG = 0x1 << 2;
    private static final int PADDING_MEASURE_FLAG = 0x1 << 3;
    private static final int ALL_MEASURE_FLAGS = SIZE_MEASURE_FLAG | SPACING_MEASURE_FLAG | LETTER_SPACING_FLAG | PADDING_MEASURE_FLAG;


    /**
     * Pick one of the four font files in loadTypeface. setBold and setItalic only store the
     * values.
     */
    private boolean bold = false, italic = false;

    private float defaultTextSize;
    /**
     * The min and max scales are ratios of the min and max text size to the default size.
     * initialScale holds the text scale at touch down and is the base for zoom gestures.
     */
    private float minScale, maxScale, initialScale;

    private int shadowColor;
    private float shadowOffsetX;
    private float shadowRadius;
    /**
     * shadowDy and shadowBlurScale are recomputed on every draw in applyShadow.
     */
    private float shadowOffsetY, shadowDy, shadowBlurScale;
    private TextFeatureOptionController.ShadowType shadowType = TextFeatureOptionController.ShadowType.ST_NONE;

    private int itemPadding;
    /**
     * contentWidth is the widest line, and contentHeight is the sum of the line heights.
     * extraHeight is the total spacing between lines, kept apart so getContentHeight can add it.
     */
    private int contentWidth, contentHeight, extraHeight;

    // Shader for text pattern
    private BitmapShader patternShader;

    private int animationDuration;
    private int lineSpacingStep;
    private int letterSpacingStep;

    //Touch params
    private float touchDownX, touchDownY;
    private float lastTouchX, lastTouchY;
    private float lastScale;
    private boolean touchedInside = false;
    /**
     * Bit set of FLAG_ITEM_SELECTED and FLAG_ITEM_LOCKED.
     */
    private int stateFlags = 0;
    /**
     * Subtracted from touch Y before button and body tests, while touchDownY keeps the raw value.
     */
    private float touchOffsetY = 0;

    //Bitmaps
    private RectF borderRect;
    /**
     * Each button is square, and its intrinsic width serves as both sides. The X/Y pairs are
     * top-left corners set by updateBounds.
     */
    private Drawable deleteButtonDrawable;
    private int deleteButtonWidth;
    private float deleteButtonX, deleteButtonY;
    private Drawable zoomButtonDrawable;
    private int zoomButtonWidth;
    private float zoomButtonX, zoomButtonY;
    private Drawable resetButtonDrawable;
    private int resetButtonWidth;
    private float resetButtonX,resetButtonY;

    //Button state
    private boolean deletePressed = false;
    /**
     * Set on touch down over a button and cleared on touch up. onDraw reads them to pick the
     * pressed drawable state.
     */
    private boolean resetPressed = false;
    private boolean zoomPressed = false;

    /**
     * The order matters. initResources creates the model and reads defaultTextSize before
     * initPaints uses them, and the list must exist before splitLines fills it and measureContent
     * reads it.
     */
    public TextStickerView(Context context, TextItem sticker, boolean isAdjustScale) {
        super(context);

        initResources(sticker);
        initPaints();

        lines = new ArrayList<>();
        splitLines();

        // When isAdjustScale is true, the first measure may shrink the text scale so the sticker
        // fits the screen width.
        measureContent(isAdjustScale);
    }

    private void initResources(TextItem sticker) {
        // Built from the passed item. All later state reads and writes go through this model.
        model = new TextItemModel(sticker);
        Resources resources = appContext.getResources();

        animationDuration = resources.getInteger(R.integer.fotor_anim_short_duration);

        //Init bitmaps
        deleteButtonDrawable = resources.getDrawable(R.drawable.fotor_sticker_text_delete_button);
        deleteButtonWidth = deleteButtonDrawable.getIntrinsicWidth();
        zoomButtonDrawable = resources.getDrawable(R.drawable.fotor_sticker_text_zoom_button);
        zoomButtonWidth = zoomButtonDrawable.getIntrinsicWidth();
        resetButtonDrawable = resources.getDrawable(R.drawable.fotor_sticker_text_reset_button);
        resetButtonWidth = resetButtonDrawable.getIntrinsicWidth();

        defaultTextSize = resources.getDimension(R.dimen.fotor_text_textsize_default);
        float maxTextSize = resources.getDimension(R.dimen.fotor_text_textsize_maximum);
        float minTextSize = resources.getDimension(R.dimen.fotor_text_textsize_minimum);

        // Worked example: a default size of 40 and a max of 120 give maxScale 3, so the zoom
        // gesture can at most triple the text.
        minScale = minTextSize / defaultTextSize;
        maxScale = maxTextSize / defaultTextSize;

        shadowColor = resources.getColor(R.color.fotor_text_shadow_color);
        shadowOffsetX = resources.getDimension(R.dimen.fotor_text_shadow_offset_x);
        shadowRadius = resources.getDimension(R.dimen.fotor_text_shadow_radius);
        shadowOffsetY = resources.getDimension(R.dimen.fotor_text_shadow_offset_y);
        shadowDy = 0;
        shadowBlurScale = 1;

        itemPadding = resources.getDimensionPixelOffset(R.dimen.fotor_text_item_padding);
        lineSpacingStep = resources.getDimensionPixelSize(R.dimen.text_line_spacing_step);
        letterSpacingStep = resources.getDimensionPixelOffset(R.dimen.text_letter_spacing_step);

        borderRect = new RectF();
    }

    /**
     * The text size stays at the default, and on-screen size comes only from the matrix scale.
     */
    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setLinearText(true);
        textPaint.setSubpixelText(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setColor(model.getColor());

        // Copies textPaint's settings as they are now. The typeface is loaded later, so drawLine
        // copies it across before each line.
        shadowPaint = new TextPaint(textPaint);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0F);
    }

    /**
     * Draws with a matrix equal to the normal one followed by a uniform 1/scale about the origin.
     * For scale 2, the content is drawn at half size at half the coordinates. updateBounds then
     * stores corners from this scaled matrix until the next normal draw.
     */
    public void drawScaled(Canvas canvas, float scale) {
        //Update matrix
        canvas.save();
        updateMatrix(true, scale);
        drawWithMatrix(canvas, model.getMatrix());

        updateBounds();

        canvas.restore();
    }

    /**
     * Draws the text only, with the same transform as onDraw but without the border or buttons.
     */
    public void drawWithTransform(Canvas canvas) {
        //Update matrix
        canvas.save();
        updateMatrix(false, 1.0f);
        drawWithMatrix(canvas, model.getMatrix());

        updateBounds();

        canvas.restore();
    }

    private void drawWithMatrix(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);

        // Must run before drawLines, because it sets the shadow layer, colours and alpha that the
        // line draws use.
        applyShadow(canvas, matrix);

        //Draw text
        drawLines(canvas);

        canvas.restore();
    }

    /**
     * With gravity 0, lines stack downward in list order and each is shifted horizontally for
     * alignment. With any other gravity, lines are drawn from last to first, each stepping right
     * by its height plus the spacing, and the alignment shift goes on Y.
     */
    private void drawLines(Canvas canvas) {
        float lineSpacingPx = getLineSpacingPx();
        // The model's layout width is passed to alignOffset, which treats it as the alignment mode
        // rather than a size.
        int canvasWidth = model.getLayoutWidth();

        if (isVertical()) {
            for (int i = 0; i < lines.size(); i++) {
                TextLineLayout lineLayout = lines.get(i);
                float offsetX = alignOffset(canvasWidth, contentWidth, lineLayout.getWidth());
                drawLine(canvas, lineLayout, offsetX, 0);

                // This translation is not restored per line, so it adds up across the loop. The
                // whole loop runs inside drawWithMatrix's save/restore.
                canvas.translate(0, lineLayout.getHeight() + lineSpacingPx);
            }
        } else {
            for (int i = lines.size() - 1; i >= 0; i--) {
                TextLineLayout lineLayout = lines.get(i);
                float offsetY = alignOffset(canvasWidth, contentWidth, lineLayout.getWidth());
                drawLine(canvas, lineLayout, 0, offsetY);

                canvas.translate(lineLayout.getHeight() + lineSpacingPx, 0);
            }
        }
    }

    private void drawLine(Canvas canvas, TextLineLayout line, float offsetX, float offsetY) {
        canvas.save();
        canvas.translate(offsetX, offsetY);

        shadowPaint.setTypeface(textPaint.getTypeface());
        // The last argument tells the line to draw its shadow pass whenever a shadow type other
        // than ST_NONE is set.
        line.draw(canvas, textPaint, shadowPaint, shadowType != ShadowType.ST_NONE);

        canvas.restore();
    }

    private void splitLines() {
        lines.clear();

        String text = model.getText();
        // When locked, empty text is kept as a blank line. When unlocked, null or whitespace-only
        // text shows the default string resource.
        if (isLocked()) {
            if (text == null) text = "";
        } else {
            String defaultText = appContext.getString(R.string.fotor_text_default_text);
            if (text == null || TextUtils.isEmpty(text.trim())) text = defaultText;
        }

        // The lookahead split keeps each newline at the start of the next piece, so blank lines
        // survive. "a\n\nb" gives "a", "\n" and "\nb", which is three lines.
        String[] linesArray = text.split("(?=\n)");

        for (String str : linesArray) {
            String lineText = str.replace("\n", "");

            // A line with no characters becomes a single space, so its layout still gets text to
            // measure.
            if (TextUtils.isEmpty(lineText)) lineText = " ";
            TextLineLayout line = new TextLineLayout(lineText, this);
            lines.add(line);
        }
    }

    /**
     * Mode 1 centres and mode 2 aligns to the far edge; any other mode gives 0. With content 200
     * and a line of 120, mode 1 gives 40 and mode 2 gives 80.
     */
    private static float alignOffset(int parentWidth, int contentWidth, int lineWidth) {
        float offset = 0;
        switch (parentWidth) {
            case 1:
                offset = (contentWidth - lineWidth) * 0.5F;
                break;

            case 2:
                offset = contentWidth - lineWidth;
                break;
        }

        return offset;
    }

    /**
     * Chooses the font file from the bold and italic flags. Downloaded packs load from a local
     * path, with the font directory as the folder, and other packs load through the plugin's
     * AssetManager.
     */
    private void loadTypeface() {
        Typeface typeface = null;

        String fileName = "Unknown";
        String fontFamily = "Unknown";
        if (fontPlugin != null) {
            TypefaceInfo info = model.getTypeface();
            String fontName = info.normal;

            fontFamily = fontPlugin.getFontDirectory();

            boolean isDownloaded = fontPlugin instanceof DownloadedFontPlugin;

            if (bold && italic) {
                fileName = info.boldItalic;
            } else if (bold) {
                fileName = info.bold;
            } else if (italic) {
                fileName = info.italic;
            } else {
                fileName = info.normal;
            }

            if (isDownloaded) {
                typeface = TypefaceUtils.createFromLocalPath(fontFamily, fileName);
            } else {
                typeface = TypefaceUtils.createFromAsset(fontPlugin.getAssetManager(), fontFamily, fileName);
            }
        }

        // When no typeface was produced, or only the default came back, this logs the path tried
        // and a note on the plugin kind. Any exception from that is swallowed, so the paint set-up
        // below still runs.
        try {
            if (typeface == null || typeface == Typeface.DEFAULT) {
                String fontPath = fontFamily + File.separator + fileName;

                String error = "";
                if (fontPlugin == null) {
                    error += "InternalPlugin: null, ";
                } else if (fontPlugin instanceof DownloadedFontPlugin) {
                    error += "IsDownloadedPack: true, ";
                } else {
                    error += "IsDownloadedPack: false, ";

                    if (fontPlugin.getAssetManager() == null) {
                        error += "AssetManager: null";
                    }
                }

                TypefaceUtils.logError(fontPath, error);
            }
        } catch (Exception e) {
        }

        // A null typeface makes the paint fall back to the platform default. The size is reset
        // because scaling is done by the matrix.
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(defaultTextSize);

    }

    /**
     * Used when the text or line breaking may change. It re-splits the text, marks spacing, letter
     * spacing and padding as dirty, and measures without auto-fitting.
     */
    private void relayout() {
        splitLines();
        dirtyFlags |= SPACING_MEASURE_FLAG | LETTER_SPACING_FLAG | PADDING_MEASURE_FLAG;
        measureContent(false);
    }

    /**
     * Each line is measured first, and the totals are taken from the results. Line spacing is
     * added only through extraHeight.
     */
    private void measureContent(boolean adjustScale) {
        contentWidth = 0;
        contentHeight = 0;

        for (TextLineLayout line : lines) {
            line.measure();
            if (line.getWidth() > contentWidth) contentWidth = line.getWidth();

            contentHeight += line.getHeight();
        }

        if( adjustScale ) {
            // Worked example: screen 1080 with a 40 px margin gives 1000. Content 1250 wide then
            // sets the text scale to 0.8.
            float maxScreenWidth = DeviceUtils.getScreenWidth() -
                    appContext.getResources().getDimensionPixelSize(R.dimen.fotor_text_feature_item_margin_h) * 2;

            if( contentWidth > maxScreenWidth ) {
                setScale(maxScreenWidth / contentWidth);
            }
        }

        // extraHeight is recomputed only when the line spacing flag is set. Other setters keep the
        // last value.
        if (needsRelayout()) {
            updateExtraHeight();
        }

        // Drops the change-specific flags so they apply only to the measure that raised them.
        dirtyFlags = SIZE_MEASURE_FLAG;
    }

    private void animateRotationReset() {
        if( listener != null) {
            float start = model.getSkew();
            // Rotation goes back to upright the short way. 270 animates to 360 (a quarter turn)
            // and 90 animates to 0.
            float end = start > 180.0f ? 360.0f : 0.0f;

            CubicEaseAnimation anim = new CubicEaseAnimation(animationDuration, start, end);
            // The animation object is handed to the listener, so nothing animates without one.
            listener.onItemSelected(anim);
        }
    }

    private void applyShadow(Canvas canvas, Matrix matrix) {
        // The value stored by setShadowOffset is read as a percentage. Radius 5 at 50 gives blur 1
        // + 4 × 0.5 = 3.
        float shadowAlignment = model.getAlignment() / 100.0f;
        shadowDy = 0;
        shadowBlurScale = 1 + (shadowRadius - 1) * shadowAlignment;

        int opacity = model.getOpacity();
        // The shadow colour's alpha is scaled by the opacity percentage. Alpha 128 at opacity 50
        // gives 64.
        int shadowStartColor = Color.argb((int) (opacity * Color.alpha(shadowColor) / 100.0f),
                Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));

        switch (shadowType) {
            case ST_NONE:
                shadowPaint.clearShadowLayer();
                break;

            case ST_LEFT:
                // Left and right shadows shift by shadowOffsetX. The vertical offset is shadowDy,
                // which was reset to 0 above.
                shadowPaint.setShadowLayer(shadowBlurScale, -shadowOffsetX, shadowDy, shadowStartColor);
                break;

            case ST_RIGHT:
                shadowPaint.setShadowLayer(shadowBlurScale, shadowOffsetX, shadowDy, shadowStartColor);
                break;

            case ST_BOTTOM:
                shadowPaint.setShadowLayer(shadowBlurScale, 0, shadowDy, shadowStartColor);
                break;
        }

        if (shadowType != ShadowType.ST_NONE) {
            canvas.save();
            canvas.concat(matrix);
            shadowPaint.setColor(shadowStartColor);
            // Calling setAlpha after setColor replaces the colour's alpha, so the shadow ends at
            // opacity × 255 / 100; opacity 50 gives 127.
            shadowPaint.setAlpha(opacity * 255 / 100);
            canvas.restore();
        }

        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Colour and alpha are applied again on every draw. With a pattern the colour is
        // transparent, but the paint alpha still fades the shader.
        textPaint.setColor(model.getColor());
        textPaint.setAlpha(opacity * 255 / 100);

        canvas.restoreToCount(layer);
    }

    /**
     * The model's centre is its X plus its getScale value, which setCenterY writes. The content's
     * top-left goes to centre minus half-size, then the skew rotation and the text scale are
     * applied about that centre. Gravity 1 swaps the half-sizes to match updateBounds.
     */
    private void updateMatrix(boolean scaleMode, float scale) {
        float halfWidth = getContentWidth() * 0.5f;
        float halfHeight = getContentHeight() * 0.5f;
        boolean rotatable = isRotatable();
        if (rotatable) {
            float temp = halfHeight;
            halfHeight = halfWidth;
            halfWidth = temp;
        }

        float translationX = model.getX();
        float translationY = model.getScale();
        float textScale = model.getTextScale();
        float skew = model.getSkew();

        if (!scaleMode) {
            // x and y are fields not declared here, so they belong to the superclass. They hold
            // the unrotated top-left in view coordinates.
            x = translationX - halfWidth;
            y = translationY - halfHeight;

            Matrix matrix = new Matrix();
            matrix.postTranslate(x, y);
            matrix.postRotate(skew, translationX, translationY);
            matrix.postScale(textScale, textScale, translationX, translationY);

            model.setMatrix(matrix);
        } else {
            x = translationX - halfWidth;
            y = translationY - halfHeight;

            Matrix matrix = new Matrix();
            matrix.postTranslate(x / scale, y / scale);
            matrix.postRotate(skew, translationX / scale, translationY / scale);
            matrix.postScale(textScale, textScale, translationX / scale, translationY / scale);
            matrix.preScale(1.0f / scale, 1.0f / scale);
            model.setMatrix(matrix);
        }
    }

    /**
     * The spacing goes between lines only. Three lines at 6 px spacing give 12.
     */
    private void updateExtraHeight() {
        if (lines.isEmpty()) {
            extraHeight = 0;
        } else {
            extraHeight = getLineSpacingPx() * (lines.size() - 1);
        }
    }

    public int getContentHeight() {
        return contentHeight + extraHeight;
    }

    public TextItemModel getModel() {
        return model;
    }

    /**
     * The level is stored through model.setWidth by setSpacingLevel. Step 2 at level 3 gives 6 px.
     */
    public int getLineSpacingPx() {
        return lineSpacingStep * model.getWidth();
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Returns the signed angle in degrees between the vectors from the item centre to each point.
     * It uses acos of the normalised dot product, and the cross product's sign gives the
     * direction. With the centre at the origin, (1,0) to (0,1) gives a positive quarter turn.
     */
    protected float calculateAngle(float x1, float y1, float x2, float y2) {
        float x = model.getX(), y = model.getScale();
        float d1x = x1 - x;
        float d1y = y1 - y;
        float d2x = x2 - x;
        float d2y = y2 - y;

        float product = (float) ((d1x * d2x + d1y * d2y) / (Math.sqrt(d1x * d1x + d1y * d1y) * Math.sqrt(d2x * d2x + d2y * d2y)));
        float vectorMult = d1x * d2y - d1y * d2x;

        float angle = 0;
        // Products within 1e-6 of 1 count as no turn, which keeps float rounding above 1 away from
        // acos, where it would give NaN.
        if (product > 0.999999f && product < 1.000001f) {
            angle = 0;
        } else {
            angle = (float) Math.acos(product);
            if (vectorMult < 0) angle = -angle;
        }

        return angle * 180.0f / 3.14f;
    }

    public boolean isLocked() {
        return (stateFlags & FLAG_ITEM_LOCKED) > 0;
    }

    /**
     * Maps the stored corners through the model matrix and then angleMatrix, truncates them to
     * whole pixels and tests the point against that quadrilateral. The corner order is the one
     * storeBoundsPoints writes.
     */
    public boolean hitTest(PointF localPoint, Matrix angleMatrix) {
        Matrix matrix = model.getMatrix();
        float[] boundPoints = model.getBoundsPoints();
        float[] transformedPoints = model.getTransformedPoints();

        float[] calcResult = new float[boundPoints.length];
        matrix.mapPoints(calcResult, boundPoints);
        // Writes in place into the model's transformed-points array, the same array updateBounds
        // fills.
        angleMatrix.mapPoints(transformedPoints, calcResult);

        PointF[] boundPolygon = new PointF[4];

        boundPolygon[0] = new PointF((int) transformedPoints[0], (int) transformedPoints[1]);
        boundPolygon[1] = new PointF((int) transformedPoints[2], (int) transformedPoints[3]);
        boundPolygon[2] = new PointF((int) transformedPoints[4], (int) transformedPoints[5]);
        boundPolygon[3] = new PointF((int) transformedPoints[6], (int) transformedPoints[7]);

        return GeometryUtils.isInPolygon(localPoint, boundPolygon);
    }

    public boolean isSelectedState() {
        return (stateFlags & FLAG_ITEM_SELECTED) > 0;
    }

    public boolean needsRelayout() {
        return (dirtyFlags & SPACING_MEASURE_FLAG) == SPACING_MEASURE_FLAG;
    }

    @Override
    public int getWidth() {
        return model.getWidth();
    }

    /**
     * The value goes into the model's layout width, which drawLines passes to alignOffset as the
     * alignment mode.
     */
    public void setLineSpacing(int width) {
        model.setLayoutWidth(width);
    }

    @Override
    public String getFontFamily() {
        return model.getFontFamily();
    }

    /**
     * A new item is placed at the middle of the picture.
     */
    @Override
    public void onLayout(RectF canvasBounds) {
        // A centre of exactly (0,0) counts as not yet placed, so the item moves to the canvas
        // centre.
        if (model.getX() == 0 && model.getScale() == 0) {
            setCenterX(canvasBounds.centerX());
            setCenterY(canvasBounds.centerY());
        }
    }

    public void setCenterX(float centerX) {
        model.setX(centerX);
    }

    @Override
    public float getScale() {
        return model.getScale();
    }

    public void setCenterY(float centerY) {
        model.setScale(centerY);
    }

    @Override
    public int getLayoutWidth() {
        return model.getLayoutWidth();
    }

    /**
     * Wraps by one turn only: -30 becomes 330 and 370 becomes 10. The input must be within one
     * turn of [0, 360) to end inside it.
     */
    public void setRotationAngle(float angle) {
        if( angle < 0 ) {
            angle += 360;
        } else if( angle >= 360 ) {
            angle -= 360;
        }

        model.setSkew(angle);
    }

    @Override
    public Matrix getMatrix() {
        return model.getMatrix();
    }

    /**
     * Gravity 0 stacks lines vertically, and gravity 1 swaps width and height in the matrix and
     * bounds. The padding flag is raised for this measure.
     */
    public void setTextLayout(int mode) {
        model.setGravity(mode);
        dirtyFlags |= PADDING_MEASURE_FLAG;
        measureContent(false);
    }

    @Override
    public int getAlignment() {
        return model.getAlignment();
    }

    public void setLocked(boolean locked) {
        if (locked) stateFlags |= FLAG_ITEM_LOCKED;
        else stateFlags &= ~FLAG_ITEM_LOCKED;

        // The text is re-split because splitLines handles empty text differently when locked.
        relayout();
    }

    @Override
    public String getText() {
        return model.getText();
    }

    public void setBold(boolean isBold) {
        this.bold = isBold;
    }

    @Override
    public long getItemId() {
        return model.getItemId();
    }

    @Override
    public float getX() {
        return model.getX();
    }

    public void setItalic(boolean isItalic) {
        this.italic = isItalic;
    }

    @Override
    public int getOpacity() {
        return model.getOpacity();
    }

    /**
     * The level is stored as the model's padding, which getLetterSpacing multiplies by
     * letterSpacingStep. The letter spacing flag is raised for this measure.
     */
    public void setFontSizeLevel(int level) {
        model.setPadding(level);

        dirtyFlags |= LETTER_SPACING_FLAG;
        measureContent(false);
    }

    @Override
    public boolean isMeasureEnabled() {
        return (dirtyFlags & PADDING_MEASURE_FLAG) == PADDING_MEASURE_FLAG;
    }

    /**
     * Stored through model.setWidth and read by getLineSpacingPx. The spacing flag makes
     * measureContent recompute extraHeight.
     */
    public void setSpacingLevel(int level) {
        model.setWidth(level);

        dirtyFlags |= SPACING_MEASURE_FLAG;
        measureContent(false);
    }

    @Override
    public int getColor() {
        return model.getColor();
    }

    /**
     * Stores an opacity percentage, 0 to 100, which applyShadow applies on the next draw.
     */
    public void setTextColor(int opacity) {
        model.setOpacity(opacity);
    }

    @Override
    public int getGravity() {
        return model.getGravity();
    }

    public void setScale(float scale) {
        // Not clamped here. Only the zoom gesture limits the scale to minScale through maxScale.
        model.setTextScale(scale);
    }

    @Override
    public float[] getTransformedPoints() {
        return model.getTransformedPoints();
    }

    /**
     * Only the selected flag changes, so the locked flag is kept.
     */
    public void setSelectedState(boolean selected) {
        if (selected) stateFlags |= FLAG_ITEM_SELECTED;
        else stateFlags &= ~FLAG_ITEM_SELECTED;
    }

    @Override
    public TypefaceInfo getTypeface() {
        return model.getTypeface();
    }

    public void setFillColor(int color) {
        // 0 (fully transparent) is ignored. Any other colour replaces the pattern: the pattern id
        // kept in the font family field is cleared along with the shader.
        if( color == 0 ) return;

        model.setColor(color);
        model.setFontFamily(null);
        patternShader = null;
        textPaint.setShader(null);
    }

    @Override
    public float getTextScale() {
        return model.getTextScale();
    }

    public void setText(String text) {
        // TextUtils.equals handles nulls, and relayout runs only when the text actually changes.
        if (!TextUtils.equals(model.getText(), text)) {
            model.setText(text);
            relayout();
        }
    }

    @Override
    public boolean isRotatable() {
        return model.getGravity() == 1;
    }

    public void setShadowOffset(int offset) {
        // A positive offset selects a bottom shadow and is stored as the alignment percentage that
        // sets the blur. Zero or a negative value turns the shadow off and stores 0.
        shadowType = ShadowType.ST_BOTTOM;

        if( offset <= 0 ) {
            shadowType = ShadowType.ST_NONE;
            offset = 0;
        }

        model.setAlignment(offset);
    }

    @Override
    public int getLetterSpacing() {
        return letterSpacingStep * model.getPadding();
    }

    public void setPatternResource(String resourceId) {
        // The pattern is a drawable resource id passed as a decimal string, and the string is kept
        // in the model's font family field.
        if (resourceId == null || resourceId.isEmpty()) return;

        model.setFontFamily(resourceId);
        model.setColor(Color.TRANSPARENT);

        // If parsing or decoding throws, the trace is printed, and the model keeps the id and
        // transparent colour while the paint keeps its previous shader.
        try {
            int id = Integer.parseInt(resourceId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off scaling decodes the bitmap at its pixel size rather than scaling it for
            // screen density.
            options.inScaled = false;
            Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(), id, options);
            patternShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textPaint.setShader(patternShader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getPadding() {
        return model.getPadding();
    }

    public void setTypeface(TypefaceInfo typefaceInfo) {
        // Null is ignored. Bold and italic are cleared, so the normal file loads, and then
        // relayout measures with the new glyphs.
        if (typefaceInfo == null) return;

        model.setTypeface(typefaceInfo);
        fontPlugin = (PluginRef) PluginRegistry.getPlugin(appContext, typefaceInfo.typefacePack);

        bold = false;
        italic = false;
        loadTypeface();
        relayout();
    }

    @Override
    public float getSkew() {
        return model.getSkew();
    }

    @Override
    public TextPaint getPaint() {
        return textPaint;
    }

    /**
     * Builds the padded content rectangle, enlarges it if it would look smaller on screen than a
     * button, stores its corners, and maps them through the current matrix to place the delete,
     * reset and zoom buttons.
     */
    public void updateBounds() {
        int width = getContentWidth();
        int height = getContentHeight();

        boolean rotatable = isRotatable();
        if(rotatable) {
            int temp = width;
            width = height;
            height = temp;
        }

        RectF rect = new RectF();
        // Horizontal padding is twice the vertical padding. The rectangle starts at the content
        // origin because the matrix supplies the position.
        rect.left = 0 - itemPadding * 2;
        rect.top = 0 - itemPadding;
        rect.right = width + itemPadding * 2;
        rect.bottom = height + itemPadding;

        float textScale = model.getTextScale();

        // Scale item to avoid tiny buttons
        float minWidth = deleteButtonWidth;

        float scaledWidth = rect.width() * textScale;
        float scaledHeight = rect.height() * textScale;

        // Worked example: width 40 at text scale 0.5 is 20 on screen, below a 48 px button, so the
        // factor is 2.4. Height 60 gives 1.6, and the larger factor, 2.4, is used about the
        // rectangle centre.
        float widthScale = (float) (scaledWidth < minWidth ? minWidth / scaledWidth : 1);
        float heightScale = (float) (scaledHeight < minWidth ? minWidth / scaledHeight : 1);
        float finalScale = Math.max(widthScale, heightScale);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(finalScale, finalScale,
                rect.left + rect.width() / 2.0f, rect.top + rect.height() / 2.0f);

        scaleMatrix.mapRect(rect);

        // Kept in content space. onDraw draws it through the same matrix.
        borderRect.set(rect);

        storeBoundsPoints(rect);
        //---------- Operations to support delete, reset and zoom buttons ---------
        Matrix matrix = new Matrix();
        matrix.set(model.getMatrix());

        float[] boundPoints = model.getBoundsPoints();
        float[] transformedPoints = model.getTransformedPoints();
        // The result is screen positions: [0,1] top-left, [2,3] top-right, [4,5] bottom-right and
        // [6,7] bottom-left.
        matrix.mapPoints(transformedPoints, boundPoints);

        model.setTransformedPoints(transformedPoints);

        // Set delete buttons bounds
        deleteButtonX = transformedPoints[0] - deleteButtonWidth * 0.5f;
        deleteButtonY = transformedPoints[1] - deleteButtonWidth * 0.5f;
        // Bounds sit at the origin because onDraw translates the canvas to the button position
        // before drawing.
        deleteButtonDrawable.setBounds(0, 0, deleteButtonWidth, deleteButtonWidth);

        resetButtonX = transformedPoints[2] - resetButtonWidth * 0.5f;
        resetButtonY = transformedPoints[3] - resetButtonWidth * 0.5f;
        resetButtonDrawable.setBounds(0, 0, resetButtonWidth, resetButtonWidth);

        zoomButtonX = transformedPoints[4] - zoomButtonWidth * 0.5f;
        zoomButtonY = transformedPoints[5] - zoomButtonWidth * 0.5f;
        zoomButtonDrawable.setBounds(0, 0, zoomButtonWidth, zoomButtonWidth);

        //---------- Operations to support delete, reset and zoom buttons END ------
    }

    @Override
    public boolean isSpacingEnabled() {
        return (dirtyFlags & LETTER_SPACING_FLAG) == LETTER_SPACING_FLAG;
    }

    @Override
    public boolean isVertical() {
        return model.getGravity() == 0;
    }

    @Override
    public float[] getBoundsPoints() {
        return model.getBoundsPoints();
    }

    /**
     * Rebuilds the matrix, draws the text and refreshes the bounds. A selected item also gets a
     * border, and buttons appear only while it is unlocked.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        updateMatrix(false, 1.0f);

        Matrix matrix = model.getMatrix();
        drawWithMatrix(canvas, matrix);

        updateBounds();

        //Draw border
        if (isSelectedState()) {

            canvas.save();
            canvas.concat(matrix);
            // Drawn through the item matrix, so the border rotates and scales with the text,
            // stroke width included.
            canvas.drawRect(borderRect, borderPaint);
            canvas.restore();

            if (!isLocked()) {
                //Draw delete button
                canvas.save();
                canvas.translate(deleteButtonX, deleteButtonY);

                if (deletePressed) {
                    // The state array picks the pressed look from a state-list drawable, and an
                    // empty array gives the default look.
                    deleteButtonDrawable.setState(new int[]{android.R.attr.state_pressed});
                } else {
                    deleteButtonDrawable.setState(new int[]{});
                }
                deleteButtonDrawable.draw(canvas);

                canvas.restore();
                //End of delete button

                //Draw reset button
                canvas.save();
                canvas.translate(resetButtonX, resetButtonY);

                if (resetPressed) {
                    resetButtonDrawable.setState(new int[]{android.R.attr.state_pressed});
                } else {
                    resetButtonDrawable.setState(new int[]{});
                }
                resetButtonDrawable.draw(canvas);

                canvas.restore();
                //End of reset button

                //Draw zoom button
                canvas.save();
                canvas.translate(zoomButtonX, zoomButtonY);

                if (zoomPressed) {
                    zoomButtonDrawable.setState(new int[]{android.R.attr.state_pressed});
                } else {
                    zoomButtonDrawable.setState(new int[]{});
                }

                zoomButtonDrawable.draw(canvas);

                canvas.restore();
                //End of zoom button
            }
        }

        canvas.restore();
    }

    // Touch mode in index: 0 idle, 1 pressed inside, 2 moving, 3 zoom/rotate, 4 reset pressed
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are raw event coordinates. They are compared with button positions saved at the
        // last draw.
        float x = event.getX();
        float y = event.getY();

        float textScale = model.getTextScale();
        float skew = model.getSkew();

        // Buttons, dragging and zooming respond only while the item is selected and unlocked.
        boolean isActive = isSelectedState() && !isLocked();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = x;
                touchDownY = y;
                lastTouchX = x;
                lastTouchY = y;

                // index is an inherited gesture state (see the mode list above). A non-zero value
                // means a gesture is already running, so this down is not re-examined.
                if (index == 0) {
                    lastScale = textScale;
                    initialScale = textScale;

                    y = y - touchOffsetY;

                    // Check delete button touch
                    if (isActive && x >= deleteButtonX && x <= deleteButtonX + deleteButtonWidth
                            && y >= deleteButtonY && y <= deleteButtonY + deleteButtonWidth) {
                        deletePressed = true;
                        return true;
                    }

                    // Check reset button touch
                    if (isActive && x >= resetButtonX && x <= resetButtonX + resetButtonWidth
                            && y >= resetButtonY && y <= resetButtonY + resetButtonWidth) {
                        index = 4;
                        resetPressed = true;
                        return true;
                    }

                    // Check zoom button touch
                    if (isActive && x >= zoomButtonX && x <= zoomButtonX + zoomButtonWidth
                            && y >= zoomButtonY && y <= zoomButtonY + zoomButtonWidth) {
                        index = 3;
                        zoomPressed = true;
                        return true;
                    }

                    // An identity matrix leaves the points in the matrix's screen space. Touching
                    // an unselected item selects it and sets touchedInside, so the matching up is
                    // not treated as a tap on a selected item.
                    if (hitTest(new PointF(x, y), new Matrix())) {
                        index = 1;
                        if (isActive) {
                            touchedInside = false;
                        } else {
                            touchedInside = true;

                            if( listener != null ) {
                                listener.onItemRotated(this);
                            }

                            setSelectedState(true);
                        }
                        return true;
                    } else {
                        // A down outside the body deselects the item and falls through to return
                        // false, so the event is not consumed.
                        if( listener != null ) {
                            listener.onItemDragged(this);
                        }

                        setSelectedState(false);
                    }

                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if( isActive ) {
                    // A press inside becomes a drag only after the finger moves at least 5 px from
                    // the down point.
                    if (!deletePressed && index == 1) {
                        double screenDistance = Math.sqrt((x - touchDownX) * (x - touchDownX) + (y - touchDownY) * (y - touchDownY));
                        if( screenDistance >= 5.0 ) {
                            index = 2;
                        }
                    }

                    if (index == 2) {
                        if( listener != null ) {
                            listener.onItemDoubleTap(this);
                        }

                        // Move text
                        float newX = model.getX() + (x - lastTouchX);
                        float newY = model.getScale() + (y - lastTouchY);

                        setCenterX(newX);
                        setCenterY(newY);

                        lastTouchX = x;
                        lastTouchY = y;
                    }

                    if (index == 3) {
                        // Rotate
                        setRotationAngle(skew + calculateAngle(lastTouchX, lastTouchY - touchOffsetY, x, y - touchOffsetY));

                        // Scale Length
                        float oldLength = (float) Math.sqrt((touchDownX - model.getX()) * (touchDownX - model.getX())
                                + (touchDownY - touchOffsetY - model.getScale()) * (touchDownY - touchOffsetY - model.getScale()));
                        float newLength = (float) Math.sqrt((x - model.getX()) * (x - model.getX())
                                + (y - touchOffsetY - model.getScale()) * (y - touchOffsetY - model.getScale()));

                        // Scale follows the ratio of distances from the centre. Down 100 px away
                        // and now 150 gives 1.5 × initialScale, clamped below to minScale and
                        // above to maxScale.
                        float scaleValue = newLength / oldLength;
                        textScale = initialScale * scaleValue;

                        if (textScale > maxScale) textScale = maxScale;
                        if (textScale < minScale) textScale = minScale;

                        setScale(textScale);

                        // The growth in size since the last event. The top-left moves back by half
                        // of it so the item stays centred until updateMatrix recomputes x and y.
                        float dx = getContentWidth() * textScale - getContentWidth() * lastScale;
                        float dy = getContentHeight() * textScale - getContentHeight() * lastScale;

                        // this.x is needed because the local x shadows the field.
                        this.x -= dx * 0.5f;
                        this.y -= dy * 0.5f;

                        lastTouchX = x;
                        lastTouchY = y;
                        lastScale = textScale;
                    }

                    // Every move is consumed while the item is active, even with no gesture
                    // running.
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                if( listener != null ) {
                    listener.onItemScaled(this);
                }

                //Check if move
                y = y - touchOffsetY;

                // Ending a drag resets the mode and returns false without any button handling.
                if (index == 2) {
                    index = 0;
                    return false;
                }

                // The mode is reset before the button checks, so every up ends the gesture.
                index = 0;

                // Check delete button touch
                if (deletePressed && isActive) {
                    // Delete fires only if the finger is released over the same button it pressed.
                    if (x >= deleteButtonX && x <= deleteButtonX + deleteButtonWidth
                            && y <= deleteButtonY + deleteButtonWidth && y >= deleteButtonY) {
                        if( listener != null ) {
                            listener.onItemPressed(this);
                        }
                        deletePressed = false;
                        resetPressed = false;
                        zoomPressed = false;
                        return true;
                    }
                }

                // Check reset button touch
                if (resetPressed && isActive) {
                    if (x >= resetButtonX && x <= resetButtonX + resetButtonWidth
                            && y <= resetButtonY + resetButtonWidth && y >= resetButtonY) {
                        // Reset works the same way and starts the rotation-back animation through
                        // the listener.
                        animateRotationReset();

                        deletePressed = false;
                        resetPressed = false;
                        zoomPressed = false;
                        return true;
                    }
                }

                // Zoom gesture finished
                if (zoomPressed && isActive) {
                    deletePressed = false;
                    resetPressed = false;
                    zoomPressed = false;
                    return true;
                }

                // The pressed flags are cleared on every other up, so no button keeps its pressed
                // look.
                deletePressed = false;
                resetPressed = false;
                zoomPressed = false;

                // A short tap under 5 px on an item that was already selected notifies the
                // listener and is consumed.
                if( isActive && !touchedInside
                        && (Math.sqrt((x - touchDownX) * (x - touchDownX) + (y - touchDownY) * (y - touchDownY)) < 5.0)) {
                    if( listener != null ) {
                        listener.onItemReleased(this);
                    }
                    return true;
                }

            }
            break;
        }

        return false;
    }

    /**
     * Writes the corners clockwise from top-left into the model's array, the order that hitTest
     * and updateBounds index by.
     */
    private void storeBoundsPoints(RectF rect) {
        float[] boundPoints = model.getBoundsPoints();

        boundPoints[0] = rect.left;
        boundPoints[1] = rect.top;

        boundPoints[2] = rect.right;
        boundPoints[3] = rect.top;

        boundPoints[4] = rect.right;
        boundPoints[5] = rect.bottom;

        boundPoints[6] = rect.left;
        boundPoints[7] = rect.bottom;

        model.setBoundsPoints(boundPoints);
    }

}
