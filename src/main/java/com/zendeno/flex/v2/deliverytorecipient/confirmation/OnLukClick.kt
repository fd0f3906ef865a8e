/*
 * Click handler for the Luk list row. It either asks for the Luk dialog or opens the delivery
 * option sheet, by writing to the dialog and sheet states the caller passes in.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState
import com.zendeno.flex.deliverytorecipient.confirmation.BottomSheetViewData
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.flex.deliverytorecipient.confirmation.RemoveLukDialogType

class OnLukClick(
    private val item: FlexDeliveryToRecipientListItem,
    val viewModel: FlexDeliveryToRecipientConfirmationViewModel2,
    private val dialogType: MutableState<RemoveLukDialogType?>,
    private val bottomSheetData: MutableState<BottomSheetViewData?>
) : () -> Unit {
    override fun invoke() {
        // The item must be a Luk; any other list item makes this cast throw ClassCastException.
        if ((item as FlexDeliveryToRecipientListItem.Luk).showLukDialogOnClick) {
            // In the dialog case the sheet state is left as it was and the view model is not
            // notified.
            dialogType.value = RemoveLukDialogType.Luk
        } else {
            // The view model is told first, then the sheet switches to Delivery, which
            // BottomSheetContent draws from the Luk item.
            viewModel.onDeliveryOptionPickerClicked()
            bottomSheetData.value = BottomSheetViewData.Delivery
        }
    }
}
