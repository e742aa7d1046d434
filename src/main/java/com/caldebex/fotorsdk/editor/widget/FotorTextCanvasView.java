/*
 * Works in two modes chosen by canvasState. In state 1, onDraw only draws textBitmap through
 * bitmapMatrix and touches are refused. In state 2, it draws an optional thirds grid over the
 * picture rect, steps any pending rotation on the current item and draws every TextStickerView,
 * while onTouchEvent hands each gesture to a single item. Items are laid out against pictureRect
 * whenever it is known, and select flips their selected state and tells the blur listener.
 * renderTextItems and getTextItemParams turn the items into a bitmap or a list of models.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.caldebex.fotorsdk.editor.feature.text.TextItemModel;
import com.caldebex.fotorsdk.editor.feature.text.TextStickerView;
import com.caldebex.fotorsdk.entity.TypefaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The text layer over the editor's picture. While the text feature is open (state 2) it holds the
 * editable text items, draws them with their handles and hands them touches; otherwise (state 1)
 * it shows the applied text as one bitmap, placed by the bitmap matrix.
 */
public class FotorTextCanvasView extends View implements OverlayItem.OverlayItemListener {

    public interface OnTextItemBlurListener {
        void onTextItemFocus(TextStickerView item);

        void onTextItemBlur(TextStickerView item);

        void onEditRequested();

        void refreshSelection();

        void cancelColorSelection();
    }

    /**
     * Draw order: later items draw on top, and touch tests start from the end.
     */
    private final List<TextStickerView> items = new ArrayList<>();
    /**
     * Places textBitmap in state 1. It is reset to identity whenever a bitmap is set;
     * scaleTextItems and callers of getBitmapMatrix change it.
     */
    private final Matrix bitmapMatrix = new Matrix();
    /**
     * Bitmap filtering smooths the text layer when the matrix scales it.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint netPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until a rect is set. While it is empty, new items are not laid out, and both the grid
     * and the below-picture touch check are skipped.
     */
    private final RectF pictureRect = new RectF();
    private Bitmap textBitmap;
    private TextStickerView currentItem;
    private TextStickerView touchedItem;
    private OverlayItem.TimedAnimation rotateAnimation;
    private OnTextItemBlurListener blurListener;
    /**
     * Starts at 1, so a new view shows only the bitmap and ignores touches until the state is set
     * to 2.
     */
    private int canvasState = 1;
    /**
     * Only stored and returned here.
     */
    private int lastOperation;
    private boolean editMode;
    private boolean showNetView;

