/*
 * Click action that reports a locality picker click to the view model and then sets the shared
 * bottom-sheet state to the announcement sheet, the same call as OpenLocalityListSheetAction with
 * a different sheet.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState

internal class OpenLocalityAnnouncementSheetAction(
	private val model: FlexDeliveryToRecipientConfirmationViewModel,
	private val bottomSheetData: MutableState<BottomSheetViewData?>,
) : () -> Unit {
	override fun invoke() {
		model.onLocalityPickerClicked()
		bottomSheetData.value = BottomSheetViewData.Announcement
	}
}
