/*
 * Has the same body as MessageToDriverDialogClick: on click it passes the shared dialog state and
 * MessageToDriver to setDialogType.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState
import com.zendeno.flex.deliverytorecipient.confirmation.RemoveLukDialogType

internal class MessageToDriverDialogClickAlt(
    private val state: MutableState<RemoveLukDialogType>,
) : () -> Unit {
    override fun invoke() {
        setDialogType(state, RemoveLukDialogType.MessageToDriver)
    }
}
