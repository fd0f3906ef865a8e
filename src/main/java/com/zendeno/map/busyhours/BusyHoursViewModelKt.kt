package com.zendeno.map.busyhours

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

// At most 18 hours are shown.
internal fun visibleBusyHours(busyHours: List<BusyHour>): List<BusyHour> {
  val openHours = busyHours.indexOfFirst { it is BusyHour.Open }
  val firstOpenHour = if (openHours == -1) 0 else openHours
  val closedHours = busyHours.indexOfLast { it is BusyHour.Open }
  val lastOpenHour = if (closedHours == -1) busyHours.lastIndex else closedHours
  val amountOfOpenHours = lastOpenHour - firstOpenHour + 1
  // The padding on each side is capped by the smaller free margin. For 24 hours open from 8 to 17,
  // this is min(8, 6) = 6.
  val moreHoursToTheSidesThanVisible = min(
    firstOpenHour,
    busyHours.lastIndex - lastOpenHour,
  )
  return if (amountOfOpenHours + 2 <= 18) {
    // If we can fit more than one hour before or after the first/last active hour, we want more.
    val maxPossibleExtraHours = (18 - amountOfOpenHours) / 2f
    val extraHoursBefore = floor(maxPossibleExtraHours).toInt()
    val extraHoursAfter = ceil(maxPossibleExtraHours).toInt()
    busyHours.subList(
      firstOpenHour - minOf(moreHoursToTheSidesThanVisible, extraHoursBefore),
      lastOpenHour + minOf(moreHoursToTheSidesThanVisible, extraHoursAfter) + 1,
    )
  } else {
    // We can't fit a lot of extra hours, so show at most one extra hour before and after the active hours.
    busyHours.subList(
      firstOpenHour - minOf(moreHoursToTheSidesThanVisible, 1),
      lastOpenHour + minOf(moreHoursToTheSidesThanVisible, 1) + 1,
    )
  }
}
