/*
 * Keeps the get-code button, the clear button and the phone field's typeface in step with whether
 * the field is empty, matching the state initView sets.
 */
package com.caldebex.fotor.account

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.caldebex.designmobilecn.databinding.ActivityLoginPhoneBinding

class PhoneTextWatcher(private val binding: ActivityLoginPhoneBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after every edit, including setText("") from the clear button; null counts as empty.
     */
    override fun afterTextChanged(s: Editable?) {
        binding.btnGetCode.isEnabled = !s.isNullOrEmpty()
        binding.clear.isVisible = !s.isNullOrEmpty()
        binding.etPhone.typeface = if (s.isNullOrEmpty()) {
            Typeface.DEFAULT
        } else {
            Typeface.DEFAULT_BOLD
        }
    }
}
