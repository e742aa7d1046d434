package com.caldebex.fotor.widget.tagview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.TagviewItemBinding;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping row of tag chips. While editing, each chip shows its delete control and an input at
 * the end takes new tags (one per done action); editing starts with showInput(true) or a tap on
 * the editor and ends with finishEditing, which keeps the tag still typed and reports the tags.
 */
public class FOTagEditor extends FlexboxLayout {

    /** Tag events; a listener overrides the ones it needs. */
    public interface OnTagChangedListener {
        default void onTagAdded(FOTag tag, int position) { }

        default void onTagRemoved(FOTag tag) { }

        /** Editing ended with these tags. */
        default void onTagsChanged(List<FOTag> tags) { }

        /** setTags replaced these tags. */
        default void onTagsReplaced(List<FOTag> oldTags) { }

        default void onTagsCleared() { }

        /** The done action was taken on an empty input: the host should end editing. */
        default void onEditFinishRequested() { }
    }

    public interface OnTagDeleteListener {
        boolean canDeleteTag(FOTag tag);
    }

    public interface OnTagClickListener {
        void onTagClick(FOTag tag, int position);
    }

    public interface OnExpandableListener {
        void onExpandChanged(boolean expand);
    }

    /**
     * Invariant: child i is the chip of tags.get(i), and the input is always the last child, so
     * there are tags.size() + 1 children.
     */
    private final List<FOTag> tags = new ArrayList<>();
    private final EditText input;
    private boolean editing;
    private OnTagChangedListener tagChangedListener;
    private OnTagDeleteListener tagDeleteListener;
    private OnTagClickListener tagClickListener;
    private OnExpandableListener expandableListener;

