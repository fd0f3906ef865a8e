package com.zendeno.tracking.details.data

import com.zendeno.tracking.common.data.TrackingAction
import org.threeten.bp.Instant

/**
 * One event of an item as the details screen shows it: the raw NTT status and event code (mapped
 * to a TrackingEventStatus when drawn), where it happened, its description, and the action the
 * event offers, if any.
 */
data class ItemEventViewData(
    val eventTime: Instant,
    val eventCode: String,
    val status: String?,
    val description: String?,
    val locationName: String?,
    val locationCountryCode: String?,
    val action: TrackingAction?,
)
