/*
 * Serializable time window whose from and to bounds are read and written as OffsetDateTime through
 * OffsetDateTimeSerializer; nothing here checks their order.
 */
package com.zendeno.flex.network.nodes

import org.threeten.bp.OffsetDateTime
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

@Serializable
data class RemoteTimeSlot(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val from: OffsetDateTime,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val to: OffsetDateTime,
) {
    companion object
}
