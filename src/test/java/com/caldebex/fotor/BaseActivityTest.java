/*
 * Checks under Robolectric how BaseActivity gives its screens a tool bar, using two small
 * subclasses as screens: one keeps the default and one returns false from usesSystemActionBar.
 * Each test builds its screen with setupActivity. It then finds the bar by walking the window's
 * decor view with toolbarOf, and asserts on the bar's visibility, the title, the bar's children
 * and the back callback.
 */
package com.caldebex.fotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A screen that keeps the default bar and sets its title through setTitleWithAnimation. It
     * counts each call to onActionBarBackClick in backClicks, so a test can see that the home item
     * reaches it.
     */
    public static class TitledScreen extends BaseActivity {
        int backClicks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            setTitleWithAnimation("Details");
            addCustomContentView(new TextView(this));
        }

        @Override
        protected void onActionBarBackClick() {
            backClicks++;
        }
    }

    public static class OwnBarScreen extends BaseActivity {
        @Override
        protected boolean usesSystemActionBar() {
            return false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    /** The first tool bar in the screen's views, or null. */
    static Toolbar toolbarOf(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        // The search is depth-first in child order. The first match in a subtree is returned, so
        // with two bars the one earlier in the tree wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = toolbarOf(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsItsToolBarWithTitleAndBackArrow() {
        TitledScreen screen = Robolectric.setupActivity(TitledScreen.class);
        Toolbar toolbar = toolbarOf(screen.getWindow().getDecorView());
        assertNotNull(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("Details", screen.getTitle().toString());
        // Two or more children are taken to be the title plus the back arrow named in the test.
        assertTrue(toolbar.getChildCount() >= 2);
        // Selecting the android.R.id.home item is expected to end in exactly one
        // onActionBarBackClick.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(1, screen.backClicks);
    }

    @Test
    public void screenWithItsOwnBarGetsNone() {
        OwnBarScreen screen = Robolectric.setupActivity(OwnBarScreen.class);
        assertNull(toolbarOf(screen.getWindow().getDecorView()));
        assertNull(screen.getSupportActionBar());
    }

    @Test
    public void ownToolBarReplacesTheBuiltInOne() {
        TitledScreen screen = Robolectric.setupActivity(TitledScreen.class);
        Toolbar builtIn = toolbarOf(screen.getWindow().getDecorView());
        // builtIn is the bar found before the replacement. After setSupportActionBar with a new
        // bar, the old one is expected to stay in the tree but as GONE.
        screen.setSupportActionBar(new Toolbar(screen));
        assertEquals(View.GONE, builtIn.getVisibility());
    }
}
