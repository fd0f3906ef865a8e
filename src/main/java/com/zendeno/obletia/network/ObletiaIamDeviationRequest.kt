package com.zendeno.obletia.network

/**
 * An access deviation to report to Obletia: the access id of the stored credentials (may be null),
 * the deviation and the hardware data read from the locker ("other").
 */
data class ObletiaIamDeviationRequest(
    val obletiaAccessId: String?,
    val deviation: ObletiaDeviation,
    val other: String,
)
