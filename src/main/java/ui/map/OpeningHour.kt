/*
 * Pairs a day interval label with its time intervals, shown in order.
 */
package ui.map

data class OpeningHour(val dayInterval: String, val timeIntervals: List<String>)
