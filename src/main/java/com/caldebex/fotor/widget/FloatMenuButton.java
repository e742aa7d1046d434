package com.caldebex.fotor.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * An entry of the floating tool menu that slides and fades in when the menu opens and out when
 * it closes.
 */
public class FloatMenuButton extends FrameLayout {
    /** How far, as a part of its height, the entry slides. */
    static final float SLIDE_RATIO = 1.5f;

    public FloatMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the entry's opening to the set: after delay ms it slides up over moveDuration ms and
     * fades in over fadeDuration ms.
     */
    public void addShowAnimation(AnimatorSet set, int delay, int moveDuration, int fadeDuration) {
        // The height is read at the time of the call, so before layout it is 0 and the entry only
        // fades. For example, a 40 px entry slides 60 px.
        float distance = getHeight() * SLIDE_RATIO;
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationY", distance, 0f);
        move.setDuration(moveDuration);
        move.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fade.setDuration(fadeDuration);
        // Both animators get the same delay so the slide and the fade start together. Different
        // delays per entry stagger the menu.
        move.setStartDelay(delay);
        fade.setStartDelay(delay);
        set.playTogether(move, fade);
    }

    /**
     * Adds the entry's closing to the set: after delay ms it slides down and fades out.
     */
    public void addHideAnimation(AnimatorSet set, int delay, int moveDuration, int fadeDuration) {
        float distance = getHeight() * SLIDE_RATIO;
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationY", 0f, distance);
        // There is no interpolator here, so closing uses the default easing rather than the
        // deceleration used when opening.
        move.setDuration(moveDuration);
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fade.setDuration(fadeDuration);
        move.setStartDelay(delay);
        fade.setStartDelay(delay);
        set.playTogether(move, fade);
    }
}
