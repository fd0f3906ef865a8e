/*
 * Callback object whose invoke forwards each text-changed value to onEmailTextChanged. That method
 * passes a message to p.a.a.g and clears the email field's error flag.
 */
package com.zendeno.more.developertools.ui

import com.zendeno.developer.tools.databinding.ActivityUiTestBinding

class EmailChangedHandler(private val binding: ActivityUiTestBinding) : (String) -> Unit {
    fun onEmailTextChanged(value: String) {
        p.a.a.g("InputFieldAddEmail.onTextChanged: $value")
        binding.email.isError = false
    }

    override fun invoke(value: String) {
        onEmailTextChanged(value)
    }
}
