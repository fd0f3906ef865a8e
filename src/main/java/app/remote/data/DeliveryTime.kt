package app.remote.data

import ab0.d_2
import kotlinx.serialization.Serializable
import serialization.TimestampSerializer

/**
 * Both bounds use TimestampSerializer, so from and to share one wire format.
 */
@Serializable
data class DeliveryTime(
    @Serializable(with = TimestampSerializer::class)
    val from: d_2,
    @Serializable(with = TimestampSerializer::class)
    val to: d_2
)
