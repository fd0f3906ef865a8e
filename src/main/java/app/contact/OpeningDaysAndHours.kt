/*
 * Holds one display line: a day span and its hours text.
 */
package app.contact

data class OpeningDaysAndHours(val days: String, val hours: String)
