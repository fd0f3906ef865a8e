/*
 * Immutable set of three debug flags, all false by default.
 */
package com.zendeno.settings.developertoolscompose.ui.ost

data class OstState(
    val expireOstSeLetterCodes: Boolean = false,
    val forceBlockedZipCodeForSender: Boolean = false,
    val forceBlockedZipCodeForRecipient: Boolean = false
)
