/*
 * Callback that lets a caller adjust a jump's Intent before the jump starts.
 */
package com.caldebex.fotorsdk.jump;

import android.content.Intent;

public interface JumpIntentModifier {
    void configure(Intent intent);
}
