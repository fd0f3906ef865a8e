package app.time

/**
 * A point in time with its UTC offset, as stored in preferences and the database
 * (ISO_OFFSET_DATE_TIME text).
 */
typealias Timestamp = org.threeten.bp.OffsetDateTime
