/*
 * Dialog payloads the sender screen can show: a blocked zip code or a failed cart update.
 */
package com.zendeno.ost.address.sender

internal sealed class DialogData {
    data class BlockedZipCode(val description: String, val countryName: String) : DialogData()
    data class UpdateCartFailed(val isNetworkError: Boolean) : DialogData()
}
