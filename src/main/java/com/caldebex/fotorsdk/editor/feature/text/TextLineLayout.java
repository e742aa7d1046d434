/*
 * Splits a string into one CharLayout per code point, measures the line's width, height and
 * baseline with the config's paint, and draws the characters one at a time. The constructor builds
 * the layouts and then runs measure. draw uses the baseline that measure leaves, which is 0 if
 * measuring is disabled. When the config is vertical, characters advance along x. Otherwise they
 * advance along y, with full-width characters drawn upright and all others rotated 90 degrees
 * clockwise.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字排版计算类<br>
 * 支持纵向和横向两种排版方式，以及根据是否是全角字符来旋转角度，造成排版变化的属性有：<br>
 * 1) 纵向排版<br>
 * 2) 字间距<br>
 * 3) 字符是否是全角字符<br>
 * 4) 是否启用旋转<br>
 * 5) 是否启用文字测量<br>
 */
class TextLineLayout {

    /**
     * The original text data which used to build char layout.
     */
    private final String text;

    /**
     * The layout config.
     */
    private final TextLayoutConfig config;

    /**
     * Full text char layouts.
     */
    private final List<CharLayout> charLayouts;

    /**
     * Largest rounded extent of any character from the line start, not counting letter spacing,
     * which getWidth adds through letterSpacingTotal.
     */
    private int maxWidth;
    private int height;
    /**
     * Set by measure: the y each glyph is drawn at when the config is vertical, otherwise the x on
     * which the rotated glyphs' baselines line up.
     */
    private int baseline;
    private int letterSpacingTotal;


    TextLineLayout(@NonNull String text, @NonNull TextLayoutConfig config) {
        this.text = text;
        this.config = config;
        charLayouts = new ArrayList<>();
        buildCharLayouts();
        measure();
    }

    /**
     * Build character layouts
     */
    private void buildCharLayouts() {
        Paint.FontMetrics fontMetrics = config.getPaint().getFontMetrics();
        float ascent = fontMetrics.ascent;
        float descent = fontMetrics.descent;
        // Steps by code point, so a surrogate pair becomes one CharLayout covering two chars, with
        // an exclusive end.
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);

            Rect textRect = new Rect();
            // get char's original bounds
            config.getPaint().getTextBounds(text, i, end, textRect);

            // copy original raw bounds
            Rect rawTextRect = new Rect(textRect);

            // compute char's bounds
            if (ascent < textRect.top) textRect.top = Math.round(ascent);
            // For example, ascent -27.6, descent 7.2 and a glyph box with top -20 and bottom 0
            // give bounds top -28 and bottom 7; a glyph already reaching past the metrics keeps
            // its own edge.
            if (descent > textRect.bottom) textRect.bottom = Math.round(descent);

            // get char's advance
            float advance = config.getPaint().measureText(text, i, end);

            // This flag becomes the CharLayout's vertical flag. In the non-vertical mode it
            // selects upright drawing, and in a rotatable config it makes the raw glyph height the
            // character's advance and extent.
            boolean isFullWidthChar = isFullWidthChar(codePoint);

            CharLayout charLayout = new CharLayout(i,
                    end,
                    textRect,
                    rawTextRect,
                    advance,
                    isFullWidthChar,
                    config);

            charLayouts.add(charLayout);

