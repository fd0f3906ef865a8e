package com.zendeno.flex.network.nodes

import org.threeten.bp.OffsetDateTime as j_2
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

/**
 * Both bounds are read and written through OffsetDateTimeSerializer.
 */
@Serializable
data class RemoteTimeSlot(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val from: j_2,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val to: j_2,
) {
    companion object
}
