/*
 * Exposes the picker's selection mode, checked state, selected title and current picture, and a
 * way to clear the selection.
 */
package com.caldebex.fotorsdk.imagepicker;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;

public interface SelectionState {

    public boolean isMultiSelect();

    public void clearSelection();

    public String getSelectedTitle();

    public boolean isChecked();

    public Picture getCurrentPicture();

}
