/*
 * Holds one box reservation's timing, box, location, status and mode as read-only values.
 */
package com.zendeno.tracking.common.data

import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import org.threeten.bp.Instant

data class BoxReservation(
    val reservationTimeStamp: Instant,
    val expiryTimeStamp: Instant,
    val boxName: String,
    val boxSize: BoxReservationSize,
    val locationId: String,
    val locationCountryCode: String,
    val status: BoxReservationStatus,
    val mode: BoxReservationMode,
)
