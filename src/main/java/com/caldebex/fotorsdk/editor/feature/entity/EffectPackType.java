/*
 * Lists the kinds of effect pack, which are stored in EffectPackInfo.type.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

/**
 * 特效包的类型。
 */
public enum EffectPackType {
    NORMAL,
    /**
     * 外部插件（外置效果器）。
     */
    EXTERNAL,
    /**
     * 喜欢效果器。
     */
    FAVORITE,
    GOTART_AD
}
