/*
 * Carries dateAdded, the archived flag, a TrackingDirection and a nullable hasSubmittedFeedback.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import org.threeten.bp.Instant

data class SelectPushHandlerData(
  val dateAdded: Instant,
  val isArchived: Boolean,
  val direction: TrackingDirection,
  val hasSubmittedFeedback: Boolean?
) {
  /**
   * hasSubmittedFeedback is a Boolean?, so it prints true, false or null; the other three fields
   * are never null.
   */
  override fun toString(): String = """
  |SelectPushHandlerData [
  |  dateAdded: $dateAdded
  |  isArchived: $isArchived
  |  direction: $direction
  |  hasSubmittedFeedback: $hasSubmittedFeedback
  |]
  """.trimMargin()
}
