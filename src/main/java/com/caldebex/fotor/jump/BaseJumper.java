/*
 * Common base for every jumper. The constructor stores the action string and the type, then parses
 * the action into mUri, which subclasses read in generateIntent. By default a jump always proceeds
 * and an interrupted jump does nothing.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.jump.JumpTarget;

public abstract class BaseJumper implements JumpTarget {
    protected String action;
    protected JumpType mJumpType;
    protected Uri mUri;

    public BaseJumper(String action, JumpType type) {
        this.action = action;
        this.mJumpType = type;
        parseAction();
    }

    public JumpType getType() {
        return mJumpType;
    }

    @Override
    public abstract Intent generateIntent(Context context);

    /**
     * Runs from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    public void parseAction() {
        mUri = Uri.parse(action);
    }

    @Override
    public boolean checkShouldJump(Context context) {
        return true;
    }

    @Override
    public void onJumpInterrupted(final FragmentActivity activity) {
    }
}
