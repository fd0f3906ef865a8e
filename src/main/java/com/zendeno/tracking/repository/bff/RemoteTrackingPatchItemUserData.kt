/*
 * Serializable user-data fields for one item's patch, each nullable so a value may be null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchItemUserData(
  val manuallyMarkedAsDelivered: Boolean?,
  val hasSubmittedExperienceFeedback: Boolean?,
  val consumedSydatixTokens: List<String>?
)
