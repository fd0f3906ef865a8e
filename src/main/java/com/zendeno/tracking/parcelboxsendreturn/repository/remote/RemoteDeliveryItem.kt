/*
 * Serializable parcel item in which id and description are required strings, while dimension,
 * weight and characteristics may be null.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDeliveryItem(
    val id: String,
    val description: String,
    val dimension: RemoteDimension?,
    val weight: RemoteWeight?,
    val characteristics: RemoteCharacteristics?,
)
