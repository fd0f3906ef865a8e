/*
 * Serializable tracking event; eventTime is encoded and decoded through NttTimestampSerializer
 * rather than default serialization.
 */
package ntt.data

import com.zendeno.net.data.NttTimestamp
import com.zendeno.network.ntt.data.TIDeliveryPoint
import kotlinx.serialization.Serializable
import com.zendeno.net.kotlinserialization.NttTimestampSerializer

/**
 * Every field is nullable, so readers must null-check each value before use.
 */
@Serializable
data class TITrackingEvent(
    val eventCode: String?,
    val eventDescription: String?,
    @Serializable(with = NttTimestampSerializer::class)
    val eventTime: NttTimestamp?,
    val location: TIDeliveryPoint?,
    val status: String?
)