    public FotorTextCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        netPaint.setColor(0x66FFFFFF);
    }

    /**
     * 1 shows the applied text bitmap, 2 the editable items.
     */
    public void setCanvasState(int state) {
        canvasState = state;
        invalidate();
    }

    public void setTextItemOnBlurListener(OnTextItemBlurListener listener) {
        this.blurListener = listener;
    }

    /**
     * Replaces every item: each is registered and, if the picture rect is known, laid out against
     * it. The selection is cleared without calling the blur listener.
     */
    public void setTextItems(List<TextStickerView> newItems) {
        items.clear();
        if (newItems != null) {
            for (TextStickerView item : newItems) {
                item.setListener(this);
                if (!pictureRect.isEmpty()) {
                    item.onLayout(new RectF(pictureRect));
                }
                items.add(item);
            }
        }
        currentItem = null;
        invalidate();
    }

    public List<TextStickerView> getTextItems() {
        return items;
    }

    public List<TextItemModel> getTextItemParams() {
        // Builds a new list in draw order, with one model per item.
        List<TextItemModel> models = new ArrayList<>();
        for (TextStickerView item : items) {
            models.add(new TextItemModel(item.getModel()));
        }
        return models;
    }

    public void addTextItem(TextItemModel model) {
        TextStickerView item = new TextStickerView(getContext(), model, true);
        item.setListener(this);
        if (!pictureRect.isEmpty()) {
            item.onLayout(new RectF(pictureRect));
        }
        items.add(item);
        // The new item is selected at once, so the listener hears the old item blur and then the
        // new one gain focus.
        select(item);
        invalidate();
    }

    public TextStickerView getCurrentItem() {
        return currentItem;
    }

    private void select(TextStickerView item) {
        // Selecting the current item again skips the blur. Passing null blurs the old item and
        // gives focus to nothing.
        if (currentItem != null && currentItem != item) {
            currentItem.setSelectedState(false);
            if (blurListener != null) {
                blurListener.onTextItemBlur(currentItem);
            }
        }
        currentItem = item;
        if (item != null) {
            item.setSelectedState(true);
            if (blurListener != null) {
                blurListener.onTextItemFocus(item);
            }
        }
        invalidate();
    }

    /**
     * Ends the text input of the current item.
     */
    public void commitEdit() {
        // Leaves currentItem unchanged and asks the listener to refresh its selection controls.
        editMode = false;
        if (blurListener != null) {
            blurListener.refreshSelection();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(int operation) {
        lastOperation = operation;
    }

    /**
     * Where the picture shows; the items keep their place relative to it.
     */
    public void setPicParam(RectF rect) {
        // A null rect empties pictureRect without laying out the items or redrawing.
        if (rect == null) {
            pictureRect.setEmpty();
            return;
        }
        updatePictureRect(rect);
    }

    public void updatePictureRect(RectF rect) {
        pictureRect.set(rect);
        for (TextStickerView item : items) {
            // Each item gets its own copy of the rect.
            item.onLayout(new RectF(rect));
        }
        invalidate();
    }

    public boolean isNetViewVisible() {
        return showNetView;
    }

    public void setShowNetView(boolean show) {
        showNetView = show;
        invalidate();
    }

    public void setCurrentText(String text) {
        if (currentItem != null) {
            // Null text becomes "", so the item always receives a string.
            currentItem.setText(text == null ? "" : text);
            invalidate();
        }
    }

    public void setCurrentTypeface(TypefaceInfo typeface) {
        if (currentItem != null) {
            currentItem.setTypeface(typeface);
            invalidate();
        }
    }

    public void setCurrentTextColor(int color) {
        if (currentItem != null) {
            currentItem.setFillColor(color);
            invalidate();
        }
    }

    public void setCurrentTextureId(String textureId) {
        if (currentItem != null) {
            currentItem.setPatternResource(textureId);
            invalidate();
        }
    }

    public void setCurrentTextOpacity(int opacity) {
        if (currentItem != null) {
            currentItem.setTextColor(opacity);
            invalidate();
        }
    }

    public void setCurrentTextBold(boolean bold) {
        if (currentItem != null) {
            currentItem.setBold(bold);
            invalidate();
        }
    }

    public void setCurrentTextItalic(boolean italic) {
        if (currentItem != null) {
            currentItem.setItalic(italic);
            invalidate();
        }
    }

    public void setCurrentTextAlignment(int alignment) {
        if (currentItem != null) {
            currentItem.setLineSpacing(alignment);
            invalidate();
        }
    }

    /**
     * 0 horizontal, 1 vertical text.
     */
    public void setDirection(int direction) {
        if (currentItem != null) {
            currentItem.setTextLayout(direction);
            invalidate();
        }
    }

    public void enableLetterSpacing() {
        setSpacing(1);
    }

    public void disableLetterSpacing() {
        setSpacing(0);
    }

    private void setSpacing(int level) {
        if (currentItem != null) {
            currentItem.setFontSizeLevel(level);
            invalidate();
        }
    }

    public void enableLineSpacing() {
        setLineSpacing(1);
    }

    public void disableLineSpacing() {
        setLineSpacing(0);
    }

    private void setLineSpacing(int level) {
        if (currentItem != null) {
            currentItem.setSpacingLevel(level);
            invalidate();
        }
    }

    public void enableShadow() {
        setShadow(true);
    }

    public void disableShadow() {
        setShadow(false);
    }

    private void setShadow(boolean on) {
        if (currentItem != null) {
            // Turning the shadow on sets an offset of 100; turning it off sets 0.
            currentItem.setShadowOffset(on ? 100 : 0);
            invalidate();
        }
    }

    /**
     * Draws the items, without handles, onto the bitmap (same size as this view less the bars).
     */
    public void renderTo(Bitmap bitmap) {
        renderTextItems(bitmap);
    }

    public void renderTextItems(Bitmap bitmap) {
        // Uses drawWithTransform, not the onDraw that state 2 uses on screen.
        Canvas canvas = new Canvas(bitmap);
        for (TextStickerView item : items) {
            item.drawWithTransform(canvas);
        }
    }

    /**
     * Shows an applied text layer; its matrix starts as identity.
     */
    public void setTextBitmap(Bitmap bitmap) {
        textBitmap = bitmap;
        // The reset keeps a new layer from being drawn with the previous layer's transform.
        bitmapMatrix.reset();
        invalidate();
    }

    public void applyTextBitmap(Bitmap bitmap) {
        setTextBitmap(bitmap);
        // Switches to state 1, so the bitmap is drawn instead of the items.
        setCanvasState(1);
    }

    public Matrix getBitmapMatrix() {
        return bitmapMatrix;
    }

    /**
     * Scales the applied text and the items about (px, py), e.g. when the picture's size changes.
     */
    public void scaleTextItems(float scale, float px, float py) {
        // The same factor scales both layers. For example, a scale of 0.5 about (540, 960) halves
        // the bitmap around that point and takes an item's text scale from 2.0 to 1.0.
        bitmapMatrix.postScale(scale, scale, px, py);
        for (TextStickerView item : items) {
            item.setScale(item.getTextScale() * scale);
        }
        invalidate();
    }

    public void reset() {
        // Returns to the start-up state 1 with no items or bitmap. The listener, pictureRect, grid
        // flag, editMode and lastOperation are kept.
        items.clear();
        currentItem = null;
        textBitmap = null;
        bitmapMatrix.reset();
        canvasState = 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasState == 1) {
            // A recycled bitmap cannot be drawn, so it is skipped.
            if (textBitmap != null && !textBitmap.isRecycled()) {
                canvas.drawBitmap(textBitmap, bitmapMatrix, bitmapPaint);
            }
            return;
        }
        // A fixed thirds grid: two vertical and two horizontal lines at 1/3 and 2/3 of the picture
        // rect.
        if (showNetView && !pictureRect.isEmpty()) {
            for (int i = 1; i < 3; i++) {
                float x = pictureRect.left + pictureRect.width() * i / 3;
                float y = pictureRect.top + pictureRect.height() * i / 3;
                canvas.drawLine(x, pictureRect.top, x, pictureRect.bottom, netPaint);
                canvas.drawLine(pictureRect.left, y, pictureRect.right, y, netPaint);
            }
        }
        // Samples the animation at the current time, applies it as the current item's angle, and
        // redraws until it finishes.
        if (rotateAnimation != null && currentItem != null) {
            currentItem.setRotationAngle(rotateAnimation.getValue(AnimationUtils.currentAnimationTimeMillis()));
            if (rotateAnimation.isFinished()) {
                rotateAnimation = null;
            } else {
                postInvalidateOnAnimation();
            }
        }
        for (TextStickerView item : items) {
            item.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside state 2, returning false lets touches reach the views behind this one.
        if (canvasState != 2) {
            return false;
        }
        // An item claims a gesture only on ACTION_DOWN. Later events go to that item alone.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Below the picture lies the tool's panel, under this canvas: its touches are the panel's.
            if (!pictureRect.isEmpty() && event.getY() > pictureRect.bottom) {
                return false;
            }
            touchedItem = null;
            // The current item is tried first, then the others from the top down.
            List<TextStickerView> order = new ArrayList<>(items);
            Collections.reverse(order);
            if (currentItem != null) {
                order.remove(currentItem);
                order.add(0, currentItem);
            }
            for (TextStickerView item : order) {
                if (item.onTouchEvent(event)) {
                    touchedItem = item;
                    break;
                }
            }
            // A touch on empty picture area clears the selection and blurs the current item.
            if (touchedItem == null) {
                select(null);
            }
        } else if (touchedItem != null) {
            touchedItem.onTouchEvent(event);
        }
        // Returning true keeps gestures that hit no item, so their later events do not reach the
        // views behind.
        invalidate();
        return true;
    }

    // OverlayItemListener: an item reports being selected, deselected, deleted or tapped, and its
    // reset button hands over the turn back to upright.

    @Override
    public void onItemRotated(OverlayItem item) {
        // The item that reports this becomes the selected one.
        select((TextStickerView) item);
    }

    @Override
    public void onItemDragged(OverlayItem item) {
        // Only the selected item clears the selection, through select, so the listener hears the
        // blur.
        if (item == currentItem) {
            select(null);
        }
    }

    @Override
    public void onItemPressed(OverlayItem item) {
        // Deleting the current item clears it without a blur call. The listener is asked to cancel
        // its colour selection instead.
        items.remove(item);
        if (item == currentItem) {
            currentItem = null;
            if (blurListener != null) {
                blurListener.cancelColorSelection();
            }
        }
        invalidate();
    }

    @Override
    public void onItemReleased(OverlayItem item) {
        // The releasing item is selected, with the usual focus call, and the listener is then
        // asked to open editing.
        select((TextStickerView) item);
        if (blurListener != null) {
            blurListener.onEditRequested();
        }
    }

    @Override
    public void onItemSelected(OverlayItem.TimedAnimation animation) {
        // A new animation replaces any one still running. onDraw applies it to whichever item is
        // current.
        rotateAnimation = animation;
        animation.start();
        invalidate();
    }

    @Override
    public void onItemDoubleTap(OverlayItem item) {
    }

    @Override
    public void onItemScaled(OverlayItem item) {
    }
}
