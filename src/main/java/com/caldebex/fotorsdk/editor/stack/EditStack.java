package com.caldebex.fotorsdk.editor.stack;

import android.content.Context;

import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.filter.params.BaseParams;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The editor's undo / redo history: step 0 is the source picture, each later step one applied
 * edit (a bitmap step, or a text step). A push drops the steps that were undone; their files go
 * when deleteFiles is set.
 */
public class EditStack {

    public interface StackListener {
        void onUndo(StackBitmapItem oldItem, StackBitmapItem newItem);

        void onRedo(StackBitmapItem oldItem, StackBitmapItem newItem);
    }

    private final List<StackBitmapItem> steps = new ArrayList<>();
    private final boolean deleteFiles;
    /**
     * -1 while empty. Otherwise it is the index of the step shown, with 0 being the source
     * picture.
     */
    private int current = -1;
    private StackListener listener;

    public EditStack(Context context, boolean deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    public void setListener(StackListener listener) {
        this.listener = listener;
    }

    public void push(StackBitmapItem step) {
        // Drops the undone steps first, so the new step follows the current one. With 5 steps and
        // current 2, steps 3 and 4 are discarded and the new step becomes index 3.
        while (steps.size() > current + 1) {
            discard(steps.remove(steps.size() - 1));
        }
        steps.add(step);
        current = steps.size() - 1;
    }

    public boolean canUndo() {
        // Step 0 is the source picture, so undo never goes past it.
        return current > 0;
    }

    public boolean canRedo() {
        return current < steps.size() - 1;
    }

    /**
     * Steps back one edit and returns the step now current, or null at the source picture.
     */
    public StackBitmapItem undo() {
        if (!canUndo()) {
            return null;
        }
        // old is the step being left. current is decremented before now is read.
        StackBitmapItem old = steps.get(current--);
        StackBitmapItem now = steps.get(current);
        if (listener != null) {
            listener.onUndo(old, now);
        }
        return now;
    }

    /**
     * Steps forward one undone edit and returns it, or null when none was undone.
     */
    public StackBitmapItem redo() {
        if (!canRedo()) {
            return null;
        }
        StackBitmapItem old = steps.get(current++);
        StackBitmapItem now = steps.get(current);
        if (listener != null) {
            listener.onRedo(old, now);
        }
        return now;
    }

    public StackBitmapItem getStep(int index) {
        return index >= 0 && index < steps.size() ? steps.get(index) : null;
    }

    /**
     * The first params of the current step.
     */
    public BaseParams getLastParams() {
        StackBitmapItem step = getStep(current);
        return step != null && step.params != null && step.params.length > 0 ? step.params[0] : null;
    }

    /**
     * The text of the latest text step up to the current one, or null.
     */
    public TextsParams getTextsParams() {
        for (int i = current; i >= 0; i--) {
            StackBitmapItem step = steps.get(i);
            // Skips steps whose isDirty is false and steps whose first params are not TextsParams.
            if (step.isDirty() && step.params != null && step.params.length > 0 && step.params[0] instanceof TextsParams) {
                return (TextsParams) step.params[0];
            }
        }
        return null;
    }

    /**
     * The steps from the source up to the current one.
     */
    public LinkedList<StackBitmapItem> getSteps() {
        // A new list holding step 0 up to current; undone steps are left out.
        return new LinkedList<>(steps.subList(0, current + 1));
    }

    public void clear() {
        for (StackBitmapItem step : steps) {
            discard(step);
        }
        steps.clear();
        current = -1;
    }

    public void release() {
        clear();
        listener = null;
    }

    private void discard(StackBitmapItem step) {
        // Files are deleted only when deleteFiles is set. The result of delete is ignored.
        if (deleteFiles && step.bitmapPath != null) {
            new File(step.bitmapPath).delete();
        }
    }
}
