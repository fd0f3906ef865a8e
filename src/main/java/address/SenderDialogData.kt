/*
 * Closed set of dialog payloads: blocked zip code, failed cart update.
 */
package address

sealed class SenderDialogData {
    data class BlockedZipCode(val description: String, val countryName: String) : SenderDialogData()

    data class UpdateCartFailed(val isNetworkError: Boolean) : SenderDialogData()
}
