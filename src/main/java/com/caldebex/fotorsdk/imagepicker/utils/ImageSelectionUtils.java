package com.caldebex.fotorsdk.imagepicker.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The pictures picked in the multi-select picker, in the order they were picked, shared by the
 * picker's screens. At most MAX_COUNT can be picked; the listeners hear whether that limit is
 * reached after each change.
 */
public class ImageSelectionUtils {

    public static final int MAX_COUNT = 9;

    /**
     * Static, so the selection outlives screens until it is cleared. Re-putting an id keeps its
     * original place in the order.
     */
    private static final LinkedHashMap<Integer, Uri> selected = new LinkedHashMap<>();
    private static final List<SelectionListener> listeners = new ArrayList<>();

    public interface SelectionListener {
        /**
         * @param valid true when the limit is reached and only picked pictures can still be
         *              changed
         */
        void onSelectionChanged(boolean valid);
    }

    /**
     * A picture past the limit is not added; false tells the caller. A picture already picked with
     * the same URI changes nothing, and no listener hears of it.
     */
    public static boolean addSelection(int imageId, Uri uri) {
        // At the limit, an id that is already picked can still be updated; only new ids are
        // refused.
        if (!selected.containsKey(imageId) && selected.size() >= MAX_COUNT) {
            return false;
        }
        if (selected.containsKey(imageId) && Objects.equals(selected.get(imageId), uri)) {
            return true;
        }
        // A new URI for a picked id replaces the old one in place, keeping its order.
        selected.put(imageId, uri);
        notifyChanged();
        return true;
    }

    public static void removeSelection(int imageId) {
        // Removing an id that isn't picked tells no one.
        if (selected.containsKey(imageId)) {
            selected.remove(imageId);
            notifyChanged();
        }
    }

    /**
     * The selection becomes these pictures, as a screen that keeps picked pictures hands them back
     * to the picker.
     */
    public static void setSelectedImages(Map<Integer, Uri> images) {
        selected.clear();
        // Taken as is, without applying MAX_COUNT. Listeners are told once.
        selected.putAll(images);
        notifyChanged();
    }

    public static void clearSelection() {
        selected.clear();
        // Listeners are told even when the selection was already empty.
        notifyChanged();
    }

    public static boolean isSelected(int imageId) {
        return selected.containsKey(imageId);
    }

    public static int getSelectedCount() {
        return selected.size();
    }

    /**
     * A copy, keyed by image id in the order of picking.
     */
    public static Map<Integer, Uri> getSelectedImageUris() {
        return new LinkedHashMap<>(selected);
    }

    /**
     * The picked ids joined by commas, in the order of picking.
     */
    public static String getSelectedIds() {
        return TextUtils.join(",", selected.keySet());
    }

    public static void addListener(SelectionListener listener) {
        // Held until removed, since the list is static.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    private static void notifyChanged() {
        // For example, 9 picked gives true and 8 gives false.
        boolean full = selected.size() >= MAX_COUNT;
        // Iterates over a copy, so a listener may add or remove listeners during the call.
        for (SelectionListener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(full);
        }
    }
}
