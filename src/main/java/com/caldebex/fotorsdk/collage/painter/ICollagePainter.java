/*
 * Shared contract for collage painters: reporting their kind and stacking order.
 */
package com.caldebex.fotorsdk.collage.painter;

public interface ICollagePainter {

    enum PainterType {
        Attachment,
        Canvas,
        Slot,
    }

    PainterType getPainterType();

    /**
     * 绘制上层级
     */
    int getZIndex();
}
