/*
 * Parses an NTT timestamp string. It tries the zone-local pattern first and falls back to the UTC
 * pattern.
 */
package app.timestamp

import ab0.d_2

import app.errorreporting.reportError

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeParseException

data class NttTimestamp(val timestamp: String) {

  fun parseWithZone(zone: ZoneId): d_2? {
    return try {
      d_2.z(localFormatterFor(zone).parse(timestamp))
    } catch (e: DateTimeParseException) {
      // Reached when the local pattern fails. If this also fails, the error is reported and null
      // is returned.
      try {
        d_2.z(utcFormatterFor().parse(timestamp))
      } catch (e: DateTimeParseException) {
        e.reportError("Failed to parse timestamp from NTT: $timestamp")
        null
      }
    }
  }
}
