/*
 * Shows an overlay with a title and a value that starts fully transparent. setValueVisible(true)
 * makes it opaque and fades it out over 400 ms; setValueVisible(false) hides it at once. A Handler
 * message with what equal to 1 runs the same fade, and setValueVisible first removes any such
 * pending messages.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public class EditorValueDisplayer extends RelativeLayout {
    private FotorTextView titleView;
    private FotorTextView valueView;
    private ObjectAnimator animator;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                animateAlpha();
            }
        }
    };

    public EditorValueDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void animateAlpha() {
        // The animator is created lazily the first time and reused afterwards. A fade that is
        // still running is cancelled instead of being recreated.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        } else {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        }
        // A view that is partly faded snaps to hidden. A fully opaque or fully hidden view starts a new fade.
        if (getAlpha() > 0 && getAlpha() < 1) {
            setAlpha(0);
        } else {
            setAlpha(1);
            animator.setDuration(400);
            animator.start();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fotor_editor_value_displayer, this);
        titleView = (FotorTextView) findViewById(R.id.fotor_editor_value_displayer_title);
        valueView = (FotorTextView) findViewById(R.id.fotor_editor_value_displayer_value);
        setAlpha(0);
    }

    public void setValueVisible(boolean show) {
        // Clears queued messages with what 1 so a pending fade cannot run after this call has set
        // the visibility.
        handler.removeMessages(1);
        if (show) {
            animateAlpha();
        } else {
            setAlpha(0);
        }
    }

    public EditorValueDisplayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
