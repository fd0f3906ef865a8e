package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.MutableState
import com.zendeno.flex.deliverytorecipient.confirmation.BottomSheetViewData
import com.zendeno.flex.deliverytorecipient.confirmation.RemoveLukDialogType

/**
 * Picks the content the confirmation bottom sheet shows; the sheet recomposes on the new value.
 */
internal fun setBottomSheetData(state: MutableState<BottomSheetViewData>, data: BottomSheetViewData) {
    state.value = data
}

/**
 * Opens the remove-Luk dialog of the given type.
 */
internal fun setDialogType(state: MutableState<RemoveLukDialogType>, type: RemoveLukDialogType) {
    state.value = type
}
