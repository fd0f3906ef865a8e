package com.zendeno.persistence.migration

import com.zendeno.common.errorreporting.ErrorReporting
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * No zone in the pattern, so a zone must be attached before an Instant can be derived.
 */
private val timestampFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

private fun V8TIShipment.V8TIDistance.isValid(): Boolean {
    // Both a unit and a strictly positive value are required; zero counts as invalid.
    return unit.isNotEmpty() && value > 0
}

private fun V8TIShipment.V8TIWeight.isValid(): Boolean {
    // A value that does not parse as a number is invalid, as is zero or a negative number.
    return unit.isNotEmpty() && value.toDoubleOrNull()?.let { weight ->
        weight > 0
    } == true
}

/**
 * Normalize country code variants (SE, SWE -> SE; FI, FIN -> FI; DK, DNK -> DK; NO, NOR -> NO)
 */
internal fun normalizeCountryCode(countryCode: String): String {
    return when {
        // Comparison ignores case, so "swe" and "Se" both become "SE"; any other code is returned
        // unchanged.
        countryCode.equals("SE", true) || countryCode.equals("SWE", true) -> "SE"
        countryCode.equals("FI", true) || countryCode.equals("FIN", true) -> "FI"
        countryCode.equals("DK", true) || countryCode.equals("DNK", true) -> "DK"
        countryCode.equals("NO", true) || countryCode.equals("NOR", true) -> "NO"

        else -> countryCode
    }
}

/**
 * Time zone of the consignee's country, falling back to the system default if the country is unknown.
 */
private val V8TIShipment.destinationTimeZone: ZoneId
    get() {
        // A missing consignee, address or country code gives null, which falls through to the
        // system default zone.
        val normalizedCode = consignee?.address?.countryCode?.let { normalizeCountryCode(it) }

        return when (normalizedCode) {
            "SE" -> ZoneId.of("Europe/Stockholm")
            "FI" -> ZoneId.of("Europe/Helsinki")
            "DK" -> ZoneId.of("Europe/Copenhagen")
            "NO" -> ZoneId.of("Europe/Oslo")

            else -> ZoneId.systemDefault()
        }
    }

private fun formatter(zone: ZoneId): DateTimeFormatter = timestampFormatter.withZone(zone)

/**
 * Parses an NTT timestamp in the form of yyyy-MM-dd'T'HH:mm:ss using the given zone,
 * if parse fails report the failure and return null.
 *
 * NTT timestamps are local date-times without a time zone.
 */
fun String.toNttInstant(zone: ZoneId): Instant? {
    return try {
        // For example, "2021-03-01T12:00:00" in Europe/Stockholm, UTC+1 in winter, yields
        // 11:00:00Z.
        Instant.from(formatter(zone).parse(this))
    } catch (parseException: DateTimeParseException) {
        // Only parse errors are caught and reported; other exceptions propagate.
        ErrorReporting.logThrowable(parseException, "Failed to parse timestamp from NTT: $this")
        null
    }
}
