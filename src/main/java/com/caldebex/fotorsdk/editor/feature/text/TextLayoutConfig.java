/*
 * Supplies the paint, letter spacing and mode flags that the line and character layouts read while
 * measuring and drawing.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.text.TextPaint;

/**
 * 文字排版信息
 */
interface TextLayoutConfig {

    TextPaint getPaint();

    int getLetterSpacing();

    boolean isVertical();

    boolean isRotatable();

    boolean isMeasureEnabled();

    boolean isSpacingEnabled();
}
