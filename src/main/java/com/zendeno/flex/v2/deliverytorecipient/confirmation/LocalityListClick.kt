/*
 * Click handler for the locality picker. It reports the click to the view model, then passes the
 * shared bottom-sheet state and the List variant to setBottomSheetData.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState
import com.zendeno.flex.deliverytorecipient.confirmation.BottomSheetViewData

internal class LocalityListClick(
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
    private val state: MutableState<BottomSheetViewData>,
) : () -> Unit {
    override fun invoke() {
        model.onLocalityPickerClicked()
        setBottomSheetData(state, BottomSheetViewData.List)
    }
}
