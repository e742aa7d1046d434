/*
 * Shows a dialog with a title, a message and one action button, and reports how it was closed
 * through an integer callback. The companion's show puts title, content and optional button label
 * into the arguments, keeps the callback in a field, and commits the dialog at once with showNow.
 * onCreateView fills the views from those arguments. The action button reports 1 and the close
 * button reports 0, each after dismissing.
 */
package com.caldebex.fotor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.caldebex.designmobilecn.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LOneActionDialog : LBaseDialog() {



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot true, inflate returns container when container is non-null, so the
        // lookups below search inside container.
        val inputView = inflater.inflate(R.layout.lansheji_dialog_one_action, container, true)

        val titleView = inputView.findViewById<TextView>(R.id.one_action_dialog_title)
        // A missing title or content argument shows as empty text.
        val title: String? = arguments?.getString("title") ?: ""
        titleView.setText(title)

        val content = inputView.findViewById<TextView>(R.id.one_action_dialog_content)
        val contentString: String? = arguments?.getString("content") ?: ""
        content.setText(contentString)

        val actionButton = inputView.findViewById<Button>(R.id.one_action_dialog_action_button)
        // A null button label is not stored, so the layout's default label is kept.
        arguments?.getString("button")?.let { actionButton.setText(it) }
        actionButton.setOnClickListener { onActionButtonClick(this, it) }


        val closeButton = inputView.findViewById<View>(R.id.one_action_dialog_btn_colse)

        closeButton.setOnClickListener { onCloseClick(this, it) }


        return inputView
    }




    /**
     * Called with 1 from the action button and 0 from the close button. When it is null, both
     * buttons only dismiss.
     */
    private var actionListener: ((Int)->Unit)? = null


    companion object {



        @JvmStatic
        fun show(manager: FragmentManager, title:String, content: String,button: String?,actionListener: ((Int)->Unit)?) {
            LOneActionDialog().apply {
                this.arguments = Bundle().apply {
                    putString("content", content)
                    putString("title", title)
                    putString("button", button)
                }
                this.actionListener = actionListener
            }.showNow(manager, title)
        }


        @JvmStatic
        @SensorsDataInstrumented
        private fun onActionButtonClick( dialog:LOneActionDialog, view: View) {
            dialog.apply {
                dismissAllowingStateLoss()
                actionListener?.invoke(1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onCloseClick(dialog:LOneActionDialog, view: View) {
            dialog.apply {
                dismissAllowingStateLoss()
                actionListener?.invoke(0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }


    }




}
