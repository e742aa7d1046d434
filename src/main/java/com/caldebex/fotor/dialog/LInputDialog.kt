/*
 * Shows a single-line text input dialog and hands the trimmed text back through a callback. The
 * companion's show stores title, hint and initial text in the fragment arguments and keeps the
 * callback in a field. onCreateView reads those arguments back and wires the close and confirm
 * buttons to the companion's click handlers. onResume then focuses the field and opens the soft
 * keyboard. Both handlers hide the keyboard and dismiss the dialog. Only confirm calls the
 * callback.
 */
package com.caldebex.fotor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.google.android.material.textfield.TextInputEditText
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LInputDialog: LBaseDialog() {



     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inputView = inflater.inflate(R.layout.lansheji_dialog_input, container, false)

        val closeButton = inputView.findViewById<View>(R.id.input_dialog_btn_colse)

        // Close hides the keyboard and dismisses without calling confirmListener.
        closeButton.setOnClickListener { onCloseClick(this, it) }


        val titleView = inputView.findViewById<TextView>(R.id.input_dialog_title)
        // A missing title argument or missing arguments give an empty title.
        val title: String? = arguments?.getString("title") ?: ""
        titleView.setText(title)

        val tetView = inputView.findViewById<TextInputEditText>(R.id.input_dialog_tet)

        val hint: String? = arguments?.getString("hint") ?: ""
        tetView.setHint(hint)

        // When initText is null the field starts empty and only the hint shows.
        val initText: String? = arguments?.getString("initText")
        if(initText != null) {

            // The pre-filled text is cut to at most 13 characters.
            val text = if(initText.length > 13) initText.substring(0, 13) else initText

            tetView.setText(text)
            // Puts the cursor after the last kept character. A 20-character initText is cut to 13
            // characters, and the cursor lands at 13.
            tetView.setSelection(text.length)
        }

        val actionButton = inputView.findViewById<View>(R.id.input_dialog_action_button)
        // The field view is passed along so the handler can read its text at click time.
        actionButton.setOnClickListener { onConfirmClick(this, tetView,it) }



        return inputView
    }

    override fun onResume() {
        super.onResume()
        val tetView = view?.findViewById<TextInputEditText>(R.id.input_dialog_tet)
        // The focus and keyboard request run 100 ms later from the view's message queue. If the
        // dialog has no view yet, tetView is null and nothing is scheduled.
        tetView?.postDelayed({
            tetView.requestFocus()
            KeyboardUtils.showSoftInput()
        },100)

    }

    /**
     * Set only by show. When it is null, confirm still hides the keyboard and dismisses.
     */
    private var confirmListener: ((String)->Unit)? = null


    companion object {

        /**
         * The title doubles as the fragment tag in show.
         */
        fun show(manager: FragmentManager, title:String, hint: String, initText: String?, confirmListener: ((String)->Unit)?) {
            LInputDialog().apply {
                this.arguments = Bundle().apply {
                    putString("hint", hint)
                    putString("title", title)
                    putString("initText", initText)
                }
                this.confirmListener = confirmListener

            }.show(manager, title)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onCloseClick(dialog:LInputDialog, view: View) {
            dialog.apply {
               KeyboardUtils.hideSoftInput(view)
               dismissAllowingStateLoss()
           }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onConfirmClick(dialog:LInputDialog, tetView: TextInputEditText, view: View) {
            dialog.apply {
                KeyboardUtils.hideSoftInput(view)
                dismissAllowingStateLoss()
                confirmListener?.invoke(tetView.text?.toString()?.trim() ?: "")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }
    }




}
