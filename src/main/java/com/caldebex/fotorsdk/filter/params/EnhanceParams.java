/*
 * Turns two slider values, structure sharpening and gradation, into an effect script string for
 * the native filter, and round-trips them through JSON. Both values start at zero, and every
 * method here treats zero as "leave untouched". genScript appends an EffectScript fragment only
 * for a value away from zero, and the is*Changed checks compare against the same zero. Sharpening
 * becomes a single strength, while gradation fans out into four tone coefficients and a
 * saturation, bounded by the GRD_* constants. Callers set the values and then call genScript or
 * toJsonStr; parseFromJsonStr restores only these two values.
 */
package com.caldebex.fotorsdk.filter.params;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 调色滤镜参数。
 *
 */
public class EnhanceParams extends NativeParams {

    private float structSharpen;

    private float gradation;

    public static final float COMMON_MIN = 0.0F;
    // 灰度标准值
    public static final float GRD_DEFAULT = 0.0F;

    public static final float GRD_DARK_A_MIN = -1.0F;
    // 灰度暗部A系数最大值
    public static final float GRD_DARK_A_MAX = 0.54F;

    public static final float GRD_DARK_B_MIN = -1.0F;
    // 灰度暗部B系数最大值
    public static final float GRD_DARK_B_MAX = 3.00F;

    public static final float GRD_LIGHT_A_MIN = -1.0F;
    // 灰度亮部A系数最大值
    public static final float GRD_LIGHT_A_MAX = 0.39F;

    public static final float GRD_LIGHT_B_MIN = -0.46F;
    // 灰度亮部B系数最大值
    public static final float GRD_LIGHT_B_MAX = 0.69F;

    public static final float GRD_SATURATION_MIN = 1.0F;
    // 灰度饱和度最大值
    public static final float GRD_SATURATION_MAX = 1.33F;

    public static final float SS_RELAXATION_A_MAX = 0.12F;

    public static final float SS_FACTOR_A_MAX = 0.76F;

    public static final float SS_RELAXATION_B_MAX = 1.36F;

    public static final float SS_FACTOR_B_MAX = 0.04F;

    public static final float SS_RELAXATION_C_MAX = 0.26F;

    public static final float SS_CONTRAST_PS_MIN = 50;

    public static final float SS_CONTRAST_PS_MAX = 65;

    public static final float SS_SATURATION_MIN = 1.0F;

    public static final float SS_SATURATION_MAX = 1.65F;

    public static final float SS_SSI_MAX = 1F;

    public static final float SS_KEY_MAX = 34;

    public static final float SS_HIGHLIGHT_MAX = 1.0F;

    public static final float SS_STRENGTH_MAX = 100.0F;


    /**
     * Zero marks sharpening as unchanged: genScript skips it, and isStructSharpenChanged and
     * isChanged compare against it.
     */
    private static final float STRUCT_AUTO_VALUE = 0.0f;

    private static final float GRADATION_AUTO_VALUE = 0f;

    public EnhanceParams() {
        super(ParamsType.ENHANCE);
        structSharpen = STRUCT_AUTO_VALUE;
        gradation = GRADATION_AUTO_VALUE;
    }

