/*
 * Immutable snapshot of three OST debug flags, all false by default.
 */
package debugmenu2

internal data class OstState(
    val expireOstSeLetterCodes: Boolean = false,
    val forceBlockedZipCodeForSender: Boolean = false,
    val forceBlockedZipCodeForRecipient: Boolean = false
)
