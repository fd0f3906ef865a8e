/*
 * Holds an added-date timestamp, an archive flag, a direction and a nullable feedback flag,
 * printed one per line by toString.
 */
package app.delivery2

import app.di.Direction
import org.threeten.bp.Instant as Timestamp

data class SelectPushHandlerData(
    val dateAdded: Timestamp,
    val isArchived: Boolean,
    val direction: Direction,
    val hasSubmittedFeedback: Boolean?,
) {
    override fun toString(): String = """
  |SelectPushHandlerData [
  |  dateAdded: $dateAdded
  |  isArchived: $isArchived
  |  direction: $direction
  |  hasSubmittedFeedback: $hasSubmittedFeedback
  |]
  """.trimMargin()
}
