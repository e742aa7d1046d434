/*
 * Drives a three-state floating button. setState picks an animated transition image according to
 * the state being left and starts it, then updates the enabled and selected flags and swaps the
 * background ripple on Lollipop and later. It also shows or hides a separate
 * CollageFloatButtonProgress view, which is not created here: setProgress must hand it in before
 * the first setState call that changes state, because every branch touches it. The button starts
 * in Default, and a call with the current state returns at once without touching any view.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.caldebex.fotorsdk.collage.R;

public class CollageFloatButton extends ImageView {

    /**
     * Each value maps to one visual set in setState: Selected makes the progress overlay visible,
     * and the other two hide it.
     */
    public enum FloatButtonState {
        Default,
        Disabled,
        Selected
    }

    /**
     * Package-visible and normally set through setProgress; setState dereferences it in each
     * branch, so it must be non-null by then.
     */
    CollageFloatButtonProgress progress;
    private FloatButtonState state = FloatButtonState.Default;
    /**
     * Holds the transition animation most recently started by setState; the next change replaces
     * it without stopping it first.
     */
    private AnimationDrawable animationDrawable;

    public CollageFloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollageFloatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getResources().getDimension(R.dimen.fotor_collage_image_picker_floatbutton_elevation));
        }
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The transition image depends on both the old and the new state, so this.state is read to
     * choose the resource and only overwritten at the end of each branch. Example: Default to
     * Selected loads the default_to_download animation, while Disabled to Selected loads
     * disabled_to_download.
     */
    public void setState(FloatButtonState state) {
        if (state == this.state) return;
        switch (state) {
            case Selected:
                if (this.state == FloatButtonState.Default) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_default_to_download);
                } else if (this.state == FloatButtonState.Disabled) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_disabled_to_download);
                }

                // The cast requires every transition resource to be an animation-list. An equal
                // state has already returned, and each branch covers both other states, so a fresh
                // image has just been set here.
                animationDrawable = (AnimationDrawable) getDrawable();
                animationDrawable.start();
                setEnabled(true);
                setSelected(true);

                if (isLollipopOrLater()) {
                    setBackgroundResource(R.drawable.fotor_image_picker_float_button_selected_ripple);
                }

                // Reset first so the pie restarts from an empty circle rather than from the last
                // percentage it showed.
                progress.reset();
                progress.setVisibility(VISIBLE);

                this.state = state;
                break;
            case Disabled:
                if (this.state == FloatButtonState.Default) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_default_to_disabled);
                } else if (this.state == FloatButtonState.Selected) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_download_to_disabled);
                }

                animationDrawable = (AnimationDrawable) getDrawable();
                animationDrawable.start();
                // A disabled view no longer handles clicks, and the selected flag is cleared
                // together with it.
                setEnabled(false);
                setSelected(false);

                if (isLollipopOrLater()) {
                    setBackgroundResource(R.drawable.fotor_image_picker_float_button_background);
                }

                progress.setVisibility(INVISIBLE);

                this.state = state;
                break;
            default:
                if (this.state == FloatButtonState.Selected) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_download_to_default);
                } else if (this.state == FloatButtonState.Disabled) {
                    setImageResource(R.drawable.fotor_image_picker_float_button_src_disabled_to_default);
                }

                animationDrawable = (AnimationDrawable) getDrawable();
                animationDrawable.start();
                setSelected(false);
                setEnabled(true);

                if (isLollipopOrLater()) {
                    setBackgroundResource(R.drawable.fotor_image_picker_float_button_default_ripple);
                }
                progress.setVisibility(INVISIBLE);

                this.state = state;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setProgress(CollageFloatButtonProgress progress) {
        this.progress = progress;
    }
}
