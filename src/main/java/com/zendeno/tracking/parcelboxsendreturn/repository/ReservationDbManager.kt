/*
 * Stores and reads box reservations per item in the tracking database through the generated
 * sydaTixReservations queries. The two suspend writers switch to Dispatchers.IO and wrap their
 * read-then-write in a database transaction, reading the item's rows and acting on the last one,
 * while the other methods run on the caller's thread. Callers insert or update a reservation, may
 * push its expiry later, and can list or purge reservations by expiry time.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.data.ItemId
import com.zendeno.persistence.SydaTixReservations
import com.zendeno.persistence.TrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReservationDbManager @Inject constructor(private val trackingDatabase: TrackingDatabase) {
    /**
     * Returns null when no row matches; SQLDelight's executeAsOneOrNull throws if the query yields
     * more than one row, whereas the writers below read a list and take its last row.
     */
    fun getReservationOrNull(itemId: ItemId): SydaTixReservations? {
        return trackingDatabase
            .sydaTixReservationsQueries
            .selectReservationsForItemId(itemId)
            .executeAsOneOrNull()
    }

    fun cancelReservation(itemId: ItemId) {
        trackingDatabase.sydaTixReservationsQueries.deleteReservation(itemId = itemId)
    }

    /**
     * Has no effect when the item has no reservation.
     */
    suspend fun increaseReservationExpiry(itemId: ItemId, addedMinutes: Long) = withContext(Dispatchers.IO) {
        // Reading the last reservation and updating its expiry run in one transaction
        trackingDatabase.transaction {
            val reservation = trackingDatabase
                .sydaTixReservationsQueries
                .selectReservationsForItemId(itemId = itemId)
                .executeAsList()
                .lastOrNull() ?: return@transaction // cannot update nonexistent reservation

            // The new expiry is the stored one shifted by addedMinutes: 10:00 with 15 becomes
            // 10:15, and a negative count moves it earlier.
            trackingDatabase
                .sydaTixReservationsQueries
                .updateExpiryTime(
                    itemId = itemId,
                    expiryTimeStamp = reservation.expiryTimeStamp.plus(
                        addedMinutes,
                        ChronoUnit.MINUTES
                    )
                )
        }
    }

    fun deleteOlderReservations(olderThanInstant: Instant) {
        trackingDatabase.sydaTixReservationsQueries.deleteReservationWithExpiryBefore(olderThanInstant)
    }

    /**
     * Instant.now() is read on each call, so the same rows can be absent on one call and returned
     * on a later one as the device clock passes their expiry.
     */
    fun getExpiredReservations(): List<SydaTixReservations> = trackingDatabase
        .sydaTixReservationsQueries
        .selectReservationsWithExpiryBefore(expiryTimeStamp = Instant.now())
        .executeAsList()

    suspend fun insertReservation(
        itemId: ItemId,
        reservationTimeStamp: Instant,
        expiryTimeStamp: Instant,
        pointId: String,
        size: BoxReservationSize,
        pointName: String,
        countryCode: String,
        status: BoxReservationStatus,
        mode: BoxReservationMode
    ) = withContext(Dispatchers.IO) {
        // Updates the last reservation if it has a reservation timestamp, otherwise inserts a new one, in one transaction
        trackingDatabase.transaction {
            // Only the last row matters here, and only whether its reservationTimeStamp is set.
            val reservation = trackingDatabase
                .sydaTixReservationsQueries
                .selectReservationsForItemId(itemId = itemId)
                .executeAsList()
                .lastOrNull()
            if (reservation?.reservationTimeStamp != null) {
                // The domain enums go through the ReservationDbManagerKt mappers before writing,
                // so a size variant such as SmallSlim is stored as its base size.
                trackingDatabase
                    .sydaTixReservationsQueries
                    .updateReservation(
                        reservationTimeStamp = reservationTimeStamp,
                        expiryTimeStamp = expiryTimeStamp,
                        locationCountryCode = countryCode,
                        itemId = itemId,
                        locationId = pointId,
                        boxName = pointName,
                        boxSize = size.toPersistedSize(),
                        status = status.toPersistedStatus(),
                        mode = mode.toPersistedMode()
                    )
            } else {
                trackingDatabase
                    .sydaTixReservationsQueries
                    .insertReservation(
                        itemId = itemId,
                        reservationTimeStamp = reservationTimeStamp,
                        expiryTimeStamp = expiryTimeStamp,
                        locationCountryCode = countryCode,
                        locationId = pointId,
                        boxSize = size.toPersistedSize(),
                        boxName = pointName,
                        status = status.toPersistedStatus(),
                        mode = mode.toPersistedMode()
                    )
            }
        }
    }
}
