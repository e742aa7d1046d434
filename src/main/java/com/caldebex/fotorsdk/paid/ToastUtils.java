/*
 * Shows toasts from any thread through a main-looper handler, keeping at most one toast alive at a
 * time. appContext must be set before any show call, because the toasts are built from it and
 * resource text is looked up through it. The position, icon, color and size setters only store
 * values in static fields.
 */
package com.caldebex.fotorsdk.paid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ToastUtils {

    public static Context appContext;
    /**
     * Posting through this handler lets callers on background threads show toasts, since Toast
     * must be built and shown on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;
    private static int defaultColor = 0xfeffffff;
    private static int iconRes = -1;
    private static int textColor = 0xfeffffff;
    private static int textSize = -1;

    /**
     * The most recently shown toast, kept so the next show or cancelToast can dismiss it.
     */
    private static Toast toast;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void setIconRes(@DrawableRes int iconRes) {
        ToastUtils.iconRes = iconRes;
    }

    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void setTextColor(@ColorInt int color) {
        textColor = color;
    }

    public static void setTextSize(int textSize) {
        ToastUtils.textSize = textSize;
    }

    private static void showResource(@StringRes int id, int duration) {
        showToast(appContext.getResources().getText(id).toString(), duration);
    }

    private static void showToast(final CharSequence text, final int duration) {
        // Cancelling first means a rapid second message replaces the first instead of queuing
        // behind it.
        mainHandler.post(() -> {
            cancelToast();
            toast = Toast.makeText(appContext, text, duration);
            Log.d("ToastUtils", "show() called with: text = [" + text + "], duration = [" + duration + "]");
            toast.show();
        });
    }

    private static void showFormatted(String format, int duration, Object... args) {
        showToast(String.format(format, args), duration);
    }

    public static void showLongResource(@StringRes int id) {
        showResource(id, Toast.LENGTH_LONG);
    }

    public static void showLong(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showShortResource(@StringRes int id) {
        showResource(id, Toast.LENGTH_SHORT);
    }

    public static void showShort(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Empty varargs show text verbatim, so a literal '%' is safe. Any args route through
     * String.format. Example: showMessage("%d%%", 50) shows "50%".
     */
    public static void showMessage(String text, final Object... args) {
        if (args != null && args.length == 0) {
            showToast(text, Toast.LENGTH_SHORT);
        } else {
            showFormatted(text, Toast.LENGTH_SHORT, args);
        }
    }

}
