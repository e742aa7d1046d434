/*
 * Sets up ItemTouchHelper for drag-only, horizontal reordering with a scale effect. Long-press
 * drag and swipe are off, so a drag starts only when ItemTouchHelper.startDrag is called.
 * Selecting an item scales it up to 1.1 and releasing scales it back to 1.0. Each move is sent to
 * the listener, which may refuse it.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect.utils;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectItemListener;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class FxItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(FxItemTouchHelperCallback.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Only one scale animation runs at a time; a new one cancels the previous one and starts from
     * a fixed value, not the current scale.
     */
    private ValueAnimator scaleAnimator;
    private FxEffectItemListener dragListener;

    public FxItemTouchHelperCallback(FxEffectItemListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging has to be started by calling ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    private void animateScale(final View view, float start, float end) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        scaleAnimator = ValueAnimator.ofFloat(start, end);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        scaleAnimator.setDuration(200);
        scaleAnimator.start();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LOGGER.debug("clearView ---->");
        View itemView = viewHolder.itemView;
        animateScale(itemView, 1.1f, 1.0f);
        if (dragListener != null) {
            dragListener.onStartDrag(viewHolder);
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only left and right drags are allowed, and swipe flags are 0.
        int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (dragListener == null) {
            return false;
        }

        boolean ret = dragListener.onItemLongClick(target.getAdapterPosition());
        if (ret) {
            dragListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return ret;
    }

    /**
     * onSwiped 没有调用，这个方法也不会调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        LOGGER.debug("onSelectedChanged actionState " + actionState);
        // ItemTouchHelper passes a null holder when the state becomes idle, so this check also
        // keeps itemView from being read then.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            View itemView = viewHolder.itemView;
            animateScale(itemView, 1.0f, 1.1f);
            if (dragListener != null) {
                dragListener.onItemClick(viewHolder.itemView);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
