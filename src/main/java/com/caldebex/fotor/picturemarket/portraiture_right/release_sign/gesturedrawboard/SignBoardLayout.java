/*
 * Wraps a DrawBoardView with a hint overlay and reset and confirm buttons inflated from a layout.
 * The hint hides on its first touch and reappears on reset. Its visibility is the only sign of
 * whether anything was drawn: confirm saves through the draw board when the hint is hidden and
 * calls onCancel otherwise. Results go to the SignBoardListener given to
 * setSignBoardEventListener.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.gesturedrawboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 签名画板
 */

public class SignBoardLayout extends LinearLayout implements View.OnClickListener {

    private DrawBoardView drawBoardView;
    private View hintView;
    private SignBoardListener listener;


    public SignBoardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBoardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sign_board_control_layout, this);

        drawBoardView = findViewById(R.id.draw_board_view);
        hintView = findViewById(R.id.tv_hint);
        // Returning false leaves the touch unconsumed by this listener; hiding the hint is its
        // only effect.
        hintView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hintView.setVisibility(INVISIBLE);
                return false;
            }
        });

        TextView resetBtn = findViewById(R.id.btn_reset);
        resetBtn.setOnClickListener(this);
        // The tags let the single onClick tell the two buttons apart.
        resetBtn.setTag("reset");
        TextView saveBtn = findViewById(R.id.btn_ok);
        saveBtn.setOnClickListener(this);
        saveBtn.setTag("save");
    }

    public String getFilePath() {
        return drawBoardView.filePath;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (TextUtils.equals("reset", tag)) {
            drawBoardView.clear();
            hintView.setVisibility(VISIBLE);
        } else if (TextUtils.equals("save", tag)) {
            // The listener must be set before confirm is tapped, because this line and
            // DrawBoardView.save both call it without a null check. For example, reset followed by
            // confirm finds the hint visible, so onCancel fires and no file is written.
            if (hintView.getVisibility() == INVISIBLE) {
                drawBoardView.save(listener);
            } else {
                listener.onCancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSignBoardEventListener(SignBoardListener listener) {
        this.listener = listener;
    }

    public interface SignBoardListener {
        void onBeforeSave();

        void onCancel();

        void onSaveResult(String filePath, boolean result);
    }
}
