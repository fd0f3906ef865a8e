/*
 * Bundles loading, save and cart flags with an optional dialog.
 */
package address

data class OstSenderSpecialCases(
    val isLoading: Boolean = false,
    val dialogData: SenderDialogData? = null,
    val saveSender: Boolean = true,
    val isCartItem: Boolean = false
)
