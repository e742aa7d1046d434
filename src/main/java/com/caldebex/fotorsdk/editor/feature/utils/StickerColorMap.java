/*
 * Looks up a hex color string for each sticker key, filling the map lazily on the first call with
 * 33 entries; unknown keys return null.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import java.util.HashMap;

public class StickerColorMap {
    private static HashMap<String, String> colorMap;

    public static String getColor(String key) {
        initColors();
        return colorMap.get(key);
    }

    private static void initColors() {
        if (colorMap == null) {
            colorMap = new HashMap<>();
            colorMap.put("stickers_christmas1_5", "#472e0d");
            colorMap.put("stickers_christmas1_6", "#472e0d");
            colorMap.put("stickers_christmas1_11", "#472e0d");
            colorMap.put("stickers_christmas1_12", "#472e0d");
            colorMap.put("stickers_christmas2_4", "#472e0d");
            // Keys stickers_party2_1 through stickers_party2_16 share one color, and the next loop
            // does the same for stickers_shape_1 through stickers_shape_12.
            for (int i = 1; i <= 16; i++) {
                colorMap.put("stickers_party2_" + String.valueOf(i), "#2e1e1e");
            }
            for (int i = 1; i <= 12; i++) {
                colorMap.put("stickers_shape_" + String.valueOf(i), "#d2d2d2");
            }
        }
    }
}
