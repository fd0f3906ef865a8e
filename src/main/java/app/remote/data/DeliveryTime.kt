/*
 * Serializable time window between two Instants, each converted through the InstantSerializer
 * imported here under a local alias.
 */
package app.remote.data

import org.threeten.bp.Instant
import kotlinx.serialization.Serializable
import serializers.InstantSerializer as TimestampSerializer

@Serializable
data class DeliveryTime(
    @Serializable(with = TimestampSerializer::class)
    val from: Instant,
    @Serializable(with = TimestampSerializer::class)
    val to: Instant
)
