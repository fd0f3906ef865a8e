package ntt.data

import app.timestamp.NttTimestamp
import kotlinx.serialization.Serializable
import serializers.NttTimestampSerializer

/**
 * Every field is nullable; eventTime is decoded through NttTimestampSerializer rather than a
 * default serializer.
 */
@Serializable
data class TITrackingEvent(
    val eventCode: String?,
    val eventDescription: String?,
    @Serializable(with = NttTimestampSerializer::class)
    val eventTime: NttTimestamp?,
    val location: DeliveryPoint?,
    val status: String?
)
