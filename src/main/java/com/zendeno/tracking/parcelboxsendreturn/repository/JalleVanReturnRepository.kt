package com.zendeno.tracking.parcelboxsendreturn.repository

import android.content.Context
import app.talsavik.SheetHeight
import app.config3.MessagingConfigLoader
import app.delivery2.HandoverStatus
import app.delivery2.SydaTixReservations
import app.dispatch.ApiResult
import dispatch.isSuccess
import app.cart.mapping.OstOrdersRepository
import app.network.ApiEnvironment
import app.parcel.api.ParcelAction
import app.parcel.api.ObletiaIamRevokeRequest
import preferences.PreferencesRepository
import app.sybetra.SybeTraRepository
import reservation.BoxReservation
import reservation.LockedSpaceDetails
import reservation.LockedSpaceDetailsFactory
import reservation.ReservationDetails
import app.remote.data.DeliveryTime
import account.EncryptedPreferencesRepository
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.common.either.ApiError
import time.TimeInterval
import time.Timestamp
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.ObletiaSyncRepository
import com.zendeno.obletia.network.LockedSpaceAccessClient
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.ReservationExpiryWorker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.temporal.ChronoUnit
import remote.JalleVanSendReturnUseCase
import remote.PollResult
import remote.RemoteDeliveryOptionsResponse

/**
 * Coordinates parcel box reservations across the remote booking service, the local reservation
 * store, recipient instructions and locker access keys, with developer settings able to alter
 * timing and outcomes.
 */
