package com.zendeno.obletia.network

/**
 * An access event to report to Obletia: the access id of the stored credentials (may be null), the
 * event and the hardware data read from the locker ("other").
 */
data class ObletiaIamEventRequest(
    val obletiaAccessId: String?,
    val event: ObletiaEvent,
    val other: String,
)