    public FOTagEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setHint(R.string.upload_picture_add_tag_hint);
        input.setVisibility(GONE);
        // event is null for IME actions; the Enter key check covers hardware keyboards.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onInputDone();
                return true;
            }
            return false;
        });
        addView(input);
        // A tap on the editor outside the chips starts editing.
        setOnClickListener(v -> showInput(true));
    }

    private void onInputDone() {
        // Trimmed text is used. An empty input asks the host to end editing instead of adding a
        // tag.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            if (tagChangedListener != null) {
                tagChangedListener.onEditFinishRequested();
            }
        } else {
            input.setText("");
            addTag(text);
        }
    }

    public void setOnTagChangedListener(OnTagChangedListener listener) {
        this.tagChangedListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.tagDeleteListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnExpandableListener(OnExpandableListener listener) {
        this.expandableListener = listener;
    }

    public void setOnEditTextFocusChangeListener(OnFocusChangeListener listener) {
        input.setOnFocusChangeListener(listener);
    }

    /** A copy of the tags, in order. */
    public List<FOTag> getTags() {
        return new ArrayList<>(tags);
    }

    /**
     * Tags are compared by text only; the colours are ignored. addTag does not check for
     * duplicates.
     */
    public boolean containsTag(FOTag tag) {
        for (FOTag t : tags) {
            if (TextUtils.equals(t.text, tag.text)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a tag of this text at the end; blank text adds none. */
    public void addTag(String text) {
        // Null or blank text is ignored, and tags are stored trimmed.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        addTag(new FOTag(text.trim()));
    }

    private void addTag(FOTag tag) {
        tags.add(tag);
        // The chip's index matches the tag's index in the list, which keeps it just before the
        // input.
        addView(createChip(tag), tags.size() - 1);
        if (tagChangedListener != null) {
            tagChangedListener.onTagAdded(tag, tags.size() - 1);
        }
    }

    public void addTags(String[] texts) {
        for (String text : texts) {
            addTag(text);
        }
    }

    public void setTags(String[] texts) {
        List<FOTag> list = new ArrayList<>();
        for (String text : texts) {
            if (text != null && !text.trim().isEmpty()) {
                list.add(new FOTag(text.trim()));
            }
        }
        setTags(list);
    }

    public void setTags(List<FOTag> list) {
        // The copy is taken before clearing so the listener gets the former tags. The list's
        // entries are neither trimmed nor filtered, and no onTagAdded is sent for them.
        List<FOTag> old = getTags();
        removeChips();
        for (FOTag tag : list) {
            tags.add(tag);
            addView(createChip(tag), tags.size() - 1);
        }
        if (tagChangedListener != null) {
            tagChangedListener.onTagsReplaced(old);
        }
    }

    /** Removes every tag; notify tells the listener. */
    public void clearTags(boolean notify) {
        removeChips();
        if (notify && tagChangedListener != null) {
            // Clearing does not change edit mode.
            tagChangedListener.onTagsCleared();
        }
    }

    private void removeChips() {
        tags.clear();
        // Removes every child but the last one, the input.
        removeViews(0, getChildCount() - 1);
    }

    private View createChip(FOTag tag) {
        TagviewItemBinding chip = TagviewItemBinding.inflate(LayoutInflater.from(getContext()), this, false);
        chip.tagItemContain.setText(tag.text);
        if (tag.layoutColor != 0) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(tag.layoutColorPress));
            background.addState(new int[0], new ColorDrawable(tag.layoutColor));
            chip.getRoot().setBackground(background);
        }
        // A new chip's delete control follows the current mode.
        chip.tagItemDelete.setVisibility(editing ? VISIBLE : GONE);
        chip.tagItemDelete.setOnClickListener(v -> removeTag(tag));
        chip.getRoot().setOnClickListener(v -> {
            if (tagClickListener != null) {
                // The position is looked up at click time because indexes shift when tags are
                // removed. FOTag does not override equals, so indexOf finds this exact tag even
                // when texts repeat.
                tagClickListener.onTagClick(tag, tags.indexOf(tag));
            }
        });
        return chip.getRoot();
    }

    private void removeTag(FOTag tag) {
        // The delete listener can veto the removal.
        if (tagDeleteListener != null && !tagDeleteListener.canDeleteTag(tag)) {
            return;
        }
        // By the child-order invariant, the tag's list index is also its chip's child index.
        int index = tags.indexOf(tag);
        tags.remove(index);
        removeViewAt(index);
        if (tagChangedListener != null) {
            tagChangedListener.onTagRemoved(tag);
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Starts editing (shows the input, focused, and the chips' delete controls) or ends it without
     * reporting the tags.
     */
    public void setEditMode(boolean editing) {
        // Returns early when the mode is unchanged, so the expandable listener is not told twice.
        if (this.editing == editing) {
            return;
        }
        this.editing = editing;
        input.setVisibility(editing ? VISIBLE : GONE);
        for (int i = 0; i < tags.size(); i++) {
            // The loop relies on children 0 to tags.size() - 1 being chips.
            TagviewItemBinding.bind(getChildAt(i)).tagItemDelete.setVisibility(editing ? VISIBLE : GONE);
        }
        if (expandableListener != null) {
            expandableListener.onExpandChanged(editing);
        }
    }

    /** Starts editing with the keyboard on the input, or ends editing as setEditMode(false). */
    public void showInput(boolean show) {
        setEditMode(show);
        if (show) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, 0);
            }
        }
    }

    /** Ends editing: the text still in the input becomes a tag, and the listener gets the tags. */
    public void finishEditing() {
        // Does nothing when not editing, so onTagsChanged fires only when an editing session ends
        // here.
        if (!editing) {
            return;
        }
        // The text is not trimmed here; addTag trims it and drops blank text.
        String pending = input.getText().toString();
        input.setText("");
        addTag(pending);
        // The new chip is created while editing is still on, so it is made with its delete control
        // visible; setEditMode(false) then hides it along with the others.
        setEditMode(false);
        if (tagChangedListener != null) {
            tagChangedListener.onTagsChanged(getTags());
        }
    }
}
