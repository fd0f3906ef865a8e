/*
 * Converts a RemoteMailbox into the map's Mailbox model. Coordinates come from the geometry's
 * coordinate list and the type from an ordered check of flags and country. Emptying times are
 * built from the weekday and weekend pickup strings, rendered as ISO local times.
 */
package com.zendeno.location

import com.zendeno.mailbox.MailboxType
import app.servicepoint.map.Mailbox
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalTime

private val timeRegex = Regex("^\\d{4}$")
private val timeFormatter = DateTimeFormatter.ofPattern("HHmm")

/**
 * The checks run in order, so a seasonal Danish mailbox becomes SEASONAL, and DK wins over an
 * international tag.
 */
private fun RemoteMailbox.toMailboxType(): MailboxType {
    return when {
        properties.seasonal || types.contains("seasonal") -> MailboxType.SEASONAL
        countryCode == "DK" -> MailboxType.DK
        types.contains("international") -> MailboxType.GLOBAL
        else -> MailboxType.LOCAL
    }
}

private fun RemoteMailbox.formatDays(): String {
    val weekday = pickup.weekday?.formatTime()?.let { "weekday=$it" }
    val weekend = pickup.weekend?.formatTime()?.let { "weekend=$it" }
    // Pickups that are absent or not parseable are dropped, so weekday "0930" with no weekend
    // value gives "weekday=09:30".
    return listOfNotNull(weekday, weekend).joinToString(",")
}

fun RemoteMailbox.Geometry.getLatitude(): Double {
    // Coordinates are stored longitude first, so index 1 is latitude.
    return (coordinates[1] as Number).toDouble()
}

fun RemoteMailbox.Geometry.getLongitude(): Double {
    return (coordinates[0] as Number).toDouble()
}

// Formats a four-digit "HHmm" time; "DAILY" is passed through, anything else gives null
private fun String.formatTime(): String? {
    return when {
        this == "DAILY" -> "DAILY"
        matches(timeRegex) -> LocalTime.from(timeFormatter.parse(this)).format(DateTimeFormatter.ISO_LOCAL_TIME)
        else -> null
    }
}

fun RemoteMailbox.toMailbox(): Mailbox = Mailbox(
    mailboxId = mailboxId.toString(),
    countryCode = countryCode,
    street = street,
    postalCode = postalCode,
    city = city,
    latitude = geometry.getLatitude(),
    longitude = geometry.getLongitude(),
    type = toMailboxType(),
    emptyingTimes = formatDays(),
)
