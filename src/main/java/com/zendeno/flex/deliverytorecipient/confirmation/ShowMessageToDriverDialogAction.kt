/*
 * Click action that sets the shared dialog state to the MessageToDriver value of
 * RemoveLukDialogType.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState

internal class ShowMessageToDriverDialogAction(
	private val dialogType: MutableState<RemoveLukDialogType?>,
) : () -> Unit {
	override fun invoke() {
		dialogType.value = RemoveLukDialogType.MessageToDriver
	}
}
