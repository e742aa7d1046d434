/*
 * Base holder for rows with edit, collage and camera buttons. bind attaches click handlers that
 * forward each button to the matching ToolsActionListener method and then record the click with
 * the Sensors analytics helper. The listener is read at click time, so it may be set before or
 * after bind. Until it is set, clicks are only tracked.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.Button;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToolsParentHolder extends MainViewHolder{
    private Button editButton;
    private Button collageButton;
    private Button cameraButton;
    private ToolsActionListener actionListener;

    ToolsParentHolder(View itemView) {
        super(itemView);
        editButton = itemView.findViewById(R.id.main_tools_edit);
        collageButton = itemView.findViewById(R.id.main_tools_collage);
        cameraButton = itemView.findViewById(R.id.main_tools_camera);
    }

    @Override
    void bind(MainItem item) {
        // bind ignores its item and sets the same three handlers whatever entry is shown, so
        // subclasses can call super.bind with any item.
        editButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onEditClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        collageButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onCollageClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onCameraClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns this typed as MainViewHolder, so creating the holder and setting its listener can be
     * chained in one expression.
     */
    public MainViewHolder setActionListener(ToolsActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public interface ToolsActionListener {
        void onEditClick();
        void onCollageClick();
        void onCameraClick();
    }
}
