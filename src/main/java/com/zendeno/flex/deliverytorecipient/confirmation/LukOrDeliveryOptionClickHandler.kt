/*
 * Click handler for a list item: it either opens the remove-Luk dialog or notifies the view model
 * and opens the delivery-option bottom sheet.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState

internal class LukOrDeliveryOptionClickHandler(
	private val item: FlexDeliveryToRecipientListItem,
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
	private val dialogType: MutableState<RemoveLukDialogType?>,
	private val bottomSheetData: MutableState<BottomSheetViewData?>,
) : () -> Unit {
	override fun invoke() {
		// Only a Luk item whose showLukDialogOnClick is true opens the dialog, and any other item
		// type, or a Luk with that flag false, goes to the delivery picker.
		when {
			(item as? FlexDeliveryToRecipientListItem.Luk)?.showLukDialogOnClick == true -> {
				dialogType.value = RemoveLukDialogType.Luk
			}

			else -> {
				// The view model is told about the click before the shared sheet state changes to
				// the delivery sheet.
				model.onDeliveryOptionPickerClicked()
				bottomSheetData.value = BottomSheetViewData.Delivery
			}
		}
	}
}
