/*
 * Sealed set of singleton objects, one for each bottom sheet content: the list and four specific
 * sheets.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

sealed class BottomSheetViewData {
    object List : BottomSheetViewData()
    object Delivery : BottomSheetViewData()
    object Announcement : BottomSheetViewData()
    object AccessCode : BottomSheetViewData()
    object DriverInstruction : BottomSheetViewData()
}
