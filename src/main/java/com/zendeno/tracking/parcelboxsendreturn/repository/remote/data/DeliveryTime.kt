/*
 * A serializable delivery window of two threetenbp Instants, each needing InstantSerializer
 * because kotlinx.serialization has no built-in serializer for that type.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote.data

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

@Serializable
internal data class DeliveryTime(
    @Serializable(with = InstantSerializer::class)
    val from: Instant,
    @Serializable(with = InstantSerializer::class)
    val to: Instant
)
