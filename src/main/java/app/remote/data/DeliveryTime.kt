package app.remote.data

import org.threeten.bp.Instant as d_2
import kotlinx.serialization.Serializable
import serializers.InstantSerializer as TimestampSerializer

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
