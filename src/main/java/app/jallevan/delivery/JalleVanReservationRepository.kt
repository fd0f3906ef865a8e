/*
 * Stores SydaTix reservations in the tracking database through sydaTixReservationsQueries, keyed
 * by item id, with removal, cleanup by age or expiry, lookup, expiry extension and upsert. The two
 * suspend writers switch to Dispatchers.IO and wrap their read-then-write in a transaction so the
 * read and the write commit together. The other methods run on the caller's thread with no
 * transaction.
 */
package app.jallevan.delivery

import app.delivery2.AppDatabase
import app.delivery2.SydaTixReservations
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.temporal.ChronoUnit

class JalleVanReservationRepository(
    private val trackingDatabase: AppDatabase,
) {

    fun removeReservation(itemId: String) {
        trackingDatabase.sydaTixReservationsQueries().deleteReservation(itemId)
    }

    /**
     * The deleteReservationsOlderThan query decides which rows count as older than the given
     * instant.
     */
    fun deleteReservationsOlderThan(olderThanInstant: ab0.d_2) {
        trackingDatabase.sydaTixReservationsQueries().deleteReservationsOlderThan(olderThanInstant)
    }

    /**
     * The value from ab0.d_2.H() is the reference point for selectExpiredReservations, so expiry
     * is judged at the moment of the call.
     */
    fun getExpiredReservations(): List<SydaTixReservations> {
        val now = ab0.d_2.H()
        return trackingDatabase.sydaTixReservationsQueries().selectExpiredReservations(now).c()
    }

    fun getReservation(itemId: String): SydaTixReservations? {
        return trackingDatabase.sydaTixReservationsQueries().selectReservation(itemId).e() as SydaTixReservations?
    }

    /**
     * Adds minutes to the stored expiry, not to the current time; an item id with no row is left
     * alone and no row is created.
     */
    suspend fun extendReservation(
        itemId: String,
        minutes: Long,
    ) {
        withContext(Dispatchers.IO) {
            trackingDatabase.transaction {
                val reservation = c60.v_2.B0(
                    trackingDatabase.sydaTixReservationsQueries().selectReservation(itemId).c()
                ) as SydaTixReservations?

                if (reservation != null) {
                    val newExpiry: ab0.d_2 = reservation.expiryTimeStamp.t(minutes, ChronoUnit.MINUTES)
                    trackingDatabase.sydaTixReservationsQueries().updateExpiryTime(newExpiry, itemId)
                }
            }
        }
    }

    /**
     * Upsert: updates the row when one exists with a non-null reservationTimeStamp, otherwise
     * inserts one; the enum arguments are mapped with toDbBoxSize, toDbStatus and toDbMode before
     * storage.
     */
    suspend fun updateReservation(
        itemId: String,
        reservationTimeStamp: ab0.d_2,
        expiryTimeStamp: ab0.d_2,
        boxName: String,
        boxSize: BoxReservationSize,
        locationId: String,
        locationCountryCode: String,
        status: BoxReservationStatus,
        mode: BoxReservationMode,
    ) {
        withContext(Dispatchers.IO) {
            trackingDatabase.transaction {
                val existingReservation = c60.v_2.B0(
                    trackingDatabase.sydaTixReservationsQueries().selectReservation(itemId).c()
                ) as SydaTixReservations?

                if (existingReservation?.reservationTimeStamp != null) {
                    trackingDatabase.sydaTixReservationsQueries().updateReservation(
                        reservationTimeStamp,
                        expiryTimeStamp,
                        boxName,
                        boxSize.toDbBoxSize(),
                        locationId,
                        locationCountryCode,
                        status.toDbStatus(),
                        mode.toDbMode(),
                        itemId,
                    )
                } else {
                    // Also reached when a row exists but its reservationTimeStamp is null, so
                    // insertReservation runs for that item id too.
                    trackingDatabase.sydaTixReservationsQueries().insertReservation(
                        itemId,
                        reservationTimeStamp,
                        expiryTimeStamp,
                        boxName,
                        boxSize.toDbBoxSize(),
                        locationId,
                        locationCountryCode,
                        status.toDbStatus(),
                        mode.toDbMode(),
                    )
                }
            }
        }
    }
}
