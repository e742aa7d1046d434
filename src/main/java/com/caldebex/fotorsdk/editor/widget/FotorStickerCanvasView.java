/*
 * Keeps an ordered list of TransformItem stickers over the picture. Adding an item gives it the
 * picture rect as bounds, places it, registers this view as its listener and selects it; selecting
 * enables only that item. A touch goes to the first item that accepts ACTION_DOWN, tried from the
 * top with the selected item first, and the rest of that gesture goes only to it. onDraw steps a
 * rotation animation reported by an item on the current item, and mergeToBitmap draws all items
 * onto a bitmap in list order.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the stickers placed over the picture: draws them, hands touches to them (the selected one
 * first) and merges them onto a bitmap. One sticker at a time is selected and shows its handles.
 */
public class FotorStickerCanvasView extends View implements OverlayItem.OverlayItemListener {

    public interface StickerCanvasListener {
        void onItemSelected(TransformItem item);

        void onItemDeselected();

        void onItemsRemoved(List<TransformItem> items);

        void onOperationStart();

        void onOperationEnd();
    }

    /**
     * List order is draw order: later items draw on top, and touch tests walk the list backwards
     * so the topmost item is tried first.
     */
    private final List<TransformItem> items = new ArrayList<>();
    private final RectF pictureRect = new RectF();
    /**
     * The selected sticker, or null when none is selected. The colour and alpha setters act only
     * on it.
     */
    private TransformItem currentItem;
    /**
     * The item that took the current gesture's ACTION_DOWN. Only this item receives the gesture's
     * later events.
     */
    private TransformItem touchedItem;
    /**
     * Set by onItemSelected and read in onDraw until it finishes.
     */
    private OverlayItem.TimedAnimation rotateAnimation;
    private StickerCanvasListener listener;

    public FotorStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasListener(StickerCanvasListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so callers see changes to the stickers and can change them directly.
     */
    public List<TransformItem> getAdornItemsList() {
        return items;
    }

    /**
     * Where the picture shows in this view; stickers keep their place relative to it.
     */
    public void setPictureRect(RectF rect, int pictureWidth, int pictureHeight) {
        // The first call, made while the stored rect is still empty, gives each item the rect as
        // its bounds. Later calls pass the rect to onLayout so the items can follow a moved or
        // resized picture.
        boolean first = pictureRect.isEmpty();
        pictureRect.set(rect);
        for (TransformItem item : items) {
            if (first) {
                item.setBounds(new RectF(rect));
            } else {
                item.onLayout(new RectF(rect));
            }
        }
        invalidate();
    }

    /**
     * Adds a sticker at the next free spot and selects it.
     */
    public void addItem(StickerView item) {
        item.setBounds(new RectF(pictureRect));
        // The slot is the count modulo 6, so with six stickers already present the next one goes
        // back to slot 0.
        item.arrangeAt(items.size() % 6, 6);
        item.setListener(this);
        items.add(item);
        // select disables every other item, so only the new sticker shows its handles.
        select(item);
        invalidate();
    }

    public void removeItem(TransformItem item) {
        items.remove(item);
        // Clearing the reference keeps the colour and alpha setters from acting on a sticker that
        // is no longer shown.
        if (currentItem == item) {
            currentItem = null;
        }
        invalidate();
    }

    public void setCurrentItemColor(int color) {
        if (currentItem instanceof StickerView) {
            ((StickerView) currentItem).setStickerColorFilter(color);
            invalidate();
        }
    }

    public void setCurrentItemAlpha(int alpha) {
        if (currentItem instanceof StickerView) {
            ((StickerView) currentItem).setStickerAlpha(alpha);
            invalidate();
        }
    }

    /**
     * Draws every sticker onto the bitmap, scaled from the picture's place in this view.
     */
    public void mergeToBitmap(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // Each item gets the bitmap's size so it can scale from its place in this view to bitmap
        // pixels.
        for (TransformItem item : items) {
            item.draw(canvas, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    private void select(TransformItem item) {
        for (TransformItem other : items) {
            // Enabling is exclusive: exactly the selected item is enabled, or none when item is
            // not in the list.
            other.setEnabled(other == item);
        }
        currentItem = item;
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame samples the animation at the current time, applies it as rotation to the
        // selected sticker, and asks for another frame until it finishes. With no current item,
        // the animation waits.
        if (rotateAnimation != null && currentItem != null) {
            currentItem.setRotation(rotateAnimation.getValue(AnimationUtils.currentAnimationTimeMillis()));
            if (rotateAnimation.isFinished()) {
                rotateAnimation = null;
            } else {
                postInvalidateOnAnimation();
            }
        }
        for (TransformItem item : items) {
            item.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedItem = null;
            if (listener != null) {
                listener.onOperationStart();
            }
            // Reversing puts the topmost sticker first. The current item is then moved to the
            // front, so its handles win over a sticker drawn above it.
            List<TransformItem> order = new ArrayList<>(items);
            Collections.reverse(order);
            if (currentItem != null) {
                order.remove(currentItem);
                order.add(0, currentItem);
            }
            // The first item that returns true owns the gesture. If none does, touchedItem stays
            // null and the gesture's later events reach no item.
            for (TransformItem item : order) {
                if (item.onTouchEvent(event)) {
                    touchedItem = item;
                    break;
                }
            }
        } else if (touchedItem != null) {
            touchedItem.onTouchEvent(event);
        }
        // UP or CANCEL ends the gesture, pairing onOperationEnd with the onOperationStart sent on
        // ACTION_DOWN.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedItem = null;
            if (listener != null) {
                listener.onOperationEnd();
            }
        }
        invalidate();
        // Events are always consumed, so the gesture stays with this view even when no sticker was
        // hit.
        return true;
    }

    // OverlayItemListener: a sticker reports being selected, deselected or deleted.

    @Override
    public void onItemRotated(OverlayItem item) {
        // The item that reports this becomes the selected one.
        select((TransformItem) item);
    }

    @Override
    public void onItemDragged(OverlayItem item) {
        // Only the selected item clears the selection here. The enabled flags are left as they
        // are.
        if (item == currentItem) {
            currentItem = null;
            if (listener != null) {
                listener.onItemDeselected();
            }
        }
    }

    @Override
    public void onItemPressed(OverlayItem item) {
        // The sticker is removed first, then reported to the listener in a one-element list.
        removeItem((TransformItem) item);
        if (listener != null) {
            List<TransformItem> removed = new ArrayList<>();
            removed.add((TransformItem) item);
            listener.onItemsRemoved(removed);
        }
    }

    @Override
    public void onItemSelected(OverlayItem.TimedAnimation animation) {
        // A new animation replaces any one still running.
        rotateAnimation = animation;
        animation.start();
        invalidate();
    }

    @Override
    public void onItemReleased(OverlayItem item) {
    }

    @Override
    public void onItemScaled(OverlayItem item) {
    }

    @Override
    public void onItemDoubleTap(OverlayItem item) {
    }
}
