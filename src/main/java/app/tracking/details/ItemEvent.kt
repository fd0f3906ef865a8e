/*
 * A timed event with optional location; toTrackingItems converts it, dropping city and country
 * code.
 */
package app.tracking.details

import time.Timestamp

data class ItemEvent(
    val eventCode: String,
    val eventTime: Timestamp,
    val status: String?,
    val description: String?,
    val locationName: String?,
    val locationId: String?,
    val locationCity: String?,
    val locationCountryCode: String?,
)
