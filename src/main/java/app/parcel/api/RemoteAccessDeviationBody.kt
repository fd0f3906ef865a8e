/*
 * Serializable body reporting a deviation for an access, stamped with its event time.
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
data class RemoteAccessDeviationBody(
    @SerialName("keyUserId")
    val subscriptionKey: String,
    val accessId: String?,
    @Serializable(with = InstantSerializer::class)
    val eventTime: Instant,
    val deviation: String,
    val other: String,
)
