/*
 * Turns a text timestamp into an Instant, first reading it as zone-less local time in the caller's
 * zone, then as UTC with milliseconds and a literal Z; if both fail, it logs the error and returns
 * null.
 */
package com.zendeno.net.data

import com.zendeno.common.errorreporting.log
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * A timestamp from NTT, either in local time or as UTC with milliseconds.
 */
data class NttTimestamp(
    val timestamp: String,
) {
    fun toInstant(zone: ZoneId): Instant? {
        return try {
            // A string with milliseconds or a trailing Z fails this pattern and falls through to
            // the UTC parse.
            Instant.from(localFormatterFor(zone).parse(timestamp))
        } catch (localDateTimeError: DateTimeParseException) {
            try {
                Instant.from(utcFormatterInstance().parse(timestamp))
            } catch (utcDateTimeError: DateTimeParseException) {
                // Only the second parse error is logged.
                log(utcDateTimeError, "Failed to parse timestamp from NTT: $timestamp")
                null
            }
        }
    }
}

private val localFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
private val utcFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

private fun localFormatterFor(zone: ZoneId) =
    localFormatter.withZone(zone)

private fun utcFormatterInstance() =
    utcFormatter.withZone(ZoneOffset.UTC)
