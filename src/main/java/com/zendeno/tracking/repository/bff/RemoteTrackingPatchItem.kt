/*
 * Serializable pairing of an item id with its user-data patch.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchItem(
  val itemId: String,
  val userData: RemoteTrackingPatchItemUserData
)
