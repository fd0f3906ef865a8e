package com.zendeno.ost.address.sender

/**
 * Gathers the sender screen's special-case flags and dialog data into one value.
 */
class SpecialCasesBuilder {
    suspend operator fun invoke(
        saveSender: Boolean,
        openSenderDialog: DialogData,
        isDraftOrder: Boolean,
        shownConfirmAddress: String?,
    ) = OstSenderSpecialCases(
        saveSender = saveSender,
        dialogState = openSenderDialog,
        isDraftOrder = isDraftOrder,
        hasShownConfirmAddress = shownConfirmAddress != null,
    )
}
