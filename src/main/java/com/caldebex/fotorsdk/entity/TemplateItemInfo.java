/*
 * Holds one element placed on a card template: its content, its x and y position, font size, box
 * width and height, and an integer type code. genTemplateItemInfo copies the geometry from an
 * ElePositionItemInfo and pairs it with content and a code supplied by the caller. writeToParcel
 * and the Parcel constructor share one field order.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateItemInfo implements Parcelable {
    private String content;     // 填充内容
    private int x;
    private int y;
    private int fontSize;
    private int width;
    private int height;

    private int itemType;

    /**
     * itemInfo must be non-null, while text may be null and is stored as given. The geometry is
     * copied when the item is made, so later changes to itemInfo do not reach it.
     */
    public static TemplateItemInfo genTemplateItemInfo(String text, int itemType, ElePositionItemInfo itemInfo) {
        TemplateItemInfo templateItemInfo = new TemplateItemInfo();
        templateItemInfo.setContent(text);
        templateItemInfo.setX(itemInfo.getX());
        templateItemInfo.setY(itemInfo.getY());
        templateItemInfo.setFontSize(itemInfo.getFontSize());
        templateItemInfo.setWidth(itemInfo.getWidth());
        templateItemInfo.setHeight(itemInfo.getHeight());
        templateItemInfo.setItemType(itemType);

        return templateItemInfo;
    }

    public TemplateItemInfo() {

    }

    public String getContent() {
        return content;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeight() {
        return height;
    }

    public int getItemType() {
        return itemType;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order content, x, y, fontSize, width, height, itemType must match the reads in the
        // Parcel constructor.
        dest.writeString(this.content);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.itemType);
    }

    public static final Creator<TemplateItemInfo> CREATOR = new Creator<TemplateItemInfo>() {
        @Override
        public TemplateItemInfo createFromParcel(Parcel source) {
            return new TemplateItemInfo(source);
        }

        @Override
        public TemplateItemInfo[] newArray(int size) {
            return new TemplateItemInfo[size];
        }
    };

    protected TemplateItemInfo(Parcel in) {
        this.content = in.readString();
        this.x = in.readInt();
        this.y = in.readInt();
        this.fontSize = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.itemType = in.readInt();
    }
}
