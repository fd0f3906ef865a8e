/*
 * Builds request payloads for a parcel box send-and-return service and maps its answers:
 * getDeliveryOptions and reserveBox each turn a service point plus an item or compartment into an
 * address and item, then call the API, and checkBookingStatus reads a status result. Both builders
 * read the user email and the lock-id dev settings on every call, so changes take effect without a
 * restart. When the override setting is on, the fixed address from defaultAddress replaces the
 * service point's address. TTLs are epoch seconds plus configured minutes, and reserveBox folds
 * the API booking result into ReserveBoxResult.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.location.ServicePoint
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.AccessType
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.DeliveryTime
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.RemoteBookingRequest
import java.util.Calendar
import javax.inject.Inject
import org.threeten.bp.format.DateTimeFormatter

/**
 * Holds no state of its own beyond the injected repositories and API service, so each call works
 * from fresh preferences and config.
 */
class JallevanRemoteDataSource @Inject constructor(
        private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
        private val preferencesRepository: PreferencesRepository,
        private val jalleVanConfigRepository: JalleVanConfigRepository,
        private val service: JalleVanSendReturnApiService,
        private val commonPreference: CommonPreferences,
) {
    // Fixed address used as the base when the dev settings override the lock id.
    private fun defaultAddress(): RemoteDeliveryAddress {
        return RemoteDeliveryAddress(
                postalCode = "6400",
                city = "Storstad",
                country = "SE",
                latitude = 50.309617,
                longitude = 18.062524,
                lockId = "2024437",
                capacityType = CapacityType.Handover
        )
    }

    /**
     * Returns true only for a Success result whose body has no reason; a Success with a null body
     * also yields true because the safe call gives null, while every non-Success result yields
     * false.
     */
    internal suspend fun checkBookingStatus(itemId: String): Boolean = service.checkBookingStatus(itemId).let {
        when (it) {
            is BookingStatusResult.Success -> it.response.body()?.reason == null
            else -> false
        }
    }

    internal suspend fun getDeliveryOptions(
            servicePoint: ServicePoint,
            deliveryItem: DeliveryItem,
            talsaVikState: TalsaVikState?,
    ): Either<ApiError, RemoteDeliveryOptionsResponse> {
        val userEmail = encryptedPreferencesRepository.userEmail()
        val preferences = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings

        // In the override branch only the country, lock id and filter change, so postal code, city
        // and coordinates stay those of the fixed address; capacityFilter is null unless the state
        // is Middle.
        val deliveryAddress = if (preferences.shouldOverrideLockId) {
            defaultAddress().copy(
                country = commonPreference.country.countryCode,
                lockId = preferences.overriddenLockId,
                capacityFilter = CapacityFilter(Position.Middle).takeIf { talsaVikState is TalsaVikState.Middle }
            )
        } else {
            RemoteDeliveryAddress(
                postalCode = servicePoint.address.postalCode,
                city = servicePoint.address.city,
                country = servicePoint.address.countryCode,
                latitude = servicePoint.coordinate.latitude,
                longitude = servicePoint.coordinate.longitude,
                lockId = servicePoint.servicePointId,
                capacityType = CapacityType.Handover,
                capacityFilter = CapacityFilter(Position.Middle).takeIf { talsaVikState is TalsaVikState.Middle }
            )
        }
        // A missing description becomes the literal "description", missing sizes become 0 mm, and
        // the dimension is dropped entirely when isEmpty reports it empty.
        val item = deliveryItem.run {
            RemoteDeliveryItem(
                    id = itemId,
                    description = description ?: "description",
                    dimension = RemoteDimension(
                            lengthMm = dimension?.length ?: 0,
                            widthMm = dimension?.width ?: 0,
                            heightMm = dimension?.height ?: 0
                    ).takeIf { dim -> !dim.isEmpty() },
                    weight = weight?.let { w ->
                        RemoteWeight(w.toInt())
                    },
                    characteristics = null
            )
        }

        // TTL in epoch seconds: now plus the configured number of minutes.
        val ttl = (Calendar.getInstance().timeInMillis / 1000) + (60L * jalleVanConfigRepository().bookingRequestTTLMinutes)
        val requester = RemoteRequester(systemProviders = listOfNotNull("sydatix"))
        // Because this is true, the request is sent with forAvailabilityCheck set to false.
        val lockReservation = true

        return service.deliveryOptions(
                RemoteDeliveryOptionsRequest(
                        deliveryInstruction = RemoteDeliveryInstruction(
                                lockOwnerId = RemoteLockOwnerId(userEmail ?: "sesamdummy@example.com"),
                                deliveryAddress = deliveryAddress,
                                deliveryItem = item
                        ),
                        forAvailabilityCheck = !lockReservation,
                        requestor = requester,
                        ttl = ttl
                )
        )
    }

    internal suspend fun reserveBox(
            servicePoint: ServicePoint,
            deliveryItemId: String,
            compartment: Compartment,
            lockId: String,
            deliveryTime: DeliveryTime,
            lockedSpaceId: String,
            talsaVikState: TalsaVikState?,
    ): ReserveBoxResult {
        val userEmail = encryptedPreferencesRepository.userEmail()
        val preferences = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings

        // Unlike getDeliveryOptions, this override keeps the default address's country and sets
        // bookingPreference rather than capacityFilter; the normal branch uses the lockId argument
        // instead of the service point id.
        val deliveryAddress = if (preferences.shouldOverrideLockId) {
            defaultAddress().copy(
                lockId = preferences.overriddenLockId,
                bookingPreference = BookingPreference(Position.Middle).takeIf { talsaVikState is TalsaVikState.Middle }
            )
        } else {
            RemoteDeliveryAddress(
                postalCode = servicePoint.address.postalCode,
                city = servicePoint.address.city,
                country = servicePoint.address.countryCode,
                latitude = servicePoint.coordinate.latitude,
                longitude = servicePoint.coordinate.longitude,
                lockId = lockId,
                capacityType = CapacityType.Handover,
                bookingPreference = BookingPreference(Position.Middle).takeIf { talsaVikState is TalsaVikState.Middle }
            )
        }
        // Compartment sizes are converted from centimetres to millimetres, with depth sent as
        // length, so a 40 cm deep compartment gives lengthMm 400; this dimension is always sent,
        // even when zero.
        val item = RemoteDeliveryItem(
                id = deliveryItemId,
                description = "Delivery Item",
                dimension = RemoteDimension(
                        lengthMm = compartment.depthCm * 10,
                        widthMm = compartment.widthCm * 10,
                        heightMm = compartment.heightCm * 10
                ),
                weight = null,
                characteristics = null
        )

        // The request id joins "handover-", the lock id and deliveryTime.from as an ISO-8601 UTC
        // instant, so the same lock and start time always give the same id.
        val transactionId = "handover-${deliveryAddress.lockId}${deliveryTime.from.let(DateTimeFormatter.ISO_INSTANT::format)}"
        // The lock id itself is sent in the request's lockId field under the name checksum.
        val checksum = deliveryAddress.lockId
        // This is the RemoteRequester from the data package with its defaults, a different type
        // from the one built in getDeliveryOptions.
        val requester = com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.RemoteRequester()
        val remoteDeliveryInstructions = RemoteDeliveryInstruction(
                lockOwnerId = RemoteLockOwnerId(userEmail ?: "sesamdummy@example.com"),
                deliveryAddress = deliveryAddress,
                deliveryItem = item
        )
        val accessType = AccessType.Handover
        val timeNowInSeconds = Calendar.getInstance().timeInMillis / 1000
        // Same TTL formula as in getDeliveryOptions, recomputed at booking time so the window
        // starts now.
        val newTtl =
                timeNowInSeconds + (60L * jalleVanConfigRepository().bookingRequestTTLMinutes)
        val bookingRequest = RemoteBookingRequest(
                lockedSpaceId = lockedSpaceId,
                ttl = newTtl,
                requestId = transactionId,
                requestor = requester,
                deliveryInstruction = remoteDeliveryInstructions,
                deliveryTime = deliveryTime,
                systemProvider = "SydaTix",
                accessType = accessType,
                lockId = checksum
        )


        // Error maps to Error, Waiting maps to PollForBookingStatus, and any other booking result
        // counts as Success.
        return service.performBooking(bookingRequest).let {
            when (it) {
                is BookingResult.Error -> ReserveBoxResult.Error
                BookingResult.Waiting -> ReserveBoxResult.PollForBookingStatus
                else -> ReserveBoxResult.Success
            }
        }
    }
}
