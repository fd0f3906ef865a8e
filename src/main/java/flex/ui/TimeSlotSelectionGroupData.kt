/*
 * Groups one date's time slots, each an OffsetDateTime from-to range with a selected flag.
 */
package flex.ui

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.LocalDate

public data class TimeSlotSelectionGroupData(
  val date: LocalDate,
  val timeSlots: List<TimeSlot>,
) {

  public data class TimeSlot(
    val selected: Boolean,
    val from: OffsetDateTime,
    val to: OffsetDateTime,
  )
}
