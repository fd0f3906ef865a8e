/*
 * Immutable state for the product details screen; its defaults describe an empty screen with no
 * button, sheet or dialog, blank pickup text, no letter or return-to-sender choice and every error
 * flag off.
 */
package app.checkout.state

data class OstDkProductDetailsState(
    val sections: List<DeliveryOption2> = emptyList(),
    val continueButton: ContinueButtonDetails? = null,
    val bottomSheet: UiEvent? = null,
    val pickupInstructions: String = "",
    val dialogData: ScreenEffect? = null,
    val letterProductType: ShipmentContent? = null,
    val showLetterTypeError: Boolean = false,
    val showPickupInstructionsError: Boolean = false,
    val returnToSenderSelected: Boolean? = null,
    val showReturnToSenderError: Boolean = false,
)
