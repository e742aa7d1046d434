package com.caldebex.fotorsdk.imagepicker.utils;

/**
 * The Facebook web album's state: the picker keeps the action it still has to run after a
 * sign-in; the web album is hidden here, so there is never one.
 */
public class FacebookUtil {

    /**
     * NONE is the only value, so no action is ever pending.
     */
    public enum PenddingAction {
        NONE
    }
}
