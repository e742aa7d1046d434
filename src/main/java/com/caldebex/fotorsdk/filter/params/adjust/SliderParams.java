/*
 * Base for tools driven by one slider. It stores a single float value and converts between that
 * value and a display progress. Subclasses supply the value range and may override the default,
 * the display minimum and isCentered. A centered slider maps through three anchors so that the
 * default lands at display 0; otherwise the range maps straight from end to end.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.Log;

import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

public abstract class SliderParams extends ToolParams {

    /**
     * Raw parameter value; some subclasses read it directly in serialize.
     */
    protected float value;

    final String tag = getClass().getSimpleName();

    public SliderParams(String name) {
        super(name);
        // This runs before subclass field initializers, so getDefaultValue overrides must not read
        // subclass fields.
        this.value = getDefaultValue();
    }

    @Override
    public boolean isModified() {
        return getValue() != getDefaultValue();
    }

    /**
     * 把参数值映射到显示进度上
     * @param paramMin 参数最小值
     * @param paramDefault 参数默认值
     * @param paramMax 参数最大值
     * @param displayValue 参数值
     * @return 显示进度
     */
    float scaleToValue(float paramMin, float paramDefault, float paramMax, float displayValue) {
        return Interpolation.piecewiseInterpolate(paramMin, getDisplayMin(),
                paramDefault, getDisplayCenter(),
                paramMax, getDisplayMax(),
                displayValue);
    }

    /**
     * 把显示进度映射到参数值上
     * @param paramMin 参数最小值
     * @param paramDefault 参数默认值
     * @param paramMax 参数最大值
     * @param realProgress 显示进度
     * @return 参数值
     */
    float scaleToProgress(float paramMin, float paramDefault, float paramMax, float realProgress) {
        return Interpolation.piecewiseInterpolate(getDisplayMin(), paramMin,
                getDisplayCenter(), paramDefault,
                getDisplayMax(), paramMax,
                realProgress);
    }

    public float getProgress() {
        // Centered mode uses the anchors (min, displayMin), (default, 0) and (max, displayMax), so
        // each half gets its own scale; for example, a range 0..1..3 puts 1 at display 0.
        if (isCentered()) {
            return scaleToValue(getMin(), getDefaultValue(), getMax(), getValue());
        } else {
            return Interpolation.linearInterpolate(getMin(), getDisplayMin(), getMax(), getDisplayMax(), getValue());
        }
    }

    public float getValue() {
        return this.value;
    }

    public float getDefaultValue() {
        return 0f;
    }

    public void setProgress(float progress) {
        if (isCentered()) {
            this.value = scaleToProgress(getMin(), getDefaultValue(), getMax(), progress);
        } else {
            this.value = Interpolation.linearInterpolate(getDisplayMin(), getMin(), getDisplayMax(), getMax(), progress);
        }
        Log.i(tag, "setValue  displayProgress = " + progress + ", value = " + value);
    }

    protected boolean isCentered() {
        return false;
    }

    public abstract float getMin();

    public abstract float getMax();

    /**
     * Package-private, so the display center and maximum can only be overridden inside this
     * package.
     */
    float getDisplayCenter() {
        return 0;
    }

    public float getDisplayMin() {
        return 0;
    }

    float getDisplayMax() {
        return 100f;
    }
}
