/*
 * Checks the static selection store in ImageSelectionUtils. It caps picks at nine, tells each
 * registered listener after every change whether the cap is reached, and keeps picked ids in the
 * order they were added. Because this state is static, tearDown unregisters the listener and
 * clears the selection so later tests start empty.
 */
package com.caldebex.fotorsdk.imagepicker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSelectionUtilsTest {

    private final List<Boolean> heard = new ArrayList<>();
    /**
     * Records, in order, each limit-reached flag the listener is given.
     */
    private final ImageSelectionUtils.SelectionListener listener = heard::add;

    @After
    public void tearDown() {
        ImageSelectionUtils.removeListener(listener);
        ImageSelectionUtils.clearSelection();
    }

    @Test
    public void atMostNinePicturesArePickedAndTheListenersHearWhenTheLimitIsReached() {
        ImageSelectionUtils.clearSelection();
        ImageSelectionUtils.addListener(listener);
        for (int id = 1; id <= 9; id++) {
            assertTrue(ImageSelectionUtils.addSelection(id, null));
        }
        assertFalse(ImageSelectionUtils.addSelection(10, null));
        assertFalse(ImageSelectionUtils.isSelected(10));
        assertEquals(9, ImageSelectionUtils.getSelectedCount());
        assertEquals(Boolean.TRUE, heard.get(heard.size() - 1));
        // Index 7 is the eighth add, which is still below the cap and so reports false; the ninth
        // add reports true.
        assertEquals(Boolean.FALSE, heard.get(7));

        ImageSelectionUtils.removeSelection(4);
        assertEquals(Boolean.FALSE, heard.get(heard.size() - 1));
        assertTrue(ImageSelectionUtils.addSelection(10, null));
        // Removing 4 frees a slot and 10 is appended at the end, because the key set keeps
        // insertion order rather than sorting.
        assertEquals(Arrays.asList(1, 2, 3, 5, 6, 7, 8, 9, 10),
                new ArrayList<>(ImageSelectionUtils.getSelectedImageUris().keySet()));
    }
}
