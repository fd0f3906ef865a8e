/*
 * Checks the confirmation form inside a coroutine before the flow moves on. If the terms are not
 * accepted, the view model is told. If the access code or driver instruction is invalid, that item
 * is scrolled into view. Otherwise, navigation goes to the free-delivery-instruction screen. Each
 * check reads viewState.value again, so it sees the current state.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.zendeno.flex.confirmation.deliverytorecipient.isAllowedMessageToDriver
import com.zendeno.flex.ui.FlexScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToInvalidItemLauncher(
	private val scope: CoroutineScope,
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
	private val listState: LazyListState,
	private val viewState: State<FlexDeliveryToRecipientViewState>,
	private val onNavigate: (FlexScreen) -> Unit,
) : () -> Unit {
	override fun invoke() {
		scope.launch {
			val termsAndConditionNotAccepted = !viewState.value.isTermsAndConditionAccepted
			val termsAndConditions = viewState.value.listItems.filterIsInstance<FlexDeliveryToRecipientListItem.TermsAndCondition>()
			val atLeastOneTermsAndCondition = termsAndConditions.isNotEmpty()
			// Terms block the flow only when at least one TermsAndCondition item is in the list,
			// and when there is none the unaccepted flag is ignored.
			if (termsAndConditionNotAccepted && atLeastOneTermsAndCondition) {
				model.onTermsNotAccepted()
			} else {
				val accessCode = viewState.value.listItems.accessCode()
				val driverInstruction = viewState.value.listItems.driverInstruction()

				// The access code is checked before the driver instruction, so if both fail, only
				// the access code is scrolled to, and an item that is absent counts as valid.
				when {
					accessCode != null && !isAllowedMessageToDriver(accessCode.value) -> {
						// animateScrollToItem suspends until the scroll animation finishes, which
						// is why this check runs inside scope.launch.
						listState.animateScrollToItem(viewState.value.listItems.indexOfAccessCode())
					}

					driverInstruction != null && !isAllowedMessageToDriver(driverInstruction.value) -> {
						listState.animateScrollToItem(viewState.value.listItems.indexOfDriverInstruction())
					}

					else -> scope.launch {
						// Navigation is started from a second, nested launch on the same scope.
						onNavigate(FlexScreen.SelectFreeDeliveryInstruction)
					}
				}
			}
		}
	}
}
