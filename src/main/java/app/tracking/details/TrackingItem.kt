/*
 * One display row per event, plus an optional action set only on attempted-delivery rows.
 */
package app.tracking.details

import app.tracking3.TrackingAction
import time.Timestamp

class TrackingItem(
    val eventCode: String,
    val eventTime: Timestamp,
    val status: String?,
    val description: String?,
    val locationName: String?,
    val locationId: String?,
    val returnOption: TrackingAction?
)
