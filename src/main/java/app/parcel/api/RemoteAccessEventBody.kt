/*
 * Serializable body reporting an access event, stamped with its event time.
 */
package app.parcel.api

import org.threeten.bp.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

/**
 * subscriptionKey is serialized under the name keyUserId, eventTime goes through
 * InstantSerializer, and accessId may be null.
 */
@Serializable
data class RemoteAccessEventBody(
    @SerialName("keyUserId")
    val subscriptionKey: String,
    val accessId: String?,
    @Serializable(with = InstantSerializer::class)
    val eventTime: Instant,
    val event: String,
    val other: String,
)
