/*
 * Mutable width and height pair with public fields; isValid requires both sides to be positive,
 * and equals compares the two fields.
 */
package com.caldebex.fotor.utils;

import com.google.gson.Gson;

public class ImageSize {
    public ImageSize() {
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Gson serialises the public width and height fields, giving an object with those two keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageSize)) {
            return false;
        }
        ImageSize other = (ImageSize) obj;
        return width == other.width && height == other.height;
    }
}
