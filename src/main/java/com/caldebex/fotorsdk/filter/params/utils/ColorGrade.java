/*
 * Holds one color grade: a packed color int plus three RGB triples for shadows, midtones and
 * highlights. The static create factory builds the three triples from nine channel values and
 * passes them to the private constructor. Because create has package access, only code in this
 * package can build a grade. Neither create nor the constructor sets name, so it stays null until
 * a caller assigns it.
 */
package com.caldebex.fotorsdk.filter.params.utils;

import androidx.annotation.ColorInt;

public class ColorGrade {
    @ColorInt
    public int                     color;
    public ColorGrade.ColorTriple  shadows;
    public ColorGrade.ColorTriple  midtones;
    public ColorGrade.ColorTriple  highlights;
    public String                  name;

    private ColorGrade(int color, ColorGrade.ColorTriple shadows, ColorGrade.ColorTriple midtones,
                       ColorGrade.ColorTriple highlights) {
        this.color = color;
        this.shadows = shadows;
        this.midtones = midtones;
        this.highlights = highlights;
    }

    /**
     * Arguments run shadows red, green and blue, then midtones, then highlights, each group turned
     * into one ColorTriple.
     */
    static ColorGrade create(int color, int shadowsR, int shadowsG, int shadowsB,
                             int midtonesR, int midtonesG, int midtonesB, int highlightsR, int highlightsG,
                             int highlightsB) {
        ColorGrade.ColorTriple shadows = new ColorGrade.ColorTriple(shadowsR, shadowsG, shadowsB);
        ColorGrade.ColorTriple midtones = new ColorGrade.ColorTriple(midtonesR, midtonesG,
                midtonesB);
        ColorGrade.ColorTriple highlights = new ColorGrade.ColorTriple(highlightsR, highlightsG,
                highlightsB);
        return new ColorGrade(color, shadows, midtones, highlights);
    }

    public static class ColorTriple {
        @ColorInt
        public int red;
        @ColorInt
        public int green;
        @ColorInt
        public int blue;
        /**
         * The constructor never sets alpha, so it keeps the int default of 0 unless assigned
         * later.
         */
        public int alpha;

        public ColorTriple(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }
}
