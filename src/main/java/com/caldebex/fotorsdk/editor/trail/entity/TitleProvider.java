/*
 * Anything that can report a display title for itself.
 */
package com.caldebex.fotorsdk.editor.trail.entity;

public interface TitleProvider<T> {
    CharSequence getTitle();
}
