/*
 * Handles parcel box reservations for sending and returns. It fetches delivery options from the
 * remote data source and books a compartment. It then obtains a key through the sync repository,
 * stores the reservation locally and schedules the expiry worker. The reservation length comes
 * from developer settings or remote config, and later expiry checks compare the stored reservation
 * and expiry timestamps against that limit. Cancelling revokes access remotely and, by default,
 * removes the local reservation and its related record. A mutex keeps concurrent extensions from
 * passing the expiry check at the same time.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.content.Context
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.ObletiaSyncRepository
import com.zendeno.obletia.network.ObletiaApiService
import com.zendeno.ost.api.OstApiEnvironment
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.persistence.SydaTixReservations
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.sybetra.repository.SybeTraRepository
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.ReservationExpiryWorker
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.JallevanRemoteDataSource
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.ReserveBoxResult
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.DeliveryTime
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Being a singleton means every injection shares the one mutex below; the extension lock only
 * serialises callers that go through this same instance.
 */
@Singleton
class JalleVanReturnRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val jallevanRemoteDataSource: JallevanRemoteDataSource,
    private val reservationDbManager: ReservationDbManager,
    private val sybeTraRepository: SybeTraRepository,
    private val preferencesRepository: PreferencesRepository,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val obletiaSyncRepository: ObletiaSyncRepository,
    private val ostOrdersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val obletiaApiService: ObletiaApiService,
    private val ostApiEnvironment: OstApiEnvironment,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) {

    /**
     * Serialises increaseReservationTime so that two concurrent extensions of the same item cannot
     * interleave the expiry check and the update.
     */
    private val mutex = Mutex()

    /**
     * Maps the single boolean from the remote data source onto an Either, so reserveBox can
     * return it unchanged when it is not a success.
     */
    private suspend fun checkBookingStatus(itemId: String): Either<ReservationError, Unit> {
        return if (jallevanRemoteDataSource.checkBookingStatus(itemId)) {
            Either.Success(Unit)
        } else {
            Either.Error(ReservationError.ServerError("Did not find booking status"))
        }
    }

    /**
     * Clears both local stores for an item: the reservation row and the SybeTra record keyed by
     * the same item id. Within this class it is called only from cancelReservation.
     */
    private suspend fun removeReservation(itemId: ItemId) {
        reservationDbManager.cancelReservation(itemId)
        sybeTraRepository.deleteSybeTraForItemId(itemId)
    }

    /**
     * A missing reservation is never treated as expired; callers then go on as if it were still
     * valid. A reservation that already runs longer than the time limit (it was extended) counts
     * as expired.
     */
    private suspend fun isReservationExpired(reservation: SydaTixReservations?) = when {
        reservation == null -> false
        else -> {
            // Example: a reservation made at 10:00 with a 15-minute limit expires at 10:15, so its
            // duration is 15 and it is not expired. After a 10-minute extension the expiry is
            // 10:25, the duration is 25, which is over 15, so it counts as expired.
            val reservationDurationMinutes = reservationDurationMinutes(reservation)
            val timeLimitMinutes = reservationTimeLimitMinutes()
            reservationDurationMinutes > timeLimitMinutes
        }
    }

    private fun reservationDurationMinutes(reservation: SydaTixReservations): Long {
        // Measures the span between the two stored timestamps, not the time left until now.
        // toMinutes truncates, so a span of 14 minutes 59 seconds gives 14.
        return Duration.between(reservation.reservationTimeStamp, reservation.expiryTimeStamp)
            .toMinutes()
    }

    private suspend fun reservationTimeLimitMinutes(): Long {
        val data = preferencesRepository.currentPreferences()
        val devSettings = data.jallevanSendReturnDevSettings

        return if (devSettings.shouldShortenReservation) {
            // When shortening is switched on but no value is set, the limit falls back to 2
            // minutes.
            devSettings.shortenedReservationTimeLong ?: 2
        } else {
            // The remote config value is read on every call, so a change applies to the next
            // reservation or expiry check.
            jalleVanConfigRepository().reservationExpiryMinutes
        }
    }

    private suspend fun shouldSimulateFullCompartments(): Boolean {
        return preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.shouldSimulateFullCompartments
    }

    private suspend fun saveBoxReservation(
        itemId: ItemId,
        deliveryTime: DeliveryTime,
        name: String,
        compartmentSize: com.zendeno.common.data.BoxReservationSize,
        servicePointId: String,
        countryCode: String,
        status: BoxReservationStatus,
        mode: BoxReservationMode
    ) {
        // The delivery window maps directly onto the stored timestamps: from becomes the
        // reservation time and to becomes the expiry time. These are the two values
        // reservationDurationMinutes later measures.
        reservationDbManager.insertReservation(
            itemId = itemId,
            reservationTimeStamp = deliveryTime.from,
            expiryTimeStamp = deliveryTime.to,
            pointId = servicePointId,
            size = compartmentSize,
            pointName = name,
            countryCode = countryCode,
            status = status,
            mode = mode
        )
    }

    suspend fun cancelReservation(itemId: ItemId, removeLocal: Boolean = true): Either<ApiError, Unit> {
        // The revoke result is returned unchanged. Local removal runs whatever that result is, so
        // with removeLocal true the local reservation is removed even when revoke returns an
        // Error.
        val result = obletiaApiService.iamRevoke(itemId)
        if (removeLocal) {
            removeReservation(itemId)
        }
        return result
    }

    fun clearOldReservations() {
        // Anything expiring more than 60 days before now is deleted, regardless of its status.
        val oldTime = Instant.now().minus(60, ChronoUnit.DAYS)
        reservationDbManager.deleteOlderReservations(oldTime)
    }

    /**
     * Reservations whose expiry time has passed, for the expiry worker.
     */
    fun getExpiredReservations(): List<SydaTixReservations> = reservationDbManager.getExpiredReservations()

    internal fun deliveryOptionsFlow(
        servicePoint: ServicePoint,
        deliveryItem: DeliveryItem,
        talsaVikState: TalsaVikState?
    ): Flow<Either<DeliveryOptionsError, DeliveryOptionsInfo>> = flow {
        // The flow emits exactly one value per collection, so each collect makes a fresh remote
        // request.
        val response = jallevanRemoteDataSource.getDeliveryOptions(servicePoint, deliveryItem, talsaVikState)
        val result = when (response) {
            is Either.Error -> when (val error = response.value) {
                is ApiError.HttpError -> Either.Error(
                    DeliveryOptionsError.ServerError(
                        error.errorMessage
                    )
                )

                else -> Either.Error(DeliveryOptionsError.ServerError())
            }

            is Either.Success -> {
                // A null list is treated like an empty one, so it yields EmptyLockedSpaces rather
                // than a failure.
                val lockedSpaces = response.value.lockedspaces.orEmpty()

                when {

                    lockedSpaces.isEmpty() -> Either.Error(DeliveryOptionsError.EmptyLockedSpaces)
                    else -> {
                        // Only the first locked space is used; any others in the response are
                        // ignored.
                        val lockedSpace = lockedSpaces.first()
                        // The developer flag is read on every collection, so a change in settings
                        // takes effect on the next submission. The lock id override is applied by
                        // the remote data source.
                        val shouldSimulateFullCompartments = shouldSimulateFullCompartments()
                        Either.Success(lockedSpace.toDeliveryOptions(shouldSimulateFullCompartments))
                    }

                }
            }
        }
        emit(result)
    }

    suspend fun possibleReservationExtensionDuration(itemId: ItemId): Extend {
        // Config is read before the local store, so a non-positive value never triggers a database
        // lookup.
        val extensionMinutes = jalleVanConfigRepository().reservationExtensionTimeMinutes

        // A non-positive configured extension short-circuits to no extension without touching
        // the local store.
        if (extensionMinutes <= 0) {
            return Extend(minutes = 0)
        }

        // A missing reservation is not expired, so an item with no stored reservation still
        // reports the full configured extension.
        val reservation = reservationDbManager.getReservationOrNull(itemId)

        return if (isReservationExpired(reservation)) {
            Extend(minutes = 0)
        } else {
            // The full configured extension is reported, narrowed to Int.
            Extend(minutes = extensionMinutes.toInt())
        }
    }

    suspend fun increaseReservationTime(itemId: ItemId): Boolean {
        // The expiry check and the update run under the same lock so they act on one consistent
        // view of the reservation.
        mutex.withLock {
            // The reservation is read inside the lock so the expiry check sees the state left by
            // any extension that finished just before.
            val reservation = reservationDbManager.getReservationOrNull(itemId)
            if (isReservationExpired(reservation)) {
                return false
            }

            // The minutes passed on are the current config value, read again here rather than
            // taken from possibleReservationExtensionDuration. Unlike that method, this path has
            // no check for a non-positive value.
            val extensionMinutes = jalleVanConfigRepository().reservationExtensionTimeMinutes
            reservationDbManager.increaseReservationExpiry(itemId, extensionMinutes)
            return true
        }
    }

    suspend fun reserveBox(
        itemId: String,
        sourceCompartment: Compartment,
        reservationMode: BoxReservationMode,
        lockId: String,
        lockedSpaceId: String,
        talsaVikState: TalsaVikState?,
        servicePoint: ServicePoint
    ): Either<ReservationError, Unit> {

        // The developer settings are read once here for the failure switch. The time limit below
        // reads the preferences again through reservationTimeLimitMinutes.
        val dataStore = preferencesRepository.currentPreferences()
        val devSettings = dataStore.jallevanSendReturnDevSettings

        // The simulated failure waits five seconds, then returns an Error with no message. Nothing
        // is booked remotely, nothing is stored, and no worker is scheduled.
        if (devSettings.shouldSimulateReservationFailure) {
            delay(5000)
            return Either.Error(
                ReservationError.ServerError(null)
            )
        }

        // The window starts at the current time. With a 15-minute limit, from 10:00 gives to
        // 10:15. This same window is sent to the server, stored locally and used to schedule the
        // worker.
        val from = Instant.now()
        val to = from.plus(reservationTimeLimitMinutes(), ChronoUnit.MINUTES)
        val deliveryTime = DeliveryTime(from = from, to = to)

        val bookingResponse = jallevanRemoteDataSource.reserveBox(
            servicePoint = servicePoint,
            deliveryItemId = itemId,
            compartment = sourceCompartment,
            lockId = lockId,
            deliveryTime = deliveryTime,
            lockedSpaceId = lockedSpaceId,
            talsaVikState = talsaVikState
        )

        if (bookingResponse == ReserveBoxResult.Error) {
            return Either.Error(ReservationError.ServerError("Did not find booking status"))
        }

        // Any result other than Error or PollForBookingStatus is treated as booked and goes
        // straight on to key retrieval.
        if (bookingResponse == ReserveBoxResult.PollForBookingStatus) {
            // A booking that needs polling is confirmed through checkBookingStatus. Its Error is
            // returned unchanged, so the caller gets the same message as for a plain Error result.
            val status = checkBookingStatus(itemId)

            if (status is Either.Error) {
                return status
            }
        }

        // Key access is requested only after the booking is confirmed. If it fails, the method
        // returns before anything is saved locally or any worker is scheduled.
        val requestAccessResult = obletiaSyncRepository.requestAccess(lockId, itemId)

        if (requestAccessResult is Either.Error) {
            return Either.Error(ReservationError.ServerError("Failed to get key"))
        }

        // The string item id is wrapped in ItemId here. The local row is written only after both
        // the booking and the access request have succeeded.
        saveBoxReservation(
            itemId = ItemId(itemId),
            deliveryTime = deliveryTime,
            name = servicePoint.name,
            status = BoxReservationStatus.Reserved,
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePoint.address.countryCode,
            compartmentSize = sourceCompartment.size,
            mode = reservationMode
        )

        // The worker is scheduled for the end of the window, which is the same instant stored as
        // expiryTimeStamp.
        ReservationExpiryWorker.scheduleExpiry(context, deliveryTime.to)

        // Success is returned only after the booking, the key, the local row and the expiry worker
        // have all been handled.
        return Either.Success(Unit)
    }
}
