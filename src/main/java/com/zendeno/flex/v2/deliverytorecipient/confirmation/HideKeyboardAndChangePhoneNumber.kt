/*
 * Navigates to the change-phone-number screen and, when asked to, hides the soft keyboard first.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zendeno.flex.ui.FlexScreen
import kotlinx.coroutines.delay

class HideKeyboardAndChangePhoneNumber(
    private val hideKeyboard: Boolean,
    private val controller: SoftwareKeyboardController?,
    private val onNavigate: (screen: FlexScreen) -> Unit
) {
    suspend operator fun invoke() {
        if (hideKeyboard) {
            // A null controller skips hiding, but the 200 ms delay still runs.
            controller?.hide()
            // This suspends, so invoke must be called from a coroutine.
            delay(200)
        }
        onNavigate(FlexScreen.ChangePhoneNumber)
    }
}
