/*
 * Footer panel for the background feature, with two tabs: texture packages and aspect ratios. Each
 * tab is a horizontal RecyclerView that a DynamicHeightSwitcher animates in at a fixed height, and
 * both tab buttons stay disabled while that animation runs. A seek bar reports scale changes and a
 * store view reports taps. All three send events to one optional BackgroundToolListener. The host
 * fills the lists by calling setTexturePackageAdapter and initProportionList.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.StoreFeatureBase;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicItemDecoration;
import com.caldebex.fotorsdk.editor.widget.FeatureStoreView;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.expandrv.ExpandItemAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BackgroundToolPanel extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, Animator.AnimatorListener {

    /**
     * May be null. Each callback site checks it before calling, so events that arrive before
     * setToolClickListener are dropped.
     */
    private BackgroundToolListener toolListener;

    /**
     * Both tab ids are stored as button tags, read back in onClick, and matched in
     * refreshCurrentTab.
     */
    private final int textureTabId = 1;

    private final int proportionTabId = 2;

    private FotorImageButton textureButton, proportionButton;

    /**
     * Holds the button that is currently selected, so onClick can ignore a repeat tap and deselect
     * the previous button.
     */
    private View selectedTab;

    private FeatureStoreView storeView;

    private DynamicHeightSwitcher switcher;

    private int selectedTabId;

    private int footerListHeight;

    private RecyclerView textureRecycler;

    private RecyclerView proportionRecycler;

    private FotorTextView scaleText;

    private SeekBar scaleSeekBar;

    /**
     * This order is the display order, and its first entry, original, is the initial selection in
     * initProportionList.
     */
    private final CropRatio[] ratios = new CropRatio[]{
            CropRatio.CROP_ORIGINAL,
            CropRatio.CROP_1_1,
            CropRatio.CROP_2_3,
            CropRatio.CROP_3_4,
            CropRatio.CROP_4_5,
            CropRatio.CROP_5_7,
            CropRatio.CROP_9_16,
            CropRatio.CROP_3_2,
            CropRatio.CROP_4_3,
            CropRatio.CROP_5_4,
            CropRatio.CROP_7_5,
            CropRatio.CROP_16_9
    };

    private BackgroundProportionAdapter proportionAdapter;

    public BackgroundToolPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        footerListHeight = getResources().getDimensionPixelSize(R.dimen.fotor_background_footer_list_height);

        // The layout is inflated without attaching it, and is added to this panel with
        // match-parent params at the end of initView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fotor_background_footer_tool_panel_layout, this, false);
        textureButton = rootView.findViewById(R.id.fotor_background_button_texture);
        proportionButton = rootView.findViewById(R.id.fotor_background_button_proportion);
        scaleText = rootView.findViewById(R.id.fotor_background_scale_text);
        storeView = rootView.findViewById(R.id.store_view);
        storeView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (toolListener != null) {
                    toolListener.onStoreClick();
                }
                Analytics.trackEvent("edit_store_click", "item", "background_tab");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        scaleSeekBar = rootView.findViewById(R.id.fotor_background_scale_seek);
        switcher = rootView.findViewById(R.id.fotor_background_switcher);

        // Must be set before refreshCurrentTab so the texture list is the first one switched in.
        selectedTabId = textureTabId;

        textureRecycler = new RecyclerView(context);
        proportionRecycler = new RecyclerView(context);


        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager proportionLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        textureRecycler.setLayoutManager(textureLayoutManager);
        textureRecycler.addItemDecoration(new MosaicItemDecoration(10));
        ExpandItemAnimator itemAnimator = new ExpandItemAnimator();
        // With change animations off, rebinding an item (for example on a selection change)
        // updates it in place instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        textureRecycler.setItemAnimator(itemAnimator);
        proportionRecycler.setLayoutManager(proportionLayoutManager);

        // This also sends the tab analytics event with "package_list" once, when the panel is
        // built.
        refreshCurrentTab();

        textureButton.setOnClickListener(this);
        textureButton.setTag(textureTabId);

        proportionButton.setOnClickListener(this);
        proportionButton.setTag(proportionTabId);

        // Runs before the seek bar listener is attached, and setProgress from code is not flagged
        // as from the user, so the host is not told about the reset.
        resetScale();
        scaleSeekBar.setOnSeekBarChangeListener(this);
        // Keeps the visible selection in line with selectedTabId, which is set to texture above.
        textureButton.setSelected(true);
        selectedTab = textureButton;
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void refreshCurrentTab() {
        // If selectedTabId matches neither tab, nothing is switched, but the event is still sent
        // as "package_list".
        String item = "package_list";
        if (selectedTabId == textureTabId) {
            // This panel is passed as the animator listener so the tab buttons are disabled for
            // the length of the switch.
            switcher.switchViewWithListener(textureRecycler, footerListHeight, this);
            item = "package_list";
        } else if (selectedTabId == proportionTabId) {
            switcher.switchViewWithListener(proportionRecycler, footerListHeight, this);
            item = "aspect_ratios";
        }
        Analytics.trackEvent("edit_background_tab_click", "item", item);
    }


    public void scrollToPosition(final int position) {
        if (textureRecycler != null) {
            // Posting waits for pending layout, such as a newly set adapter, so the scroll lands
            // on the laid-out list.
            textureRecycler.post(new Runnable() {
                @Override
                public void run() {
                    textureRecycler.scrollToPosition(position);
                }
            });
        }
    }

    public void resetScale() {
        // Progress 30 plus the 50 offset in onProgressChanged gives 80, which matches the text set
        // here.
        scaleSeekBar.setProgress(30);
        scaleText.setText(String.format(Locale.getDefault(), "%d%%", 80));
    }

    public RecyclerView getRecycleTexture() {
        return textureRecycler;
    }

    /**
     * Each call replaces the adapter and resets the selection to original. The listener is not
     * told about this initial selection.
     */
    public void initProportionList(int originalWidth, int originalHeight) {
        proportionAdapter = new BackgroundProportionAdapter(originalWidth, originalHeight);
        List<CropRatio> crop = Arrays.asList(ratios);
        proportionAdapter.addData(crop);
        proportionRecycler.setAdapter(proportionAdapter);
        proportionAdapter.setSelectedRatio(crop.get(0));
        proportionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CropRatio ratio = proportionAdapter.getItem(position);
                // Skips the click when the adapter returns no item for that position.
                if (ratio != null) {
                    proportionAdapter.setSelectedRatio(ratio);
                    if (toolListener!=null) {
                        toolListener.onRatioSelected(ratio);
                    }
                    // Centring happens after the selection refresh, so the selected button scrolls
                    // to the middle of the list.
                    StoreFeatureBase.scrollToCenter(proportionRecycler, position);
                }
            }
        });
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Stops a second tab change from starting while the switcher is still animating.
        textureButton.setEnabled(false);
        proportionButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textureButton.setEnabled(true);
        proportionButton.setEnabled(true);
    }

    /**
     * Nothing is needed here: an Animator calls onAnimationEnd after a cancel too, and that
     * re-enables the buttons.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the tab that is already selected is tracked, but it neither switches nor sends
        // the tab event.
        if (selectedTab == v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = v;
        selectedTab.setSelected(true);
        // Unboxes the Integer tag set in initView.
        selectedTabId = (int) v.getTag();
        refreshCurrentTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic changes such as resetScale, so only drags reach the listener.
        if (!fromUser) {
            return;
        }
        // Progress is offset by 50 to give the scale in percent
        int value = progress + 50;
        // For example, progress 30 gives value 80, the text "80%" and a ratio of 0.8f.
        float ratio = value / 100f;
        scaleText.setText(String.format(Locale.getDefault(), "%d%%", value));
        if (toolListener != null) {
            // The recycle flag is always true from this panel.
            toolListener.onScaleChanged(ratio, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tracked once when the drag ends, not on each progress step.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    public void setStoreDot(boolean showDot) {
        storeView.setShowDot(showDot);
    }

    public void setTexturePackageAdapter(BackgroundTextureAdapter adapter) {
        if (textureRecycler != null) {
            // The adapter receives the recycler before it is attached.
            adapter.setRecyclerView(textureRecycler);
            textureRecycler.setAdapter(adapter);
        }
    }

    public void setToolClickListener(BackgroundToolListener toolClickListener) {
        this.toolListener = toolClickListener;
    }
}