            i = end;
        }
    }

    /**
     * Classifies a code point only by its Unicode block; any block not listed in these branches
     * counts as not full width.
     */
    private static boolean isFullWidthChar(int codePoint) {
        boolean result = false;
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        // Hangul Syllables and Jamos
        if (Character.UnicodeBlock.HANGUL_JAMO.equals(block) ||
                Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block) ||
                Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block) ||
                Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS.equals(block)) {
            result = true;
            // Symbols, kana and bopomofo
        } else if (Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS.equals(block) ||
                Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS.equals(block) ||
                Character.UnicodeBlock.DINGBATS.equals(block) ||
                Character.UnicodeBlock.HIRAGANA.equals(block) ||
                Character.UnicodeBlock.KATAKANA.equals(block) ||
                Character.UnicodeBlock.BOPOMOFO.equals(block) ||
                Character.UnicodeBlock.KANBUN.equals(block) ||
                Character.UnicodeBlock.BOPOMOFO_EXTENDED.equals(block) ||
                Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS.equals(block)) {
            result = true;
            // Halfwidth and fullwidth forms
        } else if ((Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS.equals(block))) {
            result = true;
            // CJK unified characters and supplemental punctuation
        } else if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B.equals(block) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY.equals(block) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS.equals(block) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT.equals(block) ||
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT.equals(block) ||
                Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(block) &&
                        !isInRangeOfLength(codePoint, 12296, 10) &&
                        !isInRangeOfLength(codePoint, 12308, 12) ||
                Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS.equals(block) ||
                Character.UnicodeBlock.KANGXI_RADICALS.equals(block) ||
                Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS.equals(block)) {
            // Because && binds tighter than ||, the two range exclusions apply only to the CJK
            // symbols and punctuation block: code points 12296 to 12305 and 12308 to 12319 skip
            // this branch, and since no later check matches them they end up false.
            result = true;
            // CJK unified characters extension
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs only on API 19 and higher, so on older devices these blocks count as not full
            // width. The numeric range covers code points 128512 up to 131071.
            result |= Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C.equals(block) ||
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D.equals(block) ||
                    Character.UnicodeBlock.CJK_STROKES.equals(block) ||
                    Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_A.equals(block) ||
                    Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_B.equals(block) ||
                    Character.UnicodeBlock.VERTICAL_FORMS.equals(block) ||
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS.equals(block) ||
                    isInRange(codePoint, 128512, 131072) ||
                    Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT.equals(block);
        }
        return result;
    }

    /**
     * Half-open range of length code points starting at first; first 12296 with length 10 covers
     * 12296 to 12305.
     */
    private static boolean isInRangeOfLength(int codePoint, int first, int length) {
        return isInRange(codePoint, first, first + length);
    }

    private static boolean isInRange(int codePoint, int first, int last) {
        return codePoint >= first && codePoint < last;
    }

    /**
     * Takes the smallest top and the largest bottom over all characters and stores their
     * difference. Both start at 0, so the span always includes the baseline, and an empty line
     * gets height 0.
     */
    private void computeHeight() {
        Paint.FontMetrics fontMetrics = config.getPaint().getFontMetrics();
        int maxBottom = 0, minTop = 0;
        for (int i = 0; i < charLayouts.size(); i++) {
            CharLayout charLayout = charLayouts.get(i);
            Rect bounds = charLayout.getBounds();

            int top, bottom;
            if (config.isVertical()) {
                top = bounds.top;
                bottom = bounds.bottom;
            } else { // Horizontal mode
                // The upright glyph's horizontal span is expressed in the same baseline-relative
                // terms as a rotated glyph's top and bottom, counted back from the descent.
                if (charLayout.isVertical()) { // full width char
                    float centerOffset = (charLayout.getRawAdvance() - bounds.width()) * 0.5f;
                    RectF bound = new RectF(bounds);
                    bound.offsetTo(centerOffset, 0);
                    float bottomTmp, topTmp;
                    // With descent 8 and advance 40, a glyph 30 wide gives top -32 and bottom 8. A
                    // glyph 44 wide is centred at offset -2, spanning -2 to 42, which gives top
                    // -34 and bottom 10.
                    if (bounds.width() < charLayout.getRawAdvance()) {
                        bottomTmp = fontMetrics.descent;
                        topTmp = bottomTmp - charLayout.getRawAdvance();
                    } else {
                        bottomTmp = fontMetrics.descent - bound.left;
                        topTmp = fontMetrics.descent - bound.right;
                    }
                    top = Math.round(topTmp);
                    bottom = Math.round(bottomTmp);
                } else { // Not full width char
                    top = bounds.top;
                    bottom = bounds.bottom;
                }
            }

            if (top < minTop) {
                minTop = top;
            }
            if (bottom > maxBottom) {
                maxBottom = bottom;
            }
        }
        height = maxBottom - minTop;
    }

    /**
     * One spacing for each gap between neighbours; 5 characters with letter spacing 4 give 16.
     */
    private void computeSpacing() {
        if (charLayouts.isEmpty()) {
            letterSpacingTotal = 0;
        } else {
            letterSpacingTotal = config.getLetterSpacing() * (charLayouts.size() - 1);
        }
    }


    /**
     * The canvas is saved on entry and restored at the end, so the per-character translations do
     * not leak to the caller. For each character the shadow is drawn before the text, so the text
     * lands on top.
     */
    void draw(Canvas canvas, TextPaint paint, TextPaint shadowPaint, boolean drawShadow) {
        canvas.save();
        if (config.isVertical()) {
            for (int i = 0; i < charLayouts.size(); i++) {
                CharLayout charLayout = charLayouts.get(i);
                int baseline = this.baseline;
                Rect bounds = charLayout.getBounds();

                // Offset the first char by its left bearing
                if (i == 0) {
                    // Shifting by the first glyph's left bearing puts its ink at x 0, matching the
                    // bearing that measure subtracts from the width.
                    canvas.translate(-bounds.left, 0);
                }

                if (drawShadow) {
                    canvas.drawText(text,
                            charLayout.getStartIndex(),
                            charLayout.getEndIndex(),
                            0,
                            baseline,
                            shadowPaint);
                }
                canvas.drawText(text,
                        charLayout.getStartIndex(),
                        charLayout.getEndIndex(),
                        0,
                        baseline,
                        paint);
                canvas.translate(charLayout.getAdvance() +
                        config.getLetterSpacing(), 0);
            }
        } else { // Horizontal mode.
            Paint.FontMetrics fontMetrics = config.getPaint().getFontMetrics();
            // Full-width glyphs start at this x, which is where a rotated glyph's descent falls,
            // so both kinds share one edge.
            float verticalOffset = baseline - fontMetrics.descent;
            for (int i = 0; i < charLayouts.size(); i++) {
                CharLayout charLayout = charLayouts.get(i);
                if (charLayout.isVertical()) { // Full width char
                    Rect rawBounds = charLayout.getRawBounds();
                    // Using the raw top as the baseline puts ink that rises above the baseline at
                    // y 0 of the slot, and centerOffset centres the ink within the advance. For
                    // example, advance 40, raw left 2 and width 30 give x 3, so the ink spans 5 to
                    // 35.
                    int baseline = Math.abs(rawBounds.top);
                    canvas.save();

                    canvas.translate(verticalOffset, 0);
                    float centerOffset = (charLayout.getRawAdvance() - rawBounds.width()) * 0.5f;

                    if (drawShadow) {
                        canvas.drawText(text, charLayout.getStartIndex(), charLayout.getEndIndex(),
                                -rawBounds.left + centerOffset, baseline, shadowPaint);
                    }
                    canvas.drawText(text, charLayout.getStartIndex(), charLayout.getEndIndex(),
                            -rawBounds.left + centerOffset, baseline, paint);
                    canvas.restore();
                } else { // Not full width char
                    Rect bounds = charLayout.getBounds();
                    int baseline = Math.abs(bounds.top);

                    // Offset the first char by its left bearing
                    if (i == 0) {
                        canvas.translate(0, -bounds.left);
                    }
                    canvas.save();
                    // Translating by this.baseline plus the glyph's own offset and then rotating
                    // 90 degrees clockwise puts the drawing point onto x = this.baseline, so every
                    // rotated baseline lies on that line with glyph tops facing +x. Because
                    // measure raises this.baseline to the largest bottom, descents reach no
                    // further left than x 0.
                    canvas.translate(this.baseline + baseline, 0);
                    canvas.rotate(90);
                    if (drawShadow) {
                        canvas.drawText(text,
                                charLayout.getStartIndex(),
                                charLayout.getEndIndex(),
                                0,
                                baseline,
                                shadowPaint);
                    }
                    canvas.drawText(text,
                            charLayout.getStartIndex(),
                            charLayout.getEndIndex(),
                            0,
                            baseline,
                            paint);
                    canvas.restore();
                }
                // For full-width characters in a rotatable config the step is the raw glyph height
                // rather than the font advance.
                canvas.translate(0, charLayout.getAdvance() + config.getLetterSpacing());
            }
        }
        canvas.restore();
    }

    int getHeight() {
        return height;
    }

    int getWidth() {
        // Letter spacing is kept out of maxWidth and added here; its total is computed only when
        // spacing is enabled.
        return maxWidth + letterSpacingTotal;
    }

    /**
     * Recomputes width, baseline and height only when measuring is enabled, and the spacing total
     * only when spacing is enabled; otherwise the earlier values stay, which are 0 on the first
     * call. The baseline starts from the rounded ascent or descent magnitude and is then raised
     * per character.
     */
    void measure() {
        if (config.isMeasureEnabled()) {
            Paint.FontMetrics fontMetrics = config.getPaint().getFontMetrics();
            float verticalOffset = fontMetrics.ascent;
            float horizontalOffset = fontMetrics.descent;
            maxWidth = 0;
            baseline = 0;
            if (config.isVertical()) {
                baseline = Math.abs(Math.round(verticalOffset));
            } else {
                baseline = Math.abs(Math.round(horizontalOffset));
            }

            float width = 0f;
            for (int i = 0; i < charLayouts.size(); i++) {
                CharLayout charLayout = charLayouts.get(i);
                Rect bounds = charLayout.getBounds();
                // Removes the first glyph's left bearing, as draw does. A full-width first
                // character in the non-vertical mode is centred in its advance instead, so its
                // bearing is kept.
                if (i == 0) {
                    if (config.isVertical()) {
                        width -= bounds.left;
                    } else {
                        if (!charLayout.isVertical()) {//Not full width char
                            width -= bounds.left;
                        }
                    }
                }
                // For example, a first glyph with left 2, right 20 and advance 22, then one with
                // right 18: width starts at -2, so the extent is 18, then 20 + 18 = 38, and
                // maxWidth ends at 38.
                float extent = width + charLayout.getExtent();
                if (extent > maxWidth) {
                    maxWidth = Math.round(extent);
                }

                // baseline
                int baseline = 0;
                if (config.isVertical()) {
                    baseline = Math.abs(bounds.top);
                } else { //Horizontal mode
                    // Upright full-width characters do not raise the baseline. For rotated ones
                    // the largest bottom is used, because their descents extend toward x 0.
                    if (!charLayout.isVertical()) { // Not full width char
                        baseline = Math.abs(bounds.bottom);
                    }
                }

                if (baseline > this.baseline) {
                    this.baseline = baseline;
                }
                width += charLayout.getAdvance();
            }
            computeHeight();
        }
        if (config.isSpacingEnabled()) {
            computeSpacing();
        }
    }
}
