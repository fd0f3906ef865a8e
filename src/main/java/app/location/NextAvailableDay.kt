/*
 * Pairs a calendar day with an optional special date, which defaults to null.
 */
package app.location

import com.zendeno.location.SpecialDate
import date.CalendarDay

data class NextAvailableDay(
    val date: CalendarDay,
    val nextSpecialDate: SpecialDate? = null
)
