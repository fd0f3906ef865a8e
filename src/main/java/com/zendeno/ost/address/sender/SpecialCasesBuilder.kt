/*
 * Combines the loading, dialog, save-sender and cart id inputs into OstSenderSpecialCases.
 */
package com.zendeno.ost.address.sender

internal class SpecialCasesBuilder : suspend (Boolean, DialogData?, Boolean, String?) -> OstSenderSpecialCases {
    /**
     * Only whether an id is present is kept: "c1" gives isCartItem true, and null gives false.
     */
    override suspend operator fun invoke(
        isLoading: Boolean,
        dialogData: DialogData?,
        saveSender: Boolean,
        cartItemId: String?,
    ) = OstSenderSpecialCases(
        isLoading = isLoading,
        dialogData = dialogData,
        saveSender = saveSender,
        isCartItem = cartItemId != null,
    )
}
