/*
 * Holds black and white level points, set from separate sliders and serialized through
 * EffectScript.levelCurve. They start at 0 and 1, and the tool is modified as soon as either
 * leaves its start.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.Log;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

public class LevelsParams extends ToolParams {

    private float white = 1.0f;
    private float black = 0f;

    public LevelsParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.levelCurve(black, white);
    }

    @Override
    public boolean isModified() {
        return white != 1.0f || black != 0f;
    }

    public void setBlack(float progress) {
        // Anchors pair progress -100, 0 and 100 with 0.2, 0 and -1, so progress 0 gives back the
        // starting black.
        black = Interpolation.piecewiseInterpolate(-100f, 0.2f, 0f, 0f, 100f, -1f, progress);
        Log.i("ColorLevelsToolParams", "setBlack displayProgress = " + progress + ",black = " + black);
    }

    public void setWhite(float progress) {
        // Anchors pair -100, 0 and 100 with 2, 1 and 0.8, so progress 0 gives back the starting
        // white.
        white = Interpolation.piecewiseInterpolate(-100f, 2f, 0f, 1f, 100f, 0.8f, progress);
        Log.i("ColorLevelsToolParams", "setWhite displayProgress = " + progress + ",white = " + white);
    }
}
