package com.zendeno.ost.address.recipient

/**
 * Dialogs the recipient screen can show; at most one is held at a time in OstRecipientSpecialCases.
 */
internal sealed class DialogData {
    data class BlockedZipCode(val description: String, val countryName: String) : DialogData()
    data class Error(val isNetworkError: Boolean) : DialogData()
    object PlaceOfDeliveryClickError : DialogData()
}
