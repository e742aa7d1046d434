/*
 * Eight states in fixed declaration order, with no attached behavior.
 */
package com.caldebex.fotorsdk.editor;

public enum IFeatureController$State {
        DISABLED,
        OPEN,
        OPENING,
        OPENED,
        CLOSE,
        CLOSING,
        CLOSED,
        READY,
    }
