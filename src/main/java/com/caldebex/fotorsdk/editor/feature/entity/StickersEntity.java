/*
 * Holds one sticker's resource name, file paths, colour options, owning pack and SVG flags. String
 * fields start empty and the pack reference starts as null.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import com.caldebex.fotorsdk.plugins.FeaturePack;

public class StickersEntity {
    public String resName = "";
    public String orgPath = "";
    public String previewPath = "";
    public String iconPath = "";
    public String defaultColor = "";
    public FeaturePack stickerPack = null;
    public boolean isSvgLoadError;
    public boolean isEnableColor = false;
    public String packageKey = "";
    public boolean isSvg = false;

}
