/*
 * Builds a bottom sticker panel: a button bar stacked above a DynamicHeightSwitcher that swaps
 * between a sticker browser (a category list and a 4-column item grid) and a palette (an alpha
 * slider and a color picker). Tool clicks show the chosen view at collapsed height. With the
 * sticker tool selected, vertical drags on the bar, or on a list already scrolled to its top,
 * animate the panel between its collapsed and expanded heights. One TouchTracker is shared by the
 * touch handlers and the animations: it stores the down point and blocks input while a height
 * animation runs. updateHeights must run before the tool layouts, lists and buttons are usable,
 * and color, alpha and store events go to the ToolListener.
 */
package com.caldebex.fotorsdk.editor.feature.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.FotorStickerColorPicker;
import com.caldebex.fotorsdk.filter.params.utils.ColorGrade;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.GradientSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StickerToolPanel extends LinearLayout implements FotorStickerColorPicker.ColorPickerListener, SeekBar.OnSeekBarChangeListener {
    private SparseArray<FotorImageButton> toolButtons;
    private int buttonWidth, buttonHeight;
    private int expandedHeight;//max expanded height
    private int collapsedHeight;//min expanded height
    private FotorLoggerFactory.FotorLogger logger;

    private DynamicHeightSwitcher heightSwitcher;
    private View paletteLayout;
    private View stickerLayout;
    private RecyclerView categoryList, itemList;
    private View colorLabel;

    private GradientSeekBar alphaSlider;
    private FotorStickerColorPicker colorPicker;
    /**
     * Last alpha slider value, starting at 100; it is restored whenever a tool view is shown or
     * the palette button is made visible.
     */
    private int paletteProgress = 100;
    /**
     * Stays 0 until the first tool click, even though the sticker button starts selected; after
     * that it is 1 for sticker or 2 for palette, matching the button tags and the toolButtons
     * keys.
     */
    private int selectedTool;
    private View dotView;
    private View buttonLayout;
    private ToolListener toolListener;

    /**
     * Tracks whether the height switcher was last animated to expandedHeight.
     */
    private boolean expanded = false;
    private TouchTracker touchTracker;

    public StickerToolPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initToolBar(context);
    }

    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks are ignored while a height animation runs, and so are clicks on the tool that
            // is already selected.
            if (touchTracker.isAnimating()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int tool = (Integer) v.getTag();
            if (tool == selectedTool) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Skips the deselect when no tool has been chosen yet, that is while selectedTool is
            // still 0.
            if (selectedTool > 0) {
                toolButtons.get(selectedTool).setSelected(false);
            }
            selectedTool = tool;
            toolButtons.get(selectedTool).setSelected(true);

            // Both tools open at collapsedHeight; only the palette branch also clears expanded.
            if (v.getId() == R.id.sticker_bottom_tool_button_sticker) {
                showToolView(collapsedHeight, stickerLayout);
                Analytics.trackEvent("edit_sticker_tab_click", "item", "package_list");
            } else if (v.getId() == R.id.sticker_bottom_tool_button_palette) {
                showToolView(collapsedHeight, paletteLayout);
                Analytics.trackEvent("edit_sticker_tab_click", "item", "edit");
                expanded = false;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void showToolView(int height, View layoutView) {
        heightSwitcher.switchViewWithListener(layoutView, height, touchTracker);
        // Restores the stored alpha; onProgressChanged won't notify the listener because this
        // change is not from the user.
        alphaSlider.setProgress(paletteProgress);
    }

    private void initPaletteView(Context context) {
        paletteLayout = LayoutInflater.from(context).inflate(R.layout.fotor_sticker_bottom_tool_palette_layout, heightSwitcher, false);
        alphaSlider = paletteLayout.findViewById(R.id.fotor_stickers_alpha_slider);
        ColorGrade.ColorTriple alphaModel = new ColorGrade.ColorTriple(Color.parseColor("#1e1e1e"), 0, Color.parseColor("#787878"));
        alphaSlider.setGradientModel(alphaModel);
        alphaSlider.setOnSeekBarChangeListener(this);

        colorPicker = paletteLayout.findViewById(R.id.fotor_stickers_color_picker);
        colorPicker.setColorPickerListener(this);
        colorLabel = paletteLayout.findViewById(R.id.fotor_stickers_color_tv);
        // The palette button stays disabled, as set in initToolBar, until this layout exists.
        toolButtons.get(2).setEnabled(true);
    }

    private void initStickerView(Context context) {
        stickerLayout = LayoutInflater.from(context).inflate(R.layout.fotor_sticker_bottom_tool_sticker_layout, heightSwitcher, false);
        categoryList = stickerLayout.findViewById(R.id.sticker_bottom_tool_sticker_category);
        categoryList.setLayoutManager(new LinearLayoutManager(context));

        itemList = stickerLayout.findViewById(R.id.sticker_bottom_tool_sticker_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        itemList.setLayoutManager(gridLayoutManager);
        // A null animator turns off RecyclerView item animations for the grid.
        itemList.setItemAnimator(null);
        toolButtons.get(1).setEnabled(true);
    }

    private void initToolBar(Context context) {
        setOrientation(VERTICAL);

        // The button bar is added before the height switcher, so in this vertical layout the
        // switchable content sits below the bar.
        buttonLayout = LayoutInflater.from(context).inflate(R.layout.fotor_sticker_bottom_tool_button_layout, this, false);
        FotorImageButton sticker = buttonLayout.findViewById(R.id.sticker_bottom_tool_button_sticker);
        FotorImageButton palette = buttonLayout.findViewById(R.id.sticker_bottom_tool_button_palette);
        FotorImageButton store = buttonLayout.findViewById(R.id.sticker_bottom_tool_button_store);
        dotView = buttonLayout.findViewById(R.id.dot);

        sticker.setSelected(true);
        sticker.setOnClickListener(toolClickListener);
        sticker.setTag(1);

        palette.setOnClickListener(toolClickListener);
        palette.setTag(2);

        // Both tool buttons stay disabled until updateHeights inflates their layouts.
        sticker.setEnabled(false);
        palette.setEnabled(false);

        store.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (toolListener != null) toolListener.onStoreClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(buttonLayout);
        // setElevation exists only from API 21; the 20 px elevation raises the bar above the
        // switcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buttonLayout.setElevation(20);
        }

        heightSwitcher = new DynamicHeightSwitcher(context);
        heightSwitcher.setAnimDuration(200);
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        addView(heightSwitcher, lp);

        toolButtons = new SparseArray<>(2);
        toolButtons.put(1, sticker);
        toolButtons.put(2, palette);

        buttonHeight = getResources().getDimensionPixelSize(R.dimen.fotor_sticker_bottom_tool_button_height);
        buttonWidth = getResources().getDimensionPixelSize(R.dimen.fotor_sticker_bottom_tool_button_width);

        touchTracker = new TouchTracker();

        // The palette button starts invisible; the color views are not touched here because they
        // are not inflated yet.
        updatePaletteVisibility(false, false);

        logger = FotorLoggerFactory.getLogger("StickerToolPanel", FotorLoggerFactory.LoggerType.CONSOLE);
    }

    private boolean isInButtonLayout(float px, float py) {
        // The hit area spans the bar's full height and runs from two button widths past the left
        // padding to one button width before the right padding. For example, a bar from 0 to 720
        // with no padding and 100 px buttons gives x from 200 to 620. The bar is a direct child,
        // so its bounds are in this panel's coordinates.
        RectF rectF = new RectF(buttonLayout.getLeft() + buttonLayout.getPaddingLeft() + buttonWidth * 2, buttonLayout.getTop(), buttonLayout.getRight() - buttonLayout.getPaddingRight() - buttonWidth, buttonLayout.getBottom());
        return rectF.contains(px, py);
    }

    private boolean handleVerticalDrag(float downX, float downY, float distanceY, boolean checkHit) {
        // Drags under 20 px are ignored. A down point of -1, set by TouchTracker after each
        // animation, means no gesture is tracked. Only the sticker tool can expand or collapse the
        // panel.
        if (Math.abs(distanceY) < 20) return false;
        if (downX < 0 || downY < 0) return false;
        if (selectedTool != 1) return false;

        if (itemList == null || categoryList == null) return false;
        logger.debug("distanceY = " + distanceY);
        boolean valid;
        // On the intercept path the gesture may belong to a list: if the down point lies within
        // categoryList's bounds that list must be at its top, otherwise itemList must be.
        if (checkHit) {
            RectF rectF = new RectF(categoryList.getLeft(), categoryList.getTop(), categoryList.getRight(), categoryList.getBottom());
            valid = rectF.contains(downX, downY);
            valid = isListAtTop(valid);
        } else {
            valid = true;
        }


        // A positive distance is a downward drag that collapses an expanded panel; a negative one
        // is an upward drag that expands a collapsed panel. Returning true tells the caller the
        // gesture was taken.
        if (expanded) {
            if (distanceY > 0 && valid) {
                setExpanded(false);
                return true;
            }
        } else {
            if (distanceY < 0 && valid) {
                setExpanded(true);
                return true;
            }
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed while the height animates, so no drag or click can start
        // mid-animation.
        if (touchTracker.isAnimating()) return true;
        logger.debug("onTouchEvent action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming the down inside the bar's hit area is what makes the following move events
            // arrive here.
            if (isInButtonLayout(event.getX(), event.getY())) {
                touchTracker.setDownX(event.getX());
                touchTracker.setDownY(event.getY());
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float distance = event.getY() - touchTracker.getDownY();
            // There is no list check on this path because the gesture started in this view.
            return handleVerticalDrag(touchTracker.getDownX(), touchTracker.getDownY(), distance, false);
        }
        return super.onTouchEvent(event);
    }

    private boolean isListAtTop(boolean isInCategoryList) {
        // canScrollVertically(-1) returns false when the list can't scroll further up, that is
        // when it sits at its top.
        return isInCategoryList ? !categoryList.canScrollVertically(-1) : !itemList.canScrollVertically(-1);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Passing touchTracker as the listener sets its animating flag for the whole animation,
        // which blocks touches and tool clicks.
        heightSwitcher.animateHeight(this.expanded ? expandedHeight : collapsedHeight, touchTracker);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (touchTracker.isAnimating()) return true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every down is recorded, including ones that go on to children, so a later move can
            // be measured against it.
            touchTracker.setDownX(event.getX());
            touchTracker.setDownY(event.getY());
            if (isInButtonLayout(touchTracker.getDownX(), touchTracker.getDownY())) {
                logger.debug("down in button layout");
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            logger.debug("onInterceptTouchEvent move");
            float distance = event.getY() - touchTracker.getDownY();
            // Returning true once a drag qualifies takes the rest of the gesture away from the
            // child lists.
            return handleVerticalDrag(touchTracker.getDownX(), touchTracker.getDownY(), distance, true);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void updateHeights(Context context, int containerHeight) {
        // Both heights leave out the button bar: a container of 1800 with buttonHeight 150 gives
        // 750 expanded and 450 collapsed.
        expandedHeight = (int) ((float) containerHeight / 2f - buttonHeight);
        collapsedHeight = (int) ((float) containerHeight / 3f - buttonHeight);

        // The layouts are inflated here rather than at construction. Adapter and background
        // setters do nothing before this call, and scroll calls have no list to act on. Calling it
        // again replaces the lists with new ones that have no adapters.
        initStickerView(context);
        initPaletteView(context);
    }

    public void setHasNewResource(boolean hasNew) {
        if (null != dotView) {
            dotView.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        }
    }

    public void updatePaletteVisibility(boolean visible, boolean showColor) {
        // INVISIBLE rather than GONE keeps the positions of the other buttons fixed; the palette
        // views are updated only when it is shown.
        toolButtons.get(2).setVisibility(visible ? VISIBLE : INVISIBLE);
        if (visible) {
            if (alphaSlider != null) {
                alphaSlider.setProgress(paletteProgress);
            }
            if (colorPicker != null) {
                colorPicker.setVisibility(showColor ? VISIBLE : GONE);
            }
            if (colorLabel != null) {
                colorLabel.setVisibility(showColor ? VISIBLE : GONE);
            }
        }
    }

    public void setToolBackground(Drawable drawable) {
        // Only the sticker layout is affected, and nothing happens before updateHeights.
        if (stickerLayout != null)
            stickerLayout.setBackground(drawable);
    }

    public void setToolBackgroundColor(int color) {
        if (stickerLayout != null)
            stickerLayout.setBackgroundColor(color);
    }

    public void setTool(int tool) {
        // Runs the normal click path, so it is ignored during an animation or for the current
        // tool. Only 1 or 2 are valid, because SparseArray.get returns null for any other key.
        toolButtons.get(tool).performClick();
    }

    public void setToolClickListener(ToolListener listener) {
        this.toolListener = listener;
    }

    public void setStickerCategoryAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (categoryList != null)
            categoryList.setAdapter(adapter);
    }

    public void setPaletteProgress(int progress) {
        this.paletteProgress = progress;
    }

    public void scrollCategoryToCenter(final int pos) {
        scrollListToCenter(categoryList, pos);
    }

    public void scrollListToCenter(final RecyclerView list, final int pos) {
        // Jumping first lets the target's holder exist after the next layout. The posted step then
        // scrolls so the item's center lands at half the current panel height. For example,
        // collapsed 450 gives a target of 225, and an item at y 400 that is 100 tall scrolls by
        // 225. If the holder is still missing, nothing scrolls.
        list.scrollToPosition(pos);
        list.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(pos);
                if (vh != null && vh.itemView != null) {
                    float scrollToY = (expanded ? expandedHeight : collapsedHeight) / 2f;
                    int scrollDis = (int) (vh.itemView.getY() + vh.itemView.getHeight() / 2f - scrollToY);
                    list.smoothScrollBy(0, scrollDis);
                }
            }
        });
    }

    public void scrollItemToCenter(final int pos) {
        scrollListToCenter(itemList, pos);
    }

    public void setStickerItemAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (itemList != null)
            itemList.setAdapter(adapter);
    }

    public void scrollItemTo(int pos) {
        // Jumps to the position without centering it, and it needs updateHeights to have run
        // first.
        itemList.scrollToPosition(pos);
    }

    @Override
    public void onColorPicked(int color) {
        if (toolListener != null) {
            toolListener.onColorSelected(color);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is stored on every change, programmatic ones included, but the listener hears
        // only changes made by the user.
        paletteProgress = progress;
        if (toolListener != null && fromUser) {
            toolListener.onAlphaChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the slider to analytics as a click when the user lets go.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * Receives store clicks, picked colors and alpha changes made by the user; the panel skips
     * each callback while no listener is set.
     */
    public interface ToolListener {
        void onStoreClicked();

        void onColorSelected(int color);

        void onAlphaChanged(int progress);
    }
}
