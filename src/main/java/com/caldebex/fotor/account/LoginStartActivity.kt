package com.caldebex.fotor.account

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Where login starts: LoginHelper opens it by the action com.caldebex.fotorsdk.account.LOGIN with
 * `<scheme>://login`. It hands on to the phone login screen, which finishes it once shown, and
 * keeps the login source that the login screens report to analytics.
 */
class LoginStartActivity : AppCompatActivity() {

    companion object {
        /**
         * Login sources by index, as set through setLoginFrom by the screen that asked for login.
         */
        @JvmField
        val positions = arrayOf(
            "default", "my_page", "open_vip", "setting", "vip_center", "resource",
            "scheme", "token_expired", "template", "download", "share", "coupon",
            "folder", "edit_page", "album"
        )

        @JvmStatic
        var positionIndex = 0

        fun setLoginFrom(from: Int) {
            positionIndex = from
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreate the phone login was already started, and
        // launching it again would stack a second one.
        if (savedInstanceState == null) {
            LoginByPhoneAct.launch(this)
        }
    }

    /** The phone login closes with the answer that the screen which asked for login waits for. */
    override fun startActivity(intent: Intent) {
        // FORWARD_RESULT sends the started screen's result to whoever started this one, since this
        // screen finishes before that result exists.
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }
}
