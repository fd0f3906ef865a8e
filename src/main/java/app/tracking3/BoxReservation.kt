/*
 * Holds one box reservation as an immutable value, grouping the reserved box, where it sits, the
 * window from reservation to expiry, and its current status and mode.
 */
package app.tracking3

import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import org.threeten.bp.Instant as Timestamp

data class BoxReservation(
    val reservationTimeStamp: Timestamp,
    val expiryTimeStamp: Timestamp,
    val boxName: String,
    val boxSize: BoxReservationSize,
    val locationId: String,
    val locationCountryCode: String,
    val status: BoxReservationStatus,
    val mode: BoxReservationMode,
)
