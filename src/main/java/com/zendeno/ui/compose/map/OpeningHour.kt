/*
 * One row of opening hours: a day-range label and its list of time-range strings.
 */
package com.zendeno.ui.compose.map

data class OpeningHour(
    val dayInterval: String,
    val timeIntervals: List<String>
)
