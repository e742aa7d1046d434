/*
 * Launches a named jump target from an activity, using a process-wide JumpTargetFactory that must
 * be set with setFactory before any jump. The jump and jumpWithListener overloads both end in
 * jumpWithRequestCode, passing a null modifier and the default request code when the caller gives
 * none.
 */
package com.caldebex.fotorsdk.jump;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public class JumpUtils {
    static JumpTargetFactory factory;
    /**
     * Sentinel for "no request code": a request code equal to -1 selects startActivity instead of
     * startActivityForResult.
     */
    private static int defaultRequestCode = -1;

    public static boolean jump(FragmentActivity activity, String target) {
        return jumpWithListener(activity, target, null);
    }

    public static boolean jumpWithListener(FragmentActivity activity, String target, JumpIntentModifier listener) {
        return jumpWithRequestCode(activity, target, listener, defaultRequestCode);
    }

    public static boolean jumpWithRequestCode(FragmentActivity activity, String target, JumpIntentModifier listener, int requestCode) {

        // This check sits outside the try, so a missing factory throws NullPointerException to the
        // caller instead of returning false.
        Objects.requireNonNull(factory, "the Factory is not set,please call JumpUtils.setFactory to set a instance");
        try {
            JumpTarget jumpTarget = factory.createTarget(target);
            // The Intent is built before checkShouldJump, so generateIntent runs even when the
            // jump is then refused and onJumpInterrupted handles it.
            Intent intent = jumpTarget.generateIntent(activity);

            if (!jumpTarget.checkShouldJump(activity)) {
                jumpTarget.onJumpInterrupted(activity);
                return false;
            }

            if (listener != null) {
                listener.configure(intent);
            }

            if (requestCode == defaultRequestCode) {
                activity.startActivity(intent);
            }else {
                activity.startActivityForResult(intent,requestCode);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    public static void setFactory(JumpTargetFactory factory) {
        JumpUtils.factory = factory;
    }
}
