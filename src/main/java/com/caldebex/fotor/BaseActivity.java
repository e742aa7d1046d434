package com.caldebex.fotor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.caldebex.fotor.utils.AppUtils;
import com.caldebex.fotorsdk.FotorBaseActivity;

/**
 * Base of the app's screens: a tool bar with a back arrow and an animated title unless the
 * screen brings its own, and the system UI flags of the window.
 */
public class BaseActivity extends FotorBaseActivity {

    /**
     * The screen's tool bar: the built-in one, or the one it set with setSupportActionBar.
     */
    protected Toolbar actionBar;
    /**
     * True from onCreate until onDestroy; callbacks that arrive late check it before touching the
     * screen.
     */
    public boolean isCreated;
    /**
     * This screen, for the callbacks inside it to hand on.
     */
    protected final BaseActivity activity = this;
    private OrientationEventListener orientationListener;
    /**
     * -1 means no orientation has been seen yet, so the first reading is always reported.
     */
    private int lastOrientation = -1;

    /**
     * Whether the screen shows the tool bar of this base; false when its layout has its own.
     */
    protected boolean usesSystemActionBar() {
        return true;
    }

    @Override
    protected int shouldHideToolbar() {
        // 0 shows the base tool bar and 1 hides it.
        return usesSystemActionBar() ? 0 : 1;
    }

    /**
     * The back arrow of the tool bar was tapped.
     */
    protected void onActionBarBackClick() {
        // onNavigateBack also goes through here, so overriding this covers both the arrow and
        // navigation back.
        onBackPressed();
    }

    @Override
    protected void onNavigateBack() {
        onActionBarBackClick();
    }

    protected int getDefaultSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    public void setSystemUiVisibility(int flags) {
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Applies the default system UI flags when the screen is created; a screen that sets its own
     * leaves this empty.
     */
    protected void applyDefaultSystemUi() {
        setSystemUiVisibility(getDefaultSystemUiFlags());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and cleared before super.onDestroy, so isCreated is true only
        // in between.
        isCreated = true;
        applyDefaultSystemUi();
    }

    @Override
    protected void onDestroy() {
        isCreated = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is made once and reused. It is enabled on each resume and disabled on each
        // pause, so no readings arrive while the screen is not in front.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int degrees) {
                    int orientation = AppUtils.mapOrientation(degrees);
                    // Only a change of the mapped orientation is reported, not every degree
                    // reading.
                    if (orientation != lastOrientation) {
                        lastOrientation = orientation;
                        // The display rotation is read at the moment of the change.
                        BaseActivity.this.onOrientationChanged(orientation,
                                getWindowManager().getDefaultDisplay().getRotation());
                    }
                }
            };
        }
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * The device turned: orientation is its angle taken to the nearest of 0, 90, 180 and 270, and
     * rotation the display's Surface rotation.
     */
    protected void onOrientationChanged(int orientation, int rotation) {
    }

    /**
     * Full screen: no tool bar, and status and navigation bars hidden until swiped in.
     */
    protected void enterImmersiveMode() {
        // There may be no support action bar to hide.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The default flags are kept. IMMERSIVE_STICKY lets a swipe show the bars for a moment and
        // then hides them again. The LAYOUT_ flags keep the content from moving when the bars come
        // and go.
        setSystemUiVisibility(getDefaultSystemUiFlags() | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public void setSupportActionBar(Toolbar bar) {
        super.setSupportActionBar(bar);
        // Keeps actionBar on the tool bar the screen set, not only the built-in one.
        actionBar = bar;
    }

    protected void setTitleWithAnimation(CharSequence title) {
        setToolbarTitle(title, true);
    }

    /**
     * Puts a view, such as a done button, at the end of the tool bar.
     */
    protected void addCustomContentView(View view) {
        Toolbar toolbar = getToolbar();
        // A screen without a tool bar gets nothing added.
        if (toolbar != null) {
            toolbar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }
}
