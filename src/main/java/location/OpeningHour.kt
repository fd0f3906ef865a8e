/*
 * Pairs an opening time with a closing time; toMapItem reads the first two entries as Monday and
 * Tuesday.
 */
package location

import org.threeten.bp.LocalTime

data class OpeningHour(val openTime: LocalTime, val closeTime: LocalTime)
