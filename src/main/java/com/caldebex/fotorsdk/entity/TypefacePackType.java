/*
 * Kinds of typeface pack, held in TypefacePackInfo.type.
 */
package com.caldebex.fotorsdk.entity;

public enum TypefacePackType {
    STORE,
    NORMAL,
    TypefacePackType,
    EXTERNAL
}
