/*
 * Looks up the app's string and drawable resources by their entry names in the context's own
 * package.
 */
package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resources looked up by name; an unknown name gives 0 or null.
 */
public class FotorResUtils {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // getIdentifier gives 0 for an unknown name, so the lookup is skipped and null returned;
        // the drawable is resolved against the context's theme.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
