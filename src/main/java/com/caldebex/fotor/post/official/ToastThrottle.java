/*
 * Shows an error toast for a message key mapped through ResponseCodes to a string, and drops
 * repeats of the same message within 300 ms. The timestamp and last message are static, so every
 * caller shares them.
 */
package com.caldebex.fotor.post.official;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

public class ToastThrottle {

    private static long lastShownTime = 0;
    private static String lastMessage;

    public static void show(Context context, String message) {
        // skip the same message shown again within 300 ms
        if (System.currentTimeMillis() - lastShownTime < 300 && TextUtils.equals(lastMessage, message)) {
            return;
        }
        EToast.makeText(context, ResponseCodes.getErrorStringId(context, message), Toast.LENGTH_SHORT).show();
        // Only toasts that are shown update the time, so the window runs from the last display.
        // For example, "A" at 0 ms shows, "A" at 200 ms is skipped and "A" at 350 ms shows again.
        lastShownTime = System.currentTimeMillis();
        lastMessage = message;
    }

}
