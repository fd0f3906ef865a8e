/*
 * Immutable view state for the recipient form, holding its rows, texts and UI flags; the
 * all-default instance is exposed as EMPTY.
 */
package app.flex.delivery

public data class FlexDeliveryToRecipientViewState(
    internal val listItems: List<RecipientFormState> = listOf(),
    internal val texts: List<String> = listOf(),
    internal val isUpdatingSelection: Boolean = false,
    internal val isLocalityPickerShowing: Boolean = false,
    internal val isTermsAndConditionAccepted: Boolean = false,
    internal val freeTextInput: String? = null,
) {
    internal companion object {
        val EMPTY = FlexDeliveryToRecipientViewState()
    }
}
