/*
 * The startup screen, which either asks for protocol consent or routes the launching intent to
 * WelcomeFragment. While AppPreferences still forces the dialog, accepting clears that flag,
 * notifies App, opens the RN page and finishes. Dismissing only finishes. Otherwise routeIntent
 * turns a deep-link URI or push extra into a jump action and hands it to the fragment. onStart and
 * onStop report visibility to ForegroundTracker.
 */
package com.caldebex.fotor.welcome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.App
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.main.ServerProtocolDialog
import com.caldebex.fotor.preference.AppPreferences
import com.caldebex.fotorsdk.lifecycle.ForegroundTracker

class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity list is logged before super.onCreate, so it shows the stack as it was when
        // this activity arrived.
        val list = ActivityUtils.getActivityList()
        list.forEach {
            LogUtils.i("WelcomeActivity--list $it taskid=${it.taskId}")
        }
        LogUtils.i("WelcomeActivity--list  taskid=${taskId}")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        // 需要显示合规弹窗时，不路由 Fragment，同意后直接启动 RN 页面
        if (AppPreferences.isForceShowServerDialog(this)) {
            val dialog = ServerProtocolDialog()
            dialog.setCallback(object : ServerProtocolDialog.ServerProtocolCallback {
                override fun apply() {
                    AppPreferences.setForceShowServerDialog(this@WelcomeActivity, false)
                    (application as App).onProtocolAccepted()
                    // No jump action is passed, so an action from the launching intent is not
                    // carried onto this path.
                    RnLauncher.launchRn(this@WelcomeActivity)
                    finish()
                }

                override fun onDismiss() {
                    finish()
                }

                override fun canDismiss(): Boolean {
                    return true
                }
            })
            dialog.show(supportFragmentManager, "ServerProtocolDialog")
        } else {
            // 弹窗不需要显示，直接路由并加载 WelcomeFragment
            routeIntent(intent)
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // 只有在不需要显示合规弹窗的情况下才直接路由
        if (!AppPreferences.isForceShowServerDialog(this)) {
            routeIntent(intent)
        }
    }

    private fun routeIntent(intent: android.content.Intent) {
        val jumpAction: String?
        val uri = intent.data
        if (uri != null) {
            val url = intent.dataString
            // For this URL prefix, substring(63) keeps everything after the 63-character prefix,
            // undecoded. For example, a URL ending "notifation?action=home" yields "home".
            if (url != null && url.startsWith("sampleapp://pushlinks-sample-handler.example/notifation?action=")) {
                jumpAction = url.substring(63)
                // A matching link counts as a push click only when the intent carries the
                // "_hw_from" extra.
                if (intent.hasExtra("_hw_from")) {
                    trackPushClick(jumpAction)
                }
            } else {
                // Any other URI is forwarded whole as the jump action.
                jumpAction = intent.dataString
            }
        } else if (intent.hasExtra("extra_push_jump_action")) {
            jumpAction = intent.getStringExtra("extra_push_jump_action")
            // A push extra is always tracked, even when its value is null.
            trackPushClick(jumpAction)
        } else {
            jumpAction = ""
        }
        // The transaction uses add, not replace, so each routed intent, including those from
        // onNewIntent, adds another WelcomeFragment to the container.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.welcome_container,
                WelcomeFragment().apply {
                    // The fragment takes all intent extras plus "jumpAction". If the intent has no
                    // extras, a new bundle carries only "jumpAction".
                    arguments = (intent.extras ?: Bundle()).apply { putString("jumpAction", jumpAction ?: "") }
                },
                "WelcomeFragment",
            )
            .commit()
    }

    private fun trackPushClick(url: String?) {
        val parameters = hashMapOf<String, String?>(
            "item" to "push",
            "url" to url,
        )
        AnalyticsTracker.trackPushEvent(
            this,
            "push_click",
            parameters,
        )
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are reported as resumed and paused to ForegroundTracker.
        ForegroundTracker.onActivityResumed(this)
    }

    override fun onStop() {
        super.onStop()
        ForegroundTracker.onActivityPaused(this)
    }
}
