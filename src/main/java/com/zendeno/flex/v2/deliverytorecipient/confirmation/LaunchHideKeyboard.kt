/*
 * Zero-argument callback that can serve as a plain click handler even though the work it starts
 * suspends. Each call launches a separate coroutine in the given scope to run
 * HideKeyboardAndChangePhoneNumber.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zendeno.flex.ui.FlexScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideKeyboard(
    private val scope: CoroutineScope,
    private val hideKeyboard: Boolean,
    private val controller: SoftwareKeyboardController?,
    private val onNavigate: (screen: FlexScreen) -> Unit
) : () -> Unit {
    override fun invoke() {
        // launch returns at once; two quick calls navigate twice, and cancelling the scope during
        // the delay means no navigation happens.
        scope.launch {
            HideKeyboardAndChangePhoneNumber(
                hideKeyboard = hideKeyboard,
                controller = controller,
                onNavigate = onNavigate
            ).invoke()
        }
    }
}
