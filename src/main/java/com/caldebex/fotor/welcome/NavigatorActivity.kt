/*
 * Forwards a push or deep-link jump action to the right screen. handleIntent runs from initData
 * and again for each new intent. It reads the action from the push extra or from the URI's
 * "action" query parameter. It then relays the action under the same extra key and finishes.
 */
package com.caldebex.fotor.welcome

import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.MyRNActivity
import com.caldebex.fotor.vip.BaseViewModel

class NavigatorActivity : KBaseActivity<ViewBinding>() {
    override fun getViewModel(): BaseViewModel = BaseViewModel(application)

    override fun initData() {
        handleIntent(intent)
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: android.content.Intent?) {
        // The logging lists every tracked activity with its task id, so you can compare tasks when
        // this activity is launched into a separate one.
        val list = ActivityUtils.getActivityList()
        list.forEach {
            LogUtils.i("NavigatorActivity--list $it taskid=${it.taskId}")
        }
        LogUtils.i("NavigatorActivity--list  taskid=${taskId}")
        intent ?: return
        var action: String? = intent.getStringExtra("extra_push_jump_action")
        val dataString = intent.dataString
        // The extra takes precedence. The query parameter is read only when the extra is null or
        // empty. getQueryParameter returns the decoded value.
        if (action.isNullOrEmpty() && !dataString.isNullOrEmpty()) {
            action = android.net.Uri.parse(dataString).getQueryParameter("action")
        }
        // With nothing to forward, the activity closes without starting anything.
        if (action.isNullOrEmpty()) {
            finish()
            return
        }

        // If the RN page is already running, it gets the action directly. Otherwise
        // WelcomeActivity receives it and goes through its consent and splash flow.
        if (ActivityUtils.isActivityExistsInStack(MyRNActivity::class.java)) {
            val i = android.content.Intent(this, MyRNActivity::class.java).apply {
                putExtra("extra_push_jump_action", action)
            }
            startActivity(i)
        } else {
            val i = android.content.Intent(this, WelcomeActivity::class.java).apply {
                putExtra("extra_push_jump_action", action)
            }
            startActivity(i)
        }
        finish()
    }
}
