/*
 * Starts MyRNActivity from any context. The jump action is attached as the push extra only when it
 * is non-blank.
 */
package com.caldebex.fotor.welcome

import android.content.Context
import android.content.Intent
import com.caldebex.fotor.MyRNActivity

object RnLauncher {
    fun launchRn(context: Context, jumpAction: String?="") {
        val intent = Intent(context, MyRNActivity::class.java).apply {
            if (!jumpAction.isNullOrBlank()) {
                putExtra("extra_push_jump_action", jumpAction)
            }
        }
        context.startActivity(intent)
    }
}
