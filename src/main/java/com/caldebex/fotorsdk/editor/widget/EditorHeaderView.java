/*
 * Inflates the editor's top header with back, undo, redo, open and apply buttons, and sends each
 * button's click through the one onClick method to a HeaderClickListener supplied by the host.
 * Undo and redo start disabled; the host turns them on or off with setUndoRedoEnabled as its edit
 * history changes. Redo, undo and apply clicks also log an analytics event. Every click, with or
 * without a listener, is also passed to SensorsDataAutoTrackHelper.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditorHeaderView extends RelativeLayout implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private FotorButton openButton;
    private FotorButton applyButton;
    private HeaderClickListener headerClickListener;

    public EditorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can find them. Both constructors run this before any other
        // method touches the button fields.
        LayoutInflater.from(context).inflate(R.layout.fotor_main_header, this);
        backButton = (ImageButton) findViewById(R.id.fotor_main_btn_back);
        backButton.setOnClickListener(this);
        undoButton = (ImageButton) findViewById(R.id.fotor_main_btn_undo);
        // Undo and redo stay disabled until the host calls setUndoRedoEnabled, so a fresh editor
        // offers neither.
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(this);
        redoButton = (ImageButton) findViewById(R.id.fotor_main_btn_redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(this);
        openButton = (FotorButton) findViewById(R.id.fotor_main_header_open);
        openButton.setOnClickListener(this);
        applyButton = (FotorButton) findViewById(R.id.fotor_main_apply);
        applyButton.setOnClickListener(this);
    }

    public void setUndoRedoEnabled(boolean undo, boolean redo) {
        undoButton.setEnabled(undo);
        redoButton.setEnabled(redo);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, a click does nothing here except the auto-track call at the end of
        // the method.
        if (this.headerClickListener != null) {
            // Each button is matched by identity against the clicked view; a view that is not one
            // of the five buttons falls through with no callback.
            if (openButton == v) {
                this.headerClickListener.onOpenClick();
            } else if (redoButton == v) {
                this.headerClickListener.onRedoClick();
                Analytics.trackEvent("edit_redo_undo_click","item","redo");
            } else if (undoButton == v) {
                this.headerClickListener.onUndoClick();
                Analytics.trackEvent("edit_redo_undo_click","item","undo");
            } else if (applyButton == v) {
                // The apply event is logged before the listener runs, while the redo and undo
                // events are logged after their callbacks.
                Analytics.trackEvent("image_save","item","edit");
                this.headerClickListener.onApplyClick();
            } else if (backButton == v) {
                this.headerClickListener.onBackClick();
            }
        }
        // Runs for every click, including when headerClickListener is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }


    public interface HeaderClickListener {
        void onUndoClick();

        void onRedoClick();

        void onOpenClick();

        void onApplyClick();

        void onBackClick();
    }

    public EditorHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
