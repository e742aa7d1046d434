/*
 * Holds a sticker pack listing with its key, title, background colour and StickerJObject entries,
 * where version defaults to "1".
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import java.util.List;

public class StickerListJObject {
    public String version = "1";

    public String package_key;
    public String title;
    public String background_color;
    public List<StickerJObject> classes;
}
