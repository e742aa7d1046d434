/*
 * Describes one jump destination: it builds its Intent, decides whether the jump may go ahead, and
 * reacts when the jump is refused.
 */
package com.caldebex.fotorsdk.jump;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface JumpTarget {
    Intent generateIntent(Context context);
    boolean checkShouldJump(Context context);
    void onJumpInterrupted(FragmentActivity activity);
}
