/*
 * Names editing features as plain constants with no attached values or behaviour.
 */
package com.caldebex.fotorsdk.plugins;

public enum JumperFeatureType {
    Effect,
    AdvanceAdjust,
    TonyEnhance,
    Crop,
    Rotate,
    Distort,
    Enhance,
    Scene,
    Text,
    TiltShift,
    Sticker,
    Frame,
    Mosaic,
    Background
}
