/*
 * Wraps a string so it can act as a map or set key: equality compares the wrapped strings with
 * TextUtils.equals, while hashCode and toString hand off to the string itself.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.text.TextUtils;

public class BackgroundKey {
    public String value;

    public BackgroundKey(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || BackgroundKey.class != obj.getClass()) return false;

        BackgroundKey that = (BackgroundKey) obj;
        return TextUtils.equals(value , that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
