package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

/**
 * Access to the reservations table; being a Transacter, calls can be grouped so a read and its
 * following delete see the same rows.
 */
interface SydaTixReservationsQueries : Transacter {
    /**
     * @param itemId use this
     * @param reservationTimeStamp the creation time
     * @param expiryTimeStamp the expiry time of the reservation
     * @param locationId the locationId association with the box
     * @param locationCountryCode the countryCode of the box location
     */
    fun insertReservation(
        itemId: ItemId,
        reservationTimeStamp: Instant,
        expiryTimeStamp: Instant,
        boxName: String,
        boxSize: PersistedBoxReservationSize,
        locationId: String,
        locationCountryCode: String,
        status: PersistedBoxReservationStatus,
        mode: PersistedBoxReservationMode,
    )

    /**
     * @param itemId use this
     * @param expiryTimeStamp the expiry time of the reservation
     */
    fun updateExpiryTime(
        expiryTimeStamp: Instant,
        itemId: ItemId
    )

    /**
     * @param itemId use this
     * @param reservationTimeStamp the creation time
     * @param expiryTimeStamp the expiry time of the reservation
     * @param locationId the locationId association with the box
     * @param locationCountryCode the countryCode of the box location
     */
    fun updateReservation(
        reservationTimeStamp: Instant,
        expiryTimeStamp: Instant,
        boxName: String,
        boxSize: PersistedBoxReservationSize,
        locationId: String,
        locationCountryCode: String,
        status: PersistedBoxReservationStatus,
        mode: PersistedBoxReservationMode,
        itemId: ItemId
    )

    /**
     * @param mapper a lambda that maps a DB row to T
     */
    fun <T : Any> selectReservationsForItemId(
        itemId: ItemId,
        mapper: (
            itemId: ItemId,
            reservationTimeStamp: Instant,
            expiryTimeStamp: Instant,
            boxName: String,
            boxSize: PersistedBoxReservationSize,
            locationId: String,
            locationCountryCode: String,
            status: PersistedBoxReservationStatus,
            mode: PersistedBoxReservationMode
        ) -> T
    ): Query<T>

    /**
     * Same rows as the mapper overload, built straight into SydaTixReservations.
     */
    fun selectReservationsForItemId(
        itemId: ItemId
    ): Query<SydaTixReservations>

    /**
     * @param mapper a lambda that maps a DB row to T
     */
    fun <T : Any> selectReservationsWithExpiryBefore(
        expiryTimeStamp: Instant,
        mapper: (
            itemId: ItemId,
            reservationTimeStamp: Instant,
            expiryTimeStamp: Instant,
            boxName: String,
            boxSize: PersistedBoxReservationSize,
            locationId: String,
            locationCountryCode: String,
            status: PersistedBoxReservationStatus,
            mode: PersistedBoxReservationMode
        ) -> T
    ): Query<T>

    /**
     * Returns the reservations that selectReservationsWithExpiryBefore with a mapper would return,
     * built as SydaTixReservations; an expiry given by updateExpiryTime changes which rows match.
     */
    fun selectReservationsWithExpiryBefore(
        expiryTimeStamp: Instant
    ): Query<SydaTixReservations>

    /**
     * @param itemId use this
     */
    fun deleteReservation(itemId: ItemId)

    /**
     * Deletes by expiry, so callers passing the current time clear reservations that have already
     * lapsed.
     */
    fun deleteReservationWithExpiryBefore(expiryTimeStamp: Instant)

    /**
     * Empties the whole reservations table regardless of expiry.
     */
    fun deleteAll()

    /**
     * Removes rows whose related records are gone.
     */
    fun deleteOrphans()
}
