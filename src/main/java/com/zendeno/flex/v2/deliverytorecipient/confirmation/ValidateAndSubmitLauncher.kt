/*
 * Validates the confirmation screen in one coroutine on the given scope. Checks run in order and
 * stop at the first failure: unaccepted terms notify the model, and a rejected access code or
 * driver instruction is scrolled into view. Otherwise onSelect opens the free delivery instruction
 * screen.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.zendeno.flex.confirmation.deliverytorecipient.isAllowedMessageToDriver
import com.zendeno.flex.deliverytorecipient.confirmation.accessCode
import com.zendeno.flex.deliverytorecipient.confirmation.driverInstruction
import com.zendeno.flex.deliverytorecipient.confirmation.indexOfAccessCode
import com.zendeno.flex.deliverytorecipient.confirmation.indexOfDriverInstruction
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientViewState
import com.zendeno.flex.ui.FlexScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ValidateAndSubmitLauncher(
    private val scope: CoroutineScope,
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
    private val listState: LazyListState,
    private val state: State<*>,
    private val onSelect: (FlexScreen) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Terms block submission only when a TermsAndCondition item is in the list; with no
            // such item, the acceptance flag is ignored.
            if (!viewStateOf(state).isTermsAndConditionAccepted && viewStateOf(state).listItems.filterIsInstance<FlexDeliveryToRecipientListItem.TermsAndCondition>().isNotEmpty()) {
                model.onTermsNotAccepted()
            } else if (viewStateOf(state).listItems.accessCode()?.let { isAllowedMessageToDriver(it.value) } == false) {
                listState.animateScrollToItem(viewStateOf(state).listItems.indexOfAccessCode())
            } else if (viewStateOf(state).listItems.driverInstruction()?.let { isAllowedMessageToDriver(it.value) } == false) {
                listState.animateScrollToItem(viewStateOf(state).listItems.indexOfDriverInstruction())
            } else {
                scope.launch { onSelect(FlexScreen.SelectFreeDeliveryInstruction) }
            }
        }
    }
}

/** The confirmation screen's current view state, held in the State the screen passes in. */
private fun viewStateOf(state: State<*>): FlexDeliveryToRecipientViewState =
    state.value as FlexDeliveryToRecipientViewState
