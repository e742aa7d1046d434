/*
 * Holds the mutable state of one text item behind the TextItem interface. It is built either empty
 * with defaults or as a copy of any TextItem. The point arrays and the matrix belong to the model:
 * setters copy what they receive and getters return copies, so callers never share them. The
 * padding and width setters store negative values as 0.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.graphics.Matrix;
import android.view.Gravity;

import com.caldebex.fotorsdk.entity.TypefaceInfo;

import java.util.Arrays;

/**
 * 文字属性数据实体类
 */
public class TextItemModel implements TextItem {
    private long itemId;
    private float x;
    private float scale;

    private String fontFamily;
    private int color;
    private float textScale;
    private String text;
    private int alignment;
    private float skew;
    /**
     * Gravity starts as NO_GRAVITY and opacity at 100; these differ from the zero values the other
     * fields get.
     */
    private int gravity = Gravity.NO_GRAVITY;
    private int padding;
    private int width;
    private TypefaceInfo typeface;
    private int layoutWidth = 0;
    private int opacity = 100;

    /**
     * Eight floats each; the empty constructor leaves them all zero.
     */
    private float[] boundsPoints;
    private float[] transformedPoints;
    private Matrix matrix;

    /**
     * Starts with an identity matrix, zeroed point arrays, text scale 1 and skew 0. x, scale,
     * colour and the other numbers stay 0, and text, typeface and font family stay null until set.
     * The id is the current wall-clock time in milliseconds.
     */
    public TextItemModel() {
        matrix = new Matrix();
        boundsPoints = new float[8];
        transformedPoints = new float[8];
        textScale = 1f;
        skew = 0f;
        itemId = System.currentTimeMillis();
    }

    /**
     * Copies every field from the source. The point arrays are copied at whatever length the
     * source returns, and the matrix values go into this model's own matrix, so later edits to
     * those arrays or matrices do not carry between the two objects. If the source returns a null
     * point array, Arrays.copyOf throws NullPointerException.
     */
    public TextItemModel(TextItem itemData) {
        matrix = new Matrix();
        boundsPoints = new float[8];
        transformedPoints = new float[8];
        itemId = itemData.getItemId();
        x = itemData.getX();
        scale = itemData.getScale();
        text = itemData.getText();
        width = itemData.getWidth();
        padding = itemData.getPadding();
        color = itemData.getColor();
        gravity = itemData.getGravity();
        layoutWidth = itemData.getLayoutWidth();
        typeface = itemData.getTypeface();
        fontFamily = itemData.getFontFamily();
        alignment = itemData.getAlignment();
        opacity = itemData.getOpacity();
        textScale = itemData.getTextScale();
        skew = itemData.getSkew();

        float[] sourceBoundsPoints = itemData.getBoundsPoints();
        boundsPoints = Arrays.copyOf(sourceBoundsPoints, sourceBoundsPoints.length);
        float[] sourceTransformedPoints = itemData.getTransformedPoints();
        transformedPoints = Arrays.copyOf(sourceTransformedPoints, sourceTransformedPoints.length);

        matrix.set(itemData.getMatrix());
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setTypeface(TypefaceInfo typeface) {
        this.typeface = typeface;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTransformedPoints(float[] transformedPoints) {
        this.transformedPoints = Arrays.copyOf(transformedPoints, transformedPoints.length);
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getAlignment() {
        return alignment;
    }

    @Override
    public int getLayoutWidth() {
        return layoutWidth;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getOpacity() {
        return opacity;
    }


    @Override
    public float getTextScale() {
        return textScale;
    }

    @Override
    public TypefaceInfo getTypeface() {
        return typeface;
    }

    @Override
    public String getFontFamily() {
        return fontFamily;
    }

    @Override
    public int getPadding() {
        return padding;
    }

    @Override
    public float getSkew() {
        return skew;
    }

    public void setSkew(float skew) {
        this.skew = skew;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        // For example, setPadding(-4) leaves getPadding() at 0.
        if (this.padding < 0) this.padding = 0;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        if (this.width < 0) this.width = 0;
    }

    /**
     * Stores a copy, so the caller may keep reusing its array; a null array throws from
     * Arrays.copyOf.
     */
    public void setBoundsPoints(float[] points) {
        boundsPoints = Arrays.copyOf(points, points.length);
    }

    @Override
    public float[] getBoundsPoints() {
        // Returns a fresh copy on each call, so writing into the result does not change the model.
        return Arrays.copyOf(boundsPoints, boundsPoints.length);
    }

    @Override
    public float[] getTransformedPoints() {
        return Arrays.copyOf(transformedPoints, transformedPoints.length);
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the owned matrix rather than keeping the caller's instance.
        this.matrix.set(matrix);
    }

    @Override
    public Matrix getMatrix() {
        // Returns a new Matrix on each call; to change the model, edit that copy and pass it to
        // setMatrix.
        return new Matrix(matrix);
    }
}
