/*
 * Click handler that passes the shared dialog state and RemoveLukDialogType.MessageToDriver to
 * setDialogType. It holds nothing else and has no view model.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState
import com.zendeno.flex.deliverytorecipient.confirmation.RemoveLukDialogType

internal class MessageToDriverDialogClick(
    private val state: MutableState<RemoveLukDialogType>,
) : () -> Unit {
    override fun invoke() {
        setDialogType(state, RemoveLukDialogType.MessageToDriver)
    }
}
