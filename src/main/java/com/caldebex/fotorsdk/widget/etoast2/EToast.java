/*
 * Wraps a platform Toast. Every factory method ends in one of the two makeText overloads; make,
 * withText and withTextRes are aliases of them. setGravity, show and cancel act on the wrapped
 * toast.
 */
package com.caldebex.fotorsdk.widget.etoast2;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the screen, made from a text or a string resource; duration is
 * Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public class EToast {
    private final Toast toast;

    private EToast(Toast toast) {
        this.toast = toast;
    }

    public static EToast makeText(Context context, CharSequence text, int duration) {
        // Built on the application context, so the toast keeps no reference to the activity passed
        // in.
        return new EToast(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public static EToast makeText(Context context, int resId, int duration) {
        // getText keeps any styling that the resource string carries.
        return makeText(context, context.getText(resId), duration);
    }

    public static EToast make(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static EToast withText(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static EToast withTextRes(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    /**
     * Returns this so the call can be chained between makeText and show.
     */
    public EToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
