package com.zendeno.ost.address.recipient

private class SpecialCasesCombiner {
    fun combineSpecialCases(
        showSearch: Boolean,
        dialogState: DialogData,
        bottomSheetState: BottomSheetData,
        addressState: OstRecipientSearchAddressState
    ): OstRecipientSpecialCases {
        // Pure repackaging of the four values into one holder, without validation or
        // transformation.
        return OstRecipientSpecialCases(
            showSearch = showSearch,
            dialogState = dialogState,
            bottomSheetState = bottomSheetState,
            addressState = addressState
        )
    }
}
