/*
 * Holds the confirmation screen's state: list rows, texts, the updating and picker flags, terms
 * acceptance and optional free text. initial is the all-defaults instance.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

data class FlexDeliveryToRecipientViewState(
    val listItems: List<FlexDeliveryToRecipientListItem> = emptyList(),
    val texts: List<String> = emptyList(),
    val isUpdatingSelection: Boolean = false,
    val isLocalityPickerShowing: Boolean = false,
    val isTermsAndConditionAccepted: Boolean = false,
    val freeTextInput: String? = null
) {
    companion object {
        val initial = FlexDeliveryToRecipientViewState()
    }
}
