/*
 * Launches a coroutine that can hide the soft keyboard and wait briefly before it navigates to the
 * change-phone-number screen.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zendeno.flex.ui.FlexScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HideKeyboardLauncher(
	private val scope: CoroutineScope,
	private val shouldHideKeyboard: Boolean,
	private val controller: SoftwareKeyboardController?,
	private val onNavigate: (FlexScreen) -> Unit,
) : () -> Unit {
	override fun invoke() {
		scope.launch {
			if (shouldHideKeyboard) {
				// The controller may be null, in which case no hide happens, but the delay still
				// runs whenever shouldHideKeyboard is true.
				controller?.hide()
				// Suspends 200 milliseconds so that navigation starts after the hide request
				// rather than in the same instant.
				delay(200)
			}
			onNavigate(FlexScreen.ChangePhoneNumber)
		}
	}
}
