/*
 * Wraps one StickersEntity as an element of a sticker pack's list.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

public class StickersInfo {
    public StickersEntity stickersEntity;
}
