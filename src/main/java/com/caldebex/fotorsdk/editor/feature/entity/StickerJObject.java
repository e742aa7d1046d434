/*
 * Holds one sticker entry's resource name and colour settings as plain strings.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

public class StickerJObject {
    public String resName;
    public String defaultColor;
    public String enableColor;
}
