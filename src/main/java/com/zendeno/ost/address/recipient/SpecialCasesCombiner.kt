/*
 * Bundles the loading flag, optional dialog and bottom sheet data, and the address search state
 * into one OstRecipientSpecialCases.
 */
package com.zendeno.ost.address.recipient

internal class SpecialCasesCombiner :
    suspend (Boolean, DialogData?, BottomSheetData?, OstRecipientSearchAddressState) -> OstRecipientSpecialCases {
    override suspend fun invoke(
        showSearch: Boolean,
        dialogState: DialogData?,
        bottomSheetState: BottomSheetData?,
        addressState: OstRecipientSearchAddressState
    ): OstRecipientSpecialCases {
        return OstRecipientSpecialCases(
            isLoading = showSearch,
            dialogData = dialogState,
            bottomSheetData = bottomSheetState,
            searchState = addressState
        )
    }
}
