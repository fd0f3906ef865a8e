/*
 * Serializable revoke body naming an item and a parcel action.
 */
package app.parcel.api

import com.zendeno.data.ItemId
import kotlinx.serialization.Serializable
import serializers.ItemIdSerializer

/**
 * parcelAction falls back to ChangeServicePoint when not given, and itemId uses ItemIdSerializer.
 */
@Serializable
data class RemoteRevokeBody(
    val parcelAction: String = "ChangeServicePoint",
    @Serializable(with = ItemIdSerializer::class)
    val itemId: ItemId,
)
