/*
 * Callback object for submitting the email field. invoke forwards to onEmailSubmitted, which marks
 * the field as in error when the value is empty or when q.b.a().b(value) returns false.
 */
package com.zendeno.more.developertools.ui

import com.zendeno.developer.tools.databinding.ActivityUiTestBinding
import h.a.a.e.i.q

class EmailSubmittedHandler(private val binding: ActivityUiTestBinding) : (String) -> Unit {
    fun onEmailSubmitted(value: String) {
        p.a.a.g("InputFieldAddEmail.onInputSubmitted: $value")
        if (value.isEmpty() || !q.b.a().b(value)) {
            // This only ever sets the flag; EmailChangedHandler clears it on the next edit.
            binding.email.isError = true
        }
    }

    override fun invoke(value: String) {
        onEmailSubmitted(value)
    }
}
