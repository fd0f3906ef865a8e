/*
 * Same effect as ShowMessageToDriverDialogAction: it sets the shared dialog state to
 * RemoveLukDialogType.MessageToDriver.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState

internal class ShowMessageToDriverDialogHandler(
	private val dialogType: MutableState<RemoveLukDialogType?>,
) : () -> Unit {
	override fun invoke() {
		dialogType.value = RemoveLukDialogType.MessageToDriver
	}
}