    public String genScript() {
        StringBuilder sb = new StringBuilder();

        // Local constants passed to the interpolation calls below; STRUCT_MAX_VALUE serves
        // sharpening, the other two serve saturation.
        final float GRADATION_MIN_VALUE = GRADATION_AUTO_VALUE;

        final float GRADATION_MED_VALUE = 1f;

        final float STRUCT_MAX_VALUE = 100f;

        // Only a value above zero adds a sharpening fragment, so zero or a negative value such as
        // -3 leaves the script without one.
        if ((this.structSharpen) > STRUCT_AUTO_VALUE) {
            // The strength comes from Interpolation.linearInterpolate, given the constants 0, 0, 1
            // and STRUCT_MAX_VALUE (100) and the offset from the auto value. Because the auto
            // value is zero, that offset equals the raw slider value.
            float strength = Interpolation.linearInterpolate(
                    STRUCT_AUTO_VALUE, 0,
                    1, STRUCT_MAX_VALUE,
                    (this.structSharpen - STRUCT_AUTO_VALUE));

            sb.append(EffectScript.structureSharpen(strength));
        }

        // Unlike sharpening, both signs trigger the tone-map fragment: -0.5 and 0.5 each produce
        // one, and only exactly 0 skips it.
        if (this.gradation != GRADATION_AUTO_VALUE) {
            // Each tone coefficient is interpolated over three anchors spanning negative, zero and
            // positive gradation, so the two signs follow separate segments bounded by the
            // matching GRD_*_MIN and GRD_*_MAX constants.
            float darkA = Interpolation.piecewiseInterpolate(GRD_DARK_A_MIN, -1.f,
                    GRADATION_AUTO_VALUE, 0,
                    1, GRD_DARK_A_MAX,
                    this.gradation);
            float darkB = Interpolation.piecewiseInterpolate(GRD_DARK_B_MIN, -1.f,
                    GRADATION_AUTO_VALUE, 0,
                    1, GRD_DARK_B_MAX,
                    this.gradation);
            float lightA = Interpolation.piecewiseInterpolate(GRD_LIGHT_A_MIN, -1.f,
                    GRADATION_AUTO_VALUE, 0,
                    1, GRD_LIGHT_A_MAX,
                    this.gradation);
            float lightB = Interpolation.piecewiseInterpolate(-1.f, GRD_LIGHT_B_MIN,
                    GRADATION_AUTO_VALUE, 0,
                    1, GRD_LIGHT_B_MAX,
                    this.gradation);

            // Negative gradation keeps the neutral saturation 1.0; only a positive value is
            // interpolated towards GRD_SATURATION_MAX. Zero never gets here because the enclosing
            // check excludes it.
            float saturation = 1.0f;
            if (this.gradation >= GRADATION_AUTO_VALUE) {
                saturation = Interpolation.linearInterpolate(GRADATION_MIN_VALUE, 1,
                        GRADATION_MED_VALUE, GRD_SATURATION_MAX,
                        this.gradation - GRADATION_AUTO_VALUE);
            }
            // COMMON_MIN, which is 0, fills the first toneMapEnhance argument.
            sb.append(EffectScript.toneMapEnhance(COMMON_MIN, darkA, darkB, lightA, lightB, saturation));
        }

        // With both values at zero the result is an empty string.
        return sb.toString();
    }

    public float getStructSharpen() {
        return structSharpen;
    }

    public void setStructSharpen(float structSharpen) {
        this.structSharpen = structSharpen;
    }

    @Override
    public String toJsonStr() {
        // Gson writes every non-static, non-transient field, including any inherited ones, so the
        // JSON can carry more than the two values parseFromJsonStr reads back.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public void parseFromJsonStr(String paramsJsonStr) {
        Gson gson = new GsonBuilder().create();
        // Gson builds a temporary instance of the runtime class, and only structSharpen and
        // gradation are copied from it, so the rest of the receiver's state is kept. Gson returns
        // null for a null or empty string, and the copy then throws NullPointerException.
        EnhanceParams params = gson.fromJson(paramsJsonStr, this.getClass());
        this.structSharpen = params.structSharpen;
        this.gradation = params.gradation;
    }

    public float getGradation() {
        return gradation;
    }

    public void setGradation(float gradation) {
        this.gradation = gradation;
    }

    public boolean isStructSharpenChanged() {
        return this.structSharpen != STRUCT_AUTO_VALUE;
    }

    public boolean isGradationChanged() {
        return this.gradation != GRADATION_AUTO_VALUE;
    }

    /**
     * True when either value is off zero, for example gradation 0 with structSharpen 5.
     */
    public boolean isChanged() {
        return this.gradation != GRADATION_AUTO_VALUE || this.structSharpen != STRUCT_AUTO_VALUE;
    }
}
