/*
 * Keeps a hue, saturation and brightness entry for each channel in HslChannels.CHANNELS, all
 * starting at 0. The whole nested map goes to EffectScript.hslAdjust, and slider progress in
 * -100..100 is mapped to -1..1 when stored.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.ArrayMap;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.HslChannels;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

import java.util.Collection;

public class HslParams extends ToolParams {

    private ArrayMap<String, ArrayMap<String, Float>> channelAdjustments;

    public HslParams() {
        super("HSL");
        channelAdjustments = new ArrayMap<>();
        for (String channel : HslChannels.CHANNELS) {
            ArrayMap<String, Float> adjustment = new ArrayMap<>();
            adjustment.put("brightness", 0f);
            adjustment.put("saturation", 0f);
            adjustment.put("hue", 0f);
            channelAdjustments.put(channel, adjustment);
        }
    }

    @Override
    public String serialize() {
        return EffectScript.hslAdjust(channelAdjustments);
    }

    @Override
    public boolean isModified() {
        for (ArrayMap<String, Float> arr : channelAdjustments.values()) {
            Collection<Float> values = arr.values();
            for (Float value : values) {
                // Each entry is unboxed here, so no stored value may be null; any nonzero entry
                // marks the tool modified.
                if (value != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setChannelAdjustment(String channel, String key, int progress) {
        // channel must be a key created in the constructor, or get returns null; an unfamiliar key
        // is simply added and serialized.
        ArrayMap<String, Float> adjustment = channelAdjustments.get(channel);
        adjustment.put(key, Interpolation.linearInterpolate(-100f, -1f, 100f, 1f, progress));
    }
}
