package com.caldebex.fotorsdk;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the SDK's screens. It can put a tool bar with a back arrow and a title above the
 * content, and can lay the content out under a transparent status bar.
 */
public class FotorBaseActivity extends AppCompatActivity {
    static final long TITLE_FADE_DURATION = 300;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FrameLayout contentFrame;

    /**
     * 1 keeps the tool bar away (the default), 0 shows it.
     */
    protected int shouldHideToolbar() {
        return 1;
    }

    /**
     * Whether the content is laid out under a transparent status bar, with getSystemUiFlags.
     */
    protected boolean isFullScreenEnabled() {
        return false;
    }

    /**
     * Whether the status bar takes the theme's dark primary colour.
     */
    protected boolean isStatusBarTintEnabled() {
        return true;
    }

    protected int getSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    /**
     * The tool bar's back arrow was tapped.
     */
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreenEnabled()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags());
        } else if (isStatusBarTintEnabled()) {
            TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimaryDark});
            getWindow().setStatusBarColor(a.getColor(0, Color.BLACK));
            a.recycle();
        }
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Builds the tool bar and the frame below it on first use, when the tool bar is wanted.
     */
    private ViewGroup frame() {
        if (shouldHideToolbar() != 0) {
            return null;
        }
        if (contentFrame == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(new ContextThemeWrapper(this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
            TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize, androidx.appcompat.R.attr.colorPrimary});
            int height = a.getDimensionPixelSize(0, 0);
            toolbar.setBackgroundColor(a.getColor(1, Color.DKGRAY));
            a.recycle();
            toolbarTitle = new TextView(toolbar.getContext());
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            toolbarTitle.setSingleLine();
            toolbar.addView(toolbarTitle, new Toolbar.LayoutParams(Gravity.START | Gravity.CENTER_VERTICAL));
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            contentFrame = new FrameLayout(this);
            root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle.setText(getTitle());
        }
        contentFrame.removeAllViews();
        return contentFrame;
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup frame = frame();
        if (frame == null) {
            super.setContentView(layoutResID);
        } else {
            getLayoutInflater().inflate(layoutResID, frame, true);
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup frame = frame();
        if (frame == null) {
            super.setContentView(view, params);
        } else {
            frame.addView(view, params);
        }
    }

    /**
     * A screen that sets a tool bar of its own takes it instead of the built-in one.
     */
    @Override
    public void setSupportActionBar(Toolbar bar) {
        if (toolbar != null && bar != toolbar) {
            toolbar.setVisibility(View.GONE);
        }
        super.setSupportActionBar(bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The built-in tool bar, or null when the screen does not show it.
     */
    protected Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarTitle(CharSequence title) {
        setToolbarTitle(title, false);
    }

    /**
     * Sets the title of the built-in tool bar, or of the activity when there is none; animate
     * fades the new title in.
     */
    protected void setToolbarTitle(CharSequence title, boolean animate) {
        setTitle(title);
        if (toolbarTitle == null) {
            return;
        }
        toolbarTitle.setText(title);
        if (animate) {
            toolbarTitle.setAlpha(0f);
            toolbarTitle.animate().alpha(1f).setDuration(TITLE_FADE_DURATION).start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
