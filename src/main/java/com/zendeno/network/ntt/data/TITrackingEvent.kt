/*
 * Describes one tracking event as a serializable record with a code, description, time, location
 * and status, each of which may be null.
 */
package com.zendeno.network.ntt.data

import com.zendeno.net.data.NttTimestamp
import com.zendeno.net.kotlinserialization.NttTimestampSerializer
import kotlinx.serialization.Serializable

/**
 * The event time is read and written through NttTimestampSerializer rather than a default
 * serializer.
 */
@Serializable
data class TITrackingEvent(
    val eventCode: String?,
    val eventDescription: String?,
    @Serializable(with = NttTimestampSerializer::class)
    val eventTime: NttTimestamp?,
    val location: TIDeliveryPoint?,
    val status: String?,
)
