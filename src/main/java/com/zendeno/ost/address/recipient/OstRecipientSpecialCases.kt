/*
 * Groups the recipient screen's transient loading, dialog, bottom-sheet and address-search state,
 * kept apart from field data.
 */
package com.zendeno.ost.address.recipient

internal data class OstRecipientSpecialCases(
        val isLoading: Boolean = false,
        val dialogData: DialogData? = null,
        val bottomSheetData: BottomSheetData? = null,
        val searchState: OstRecipientSearchAddressState = OstRecipientSearchAddressState(),
)
