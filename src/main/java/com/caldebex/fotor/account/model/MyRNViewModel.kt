/*
 * Shows a VIP gift toast. checkVipGift fetches toast info inside the base class's launch block.
 * Only when the request succeeds and both title and content are non-empty does it inflate
 * layout_vip_gift, fill its text views and show the result as a long toast. The view is built from
 * the application context, so no activity is needed.
 */
package com.caldebex.fotor.account.model

import android.app.Application
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ScreenUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel

class MyRNViewModel(app: Application) : BaseViewModel(app) {

    fun checkVipGift() {
        launch {

            val toastInfoBeanResponse = NetClient.apiService.getToastInfo()

            // A null data, a null field or "" in either title or content skips the toast without
            // any message.
            if (toastInfoBeanResponse.isSuccess && !toastInfoBeanResponse.data?.content.isNullOrEmpty() && !toastInfoBeanResponse.data?.title.isNullOrEmpty()) {
                val toastView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_vip_gift, null)
                // The safe calls leave a text unset if its id is not found in the inflated layout.
                toastView.findViewById<TextView>(R.id.content)?.text = toastInfoBeanResponse.data?.content
                toastView.findViewById<TextView>(R.id.title)?.text = toastInfoBeanResponse.data?.title
                // The empty text is never shown; makeText only supplies the frame and the long
                // duration.
                val toast = Toast.makeText(getApplication(), "", Toast.LENGTH_LONG)
                // A LinearLayout frame keeps its frame and gets the custom view. The width is
                // ScreenUtils.getAppScreenWidth() times 0.95, truncated, so 1080 gives 1026.
                if (toast.view is LinearLayout) {
                    (toast.view as LinearLayout).removeAllViews() //清楚旧样式
                    (toast.view as LinearLayout).addView(toastView, ViewGroup.LayoutParams((ScreenUtils.getAppScreenWidth() * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
                } else {
                    // A frame that is not a LinearLayout, including a null view, is replaced
                    // outright by the custom view.
                    toast.view = toastView
                }
                // Applies to whichever view the toast now holds, so the frame's default background
                // and padding do not show around the custom layout.
                toast.view?.setBackgroundColor(Color.TRANSPARENT)
                toast.view?.setPadding(0, 0, 0, 0)
                toast.show()
            }
        }
    }

}
