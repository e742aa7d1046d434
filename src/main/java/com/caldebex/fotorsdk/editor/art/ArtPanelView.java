/*
 * Bottom control panel for the art editor with two tabs: a texture tab showing a horizontal
 * resource list, and a proportion tab showing restore, paint and erase tools. Taps from the tabs,
 * the tools and the list are routed to one PanelListener set by the host; without it the panel
 * only updates its own selection state. selectedView remembers the last clicked control, so a
 * second tap on the active tab is ignored. A picked list item is scrolled toward the middle, and
 * touchEnabled lets the host block every touch to the panel.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicItemDecoration;
import com.caldebex.fotorsdk.entity.DoubleExposurePackInfo;
import com.caldebex.fotorsdk.entity.DoubleFiltersPackInfo;
import com.caldebex.fotorsdk.entity.DuoTonePackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.FastClickUtils;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ArtPanelView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private PanelListener panelListener;

    private FotorImageButton textureButton;
    private FotorImageButton proportionButton;
    private FotorImageButton resetButton;
    private ArtResourceAdapter resourceAdapter;

    private LinearLayout tflPanel;
    private ImageView restoreIcon, eraseIcon, paintIcon;
    private TextView restoreText, eraseText, paintText;
    private LinearLayout restoreLayout, eraseLayout, paintLayout;

    /**
     * Last view handled by onClick, whatever the control; it is compared with the tab buttons to
     * skip repeat tab taps, and clearSelection resets it to null.
     */
    private View selectedView;

    /**
     * When false, dispatchTouchEvent drops every touch before it reaches the panel or its
     * children.
     */
    public boolean touchEnabled = true;

    public ArtPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_art_panel, this, true);
        recyclerView = findViewById(R.id.recycler_res);
        tflPanel = findViewById(R.id.ll_tfl_panel);
        textureButton = findViewById(R.id.fotor_background_button_texture);
        proportionButton = findViewById(R.id.fotor_background_button_proportion);
        resetButton = findViewById(R.id.reset_select_pic);

        restoreLayout = findViewById(R.id.ll_restore);
        paintLayout = findViewById(R.id.ll_paint);
        eraseLayout = findViewById(R.id.ll_erase);

        restoreIcon = findViewById(R.id.restore);
        eraseIcon = findViewById(R.id.tfl_erase);
        paintIcon = findViewById(R.id.tfl_paint);

        restoreText = findViewById(R.id.tv_restore);
        eraseText = findViewById(R.id.tv_erase);
        paintText = findViewById(R.id.tv_paint);

        textureButton.setOnClickListener(this);
        proportionButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        paintLayout.setOnClickListener(this);
        eraseLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new MosaicItemDecoration(SizeUtils.dp2px(6F)));
        // Runs during construction, before any listener can be set, so it only marks the texture
        // tab selected, shows the list and records textureButton as selectedView; no
        // onTextureSelected call is made.
        textureButton.performClick();


        // consumes clicks on the panel background
        setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (panelListener == null) {
            return;
        }
        // Relies on the adapter's data list, returned by getData(), being indexed by the clicked
        // position.
        ExpandData expandData = (ExpandData) baseQuickAdapter.getData().get(position);
        // Divider rows from the three pack types are headings, not selectable items, so taps on
        // them are ignored.
        if (expandData instanceof DoubleExposurePackInfo.DoubleExposureDivider || expandData instanceof DoubleFiltersPackInfo.DoubleFilterDivider || expandData instanceof DuoTonePackInfo.DuoToneInfoDivider) {
            return;
        }
        panelListener.onItemSelected(expandData);
        // Despite the name this is half the screen width, the horizontal center the tapped item is
        // scrolled toward.
        float screenWidth = DeviceUtils.getScreenWidth() / 2f;
        // The first and last positions are only scrolled into view instead of being centered.
        if (position == 0 || position == baseQuickAdapter.getItemCount() - 1) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            // Example: on a 1080 px screen the target is 540; an item at x 700 and 200 wide has
            // its center at 800, so the list scrolls by 260 px and brings that center to 540.
            float itemCenterX = view.getX() + view.getWidth() / 2f;
            float distance = itemCenterX - screenWidth;
            int smoothDistance = (int) distance;
            recyclerView.smoothScrollBy(smoothDistance, 0);
        }
    }

    public void selectProportion(){
        proportionButton.performClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means the event is neither passed to children nor consumed here.
        if(!touchEnabled){
            return touchEnabled;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears only the paint and erase icon states and the remembered view, so the next tab tap is
     * handled again and the next paint or erase tap is not treated as a reselection; the text
     * states are left as they are.
     */
    public void clearSelection() {
        selectedView = null;
        paintIcon.setSelected(false);
        eraseIcon.setSelected(false);
    }

    public void triggerResponseErase() {
        eraseLayout.performClick();
    }
    public void triggerPaint() {
        paintLayout.performClick();
    }

    public ArtResourceAdapter getArtResourceAdapter(){
        return resourceAdapter;
    }

    public void triggerTexture() {
        textureButton.performClick();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fotor_background_button_texture) {
            // A repeat tap on the active tab only reports the click and returns before
            // selectedView is updated.
            if (selectedView==view){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            textureButton.setSelected(true);
            proportionButton.setSelected(false);
            recyclerView.setVisibility(VISIBLE);
            tflPanel.setVisibility(GONE);
            if (panelListener != null) {
                // The refresh flag is always true when sent from this panel.
                panelListener.onTextureSelected(true);
            }

        } else if (id == R.id.fotor_background_button_proportion) {
            if (selectedView==view){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            textureButton.setSelected(false);
            proportionButton.setSelected(true);
            recyclerView.setVisibility(GONE);
            tflPanel.setVisibility(VISIBLE);
            if (panelListener != null) {
                panelListener.onProportionSelected();
            }
        } else if (id == R.id.reset_select_pic) {
            if (panelListener != null) {
                // Reset needs both a listener and a passing safeClick, so rapid repeat taps are
                // dropped.
                if (FastClickUtils.safeClick()) {
                    panelListener.onResetPicture();
                }
            }
        } else if (id == R.id.ll_restore) {
            if (panelListener != null) {
                panelListener.onRestoreClicked();
            }
        } else if (id == R.id.ll_paint) {
            // Read before the icon is set: if paint was already the active tool, the listener gets
            // onPaintSelected followed by onToolReselected.
            boolean repaint = paintIcon.isSelected();
            paintIcon.setSelected(true);
            paintText.setSelected(true);
            eraseIcon.setSelected(false);
            eraseText.setSelected(false);
            if (panelListener != null) {
                panelListener.onPaintSelected();
                if (repaint) {
                    panelListener.onToolReselected();
                }
            }

        } else if (id == R.id.ll_erase) {
            // Same pattern as paint: toErase is true when erase was already active, which adds an
            // onToolReselected call after onEraseSelected.
            boolean toErase = eraseIcon.isSelected();
            eraseIcon.setSelected(true);
            eraseText.setSelected(true);
            paintIcon.setSelected(false);
            paintText.setSelected(false);
            if (panelListener != null) {
                panelListener.onEraseSelected();
                if (toErase) {
                    panelListener.onToolReselected();
                }
            }
        }
        // Recorded for every control, so tapping a tool row after a tab lets the next tap on that
        // tab run again.
        selectedView = view;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setEraseEnable(boolean enable) {
        // A disabled row no longer turns touch taps into onClick calls.
        eraseLayout.setEnabled(enable);
    }

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public <T extends ExpandData> void setResourceAdapter(ArtResourceAdapter<T> adapter) {
        // A null adapter is ignored, and any previous adapter stays in place.
        if (adapter == null) {
            return;
        }
        this.resourceAdapter = adapter;
        recyclerView.setAdapter(adapter);
        // List taps go through onItemClick, which does nothing until a panel listener is set.
        this.resourceAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
    }

    /**
     * Callbacks are only made when a listener is set, and this panel does not use the boolean
     * result of onItemSelected.
     */
    interface PanelListener {
        void onTextureSelected(boolean refresh);

        void onToolReselected();

        void onProportionSelected();

        boolean onItemSelected(ExpandData data);

        void onResetPicture();

        void onRestoreClicked();

        void onEraseSelected();

        void onPaintSelected();
    }
}
