/*
 * Public view data for the same screen, mirroring the internal state's choices, overlays and error
 * flags under partly different names; all fields default, so a no-argument instance is empty.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

data class OstDkProductDetailsViewData(
    val pickupInstructions: String = "",
    val showSelectLetterProductType: Boolean = false,
    val selectedLetterProductType: LetterProductType? = null,
    val returnToSenderSelected: Boolean? = null,
    val bottomSheetData: BottomSheetViewData? = null,
    val dialogData: DialogData? = null,
    val pickupInstructionError: Boolean = false,
    val letterProductTypeError: Boolean = false,
    val showReturnToSenderError: Boolean = false,
)
