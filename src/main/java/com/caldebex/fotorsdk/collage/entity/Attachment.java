/*
 * A mutable description of one item placed on a collage: an image, a piece of text or a color
 * shape, with its rectangle, rotation, layer order and style values. The copy constructor gives
 * each copy its own Rect, so the copy can be moved or resized without changing the source.
 * Template's copy constructor calls it once for each attachment.
 */
package com.caldebex.fotorsdk.collage.entity;

import android.graphics.Rect;

public class Attachment {

    /**
     * Kind of content the item carries; the type field stays null until setType is called.
     */
    public enum AttachmentType {
        Image, Text, ColorDrawable
    }

    //图片来源Path
    private String source;
    //矩形区域
    private Rect rect;
    //文字
    private String text;
    //文字大小
    private int textSize = 0;
    //字体
    private String typeface;
    //色值
    private String color;
    //旋转角度

    private int angle = 0;
    //层级
    private int zIndex = 0;
    //类型
    private AttachmentType type;
    /**
     * Color shapes are filled unless this is set to Stroke.
     */
    private ColorDrawableType colorDrawableType = ColorDrawableType.Fill;

    public enum ColorDrawableType {
        Fill, Stroke
    }

    /**
     * Width of the outline for Stroke shapes; it is 0 until it is set.
     */
    private int strokeWidth = 0;

    public Attachment() {

    }

    /**
     * A null rect stays null in the copy; any other rect is cloned. Strings and enums are shared,
     * which is harmless because neither can be changed.
     */
    public Attachment(Attachment attachment) {
        if (attachment.rect != null) {
            this.rect = new Rect(attachment.rect);
        }
        this.source = attachment.source;
        this.text = attachment.text;
        this.textSize = attachment.textSize;
        this.typeface = attachment.typeface;
        this.angle = attachment.angle;
        this.color = attachment.color;
        this.zIndex = attachment.zIndex;
        this.type = attachment.type;
        this.colorDrawableType = attachment.colorDrawableType;
        this.strokeWidth = attachment.strokeWidth;
    }

    public int getAngle() {
        return angle;
    }

    public String getColor() {
        return color;
    }

    public ColorDrawableType getColorDrawableType() {
        return colorDrawableType;
    }

    public Rect getRect() {
        return rect;
    }

    public String getSource() {
        return source;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public AttachmentType getType() {
        return type;
    }

    public String getTypeface() {
        return typeface;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorDrawableType(ColorDrawableType colorDrawableType) {
        this.colorDrawableType = colorDrawableType;
    }

    /**
     * The caller's Rect is stored as given, not copied, so later edits the caller makes to it also
     * change this attachment.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setType(AttachmentType type) {
        this.type = type;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
