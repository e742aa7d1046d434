package com.caldebex.fotorsdk.editor.widget.helper;

/**
 * The part of the crop box a touch drags: a corner, an edge, the whole box, or nothing.
 */
public enum DragBlockTag {
    /**
     * LINE_ tags are edges and move one side. The other four are corners.
     */
    NONE, CENTER, LEFT_TOP, LINE_TOP, RIGHT_TOP, LINE_RIGHT, RIGHT_BOTTOM, LINE_BOTTOM, LEFT_BOTTOM, LINE_LEFT
}
