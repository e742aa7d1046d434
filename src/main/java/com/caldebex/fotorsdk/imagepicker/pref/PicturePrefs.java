package com.caldebex.fotorsdk.imagepicker.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;

/**
 * The picker's stored state: the album picture last shown, with its scroll position, and the
 * flag of the picker's guide.
 */
public class PicturePrefs {

    private static SharedPreferences prefs(Context context) {
        // AlbumUtils writes to the same file, so keys must not clash.
        return context.getSharedPreferences("fotor_image_picker", Context.MODE_PRIVATE);
    }

    public static void saveLastPicture(Context context, Picture picture) {
        // Putting null removes the key, so getSavedPicture then returns null.
        prefs(context).edit().putString("last_picture", picture == null ? null : picture.toJsonStr()).apply();
    }

    /**
     * Null when nothing was saved or the stored text no longer parses.
     */
    public static Picture getSavedPicture(Context context) {
        String json = prefs(context).getString("last_picture", null);
        return json == null ? null : Picture.parseFromJsonStr(json);
    }

    public static void setPickerFlag(Context context, boolean show) {
        // apply() writes in the background, so a read right after it in this process still sees
        // the new value.
        prefs(context).edit().putBoolean("picker_guide", show).apply();
    }
}
