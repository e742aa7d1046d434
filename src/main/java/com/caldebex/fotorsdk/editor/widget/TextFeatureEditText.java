/*
 * Edit text that reports the back key to a listener before the soft keyboard handles it, so a host
 * can react when the user leaves typing with back.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.caldebex.fotorsdk.widget.FotorEditText;

public class TextFeatureEditText extends FotorEditText {

    private KeyBackListener keyBackListener;

    public TextFeatureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFeatureEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back notifies, so one press gives one callback; the press itself
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyBackListener != null) {
                keyBackListener.onKeyBack();
            }
            // Returning false lets the event carry on, so the keyboard still closes as usual.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBackListener(KeyBackListener keyBackListener) {
        this.keyBackListener = keyBackListener;
    }

    public interface KeyBackListener {
        void onKeyBack();
    }
}
