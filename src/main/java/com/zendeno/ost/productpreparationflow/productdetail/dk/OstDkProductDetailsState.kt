/*
 * Immutable state for the product details screen, holding content, optional overlays, user choices
 * and per-field error flags; every field has a default, so an empty instance is valid.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

internal data class OstDkProductDetailsState(
    val sections: List<OstDkProductSection> = emptyList(),
    val continueButton: ContinueButtonDetails? = null,
    val bottomSheet: BottomSheetViewData? = null,
    val pickupInstructions: String = "",
    val dialogData: DialogData? = null,
    val letterProductType: LetterProductType? = null,
    val showLetterTypeError: Boolean = false,
    val showPickupInstructionsError: Boolean = false,
    val returnToSenderSelected: Boolean? = null,
    val showReturnToSenderError: Boolean = false
)
