/*
 * Maps each pack kind to a numeric code, a download subfolder and an asset config path.
 * getTypeFromIntValue turns a stored code back into its constant, and the getters expose the three
 * values. The codes are not contiguous, and 1, 5, 10, 13 and 14 have no constant.
 */
package com.caldebex.fotorsdk.plugins;

/**
 * 功能包类型, 包含类型数值、下载目录和内置配置路径.
 */
public enum PluginType {

    FX_EFFECT(2, "Effect/", "fx_config"),
    STICKER(3, "Sticker/", "stickers_config"),
    BORDER(4, "Border/", "border_config"),
    FONTS(6, "Font/", "fonts_config"),

    COLLAGE_TMP_CLASSIC(7, "Collage_Classic/", "collage_template_config"),
    COLLAGE_TMP_POSTER(8, "Collage_Magazine/", "collage_poster_config"),
    COLLAGE_BACKGROUND(9, "Collage_Pattern/","collage_background_config"),
    MOSAIC(11, "Mosaic/","mosaic_config"),
    BACKGROUND(12, "Background/", "background_config"),

    /**
     * These three keep their asset configs in a nested folder, unlike the other types' top-level
     * names.
     */
    DOUBLE_EXPOSURE(15, "DoubleExposure/", "artresouce/double_exposure_resource"),
    DOUBLE_FILTERS(16, "DoubleFilters/", "artresouce/double_filters_resource"),
    POPULAR_COLORS(17, "PopularColor/", "artresouce/duotone_resource"),
    ;

    private final int mTypeIntValue;
    private final String mIntenalConfigPath;
    private final String mDownloadPackDir;

    /**
     * The argument order differs from the field order: the second argument is the download dir and
     * the third is the asset config path.
     */
    PluginType(int typeValue, String downloadDirPathWithoutRoot, String intenalConfigPath) {
        this.mTypeIntValue = typeValue;
        mDownloadPackDir = downloadDirPathWithoutRoot;
        this.mIntenalConfigPath = intenalConfigPath;
    }

    /**
     * Matches the code with a switch, so 11 returns MOSAIC. Any code without a constant, such as 0
     * or 5, falls to default and yields null, so callers passing stored or external codes must
     * handle null.
     */
    public static PluginType getTypeFromIntValue(int typeValue) {
        PluginType result = null;
        switch (typeValue) {
            case 2:
                result = FX_EFFECT;
                break;
            case 3:
                result = STICKER;
                break;
            case 4:
                result = BORDER;
                break;
            case 6:
                result = FONTS;
                break;
            case 7:
                result = COLLAGE_TMP_CLASSIC;
                break;
            case 8:
                result = COLLAGE_TMP_POSTER;
                break;
            case 9:
                result = COLLAGE_BACKGROUND;
                break;
            case 11:
                result = MOSAIC;
                break;
            case 12:
                result = BACKGROUND;
                break;
            case 15:
                result = DOUBLE_EXPOSURE;
                break;
            case 16:
                result = DOUBLE_FILTERS;
                break;
            case 17:
                result = POPULAR_COLORS;
                break;
            default:
                break;
        }
        return result;
    }

    public String getAssetsConfigPath() {
        return mIntenalConfigPath;
    }

    /**
     * Every value ends in a slash, so a name can be appended directly, as in "Sticker/" plus a
     * pack name.
     */
    public String getDownloadPackDir() {
        return mDownloadPackDir;
    }

    /**
     * Decimal text of the code, for example "12" for BACKGROUND.
     */
    public String getTypeIntStringValue() {
        return String.valueOf(mTypeIntValue);
    }

    public int getTypeIntValue() {
        return mTypeIntValue;
    }
}
