/*
 * Callback whose invoke reads the current pinCode from the bound code view and passes it, inside a
 * message, to p.a.a.g.
 */
package com.zendeno.more.developertools.ui

import com.zendeno.developer.tools.databinding.ActivityUiTestBinding

class PinCodeLogger(private val binding: ActivityUiTestBinding) : () -> Unit {

    fun logPinCode() {
        p.a.a.g("Pin code ${binding.code.pinCode}")
    }

    override fun invoke() {
        logPinCode()
    }
}
