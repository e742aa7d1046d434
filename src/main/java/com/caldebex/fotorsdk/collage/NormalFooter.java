/*
 * Builds the collage's main footer: a row of tool buttons, one per OperationType, plus a seek bar
 * and value label found in the container's footer layout. The template and background buttons only
 * report selection to the OperationCallback. The spacing, margin, roundness and shadow buttons
 * toggle a selected state, load their current value into the seek bar and enable it. Seek bar
 * changes then go back through setValue for the selected tool. The callback decides which buttons
 * are enabled, both when the buttons are created and on refresh.
 */
package com.caldebex.fotorsdk.collage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NormalFooter extends FooterBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = NormalFooter.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private LinearLayout typeContainer; // 工具按钮容器
    private View selectedView;
    private OperationType selectedType; // 当前的操作类型
    private SeekBar seekBar;
    private TextView valueDisplay;

    /**
     * Each constant pairs a button icon with its label, and the same label prefixes the value
     * display.
     */
    enum OperationType {
        TEMPLATE(R.drawable.fotor_icon_template, R.string.fotor_collage_template),
        BACKGROUND(R.drawable.fotor_icon_background, R.string.fotor_collage_background),
        SPACING(R.drawable.fotor_collage_tool_icon_spacing, R.string.fotor_collage_spacing),
        MARGIN(R.drawable.fotor_collage_tool_icon_margin, R.string.fotor_collage_margin),
        ROUNDNESS(R.drawable.fotor_collage_tool_icon_roundness, R.string.fotor_collage_roundness),
        SHADOW(R.drawable.fotor_collage_tool_icon_shadow, R.string.fotor_collage_shadow);

        @DrawableRes
        private int iconId;
        @StringRes
        private int stringId;

        OperationType(@DrawableRes int iconId, @StringRes int stringId) {
            this.iconId = iconId;
            this.stringId = stringId;
        }

        @DrawableRes int getIconId() {
            return iconId;
        }

        @StringRes int getStringId() {
            return stringId;
        }
    }
    /**
     * Queried while the buttons are built, so it must be non-null before createContentView runs.
     */
    private OperationCallback callback;

    public NormalFooter(CollageHost host, OperationCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void release() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The seek bar and label are looked up in the host's footer layout, not in contentView, so
        // they must already be present there.
        View contentView = inflater.inflate(R.layout.fotor_collage_normal_footer, null);
        CollageContainer containerView = host.getCollageView();
        LinearLayout footerLayout = containerView.getFooterLayout();

        seekBar = (SeekBar) footerLayout.findViewById(R.id.sbValue);
        valueDisplay = (TextView) footerLayout.findViewById(R.id.value_display_tv);

        seekBar.setOnSeekBarChangeListener(this);

        typeContainer = (LinearLayout) contentView.findViewById(R.id.fotor_collage_normal_footer_container);

        FotorNavigationButton buttonItem;
        LinearLayout.LayoutParams params;

        OperationType[] types = getOperationTypes();
        for (int i = 0; i < types.length; i++) {
            buttonItem = new FotorNavigationButton(context);
            OperationType operationType = types[i];
            buttonItem.setImageResource(operationType.getIconId());
            // The OperationType tag is read back in onClick, onProgressChanged and
            // refreshEnableState.
            buttonItem.setTag(types[i]);
            buttonItem.setOnClickListener(this);
            buttonItem.setButtonName(context.getString(operationType.getStringId()));
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every button splits the row's width evenly.
            params.weight = 1;
            buttonItem.setEnabled(callback.isFeatureEnabled(types[i]));
            typeContainer.addView(buttonItem, params);
        }

        // Stays disabled until an adjustable tool is selected.
        seekBar.setEnabled(false);
        return contentView;
    }

    @Override
    public FooterType getFooterType() {
        return FooterType.NORMAL;
    }

    /**
     * Sets the button order, left to right.
     */
    private OperationType[] getOperationTypes() {
        return new OperationType[]{
                OperationType.TEMPLATE, OperationType.BACKGROUND,
                OperationType.SPACING, OperationType.MARGIN, OperationType.ROUNDNESS,
                OperationType.SHADOW
        };
    }

    private String getOperationTitle(OperationType type) {
        return context.getString(type.getStringId());
    }

    public void refresh() {
        refreshEnableState();
    }

    private void refreshEnableState() {
        resetSelection(true);
        // selectedView is cleared before setProgress(0), so the reset below reaches no callback
        // through onProgressChanged.
        selectedView = null;

        OperationType type;
        for (int i = 0; i < typeContainer.getChildCount(); i++) {
            View child = typeContainer.getChildAt(i);
            // Children without a tag are skipped.
            if (child == null || child.getTag() == null) {
                continue;
            }
            type = (OperationType) child.getTag();
            boolean enable = callback.isFeatureEnabled(type);
            LOGGER.info("feature " + type + ",enable:" + enable);
            child.setEnabled(enable);
        }

        seekBar.setProgress(0);
        seekBar.setEnabled(false);
    }

    public void clearSelection() {
        // Unlike refresh, this keeps the selectedView reference, the enabled states and the seek
        // bar as they are.
        resetSelection(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        OperationType operationType = (OperationType) v.getTag();
        // Only the previous view is deselected here; selectedType is kept so the repeat-tap check
        // below still works.
        resetSelection(false);
        // 选中了已经选中了的按钮
        if (selectedType == operationType) {
            callback.onFeatureSelected(operationType, false, false);
            selectedType = null;
            selectedView = null;
            seekBar.setEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (operationType == OperationType.TEMPLATE || operationType == OperationType.BACKGROUND) {
            callback.onFeatureSelected(operationType, false, false);
        } else {
            // The label first shows the old seek value.
            valueDisplay.setText(getOperationTitle(operationType) + " " + seekBar.getProgress());

            boolean wasSelected = v.isSelected();
            boolean current = !wasSelected;
            // selectedView is set before setProgress, so if the loaded value changes the progress,
            // onProgressChanged updates the label and calls setValue. Example: a current spacing
            // of 30 leads to setValue(SPACING, 30).
            selectedView = v;
            v.setSelected(current);
            if (current) {
                seekBar.setProgress(callback.getCurrentValue(operationType));
            }
            seekBar.setEnabled(current);
            LOGGER.info("type:" + operationType, "currentSele:" + selectedView, "vSele:" + wasSelected);

            // The third argument is true only for the adjustable tools.
            callback.onFeatureSelected(operationType, !wasSelected, true);
        }
        selectedType = operationType;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetSelection(boolean isClearType) {
        if (isClearType) {
            selectedType = null;
        }

        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so both user and programmatic changes are forwarded while a view is
        // selected.
        if (selectedView != null) {
            OperationType operationType = (OperationType) selectedView.getTag();
            valueDisplay.setText(getOperationTitle(operationType) + " " + this.seekBar.getProgress());
            callback.setValue(operationType, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * setValue receives raw seek bar progress, and getCurrentValue supplies the starting progress
     * when a tool is selected.
     */
    public interface OperationCallback {
        void setValue(OperationType type, int value);

        boolean isFeatureEnabled(OperationType type);

        /**
         * 功能被选中正在操作
         * @param operate 是否操作中
         */
        void onFeatureSelected(OperationType type, boolean operate, boolean needDisplayWaterMark);

        int getCurrentValue(OperationType type);
    }

}
