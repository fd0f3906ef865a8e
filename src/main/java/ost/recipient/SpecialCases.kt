/*
 * Groups the recipient screen's transient states: loading, an optional dialog, an optional bottom
 * sheet and the address search, all empty by default.
 */
package ost.recipient

data class OstRecipientSpecialCases(
    val isLoading: Boolean = false,
    val dialogData: OstRecipientRegistrationDialogData? = null,
    val bottomSheetData: OstRecipientBottomSheetData? = null,
    val searchState: OstRecipientSearchAddressState = OstRecipientSearchAddressState(),
)