class JalleVanReturnRepository(
    private val context: Context,
    private val jallevanRemoteDataSource: JalleVanSendReturnUseCase,
    private val reservationDbManager: BoxReservation,
    private val sybeTraRepository: SybeTraRepository,
    private val preferencesRepository: PreferencesRepository,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val obletiaSyncRepository: ObletiaSyncRepository,
    private val ostOrdersRepository: OstOrdersRepository,
    private val obletiaApiService: LockedSpaceAccessClient,
    private val ostApiEnvironment: ApiEnvironment,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) {

    /**
     * Serialises refreshReservation so that two concurrent refreshes of the same item cannot
     * interleave the expiry check and the delete.
     */
    private val mutex = Mutex()

    /**
     * Maps the single boolean from the remote data source onto an ApiResult, so reserveBox can
     * return it unchanged when it is not a success.
     */
    private suspend fun checkBookingStatus(itemId: String): ApiResult<Unit> {
        val checkedItemId = ItemId.checkId(itemId)
        return if (jallevanRemoteDataSource.isLockerUnavailable(checkedItemId)) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure(ReservationError.ServerError("Did not find booking status"))
        }
    }

    /**
     * Drops both the stored reservation and its recipient instructions, so neither is left behind
     * without the other.
     */
    private suspend fun removeReservation(itemId: String) {
        reservationDbManager.deleteReservation(itemId)
        sybeTraRepository.removeInstructions(itemId)
    }

    /**
     * A missing reservation is never treated as expired; callers then go on as if it were still
     * valid.
     */
    private suspend fun isReservationExpired(reservation: SydaTixReservations?) = when {
        reservation == null -> false
        else -> {
            val reservationDurationMillis = reservationDurationMillis(reservation)
            val timeLimitMillis = reservationTimeLimitMillis()
            reservationDurationMillis > timeLimitMillis
        }
    }

    private fun reservationDurationMillis(reservation: SydaTixReservations): Long {
        return TimeInterval.between(reservation.expiryTimeStamp, reservation.reservationTimeStamp)
            .toDuration().toMillis()
    }

    /**
     * The developer override wins over the loaded config. With shortening enabled and no value
     * stored, the limit falls back to 2.
     */
    private suspend fun reservationTimeLimitMillis(): Long {
        val data = preferencesRepository.readData()
        val devSettings = data.jallevanSendReturnDevSettings

        return if (devSettings.shouldShortenReservation) {
            devSettings.shortenedReservationTimeLong ?: 2
        } else {
            jalleVanConfigRepository.loadConfig().retryIntervalMillis
        }
    }

    private suspend fun shouldSimulateFullCompartments(): Boolean {
        return preferencesRepository.readData().jallevanSendReturnDevSettings.shouldSimulateFullCompartments
    }

    private suspend fun shouldOverrideLockId(): Boolean {
        return preferencesRepository.readData().jallevanSendReturnDevSettings.shouldOverrideLockId
    }

    private suspend fun saveBoxReservation(
        itemId: String,
        deliveryTime: DeliveryTime,
        name: String,
        compartmentSize: BoxReservationSize,
        servicePointId: String,
        postCode: String,
        status: BoxReservationStatus,
        mode: BoxReservationMode
    ) {
        reservationDbManager.saveReservation(
            itemId = itemId,
            timeStampFrom = deliveryTime.from,
            timeStampTo = deliveryTime.to,
            lockerAddress = name,
            compartmentSize = compartmentSize,
            servicePointId = servicePointId,
            postCode = postCode,
            reservationStatus = status,
            reservationMode = mode
        )
    }

    /**
     * The local copy is removed whatever the revoke call returns, so a failed remote revoke still
     * clears the reservation when removeLocal is true.
     */
    suspend fun cancelReservation(itemId: String, removeLocal: Boolean = true) : ApiResult<Unit> {
        val request = ObletiaIamRevokeRequest(itemId, ParcelAction.CancelParcel, null)
        val result = obletiaApiService.revokeAccessKey(request)
        if (removeLocal) {
            removeReservation(itemId)
        }
        return result
    }

    /**
     * Local rows are kept (removeLocal = false) and the revoke results are ignored. The caller
     * gets back exactly the reservations that were Reserved before the calls.
     */
    suspend fun cancelReservedItems(): List<SydaTixReservations> {
        val reservations = reservationDbManager
            .getReservations()
            .filter { it.status == HandoverStatus.Reserved }

        for (reservation in reservations) {
            cancelReservation(reservation.itemId, removeLocal = false)
        }

        return reservations
    }

    fun clearOldReservations() {
        // Anything with a timestamp older than 60 days before now is deleted, regardless of its
        // status.
        val oldTime = Timestamp.now().minus(60, ChronoUnit.DAYS)
        reservationDbManager.deleteReservationsBefore(oldTime)
    }

    /**
     * A cold flow. Each collector triggers a fresh remote submission and receives exactly one
     * emitted result.
     */
    fun deliveryOptionsFlow(
        servicePoint: ServicePoint,
        deliveryItem: DeliveryItem,
        sheetHeight: SheetHeight?
    ): Flow<ApiResult<LockedSpaceDetails>> = flow {
        val response = jallevanRemoteDataSource.submitDeliveryItem(servicePoint, deliveryItem, sheetHeight)
        val result = when (response) {
            is ApiResult.Failure -> when (val error = response.error) {
                is ApiError.HttpError -> ApiResult.Failure(
                    DeliveryOptionsError.ServerError(
                        error.errorMessage
                    )
                )

                else -> ApiResult.Failure(DeliveryOptionsError.ServerError())
            }

            is ApiResult.Success<RemoteDeliveryOptionsResponse> -> {
                // A null list and an empty list are both reported as EmptyLockedSpaces.
                val lockedSpaces = response.value.lockedspaces.orEmpty()

                when {

                    lockedSpaces.isEmpty() -> ApiResult.Failure(DeliveryOptionsError.EmptyLockedSpaces)
                    else -> {
                        // Only the first locked space is used, and any others in the response are
                        // ignored.
                        val lockedSpace = lockedSpaces.first()
                        // Both developer flags are read on every collection, so a change in
                        // settings takes effect on the next submission.
                        val shouldSimulateFullCompartments = shouldSimulateFullCompartments()
                        val shouldOverrideLockId = shouldOverrideLockId()
                        val lockedSpaceDetails = if (shouldOverrideLockId) {
                            LockedSpaceDetailsFactory.createOverridden(
                                lockedSpace = lockedSpace,
                                shouldSimulateFullCompartments = shouldSimulateFullCompartments
                            )
                        } else {
                            LockedSpaceDetailsFactory.create(
                                lockedSpace = lockedSpace,
                                shouldSimulateFullCompartments = shouldSimulateFullCompartments
                            )
                        }
                        ApiResult.Success(lockedSpaceDetails)
                    }

                }
            }
        }
        emit(result)
    }

    suspend fun getReservationDetails(itemId: String): ReservationDetails {
        val maxAgeMillis = jalleVanConfigRepository.loadConfig().maxAgeMillis

        // A non-positive configured maximum age short-circuits to zero time left without touching
        // the local store.
        if (maxAgeMillis <= 0) {
            return ReservationDetails(timeLeftMs = 0)
        }

        val reservation = reservationDbManager.getReservation(itemId)

        return if (isReservationExpired(reservation)) {
            ReservationDetails(timeLeftMs = 0)
        } else {
            // The full configured maximum age is reported rather than the time actually remaining,
            // and it is narrowed to Int.
            ReservationDetails(timeLeftMs = maxAgeMillis.toInt())
        }
    }

    suspend fun refreshReservation(itemId: String): Boolean {
        // The expiry check and the conditional delete run under the same lock so they act on one
        // consistent view of the reservation.
        mutex.withLock {
            val reservation = reservationDbManager.getReservation(itemId)
            if (isReservationExpired(reservation)) {
                return false
            }

            val maxAgeMillis = jalleVanConfigRepository.loadConfig().maxAgeMillis
            // Returns true even if this call deleted the reservation for being older than the
            // maximum age.
            reservationDbManager.deleteReservationIfOlderThan(itemId, maxAgeMillis)
            return true
        }
    }

    suspend fun reserveBox(
        itemId: String,
        compartment: Compartment,
        mode: BoxReservationMode,
        reservationCode: String,
        accessCode: String,
        sheetHeight: SheetHeight,
        servicePoint: ServicePoint
    ): ApiResult<Unit> {

        val dataStore = preferencesRepository.readData()
        val devSettings = dataStore.jallevanSendReturnDevSettings

        // The simulated failure waits five seconds first, so the UI goes through its normal
        // loading state before the error appears.
        if (devSettings.shouldSimulateReservationFailure) {
            delay(5000)
            return ApiResult.Failure(
                ReservationError.ServerError(null)
            )
        }

        // The same from/to pair is sent with the booking, saved locally and used for the expiry
        // worker, so all three agree.
        val from = Timestamp.now()
        val to = from.plus(reservationTimeLimitMillis(), ChronoUnit.MINUTES)
        val deliveryTime = DeliveryTime(from = from, to = to)

        val bookingResponse = jallevanRemoteDataSource.bookHandover(
            servicePoint = servicePoint,
            itemId = itemId,
            compartment = compartment,
            reservationCode = reservationCode,
            deliveryTime = deliveryTime,
            accessCode = accessCode,
            sheetHeight = sheetHeight
        )

        if (bookingResponse == PollResult.Error) {
            return ApiResult.Failure(ReservationError.ServerError("Did not find booking status"))
        }

        // Any poll result other than Error or PollForBookingStatus is treated as booked and goes
        // straight on to key retrieval.
        if (bookingResponse == PollResult.PollForBookingStatus) {
            val status = checkBookingStatus(itemId)

            if (!status.isSuccess) {
                return status
            }
        }

        // Throws if no access key has been stored. Reaching this point assumes the user already
        // holds one.
        val key = encryptedPreferencesRepository.readAccessKey()!!
        val requestAccessResult =
            obletiaSyncRepository.requestAccess(key, ItemId.checkId(itemId))

        if (!requestAccessResult.isSuccess) {
            return ApiResult.Failure(ReservationError.ServerError("Failed to get key"))
        }

        // The reservation is saved locally only after both the booking and access key steps
        // succeed. A failure in either leaves no local row.
        saveBoxReservation(
            itemId = ItemId.checkId(itemId),
            deliveryTime = deliveryTime,
            name = servicePoint.name,
            status = BoxReservationStatus.Reserved,
            servicePointId = servicePoint.servicePointId,
            postCode = servicePoint.address.postalCode,
            compartmentSize = compartment.size,
            mode = mode
        )

        // Scheduled after the save, so the worker can find the stored reservation when
        // deliveryTime.to is reached.
        ReservationExpiryWorker.scheduleExpiry(context, deliveryTime.to)

        return ApiResult.Success(Unit)
    }
}
