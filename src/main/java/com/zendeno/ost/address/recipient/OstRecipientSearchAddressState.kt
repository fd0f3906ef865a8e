/*
 * Immutable state for the address search step, with every value off or null by default.
 */
package com.zendeno.ost.address.recipient

data class OstRecipientSearchAddressState(
    val hasRecipients: Boolean = false,
    val renvaRenEnabled: Boolean = false,
    val animateFieldsTimestamp: Long? = null,
)
