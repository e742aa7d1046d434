package com.caldebex.fotorsdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * A screen shown as a dialog: its panel zooms in when it opens and zooms out before it closes.
 */
public abstract class BaseDialogActivity extends FotorBaseActivity {
    static final long ZOOM_DURATION = 250;

    /**
     * Called when the zoom-out has ended; the screen closes here.
     */
    public abstract void closeDialog();

    protected void beginZoomIn(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ZOOM_DURATION)
                .setInterpolator(new OvershootInterpolator()).setListener(null).start();
    }

    protected void beginZoomOut(View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(ZOOM_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closeDialog();
                    }
                }).start();
    }
}
