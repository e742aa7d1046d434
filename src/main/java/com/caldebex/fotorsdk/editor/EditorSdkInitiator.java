/*
 * Loads the native editor library when the class is first used, then forwards SDK initialization
 * once; later calls see the static flag and do nothing.
 */
package com.caldebex.fotorsdk.editor;

import android.content.Context;

import com.caldebex.fotorsdk.FotorSDKInitiator;

public class EditorSdkInitiator extends FotorSDKInitiator {
    static {
        System.loadLibrary("fotor_sdk_editor");
    }

    private static boolean initialized = false;

    public static final void initializeEditor(Context context) {
        if (!EditorSdkInitiator.initialized) {
            EditorSdkInitiator.initialized = true;
            FotorSDKInitiator.initialize(context);
        }
    }
}
