/*
 * Shows a title bar with cancel, apply and help buttons for an editing step and forwards their
 * clicks through a SafeClickListener to a NavigationClickListener set by the host. The title can
 * be replaced at once, or with a fade that dims the title to invisible, swaps the text and brings
 * it back. A caller may pass an update listener that is called on every frame of that fade.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.SafeClickListener;

public class EditorNavigationBar extends RelativeLayout {
    private FotorTextView titleView;
    private FotorImageButton cancelButton;
    private FotorImageButton applyButton;
    private FotorImageButton helpButton;

    /**
     * Copied from the apply button's tint list during initView.
     */
    private ColorStateList tintColors;

    private NavigationClickListener navigationClickListener;

    /**
     * All three buttons share this single listener, and it tells them apart by identity; a click
     * with no navigationClickListener set is dropped.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (navigationClickListener == null) {
                return;
            }
            if (cancelButton == v) {
                navigationClickListener.onCancelClick();
            } else if (applyButton == v) {
                navigationClickListener.onApplyClick();
            } else if (helpButton == v) {
                navigationClickListener.onHelpClick();
            }
        }
    };

    public EditorNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fotor_navigation_bar, this);
        cancelButton = (FotorImageButton) findViewById(R.id.fotor_navigation_cancel);
        cancelButton.setOnClickListener(clickListener);
        applyButton = (FotorImageButton) findViewById(R.id.fotor_navigation_apply);
        applyButton.setOnClickListener(clickListener);
        helpButton = (FotorImageButton) findViewById(R.id.fotor_navigation_help);
        helpButton.setOnClickListener(clickListener);
        tintColors = applyButton.getTintColorStateList();
        titleView = (FotorTextView) findViewById(R.id.fotor_navigation_title);
    }

    /**
     * The animated path runs only when the title already has text and useAnimation is true. An
     * empty title, or useAnimation false, sets the text at once and never calls updateListener.
     */
    protected void updateTitle(final CharSequence title, boolean useAnimation, final ValueAnimator.AnimatorUpdateListener updateListener) {
        if (!TextUtils.isEmpty(titleView.getText()) && useAnimation) {
            // Alpha goes from the current value to 0 and back to 1 over 400 ms. When starting from
            // 1, alpha reaches 0 at the halfway point, so the new text appears while the title is
            // invisible.
            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "alpha", titleView.getAlpha(), 0, 1);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // After the halfway point, setText runs again on every later frame, not once.
                    // updateListener is forwarded on every frame, both before and after the swap.
                    if (animation.getAnimatedFraction() > 0.5f) {
                        titleView.setText(title);
                    }
                    if (updateListener != null) {
                        updateListener.onAnimationUpdate(animation);
                    }
                }
            });
            animator.start();
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Only cancel and apply are affected; the help button keeps its enabled state.
     */
    public void setBtnEnable(boolean isEnable) {
        cancelButton.setEnabled(isEnable);
        applyButton.setEnabled(isEnable);
    }

    public void setHelpBtnVisible(int visibility) {
        helpButton.setVisibility(visibility);
    }

    public void setNavigationClickListener(NavigationClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
    }

    /**
     * Always takes the non-animated path, so the title changes immediately.
     */
    public void setNavigationTitle(CharSequence title) {
        updateTitle(title, false, null);
    }

    public interface NavigationClickListener {
        void onCancelClick();

        void onApplyClick();

        void onHelpClick();
    }

    public EditorNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
