/*
 * Adapts IME traffic for the code view by translating committed text, deletions and key events
 * into calls on an InputListener while still passing each event on to BaseInputConnection.
 * Committed text is split into single characters and only ASCII letters and digits are forwarded.
 * setListener must be called before the IME sends anything, since every path calls the listener
 * directly.
 */
package com.caldebex.fotor.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

/**
 * 验证码输入连接控件
 */
public class VerificationInputConnection extends BaseInputConnection {


    private InputListener listener;

    public VerificationInputConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);


    }

    public void setListener(@NonNull InputListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        LogUtils.i("commitText() called with: text = [" + text + "], newCursorPosition = [" + newCursorPosition + "]");


        // Forwards each character separately, so a pasted "12a-3" yields onInput for 1, 2, a and
        // 3.
        for (int i = 0, l = text.length(); i < l; i++) {
            char code = text.charAt(i);

            if (String.valueOf(code).matches("^[0-9a-zA-Z]")) {
                listener.onInput(String.valueOf(code));
            }

        }

        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        LogUtils.i("deleteSurroundingText() called with: beforeLength = [" + beforeLength + "], afterLength = [" + afterLength + "]");

        // Sends exactly one onDelete whatever the requested lengths are.
        listener.onDelete();
        return super.deleteSurroundingText(beforeLength, afterLength);

    }


    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        LogUtils.i("sendKeyEvent() called with: event = [" + event + "]");

        // Only key-down events act, so a press and release counts once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                listener.onDelete();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                listener.onSubmit();
            } else {
                if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                    // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 yields "7".
                    listener.onInput(String.valueOf(event.getKeyCode() - KeyEvent.KEYCODE_0));
                }
                Log.d("sendKeyEvent", String.valueOf(event.getKeyCode()));
            }

        }

        return super.sendKeyEvent(event);
    }

    interface InputListener {
        void onInput(String input);
        void onDelete();
        void onSubmit();
    }
}
