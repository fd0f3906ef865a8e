/*
 * Stored opening hours: each entry pairs a list of day names with from/to intervals held as Long
 * values.
 */
package com.zendeno.location

data class PersistedOpeningHour(
    val openingHours: List<OpeningHour>,
) {
    data class OpeningHour(
        val days: List<String>,
        val times: List<Interval>,
    ) {
        data class Interval(
            val fromTime: Long,
            val toTime: Long,
        )
    }
}
