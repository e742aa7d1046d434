/*
 * Colours a span's text with a two-colour linear gradient. It does this by putting a
 * LinearGradient shader on the TextPaint each time the span updates its draw state.
 */
package com.caldebex.fotor.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

class GradientColorSpan(@ColorInt private val startColor: Int,
                        @ColorInt private val endColor: Int,
                        private val text: String,
                        //0:纵向渐变，其他：横向渐变
                        private val orientation: Int = 0) : ForegroundColorSpan(0) {

    override fun updateDrawState(textPaint: TextPaint) {
        // In vertical mode the gradient runs from 0 down to the line height, descent minus ascent.
        // For example, ascent -30 and descent 8 give endY = 38. In horizontal mode it runs across
        // the measured width of text.
        val endX = if (orientation == 0) 0f else textPaint.measureText(text)
        val endY = if (orientation == 0) textPaint.descent() - textPaint.ascent() else 0f

        // CLAMP extends the end colours past the gradient's range.
        val shader = LinearGradient(0f, 0f, endX, endY, startColor, endColor, Shader.TileMode.CLAMP)
        textPaint.shader = shader
    }
}
