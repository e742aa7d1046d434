/*
 * Robolectric tests of FOTagEditor used as the content view of a plain Activity. Listeners write
 * each event as a string into a list, and texts joins tag texts with commas, so whole event
 * sequences are compared as single strings. One test covers typing, finishing and replacing tags;
 * the other covers the delete veto while editing.
 */
package com.caldebex.fotor.widget.tagview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.caldebex.designmobilecn.databinding.TagviewItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FOTagEditorTest {

    /**
     * Joins the tag texts in order; for example tags sky and sea give "sky,sea", and an empty list
     * gives "".
     */
    private static String texts(List<FOTag> tags) {
        List<String> list = new ArrayList<>();
        for (FOTag tag : tags) {
            list.add(tag.text);
        }
        return String.join(",", list);
    }

    /**
     * Built with a null attribute set and shown as the activity's content, so it is attached and
     * can lay out its children.
     */
    private static FOTagEditor editor() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FOTagEditor editor = new FOTagEditor(activity, null);
        activity.setContentView(editor);
        return editor;
    }

    @Test
    public void typedTagsAreAddedAndReportedWhenEditingEnds() {
        FOTagEditor editor = editor();
        List<String> events = new ArrayList<>();
        editor.setOnTagChangedListener(new FOTagEditor.OnTagChangedListener() {
            @Override
            public void onTagAdded(FOTag tag, int position) {
                events.add("added " + tag.text + "@" + position);
            }

            @Override
            public void onTagsChanged(List<FOTag> tags) {
                events.add("changed " + texts(tags));
            }

            @Override
            public void onEditFinishRequested() {
                events.add("finish requested");
            }
        });
        List<Boolean> expanded = new ArrayList<>();
        editor.setOnExpandableListener(expanded::add);
        editor.addTags(new String[]{"sky"});

        editor.performClick();
        assertTrue(editor.isEditing());
        // The text input is taken as the editor's last child.
        EditText input = (EditText) editor.getChildAt(editor.getChildCount() - 1);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText(" sea ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The first DONE adds the trimmed "sea" at position 1; the second, with the input now
        // empty, yields "finish requested" rather than another tag, as the expected events show.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input.setText("sun");
        // Finishing adds the pending "sun" and then reports a single "changed" event with the
        // whole list.
        editor.finishEditing();

        assertFalse(editor.isEditing());
        assertEquals(View.GONE, input.getVisibility());
        assertEquals("[added sky@0, added sea@1, finish requested, added sun@2, changed sky,sea,sun]",
                events.toString());
        // The expand listener got true when editing began and false when it ended.
        assertEquals("[true, false]", expanded.toString());

        // Replacing the tags after editing, as the screens do in onTagsChanged, reports no change.
        editor.setTags(new String[]{"a", " ", "b"});
        assertEquals("a,b", texts(editor.getTags()));
        assertEquals(5, events.size());
    }

    @Test
    public void onlyDeletableTagsLeaveWhileEditing() {
        FOTagEditor editor = editor();
        editor.setTags(new String[]{"old", "new"});
        // The delete listener returns false for "old", vetoing its removal.
        editor.setOnTagDeleteListener(tag -> !tag.text.equals("old"));
        TagviewItemBinding first = TagviewItemBinding.bind(editor.getChildAt(0));
        // Delete buttons stay hidden outside editing mode.
        assertEquals(View.GONE, first.tagItemDelete.getVisibility());

        editor.showInput(true);
        assertEquals(View.VISIBLE, first.tagItemDelete.getVisibility());
        first.tagItemDelete.performClick();
        // Both delete buttons are clicked, but only "new" leaves, because the listener refused
        // "old".
        TagviewItemBinding.bind(editor.getChildAt(1)).tagItemDelete.performClick();
        assertEquals("old", texts(editor.getTags()));
        assertTrue(editor.containsTag(new FOTag("old")));
    }
}
