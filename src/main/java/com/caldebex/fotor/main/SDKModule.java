/*
 * Names two SDK modules, EDITOR and COLLAGE, as enum constants.
 */
package com.caldebex.fotor.main;

public enum SDKModule {
    EDITOR, COLLAGE
}
