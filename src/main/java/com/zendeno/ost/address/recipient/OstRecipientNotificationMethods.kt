/*
 * Per-channel entered values and errors, plus a flag for when no channel is chosen.
 */
package com.zendeno.ost.address.recipient

data class OstRecipientNotificationMethods(
    val methodValues: Map<OstRecipientNotificationMethodType, String> = emptyMap(),
    val errors: Set<OstRecipientNotificationMethodType> = emptySet(),
    val noSelectionError: Boolean = false,
)
