/*
 * A bottom sheet for choosing a payment method. WeChat reports 2 and Ali reports 1 to the listener
 * from setListener, then the dialog dismisses itself. Close dismisses without calling the
 * listener.
 */
package com.caldebex.fotor.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldebex.designmobilecn.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectPayTypeDialog : BottomSheetDialogFragment() {
    /**
     * Not kept across recreation; when null, clicks still dismiss the sheet.
     */
    private var listener: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the custom theme applies.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.lansheji_dialog_select_pay_type, container, false)
        view.findViewById<View>(R.id.pay_mode_wechat).setOnClickListener(this::onWechatClicked)
        view.findViewById<View>(R.id.pay_mode_ali).setOnClickListener(this::onAliClicked)
        view.findViewById<View>(R.id.pay_mode_close).setOnClickListener(this::onCloseClicked)

        return view
    }

    private fun onWechatClicked(view: View) {
        listener?.invoke(2)
        // Allows dismissal even after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onAliClicked(view: View) {
        listener?.invoke(1)
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
