/*
 * Shows a QR-code dialog whose texts and image depend on the fragment tag it is shown with, and
 * lets the user save the rendered card to storage. createContentView inflates the layout, stores
 * the card in rootSaveView and wires both save triggers and the close button. saveImage later
 * renders that stored view to a bitmap off the main thread. The window width is fixed when the
 * dialog starts, and tapping outside closes it.
 */
package com.caldebex.fotor.settings

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotorsdk.ad.BaseDialogFragment
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.BitmapUtils
import com.caldebex.fotorsdk.utils.QFileUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class HelpCodeDialog : BaseDialogFragment() {

    private val qrCodeUrl = "https://static.app.example/mobile/apk/user-service.png"

    /**
     * Set only in createContentView; saveImage renders whatever view it holds when its coroutine
     * runs.
     */
    var rootSaveView: View? = null
        private set

    /**
     * Runs in the fragment's lifecycle scope on the IO dispatcher, so the job is cancelled if the
     * fragment is destroyed; the dialog is dismissed whether saving succeeded or failed.
     */
    private fun saveImage() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap: Bitmap = BitmapUtils.createBitmap(rootSaveView)
                QFileUtils.saveBitmap(activity, bitmap)
                ToastUtils.showMessage("保存成功")
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showMessage("保存失败")
            }
            dismiss()
        }
    }

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_wechat_code, null)

        view.findViewById<View>(R.id.save_layout).setOnClickListener {
            saveImage()
        }
        rootSaveView = view.findViewById(R.id.root_save_view)
        view.findViewById<View>(R.id.save_code_icon).setOnClickListener {
            saveImage()
        }
        view.findViewById<View>(R.id.help_code_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        val qrCodeView: ImageView = view.findViewById<ImageView>(R.id.qr_code_view)
        val title = view.findViewById<TextView>(R.id.title)
        val subTitle = view.findViewById<TextView>(R.id.subtitle)
        val saveCode = view.findViewById<TextView>(R.id.save_code)
        // Only the "About" and "delete" tags replace the texts; any other tag keeps the texts from
        // the layout.
        if ("About".equals(tag)) {
            title.text = "关注示例应用公众号"
            subTitle.text = "获取最新设计资讯，领取专属优惠福利"
            saveCode.text = "保存二维码后，使用微信扫码"
            qrCodeView.setImageResource(R.drawable.lansheji_help_wechat_icon)
        } else if ("delete".equals(tag)) {
            title.text = "联系客服"
            subTitle.text = "添加客服企业微信，帮您快速解决问题"
            saveCode.text = "保存二维码后，使用微信扫码"
        }
        // Every tag except "About" gets the remote QR image, with the same color shown while
        // loading and on error.
        if (!"About".equals(tag)) {
            com.bumptech.glide.Glide.with(qrCodeView).load(qrCodeUrl).placeholder(R.color.fotor_avatar_border_color).error(R.color.fotor_avatar_border_color).into(qrCodeView)
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // Together with the call above, this lets the dialog be dismissed by the back button and
        // by touching outside its window.
        setCancelable(true)
        return dialog;
    }

    /**
     * The width is set in onStart because the window attributes are only applied once the dialog
     * window exists. The value is 280 converted by SizeUtils.dp2px, with the height left as it is.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val layoutParams: WindowManager.LayoutParams? = dialog.window?.attributes
            layoutParams?.apply {
                width = SizeUtils.dp2px(280.0f)
            }
            // Writing the attributes back is what applies the changed width to the window.
            dialog.window?.attributes = layoutParams
        }
    }
}
