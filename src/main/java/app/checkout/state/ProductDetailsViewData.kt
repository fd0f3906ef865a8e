/*
 * Holds one immutable snapshot of product-details input, any pending sheet or dialog event, and
 * validation error flags; it is changed by copying with new values.
 */
package app.checkout.state

/**
 * Every field has a default, so ProductDetailsViewData() gives a blank state;
 * returnToSenderSelected is nullable, so null stays distinct from false, giving three states.
 */
data class ProductDetailsViewData(
    val pickupInstructions: String = "",
    val showSelectLetterProductType: Boolean = false,
    val selectedLetterProductType: ShipmentContent? = null,
    val returnToSenderSelected: Boolean? = null,
    val bottomSheetData: UiEvent? = null,
    val dialogData: ScreenEffect? = null,
    val pickupInstructionError: Boolean = false,
    val letterProductTypeError: Boolean = false,
    val showReturnToSenderError: Boolean = false
) {
    /**
     * Keeps the generated format and field order but labels the output OstDkProductDetailsViewData
     * instead of the class name.
     */
    override fun toString(): String =
        "OstDkProductDetailsViewData(pickupInstructions=" + pickupInstructions +
            ", showSelectLetterProductType=" + showSelectLetterProductType +
            ", selectedLetterProductType=" + selectedLetterProductType +
            ", returnToSenderSelected=" + returnToSenderSelected +
            ", bottomSheetData=" + bottomSheetData +
            ", dialogData=" + dialogData +
            ", pickupInstructionError=" + pickupInstructionError +
            ", letterProductTypeError=" + letterProductTypeError +
            ", showReturnToSenderError=" + showReturnToSenderError + ")"
}
