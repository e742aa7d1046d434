/*
 * Keeps the check state under the caller's control: toggle(), which a click on a compound button
 * calls, does nothing, so the state changes only through setChecked.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Manual checkbox which provide interface to set the checked status.
 */
public class ManualCheckbox extends AppCompatCheckBox {

    public ManualCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManualCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 避免触摸事件影响当前控件的check状态，在该类中只应通过接口{@link ManualCheckbox#setChecked(boolean)}}设置当前是否选中的状态
     */
    @Override
    public void toggle() {

    }
}
